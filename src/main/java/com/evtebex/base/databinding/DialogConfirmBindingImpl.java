/*
 * Binds a DialogDisplay to a confirm dialog layout, filling the title, content, positive and
 * negative text views. The title and both button views are hidden when their text is empty.
 * setDisplay and invalidateAll set bits in dirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits under the lock, reads the display once and pushes text and
 * visibility to the views. Views are looked up only once, in the constructor, through mapBindings
 * and the id table below.
 */
package com.evtebex.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.BindingIds;
import tv.hinow.mobile.R;

public class DialogConfirmBindingImpl extends DialogConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // root_layout is found by id and placed in slot 5; the remaining slots are filled from the
        // binding tags that the constructor clears afterwards.
        sViewsWithIds.put(R.id.root_layout, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed because the highest index used is 5; slot 0 holds the root
        // ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate these views; it runs after super
        // because the view fields are only assigned there.
        this.contentTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeTv.setTag(null);
        this.positiveTv.setTag(null);
        this.titleTv.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The first executeBindings therefore fills every view even if setDisplay is never called:
        // with a null display, all four texts are null, and title, positive and negative become
        // GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing bits in; 0x2 alone is enough because
                // executeBindings tests against 0x3, which covers both the display bit and the
                // invalidate bit.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending rebind until executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the display id is handled; any other id changes nothing and returns false. A value
        // of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingIds.display == variableId) {
            setDisplay((com.evtebex.main.ui.fragment.message.DialogDisplay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisplay(@Nullable com.evtebex.main.ui.fragment.message.DialogDisplay Display) {
        // The field is stored before bit 0x1 is set, so a rebind triggered by that bit reads the
        // new display.
        this.display = Display;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.display);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them in one locked step, so a setDisplay during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String displayTitle = null;
        java.lang.String tvPositiveDataGetPositiveText = null;
        boolean displayIsNegativeIsEmptyBoolean = false;
        boolean displayTitleIsEmptyBoolean = false;
        java.lang.String displayNegativeText = null;
        java.lang.String displayContent = null;
        com.evtebex.main.ui.fragment.message.DialogDisplay display = this.display;
        boolean displayIsPositiveIsEmptyBoolean = false;
        java.lang.String displayPositiveText = null;
        int displayIsPositiveViewVISIBLEViewGONE = 0;
        int displayIsNegativeViewVISIBLEViewGONE = 0;
        int displayTitleViewVISIBLEViewGONE = 0;

        // 0x3 means the display changed or everything was invalidated; with neither bit set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null display all four strings stay null, which clears each text view and
                // hides the title and both buttons.
                if (display != null) {
                    // read display.title
                    displayTitle = display.getTitle();
                    // read display.positiveText
                    displayPositiveText = display.getPositiveText();
                    // read display.content
                    displayContent = display.getContent();
                    // read display.negativeText
                    displayNegativeText = display.getNegativeText();
                }


                // read TextUtils.isEmpty(display.title)
                displayTitleIsEmptyBoolean = android.text.TextUtils.isEmpty(displayTitle);
                tvPositiveDataGetPositiveText = displayPositiveText;
                // read TextUtils.isEmpty(display.positiveText)
                displayIsPositiveIsEmptyBoolean = android.text.TextUtils.isEmpty(tvPositiveDataGetPositiveText);
                // read TextUtils.isEmpty(display.negativeText)
                displayIsNegativeIsEmptyBoolean = android.text.TextUtils.isEmpty(displayNegativeText);
                if((dirtyFlags & 0x3L) != 0) {
                    if(displayTitleIsEmptyBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(displayIsPositiveIsEmptyBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(displayIsNegativeIsEmptyBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


            // read TextUtils.isEmpty(display.title) ? View.GONE : View.VISIBLE
            displayTitleViewVISIBLEViewGONE = ((displayTitleIsEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(display.positiveText) ? View.GONE : View.VISIBLE
            displayIsPositiveViewVISIBLEViewGONE = ((displayIsPositiveIsEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(display.negativeText) ? View.GONE : View.VISIBLE
            displayIsNegativeViewVISIBLEViewGONE = ((displayIsNegativeIsEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: title "Delete?", content "Sure?", positive "OK" and negative "" shows the title
        // and OK views and sets the negative view GONE; the content text is written but this class
        // never changes that view's visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, displayContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeTv, displayNegativeText);
            this.negativeTv.setVisibility(displayIsNegativeViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveTv, tvPositiveDataGetPositiveText);
            this.positiveTv.setVisibility(displayIsPositiveViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, displayTitle);
            this.titleTv.setVisibility(displayTitleViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 display changed, 0x2 invalidate all
    private  long dirtyFlags = 0xffffffffffffffffL;
}
