/*
 * Binds a DialogDisplay to an input dialog layout. Title, positive and negative text are written
 * to their views, and each view is hidden when its text is empty. The EditText is only located,
 * never written here, so rebinding leaves typed input alone. setDisplay and invalidateAll mark
 * dirtyFlags and request a rebind, and executeBindings takes those bits under the lock and applies
 * them in one pass.
 */
package com.evtebex.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.BindingIds;
import tv.hinow.mobile.R;

public class DialogInputBindingImpl extends DialogInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // root_layout goes to slot 4 and content_edt to slot 5, both matched by id; the other
        // slots come from binding tags.
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.content_edt, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots because the highest mapped index is 5; slot 0 is the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The EditText and root_layout were found by id, not by tag, so only the root and the
        // three text views have tags to clear.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeTv.setTag(null);
        this.positiveTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Forces a first pass in which a missing display hides the title and both buttons and
        // leaves their text empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough because the later test against 0x3 includes it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setDisplay or invalidateAll until the next executeBindings
            // clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the display id is handled; any other id returns false and leaves the binding
        // untouched.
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
        // Assigned before bit 0x1 is raised, so the rebind it requests sees this display.
        this.display = Display;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.display);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist here, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock: changes that arrive during the pass set new bits and
        // lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String tvPositiveDataGetPositiveText = null;
        boolean displayIsNegativeIsEmptyBoolean = false;
        boolean displayTitleIsEmptyBoolean = false;
        java.lang.String displayNegativeText = null;
        java.lang.String displayTitle = null;
        com.evtebex.main.ui.fragment.message.DialogDisplay display = this.display;
        boolean displayIsPositiveIsEmptyBoolean = false;
        java.lang.String displayPositiveText = null;
        int displayIsPositiveViewVISIBLEViewGONE = 0;
        int displayIsNegativeViewVISIBLEViewGONE = 0;
        int displayTitleViewVISIBLEViewGONE = 0;

        // Skips all reads and view writes unless the display changed or the whole binding was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null display leaves title, positive and negative text null, so all three views
                // end up empty and GONE.
                if (display != null) {
                    // read display.title
                    displayTitle = display.getTitle();
                    // read display.positiveText
                    displayPositiveText = display.getPositiveText();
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
        // Example: title "Rename", positive "Save" and null negative shows the title and Save
        // views and sets the negative view GONE; the EditText is not touched.
        if ((dirtyFlags & 0x3L) != 0) {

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
