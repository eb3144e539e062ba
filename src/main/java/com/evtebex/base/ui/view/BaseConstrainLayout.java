/*
 * Base for compound views: each constructor inflates the layout from getLayoutResource into this
 * view, then hands the inflated result to initView, where subclasses look up their children.
 */
package com.evtebex.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstrainLayout extends ConstraintLayout {
    private View mView;

    public BaseConstrainLayout(Context context) {
        super(context);
        // Both abstract methods run inside this superclass constructor, before subclass field
        // initializers, so a subclass field set in initView must not also have an initializer.
        mView = LayoutInflater.from(context).inflate(getLayoutResource(), this);
        initView(context, null, mView);
    }

    public BaseConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = LayoutInflater.from(context).inflate(getLayoutResource(),this);
        initView(context,attrs,mView);
    }

    public abstract int getLayoutResource();

    public abstract void initView(Context context, AttributeSet attrs, View view);

    public View getView(){
        return mView;
    }
}
