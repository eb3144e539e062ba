/*
 * Binds a DialogDisplay to the list dialog layout, where only the title is driven by data: its
 * text comes from the display, and it is GONE when that text is empty. The RecyclerView and root
 * layout are located by id and not written here. setDisplay and invalidateAll mark mDirtyFlags and
 * request a rebind, and executeBindings consumes those bits.
 */
package com.evtebex.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.BindingIds;
import tv.hinow.mobile.R;

public class DialogListBindingImpl extends DialogListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // root_layout maps to slot 2 and recycler_view to slot 3; slot 1 comes from a binding tag
        // and slot 0 is the root, giving the four slots requested below.
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root and the title carry binding tags, so only those two are cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The first pass then runs even without a display and hides the empty title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags; 0x2 falls inside the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the display id is accepted; other ids return false without any change.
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
        // Stored before bit 0x1 is set so that the requested rebind reads it.
        this.mDisplay = Display;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.display);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock, so a concurrent setDisplay is kept for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String displayTitle = null;
        boolean displayTitleIsEmptyBoolean = false;
        com.evtebex.main.ui.fragment.message.DialogDisplay display = mDisplay;
        int displayTitleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without a display the title stays null, so the view is cleared and set GONE.
                if (display != null) {
                    // read display.title
                    displayTitle = display.getTitle();
                }


                // read TextUtils.isEmpty(display.title)
                displayTitleIsEmptyBoolean = android.text.TextUtils.isEmpty(displayTitle);
                if((dirtyFlags & 0x3L) != 0) {
                    if(displayTitleIsEmptyBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


            // read TextUtils.isEmpty(display.title) ? View.GONE : View.VISIBLE
            displayTitleViewVISIBLEViewGONE = ((displayTitleIsEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a title "Choose" is written and shown; a title of "" or null is written as
        // empty and the view is set GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, displayTitle);
            this.title.setVisibility(displayTitleViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 display changed, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
