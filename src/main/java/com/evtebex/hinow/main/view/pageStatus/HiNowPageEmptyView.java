package com.evtebex.hinow.main.view.pageStatus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.base.view.pageStatus.impl.IPageEmptyView;

import tv.hinow.mobile.R;

public class HiNowPageEmptyView extends BaseConstrainLayout implements IPageEmptyView {

    private TextView mEmptyTV;
    private ImageView mEmptyIcon;

    public HiNowPageEmptyView(Context context) {
        super(context);
    }

    /**
     * Either view may be absent from the layout. The setters check for null, so calls made before
     * this point or without the view do nothing.
     */
    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mEmptyTV = (TextView) view.findViewById(R.id.default_tv);
        mEmptyIcon = (ImageView) view.findViewById(R.id.default_iv);
    }

    @Override
    public IPageEmptyView setEmptyIcon(Drawable drawable) {
        if (mEmptyIcon != null) {
            mEmptyIcon.setImageDrawable(drawable);
        }
        return this;
    }

    @Override
    public HiNowPageEmptyView setEmptyTip(String tip) {
        if (mEmptyTV != null) {
            mEmptyTV.setText(tip);
        }
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_hinow_page_empty;
    }
}
