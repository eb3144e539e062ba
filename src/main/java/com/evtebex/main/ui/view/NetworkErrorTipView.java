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
}
