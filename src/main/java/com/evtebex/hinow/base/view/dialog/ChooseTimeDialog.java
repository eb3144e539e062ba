/*
 * Time picker dialog fragment that asks its listener for the starting time and forwards the chosen
 * hour and minute back to the same listener. The listener must be set before the dialog is
 * created, since both the initial time and the result pass through it.
 */
package com.evtebex.hinow.base.view.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class ChooseTimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public interface SetTimeListener {
        Calendar onCreate();
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    private SetTimeListener mListener;

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mListener != null) {
            Calendar c = mListener.onCreate();
            // Only hour and minute are taken from the Calendar; the 12- or 24-hour display follows
            // the device setting.
            return new TimePickerDialog(getActivity(), this,
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(getActivity()));
        }
        return null;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (mListener != null) {
            mListener.onTimeSet(view, hourOfDay, minute);
        }
    }

    public void setTimeListener(SetTimeListener listener) {
        this.mListener = listener;
    }
}
