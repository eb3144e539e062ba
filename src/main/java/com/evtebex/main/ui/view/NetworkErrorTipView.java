package com.evtebex.main.ui.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.view.BaseConstrainLayout;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

/**
 * Network error banner with a fixed background. Tapping it opens the system Wi-Fi settings screen.
 */
public class NetworkErrorTipView extends BaseConstrainLayout {
    public NetworkErrorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_network_error_tip;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_network_error));
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Started from the view's own context.
                NetworkErrorTipView.this.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    /**
     * ConstraintLayout (1.1.3) rebuilds its constraints only when one of its children asks for
     * layout. The Messages and Me tabs inflate this banner gone, during the tab pager's layout pass,
     * and the window drops the layout requests of views under a gone parent; shown later without
     * one, the banner would lay out its row 0 px high. So showing it asks its row for layout.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).requestLayout();
            }
        }
        super.setVisibility(visibility);
    }
}
