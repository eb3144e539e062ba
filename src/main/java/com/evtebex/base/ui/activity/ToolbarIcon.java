/*
 * Toolbar icon widget: a constrained layout whose layout file holds one image view, filled from
 * the toolbar_icon XML attribute when the view is built and replaceable later by resource id
 * through setIcon.
 */
package com.evtebex.base.ui.activity;

import com.evtebex.base.ui.view.BaseConstrainLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ToolbarIcon extends BaseConstrainLayout {

    private ImageView mIconIV;

    public ToolbarIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_toolbar_icon;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mIconIV = getView().findViewById(R.id.icon_iv);

        // The attribute array is recycled once the drawable is read; a missing toolbar_icon yields
        // null, which leaves the image empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarIcon);
        Drawable iconRes = typedArray.getDrawable(R.styleable.ToolbarIcon_toolbar_icon);
        mIconIV.setImageDrawable(iconRes);
        typedArray.recycle();
    }

    /**
     * Does nothing until initView has found the image view.
     */
    public void setIcon(@DrawableRes int iconId) {
        if (mIconIV != null) {
            mIconIV.setImageDrawable(getResources().getDrawable(iconId));
        }
    }
}
