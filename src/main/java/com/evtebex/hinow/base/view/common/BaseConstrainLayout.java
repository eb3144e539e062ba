/*
 * Base for compound views: each constructor inflates the subclass's layout into this layout, then
 * hands the inflated root and any XML attributes to the subclass's initView.
 */
package com.evtebex.hinow.base.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstrainLayout extends ConstraintLayout {

    private View mView;

    public BaseConstrainLayout(Context context) {
        super(context);
        // initView runs inside this superclass constructor, before a subclass's own field
        // initializers, so any subclass field with an initializer is reset after initView returns.
        mView = LayoutInflater.from(context).inflate(getLayoutResource(), this);
        initView(context, null, mView);
    }

    public BaseConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = LayoutInflater.from(context).inflate(getLayoutResource(), this);
        initView(context, attrs, mView);
    }

    public View getView() {
        return mView;
    }

    public abstract int getLayoutResource();

    public abstract void initView(Context context, AttributeSet attrs, View view);
}
