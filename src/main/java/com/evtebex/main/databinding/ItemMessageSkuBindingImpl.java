/*
 * Fills a SKU row from one MessageSku: title, price text, a formatted message amount, a formatted
 * diamond count, and a hot icon shown only for hot items. setSku sets dirty bit 0x1 and requests a
 * rebind, and executeBindings then takes the bits and rewrites all five views together. No field
 * is observed, so edits inside the MessageSku repaint nothing until setSku or invalidateAll runs
 * again. The index is stored but drives no view.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.bean.mall.MessageSku;

import tv.hinow.mobile.R;

public class ItemMessageSkuBindingImpl extends ItemMessageSkuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * message_iv and diamond_iv are located by resource id, in slots 6 and 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView hotIcon;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_iv, 6);
        sViewsWithIds.put(R.id.diamond_iv, 7);
    }

    public ItemMessageSkuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root 0, tagged views 1 to 5, id-located icons 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMessageSkuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.diamondText.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hotIcon = (android.widget.ImageView) bindings[5];
        this.hotIcon.setTag(null);
        this.amountText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit; the 0x5 mask in executeBindings covers it and the
            // sku bit 0x1.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26 and 25 select sku and index; any other id returns false.
        if (26 == variableId) {
            setSku((MessageSku) variable);
        }
        else if (25 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSku(@Nullable MessageSku Sku) {
        this.mSku = Sku;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setIndex(@Nullable java.lang.Integer Index) {
        // Only stored: no dirty bit or rebind follows, so setting the index alone refreshes
        // nothing.
        this.mIndex = Index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sku1DiamondDiamond = null;
        java.lang.String sku1TitleTitle = null;
        com.evtebex.main.bean.mall.MessageSku sku1 = mSku;
        java.lang.String sku1MessageAmountMessageAmount = null;
        java.lang.String sku1PriceTextPriceText = null;
        boolean itemSkuSkuIsHotHotIcon = false;
        // Starts visible and is switched to GONE below unless the sku is hot, so a null sku hides
        // the icon.
        int hotIconVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null sku leaves every text null and the hot flag false.
                if (sku1 != null) {
                    // read @string/mall_message_amount(sku.messageAmount)
                    sku1MessageAmountMessageAmount = getRoot().getContext().getString(R.string.mall_message_amount, sku1.getMessageAmount());
                    // read sku.title
                    sku1TitleTitle = sku1.getTitle();
                    // read @string/common_diamonds(sku.diamond)
                    sku1DiamondDiamond = getRoot().getContext().getString(R.string.common_diamonds, sku1.getDiamond());
                    // read sku.hot
                    itemSkuSkuIsHotHotIcon = sku1.isHot();
                    // read sku.priceText
                    sku1PriceTextPriceText = sku1.getPriceText();
                }
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemSkuSkuIsHotHotIcon) {
                    // Bits 0x8 and 0x10 only record which hot branch this pass took.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read sku.hot ? View.VISIBLE : View.GONE
            if (!itemSkuSkuIsHotHotIcon) {
                hotIconVisibility = View.GONE;
            }
        }
        // All five views are written together on a sku change or full rebind; the icons in slots 6
        // and 7 are never touched.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.diamondText, sku1DiamondDiamond);
            TextViewBindingAdapter.setText(this.titleText, sku1TitleTitle);
            this.hotIcon.setVisibility(hotIconVisibility);
            TextViewBindingAdapter.setText(this.amountText, sku1MessageAmountMessageAmount);
            TextViewBindingAdapter.setText(this.priceText, sku1PriceTextPriceText);
        }
    }
}
