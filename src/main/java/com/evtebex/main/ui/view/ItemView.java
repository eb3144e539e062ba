/*
 * A settings-style row with 16dp top and bottom padding. Its key label is a plain child of the
 * layout, while the description, value, arrow and switch are ViewStubs inflated on first use.
 * Every setter returns this, so calls can be chained. initView stores the inflated root in mView
 * and every lookup reads it, so setters must run after initView. An inflated ViewStub removes
 * itself from the hierarchy and its id no longer resolves, so each inflated view is cached in its
 * field and reused on later calls.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bitvale.switcher.SwitcherX;
import com.evtebex.base.ui.view.BaseConstrainLayout;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class ItemView extends BaseConstrainLayout {

    private ImageView mArrowIV;
    private TextView mDescTV;
    private TextView mKeyTV;
    private SwitcherX mSwitcher;
    private TextView mValueTV;
    /**
     * Root handed to initView; the only search scope for key_tv and the four stubs.
     */
    private View mView;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_item;
    }

    public String getValue() {
        // Returns "" while the value stub has never been inflated; otherwise returns the trimmed
        // text, so "  5 min " reads back as "5 min".
        return mValueTV != null ? mValueTV.getText().toString().trim() : "";
    }

    /**
     * Hides only an arrow that showArrow already inflated; before that there is nothing to hide,
     * and no stub is inflated here.
     */
    public ItemView hideArrow() {
        if (mArrowIV != null)
            mArrowIV.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mView = view;
        int padding = DensityUtils.dp2px(context, 16.0F);
        setPadding(0, padding, 0, padding);
    }

    public ItemView setDesc(@StringRes int resId) {
        return setDesc(getContext().getString(resId));
    }

    public ItemView setDesc(String desc) {
        if (mDescTV == null) {
            ViewStub viewStub = mView.findViewById(R.id.desc_viewstub);
            if (viewStub != null)
                mDescTV = (TextView) viewStub.inflate();
        }

        if (mDescTV != null)
            mDescTV.setText(desc);
        return this;
    }

    public ItemView setKey(@StringRes int resId) {
        return setKey(getContext().getString(resId));
    }

    public ItemView setKey(String key) {
        // key_tv is an ordinary child rather than a stub, so the lookup result is simply cached.
        if (mKeyTV == null) {
            mKeyTV = mView.findViewById(R.id.key_tv);
        }
        mKeyTV.setText(key);
        return this;
    }


    /**
     * Does nothing until showSwitcher has inflated the switch; unlike the initial state set there,
     * this change animates.
     */
    public ItemView setSwitcherChecked(boolean checked) {
        if (mSwitcher != null)
            mSwitcher.setChecked(checked, true);
        return this;
    }

    public ItemView setSwitcherClickable(boolean clickable) {
        if (mSwitcher != null) {
            mSwitcher.setClickable(clickable);
        }
        return this;
    }

    public ItemView setValue(@StringRes int resId) {
        return setValue(getContext().getString(resId));
    }

    public ItemView setValue(String value) {
        if (mValueTV == null) {
            ViewStub viewStub = mView.findViewById(R.id.value_viewstub);
            if (viewStub != null)
                mValueTV = (TextView) viewStub.inflate();
        }

        if (mValueTV != null) {
            mValueTV.setText(value);
        }
        return this;
    }

    public ItemView showArrow() {
        if (mArrowIV == null) {
            ViewStub viewStub = mView.findViewById(R.id.arrow_viewstub);
            if (viewStub != null)
                mArrowIV = (ImageView) viewStub.inflate();
        }

        if (mArrowIV != null)
            mArrowIV.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The checked argument applies only on the first call, when the stub is inflated, and it is
     * set without animation. Later calls leave the state unchanged, so use setSwitcherChecked to
     * change it.
     */
    public ItemView showSwitcher(boolean checked) {
        if (mSwitcher == null) {
            ViewStub viewStub = mView.findViewById(R.id.switcher_viewstub);
            if (viewStub != null) {
                mSwitcher = (SwitcherX) viewStub.inflate();
                mSwitcher.setChecked(checked, false);
            }
        }

        return this;
    }
}
