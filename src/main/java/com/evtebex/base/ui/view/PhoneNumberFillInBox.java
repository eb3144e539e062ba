/*
 * Phone number input row made of an EditText, an area code label and a down-arrow image, looked up
 * once in initView and handed out through getters. Its one behavior of its own is to stop the
 * field from opening the system keyboard on focus, so the field still takes focus and shows a
 * cursor while the system keyboard stays closed.
 */
package com.evtebex.base.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import la.LayoutIds;
import la.ViewIds;

import logging.Logger;

public class PhoneNumberFillInBox extends BaseConstrainLayout {
    private static final String TAG = "PhoneNumberFillInBox";
    private EditText mPhoneNumberEdt;
    private TextView mAreaCodeTV;
    private ImageView mArrowDownIV;

    public PhoneNumberFillInBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getAreaCodeTV() {
        return mAreaCodeTV;
    }

    public ImageView getArrowDownIV() {
        return mArrowDownIV;
    }

    @Override
    public int getLayoutResource() {
        return LayoutIds.phone_number_fill_in_box;
    }

    public EditText getPhoneNumberEdt() {
        return mPhoneNumberEdt;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mPhoneNumberEdt = view.findViewById(ViewIds.phone_number_edt);
        mAreaCodeTV = view.findViewById(ViewIds.area_code_tv);
        mArrowDownIV = view.findViewById(ViewIds.arrow_down_iv);

        // keep the system soft keyboard from showing when the field gets focus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPhoneNumberEdt.setShowSoftInputOnFocus(false);
        } else {
            try {
                // Below API 21 the public method is looked up by reflection; if the lookup or the
                // call throws, only the exception message is logged and the field keeps its
                // default focus behavior.
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mPhoneNumberEdt, false);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }
}
