/*
 * Renders one row of a settings list whose optional parts (value text, description, arrow and
 * switch) live in ViewStubs and are inflated the first time the matching setter runs, then cached
 * in fields. Every setter except hideArrow returns the item, so calls can be chained. Every lazy
 * lookup searches the root view captured in initView, so that must have run before any setter.
 * showSwitch must come before setSwitchChecked and setOnCheckedChangeListener, which do nothing
 * while the switch is absent, and it replaces any click listener set earlier.
 */
package com.evtebex.hinow.main.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.view.common.BaseConstrainLayout;

import tv.hinow.mobile.R;

public class SettingsItemView extends BaseConstrainLayout implements ISettingsItem {
    /**
     * Root view handed to initView; all the findViewById lookups below search it.
     */
    private View mView;
    private TextView mKeyTV;
    private TextView mValueTV;
    private TextView mDescTV;
    private ImageView mArrowIV;
    private SwitchCompat mSwitch;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every row starts with 18dp top and bottom padding and zero at the sides.
        setDefaultPadding();
    }

    private void setDefaultPadding() {
        setItemPadding(-1, -1);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_settings_item;
    }

    @Override
    public String getValue() {
        // Trimmed text of the value view, or an empty string when setValue has never inflated it.
        if (mValueTV != null) {
            return mValueTV.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void hideArrow() {
        // If showArrow was never called there is no arrow view, so this is a no-op.
        if (mArrowIV != null) {
            mArrowIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View rootView) {
        mView = rootView;
    }

    @Override
    public ISettingsItem setClickListener(final View.OnClickListener listener) {
        // The wrapper forwards to the given listener; with a null listener the row still becomes
        // clickable but a tap does nothing. A later showSwitch call replaces this listener.
        this.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (null != listener) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    @Override
    public ISettingsItem setDesc(String desc) {
        // A ViewStub removes itself from the hierarchy once inflated, so the inflated view has to
        // be cached here; looking up the stub id a second time would return null.
        if (mDescTV == null) {
            ViewStub viewStub = mView.findViewById(R.id.desc_viewstub);
            if (null != viewStub) {
                mDescTV = (TextView) viewStub.inflate();
            }
        }
        mDescTV.setText(desc);
        return this;
    }

    @Override
    public ISettingsItem setItemPadding(int topDp, int bottomDp) {
        // -1 selects the 18dp default for either edge, and left and right padding are reset to 0.
        // For example (-1, 8) gives 18dp on top and 8dp at the bottom, each converted to pixels by
        // DensityUtil.
        setPadding(0,
                topDp == -1 ? DensityUtil.dp2px(getContext(), 18.0F) : DensityUtil.dp2px(getContext(), topDp),
                0,
                bottomDp == -1 ? DensityUtil.dp2px(getContext(), 18.0F) : DensityUtil.dp2px(getContext(), bottomDp));

        return this;
    }

    @Override
    public ISettingsItem setKey(String key) {
        if (mKeyTV == null) {
            mKeyTV = mView.findViewById(R.id.key_tv);
        }
        mKeyTV.setText(key);
        return this;
    }

    @Override
    public ISettingsItem setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Does nothing until showSwitch has inflated the switch.
        if (mSwitch != null) {
            mSwitch.setOnCheckedChangeListener(listener);
        }
        return this;
    }

    @Override
    public ISettingsItem setPressEffectEnable(boolean enable) {
        // Disabling removes the background entirely rather than swapping in a plain one.
        setBackground(enable ? getResources().getDrawable(R.drawable.selector_background) : null);
        return this;
    }

    @Override
    public ISettingsItem setSwitchChecked(boolean isChecked) {
        if (mSwitch != null) {
            mSwitch.setChecked(isChecked);
        }
        return this;
    }

    @Override
    public ISettingsItem setValue(String value) {
        if (mValueTV == null) {
            ViewStub viewStub = mView.findViewById(R.id.value_viewstub);
            if (null != viewStub) {
                mValueTV = (TextView) viewStub.inflate();
            }
        }
        // The selected state is what a TextView with marquee ellipsizing needs in order to scroll.
        mValueTV.setSelected(true);
        mValueTV.setText(value);
        return this;
    }

    @Override
    public ISettingsItem showArrow() {
        if (mArrowIV == null) {
            ViewStub viewStub = mView.findViewById(R.id.arrow_viewstub);
            if (null != viewStub) {
                mArrowIV = (ImageView) viewStub.inflate();
            }
        }
        // Checked again because the layout may lack the stub, in which case the arrow stays null.
        if (mArrowIV != null) {
            mArrowIV.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public ISettingsItem showSwitch(boolean checked) {
        if (mSwitch == null) {
            ViewStub viewStub = mView.findViewById(R.id.switch_viewstub);
            if (null != viewStub) {
                mSwitch = (SwitchCompat) viewStub.inflate();
                // The checked argument takes effect only on the first call, when the switch is
                // inflated; later calls keep its current state.
                mSwitch.setChecked(checked);
            }
        }
        // A tap anywhere on the row toggles the switch, which fires the switch's own change
        // listener; this replaces any listener set through setClickListener.
        setOnClickListener(v -> {
            if (mSwitch != null) {
                mSwitch.setChecked(!mSwitch.isChecked());
            }
        });
        return this;
    }
}
