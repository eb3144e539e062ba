/*
 * An agreement row with a checkbox and a line of text in which one phrase is highlighted in the
 * primary color. Callers set the text, the phrase and the target URL with setProtocol, and read
 * consent with isChecked.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtebex.base.ui.view.BaseConstrainLayout;

import java.util.ArrayList;
import java.util.List;

import app.util2.ViewUtil;

import app.util3.BrowserLauncher;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class ProtocolView extends BaseConstrainLayout {

    private CheckBox mCheckBox;
    private TextView mProtocolTV;

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_protocol;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mCheckBox = view.findViewById(R.id.check_box);
        mProtocolTV = view.findViewById(R.id.protocol_tv);
    }

    public boolean isChecked() {
        // Reads the checkbox found in initView, so it must not be called before initView.
        return mCheckBox.isChecked();
    }

    public void setProtocol(String string, String highlightString, String destUrl) {
        // A single listener that opens destUrl through BrowserLauncher is passed to
        // ViewUtil.highlightText along with the one-element highlight array.
        List<View.OnClickListener> clickListenerList = new ArrayList<>();
        clickListenerList.add(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowserLauncher.openUrl(ProtocolView.this.getContext(), destUrl);
            }
        });
        ViewUtil.highlightText(mProtocolTV, string, new String[]{highlightString},
                getResources().getColor(R.color.colorPrimary), clickListenerList);
    }
}
