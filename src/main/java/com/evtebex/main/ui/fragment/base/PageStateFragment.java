/*
 * Gives subclasses their page-state views. After BaseFragment's own setup, it registers loading
 * (with the common loading text), network-error, server-error and empty views on the given
 * PageStateView so that each state has a view to show.
 */
package com.evtebex.main.ui.fragment.base;

import com.evtebex.base.ui.fragment.BaseFragment;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;

import tv.hinow.mobile.R;

public abstract class PageStateFragment extends BaseFragment {

    @Override
    public void initPageStateView(PageStateView pageStateView) {
        super.initPageStateView(pageStateView);
        pageStateView
                .register(new LoadingView(getContext()).setLoadingMsg(getString(R.string.common_loading)))
                .register(new NetworkErrorView(getContext()))
                .register(new ServerErrorView(getContext()))
                .register(new EmptyView(getContext()));
    }

}
