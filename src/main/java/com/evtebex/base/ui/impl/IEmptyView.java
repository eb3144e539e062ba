package com.evtebex.base.ui.impl;

import androidx.annotation.ColorInt;

public interface IEmptyView {
    /**
     * 设置空白页的提示信息
     *
     * @param text the tip text
     * @return the empty view instance
     */
    IEmptyView setTip(String text);


    /**
     * Like setTip, this returns the empty view so calls can be chained.
     */
    IEmptyView setTextColor(@ColorInt int color);
}
