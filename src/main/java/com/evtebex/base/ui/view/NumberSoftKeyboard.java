/*
 * Numeric keypad view: initView fills a three-column RecyclerView with twelve keys, and each tap
 * vibrates briefly, edits the bound EditText at its cursor and then tells the listener. Binding a
 * field and setting a listener are both optional and can happen in any order after construction;
 * with neither set, a tap only vibrates.
 */
package com.evtebex.base.ui.view;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.bean.keyboard.SoftKeyboardNumber;
import com.evtebex.base.ui.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import la.LayoutIds;
import la.ViewIds;

public class NumberSoftKeyboard extends BaseConstrainLayout {
    private OnKeyboardListener mListener;
    private EditText mEdt;
    private Vibrator mVibrator;

    public NumberSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Key order fills the three-column grid row by row: 1 to 9 in three rows, then a blank key, 0
     * and the delete key, giving four rows and twelve keys.
     */
    private List<SoftKeyboardNumber> getSoftKeyboardList() {
        List<SoftKeyboardNumber> list = new ArrayList<>();
        for (int i = 1; i < 10; ++i)
            list.add(new SoftKeyboardNumber(String.valueOf(i)));
        list.add(new SoftKeyboardNumber(""));
        list.add(new SoftKeyboardNumber("0"));
        list.add(new SoftKeyboardNumber("").setDeleteButton(true));
        return list;
    }

    public void bindEditText(EditText edt) {
        this.mEdt = edt;
        this.mEdt.requestFocus();
    }

    @Override
    public int getLayoutResource() {
        return LayoutIds.number_soft_keyboard;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        // getSystemService may return null here, so every tap checks mVibrator before vibrating.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        RecyclerView recyclerView = view.findViewById(ViewIds.keyboard_recycler);
        BaseAdapter<SoftKeyboardNumber> adapter = new BaseAdapter<>(LayoutIds.item_soft_keyboard_number);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((number, i) -> {
            if (mVibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    mVibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    mVibrator.vibrate(30);
            }
            if (number.isDeleteButton()) {
                if (mEdt != null) {
                    // Deletes the one character just before the cursor; at position 0 nothing is
                    // removed, yet onNumberDelete still fires.
                    int index = mEdt.getSelectionStart();
                    if (index >= 1)
                        mEdt.getText().delete(index - 1, index);
                }
                if (mListener != null)
                    mListener.onNumberDelete();
            } else {
                if (mEdt != null) {
                    int index = mEdt.getSelectionStart();
                    // Inserts at the selection start without replacing a selected range; the blank
                    // key inserts an empty string, so the text is unchanged but onNumberInput
                    // still receives "".
                    mEdt.getText().insert(index, number.getNumber());
                }
                if (mListener != null)
                    mListener.onNumberInput(number.getNumber());
            }
        });
        adapter.updateList(getSoftKeyboardList());
    }

    public void setListener(OnKeyboardListener listener) {
        this.mListener = listener;
    }

    public interface OnKeyboardListener {
        void onNumberInput(String number);

        void onNumberDelete();
    }
}
