/*
 * Composite input for a phone number. It finds an area-code label, a down-arrow image and a number
 * EditText in the layout named by getLayoutResource, and exposes them through getters for the
 * owning screen to wire up. It also stops the number field from opening the soft keyboard when it
 * gains focus.
 */
package com.evtebex.hinow.main.view.verify;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.view.common.BaseConstrainLayout;

import java.lang.reflect.Method;

import tv.hinow.mobile.R;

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

    public EditText getPhoneNumberEdt() {
        return mPhoneNumberEdt;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View root) {
        // The three lookups assume the ids exist in the given root; a missing id leaves that field
        // null, and the setShowSoftInputOnFocus call below then throws NullPointerException.
        mPhoneNumberEdt = root.findViewById(R.id.phone_number_edt);
        mAreaCodeTV = root.findViewById(R.id.area_code_tv);
        mArrowDownIV = root.findViewById(R.id.arrow_down_iv);

        //禁止弹软键盘
        if (Build.VERSION.SDK_INT >= 21) {
            mPhoneNumberEdt.setShowSoftInputOnFocus(false);
        } else {
            // Below API 21 the method is looked up by reflection. Any exception, such as
            // NoSuchMethodException when the method is absent, is only logged, which leaves the
            // keyboard behaviour unchanged.
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mPhoneNumberEdt, false);
            } catch (Exception e) {
                Logger.log(TAG, e.getMessage());
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_phone_number_fill_in_box;
    }
}
