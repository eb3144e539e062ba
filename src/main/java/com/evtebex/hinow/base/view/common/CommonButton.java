/*
 * Configurable button made of an optional icon and a text label, both set from XML attributes
 * while the view is built and changeable later through the setters. initView reads the attributes
 * for icon, text, text color, text size, icon size and enabled state, and applies defaults when
 * they are absent. When no icon is given, setIcon also moves the label to the parent's start edge.
 */
package com.evtebex.hinow.base.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtebex.hinow.base.ColorResources;
import com.evtebex.hinow.base.IdResources;
import com.evtebex.hinow.base.LayoutResources;
import com.evtebex.hinow.base.StyleableResources;
import com.evtebex.hinow.base.util.DensityUtil;

public class CommonButton extends BaseConstrainLayout {

    private ImageView mButtonIcon;
    private TextView mContentTV;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return LayoutResources.view_common_button;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mButtonIcon = view.findViewById(IdResources.button_icon);
        mContentTV = view.findViewById(IdResources.content_tv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.CommonButton);
        // Goes through setIcon, so a layout without button_icon hides the icon and pulls the label
        // to the start edge.
        setIcon(typedArray.getDrawable(StyleableResources.CommonButton_button_icon));
        // Text color falls back to white when button_content_color is not set.
        setContent(typedArray.getString(StyleableResources.CommonButton_button_content),
                typedArray.getColor(StyleableResources.CommonButton_button_content_color, ContextCompat.getColor(context, ColorResources.color_white)));

        // The size is read in pixels and converted back to sp for setTextSize; the -1 default
        // keeps the layout's own text size.
        int textSize = typedArray.getDimensionPixelSize(StyleableResources.CommonButton_button_content_size, -1);
        if (textSize != -1) {
            mContentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.pxToSp(getContext(), textSize));
        }

        // The -1 default leaves the icon's layout size unchanged; otherwise the same value becomes
        // both width and height, keeping the icon square.
        int iconSize = typedArray.getLayoutDimension(StyleableResources.CommonButton_button_icon_size, -1);
        if (iconSize != -1) {
            LayoutParams layoutParams = (LayoutParams) mButtonIcon.getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            mButtonIcon.setLayoutParams(layoutParams);
        }

        // Enabled unless button_enable is set to false.
        setEnabled(typedArray.getBoolean(StyleableResources.CommonButton_button_enable, true));
        typedArray.recycle();
    }

    public void setContent(String content, int color) {
        if (mContentTV != null) {
            mContentTV.setText(content);
            mContentTV.setTextColor(color);
        }
    }

    /**
     * Sets only the label's start margin, so it follows layout direction: left in left-to-right,
     * right in right-to-left.
     */
    public void setContentMarginIcon(int margin) {
        if (mContentTV != null) {
            LayoutParams layoutParams = (LayoutParams) mContentTV.getLayoutParams();
            layoutParams.setMarginStart(margin);
            mContentTV.setLayoutParams(layoutParams);
        }
    }

    public void setIcon(Drawable icon) {
        if (mButtonIcon != null) {
            if (icon != null) {
                mButtonIcon.setVisibility(View.VISIBLE);
                mButtonIcon.setImageDrawable(icon);
            } else {
                // Hiding uses GONE so the icon takes no space, and the label's start is then
                // constrained to the parent.
                mButtonIcon.setVisibility(View.GONE);
                LayoutParams layoutParams = (LayoutParams) mContentTV.getLayoutParams();
                layoutParams.startToStart = LayoutParams.PARENT_ID;
                mContentTV.setLayoutParams(layoutParams);
            }
        }
    }

    public void setContent(String content) {
        if (mContentTV != null) {
            mContentTV.setText(content);
        }
    }
}
