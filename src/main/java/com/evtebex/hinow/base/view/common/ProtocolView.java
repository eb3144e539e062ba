/*
 * Agreement row with a check box and a text whose key phrases are made clickable, each opening a
 * URL through IntentHelper. The checked state is kept in a field updated by the check box
 * listener. setProtocol builds the click listeners and passes the text, keys, highlight color and
 * listeners to LayoutDirectionUtil.
 */
package com.evtebex.hinow.base.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtebex.hinow.base.ColorResources;
import com.evtebex.hinow.base.IdResources;
import com.evtebex.hinow.base.LayoutResources;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ProtocolView extends BaseConstrainLayout {

    private TextView mProtocolTV;
    private CheckBox mCheckBox;
    /**
     * Starts true and changes only when the check box listener fires, so isChecked returns true
     * until the box reports a change.
     */
    private boolean mChecked = true;

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return LayoutResources.view_protocol;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mCheckBox = view.findViewById(IdResources.check_box);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mChecked = isChecked;
            }
        });
        mProtocolTV = view.findViewById(IdResources.protocal_tv);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Single-link form: one key phrase and one URL, highlighted in the primary color.
     */
    public void setProtocol(String text, String keyText, final String destUrl) {
        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(getContext(), destUrl);
            }
        });
        LayoutDirectionUtil.setClickableText(mProtocolTV, text, new String[]{keyText},
                getResources().getColor(ColorResources.colorPrimary), listeners);
    }

    public void setProtocol(String text, String[] keys, final String[] urls) {
        List<View.OnClickListener> listeners = new ArrayList<>();
        // One listener per URL, in the order of urls. Each anonymous class captures its own loop
        // variable, so every listener opens its own URL. This form highlights in red.
        for (final String url : urls) {
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.openUrl(getContext(), url);
                }
            });
        }
        LayoutDirectionUtil.setClickableText(mProtocolTV, text, keys,
                getResources().getColor(ColorResources.color_red), listeners);
    }
}
