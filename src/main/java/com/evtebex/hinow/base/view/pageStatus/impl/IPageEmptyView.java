package com.evtebex.hinow.base.view.pageStatus.impl;

import android.graphics.drawable.Drawable;

public interface IPageEmptyView {
    /**
     * 设置空白页的提示信息
     *
     * @param text the tip text
     * @return the empty view instance
     */
    IPageEmptyView setEmptyTip(String text);


    /**
     * Like setEmptyTip, this returns the empty view so calls can be chained.
     */
    IPageEmptyView setEmptyIcon(Drawable drawable);
}
