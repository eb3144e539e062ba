/*
 * Binds a profile gift row by loading the gift's picture into a Fresco image view and showing its
 * count as "x" followed by the number. setGift and observed changes on the gift set bit 0x1 in
 * mDirtyFlags and schedule a rebind, while invalidateAll sets bit 0x4. executeBindings then copies
 * and clears the flags under the lock and refreshes both views when either bit is set. The
 * fragment variable is only stored.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemProfileGiftBindingImpl extends ItemProfileGiftBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // gift_layout has an id but no binding tag, so it reaches slot 3 only through this id map;
        // the constructor passes it to the superclass as a FrameLayout.
        sViewsWithIds.put(R.id.gift_layout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemProfileGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 to 2 from binding tags, 3 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemProfileGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the gift uses slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view's binding tag is cleared once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, so the first binding pass can write to all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full refresh and replaces the all-ones starting value; the 0x5
                // mask in executeBindings matches it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 goes to setGift and 19 to setFragment; any other id returns false so the caller
        // knows this layout lacks that variable.
        if (26 == variableId) {
            setGift((com.evtebex.main.bean.Gift) variable);
        }
        else if (19 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGift(@Nullable com.evtebex.main.bean.Gift Gift) {
        // Observes the gift in local field slot 0, so its change notifications reach
        // onFieldChange.
        updateRegistration(0, Gift);
        this.mGift = Gift;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // Stored without touching mDirtyFlags or calling requestRebind, so setting only the
        // fragment starts no binding pass.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGift((com.evtebex.main.bean.Gift) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGift(com.evtebex.main.bean.Gift Gift, int fieldId) {
        // Field id 0 is the data binding id for all properties, so only that notification marks
        // the gift dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen in one lock, so bits set by a setter during this pass survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int giftCount = 0;
        java.lang.String giftGiftCount = null;
        java.lang.String giftGiftPicUrl = null;
        com.evtebex.main.bean.Gift gift = mGift;

        if ((dirtyFlags & 0x5L) != 0) {



                // With no gift the count stays 0 and the URL null, giving the text "x0" and a null
                // URL for loadProfileGift; a count of 12 gives "x12".
                if (gift != null) {
                    // read gift.count
                    giftCount = gift.getCount();
                    // read gift.picUrl
                    giftGiftPicUrl = gift.getPicUrl();
                }


                // read ("x") + (gift.count)
                giftGiftCount = "x" + giftCount;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The four zeros are passed as given to Gift.loadProfileGift.
            com.evtebex.main.bean.Gift.loadProfileGift(this.mboundView1, giftGiftPicUrl, 0, 0, 0, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, giftGiftCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
