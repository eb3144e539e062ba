/*
 * Fills a purchase-option row from one VipSku: a length label, a diamond price, an optional text
 * colour and a selection background. setVariable with BR.item stores the object, sets the dirty
 * bit under the object's lock and requests a rebind. executeBindings then clears the bit, builds
 * both strings from string resources of the root's Context, and writes every view whatever
 * changed. A null item leaves both texts empty and falls back to the unselected background.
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
 * Binding of layout item_vip_sku: the offer's length and price in its colour; the selected offer stands out.
 */
public class ItemVipSkuBindingImpl extends ItemVipSkuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * All bits are set at first, so the first check reports pending bindings; after that only bit
     * 1 is used.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private com.evtebex.main.bean.vip.VipSku mItem;

    public ItemVipSkuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots found by binding tag: 0 is the root, 1 the length text and 2 the price text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemVipSkuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Other ids return false; a value that is not a VipSku throws ClassCastException.
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (com.evtebex.main.bean.vip.VipSku) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change to selected or textColor inside the same VipSku shows
        // only after setVariable or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.vip.VipSku item = mItem;
        // Strings are resolved through the root view's Context, so they follow that view's
        // resources and locale.
        android.content.Context context = getRoot().getContext();
        java.lang.String itemDuration = null;
        java.lang.String itemDiamond = null;
        int itemTextColor = 0;
        boolean itemSelected = false;

        // Lifetime offers show vip_lifetime. Other offers join the month count and a space with
        // common_month when the count is exactly "1", and with common_months otherwise; for
        // example, durationMonth "3" gives "3 " followed by the common_months text. The price is
        // the common_diamonds format filled with getDiamond().
        if (item != null) {
            // read item.isLifetime ? @string/vip_lifetime : item.durationMonth + month(s)
            itemDuration = item.isLifetime() ? context.getString(R.string.vip_lifetime)
                    : item.getDurationMonth() + " " + context.getString("1".equals(item.getDurationMonth()) ? R.string.common_month : R.string.common_months);
            // read @string/common_diamonds(item.diamond)
            itemDiamond = context.getString(R.string.common_diamonds, item.getDiamond());
            // read item.textColor
            itemTextColor = item.getTextColor();
            // read item.selected
            itemSelected = item.isSelected();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDuration);
        // A colour of 0 counts as unset and keeps whatever text colour the view already had.
        if (itemTextColor != 0) {
            this.mboundView1.setTextColor(itemTextColor);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDiamond);
        // Selected rows get color_row_selected; all others, including a null item, get color_bg.
        getRoot().setBackgroundColor(getColorFromResource(getRoot(), itemSelected ? R.color.color_row_selected : R.color.color_bg));
    }
}
