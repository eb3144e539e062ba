// Stand-in for tkrefreshlayout's RefreshListenerAdapter (library not served): the listener that
// TwinklingRefreshLayout calls when a pull-down refresh or a pull-up load-more starts.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
