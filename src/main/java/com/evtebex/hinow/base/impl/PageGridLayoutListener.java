/*
 * Empty PageListener so subclasses override only the page-select or page-size callbacks they need.
 */
package com.evtebex.hinow.base.impl;

import com.evtebex.hinow.base.view.gridLayout.PagerGridLayoutManager;

public class PageGridLayoutListener implements PagerGridLayoutManager.PageListener {
    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }
}
