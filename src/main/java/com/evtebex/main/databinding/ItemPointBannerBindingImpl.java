/*
 * Binds one banner item to a PointSku by passing the sku's banner image string to
 * PointSku.loadPointBanner for the single SimpleDraweeView. The sku arrives only as the adapter
 * item variable. Setting it stores the sku, sets a dirty bit under the lock and requests a rebind.
 * executeBindings clears the bit, reads the item once and calls the loader.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

/**
 * Binding of layout item_point_banner: the banner's image.
 */
public class ItemPointBannerBindingImpl extends ItemPointBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id lookups: the root and the image view are both found through their binding tags.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    private long mDirtyFlags = -1;
    @Nullable
    private com.evtebex.main.bean.money.PointSku mItem;

    public ItemPointBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the image view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemPointBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, so a change inside the sku shows only after the item is set again
        // or invalidateAll runs.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so it can be found from the view, once the mapping tags
        // have been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than the adapter item returns false. A value that is not a PointSku fails
        // the cast with ClassCastException. The item is stored without notifying listeners: it
        // only marks the binding dirty and asks for a rebind.
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (com.evtebex.main.bean.money.PointSku) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the item is read, so a set that lands during this pass
        // schedules another.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.money.PointSku item = mItem;
        java.lang.String itemBannerImg = null;

        if (item != null) {
            // read item.bannerImg
            itemBannerImg = item.getBannerImg();
        }
        // With no item the loader is called with null, so it handles the empty case itself.
        com.evtebex.main.bean.money.PointSku.loadPointBanner(this.mboundView1, itemBannerImg);
    }
}
