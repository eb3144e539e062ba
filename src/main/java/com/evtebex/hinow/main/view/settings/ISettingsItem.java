package com.evtebex.hinow.main.view.settings;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 设置项 接口
 */
public interface ISettingsItem {

    /**
     * 显示Arrow
     */
    ISettingsItem showArrow();

    /**
     * 隐藏Arrow
     */
    void hideArrow();

    /**
     * 设置key
     */
    ISettingsItem setKey(String key);

    /**
     * 设置Value
     */
    ISettingsItem setValue(String value);

    /**
     * Returns the shown value text. Every setter in this interface returns the item itself so
     * calls can be chained; hideArrow returns nothing, so it must end a chain or stand alone.
     */
    String getValue();

    /**
     * 设置desc
     */
    ISettingsItem setDesc(String desc);


    /**
     * display switch
     */
    ISettingsItem showSwitch(boolean checked);


    /**
     * set whether the switch is checked or not
     */
    ISettingsItem setSwitchChecked(boolean isChecked);

    /**
     * set whether the item view is responsive to touch or not
     */
    ISettingsItem setPressEffectEnable(boolean enable);

    /**
     * set the listener used to respond to changes in the checked state
     */
    ISettingsItem setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);

    /**
     * 设置 点击事件 监听者
     */
    ISettingsItem setClickListener(View.OnClickListener listener);


    /**
     * set the top and bottom padding in dp, -1 for the default
     */
    ISettingsItem setItemPadding(int topDp, int bottomDp);
}
