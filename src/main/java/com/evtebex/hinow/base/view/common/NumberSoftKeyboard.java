/*
 * On-screen numeric keypad laid out as a three-column grid of twelve keys. It edits a bound
 * EditText at its cursor and reports each key press to an optional listener. Every tap gives a 30
 * ms vibration, then either inserts the key's text at the selection start or removes the character
 * before it. The EditText and the listener are both optional, and each works independently of the
 * other.
 */
package com.evtebex.hinow.base.view.common;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.IdResources;
import com.evtebex.hinow.base.LayoutResources;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.SoftKeyboardNumber;

import java.util.ArrayList;
import java.util.List;

public class NumberSoftKeyboard extends BaseConstrainLayout {

    private EditText mEdt;
    private Vibrator mVibrator;
    private OnKeyboardListener mListener;

    public interface OnKeyboardListener {

        void onNumberInput(String number);

        void onNumberDelete();
    }

    public NumberSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests focus so the bound field is the active one when keys start arriving.
     */
    public void bindEditText(EditText editText) {
        this.mEdt = editText;
        this.mEdt.requestFocus();
    }

    /**
     * The order fixes the grid: with three columns the rows read 1 2 3, 4 5 6, 7 8 9, then a blank
     * key, 0 and the delete key.
     */
    private List<SoftKeyboardNumber> getSoftKeyboardList() {
        List<SoftKeyboardNumber> items = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            items.add(new SoftKeyboardNumber(String.valueOf(i)));
        }
        items.add(new SoftKeyboardNumber(""));
        items.add(new SoftKeyboardNumber("0"));
        items.add(new SoftKeyboardNumber("").setDeleteButton(true));
        return items;
    }

    @Override
    public int getLayoutResource() {
        return LayoutResources.view_number_soft_keyboard;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        RecyclerView recyclerView = view.findViewById(IdResources.recycler_view);
        BaseAdapter<SoftKeyboardNumber> adapter = new BaseAdapter<SoftKeyboardNumber>(LayoutResources.item_number_soft_keyboard);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SoftKeyboardNumber>() {
            @Override
            public void onItemClick(SoftKeyboardNumber item, int position) {
                if (mVibrator != null) {
                    // VibrationEffect exists from API 26; older devices use the duration-only
                    // call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        mVibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        mVibrator.vibrate(30);
                    }
                }
                if (item.isDeleteButton()) {
                    if (mEdt != null) {
                        int selectionStart = mEdt.getSelectionStart();
                        // Removes the character just before the cursor: with "123" and the cursor
                        // at 3, delete(2, 3) leaves "12". At position 0 nothing is removed, yet
                        // the listener is still told.
                        if (selectionStart >= 1) {
                            mEdt.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                    if (mListener != null) {
                        mListener.onNumberDelete();
                    }
                } else {
                    if (mEdt != null) {
                        // Inserts at the cursor without replacing a selected range; the blank key
                        // inserts an empty string and still reports "" to the listener.
                        int selectionStart = mEdt.getSelectionStart();
                        mEdt.getText().insert(selectionStart, item.getNumber());
                    }
                    if (mListener != null) {
                        mListener.onNumberInput(item.getNumber());
                    }
                }
            }
        });
        adapter.setItems(getSoftKeyboardList());
    }

    public void setListener(OnKeyboardListener listener) {
        this.mListener = listener;
    }
}
