package com.evtebex.hinow.main.view.pageStatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.base.view.pageStatus.impl.IPageErrorView;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class HiNowPageErrorView extends BaseConstrainLayout implements IPageErrorView {
    private List<PageStatusView.OnPageRefreshListener> mListeners = new ArrayList<>();

    public HiNowPageErrorView(Context context) {
        super(context);
    }

    public HiNowPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        CommonButton button = (CommonButton)view.findViewById(R.id.refresh_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners run in the order they were added, once per click.
                for (PageStatusView.OnPageRefreshListener listener : mListeners) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    public HiNowPageErrorView addRefreshListener(PageStatusView.OnPageRefreshListener listener) {
        // Registration locks the list so concurrent adds cannot slip in a duplicate.
        synchronized (mListeners) {
            // Null and already-registered listeners are ignored.
            if (listener != null && !(mListeners.contains(listener))) {
                mListeners.add(listener);
            }
            return this;
        }
    }
    @Override
    public int getLayoutResource() {
        return R.layout.view_hinow_page_error;
    }

}
