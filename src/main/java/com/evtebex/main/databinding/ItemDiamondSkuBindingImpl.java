/*
 * Binds one diamond purchase row from a DiamondSku: the diamond count text, price text, reward
 * remark with its visibility, and a ratio image loaded through DiamondSku.loadRatioImg.
 * setDiamondSku and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears the bits under the lock and rewrites all five view properties together. Only
 * the DiamondSku feeds the views; it is not observed, so changes inside it show after another
 * setDiamondSku or invalidateAll.
 */
package com.evtebex.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemDiamondSkuBindingImpl extends ItemDiamondSkuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // diamond_iv sits in slot 5 of six and becomes the base diamondImage; slots 1 to 4 hold
        // diamondText, rewardRemarkText, priceText and ratioImage, and slot 0 the root.
        sViewsWithIds.put(R.id.diamond_iv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView ratioImage;

    public ItemDiamondSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDiamondSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.diamondText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratioImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.ratioImage.setTag(null);
        this.priceText.setTag(null);
        this.rewardRemarkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Mask 0x5 covers this 0x4 and the setter's 0x1, so either one refreshes the whole
                // row.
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
        // 19: fragment, 26: diamondSku
        if (19 == variableId) {
            // Each id casts its value to its own type; a mismatched type throws ClassCastException
            // and an unknown id returns false.
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (26 == variableId) {
            setDiamondSku((com.evtebex.main.bean.money.DiamondSku) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // Only stores the reference; no dirty bit is set, no change is notified and no rebind is
        // requested.
        this.mFragment = Fragment;
    }
    public void setDiamondSku(@Nullable com.evtebex.main.bean.money.DiamondSku DiamondSku) {
        this.mDiamondSku = DiamondSku;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together so a setter that runs meanwhile triggers its
            // own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String diamondSkuRewardRemark = null;
        int diamondSkuRewardRemarkEmptyViewGONEViewVISIBLE = 0;
        boolean diamondSkuRewardRemarkEmpty = false;
        java.lang.String diamondSkuDiamond = null;
        java.lang.String diamondSkuPriceText = null;
        java.lang.String diamondSkuRatioImg = null;
        com.evtebex.main.bean.money.DiamondSku diamondSku = mDiamondSku;

        if ((dirtyFlags & 0x5L) != 0) {


                    // A null diamondSku leaves every value null, so the remark counts as empty and
                    // is hidden.
                    if (diamondSku != null) {
                        // read diamondSku.ratioImg
                        diamondSkuRatioImg = diamondSku.getRatioImg();
                        // read @string/common_diamonds(diamondSku.diamond)
                        diamondSkuDiamond = getRoot().getContext().getString(R.string.common_diamonds, diamondSku.getDiamond());
                        // read diamondSku.rewardRemark
                        diamondSkuRewardRemark = diamondSku.getRewardRemark();
                        // read diamondSku.priceText
                        diamondSkuPriceText = diamondSku.getPriceText();
                    }
                    // read TextUtils.isEmpty(diamondSku.rewardRemark)
                    diamondSkuRewardRemarkEmpty = TextUtils.isEmpty(diamondSkuRewardRemark);
                // TextUtils.isEmpty is true for both null and "", so a remark of "" gives GONE
                // while "Bonus" gives VISIBLE.
                if((dirtyFlags & 0x5L) != 0) {
                    if(diamondSkuRewardRemarkEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read TextUtils.isEmpty(diamondSku.rewardRemark) ? View.GONE : View.VISIBLE
                    diamondSkuRewardRemarkEmptyViewGONEViewVISIBLE = ((diamondSkuRewardRemarkEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The diamond text is formatted from the common_diamonds string resource with
            // getDiamond() as its argument, using the context of the root view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diamondText, diamondSkuDiamond);
            // loadRatioImg gets the SimpleDraweeView and the ratioImg string, which is null when
            // diamondSku is null.
            com.evtebex.main.bean.money.DiamondSku.loadRatioImg(this.ratioImage, diamondSkuRatioImg, 40, 40, 40, 40);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, diamondSkuPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardRemarkText, diamondSkuRewardRemark);
            // Text and visibility come from the same remark value, so a visible remark always has
            // at least one character.
            this.rewardRemarkText.setVisibility(diamondSkuRewardRemarkEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): diamondSku
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(diamondSku.rewardRemark) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(diamondSku.rewardRemark) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
