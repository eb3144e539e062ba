/*
 * Binds one subscription option row, taking a SubscriptionSku and an Integer promo flag and
 * writing prices, duration, discount label, promo tag text and selected or unselected styling onto
 * six text views and the row's root layout. The setters and onChangeSku only OR bits into
 * mDirtyFlags and schedule a rebind. executeBindings later copies and clears those bits, and each
 * dirty mask decides which values are read and which views are written. Bit 0x1 means the sku was
 * replaced, 0x2 the promo flag, 0x4 only sku.selected changed, and 0x8 is a full invalidation.
 * Higher bits record which branch each conditional expression took.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemSubscribeVipBindingImpl extends ItemSubscribeVipBinding  {

    /**
     * Both tables are null: this layout has no included layouts and no views found only by id, so
     * every one of the seven slots mapBindings fills comes from the layout's bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSubscribeVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root ConstraintLayout, and indexes 1 to 6 are the text views
        // handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSubscribeVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setSku fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Resets the tag on each mapped view once mapBindings has located it.
        this.currentPriceView.setTag(null);
        this.discountView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationView.setTag(null);
        this.monthView.setTag(null);
        this.originalPriceView.setTag(null);
        this.tagView.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The field starts as all ones, and this call replaces that with just 0x8, so the first
        // pass takes every branch keyed on 0x8, including the one-time strike-through.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside each of the masks 0x9, 0xa and 0xd, so a full invalidation
                // refreshes every group of views.
                mDirtyFlags = 0x8L;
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
        // Id 26 sets the sku and id 25 sets the promo flag. Any other id returns false so the
        // caller knows this binding ignored it.
        if (26 == variableId) {
            setSku((com.evtebex.main.bean.vip.SubscriptionSku) variable);
        }
        else if (25 == variableId) {
            setPromoFlag((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSku(@Nullable com.evtebex.main.bean.vip.SubscriptionSku Sku) {
        // Registers the new sku in observable slot 0, so its later property notifications arrive
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, Sku);
        this.sku = Sku;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * The Integer is not registered, so the promo display only changes when this setter is called
     * again.
     */
    public void setPromoFlag(@Nullable java.lang.Integer PromoFlag) {
        this.promoFlag = PromoFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object. Any other slot returns false and marks nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeSku((com.evtebex.main.bean.vip.SubscriptionSku) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSku(com.evtebex.main.bean.vip.SubscriptionSku Sku, int fieldId) {
        // Field id 0 is a whole-object change and sets 0x1, which re-reads all sku text. Id 45
        // sets only 0x4, which restyles colours and backgrounds without re-reading prices.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // sku.selected
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String skuDurationMonth = null;
        java.lang.String salesPriceString = null;
        java.lang.String originalPriceString = null;
        int promoFlagInt = 0;
        boolean skuSelected = false;
        java.lang.String monthTextValue = null;
        int tagViewVisibility = 0;
        android.graphics.drawable.Drawable tagViewSkuSelectedDrawableShapeSubscriptionTagSelectedTagViewAndroidDrawableNull = null;
        boolean skuOffRatioZero = false;
        java.lang.String tagTextResTagViewGetStringTagViewAndroidStringVipBestValueTagViewGetStringTagViewAndroidStringVipMostPopular = null;
        android.graphics.drawable.Drawable rootLayoutSkuSelectedDrawableBgSubscriptionSkuSelectedRootLayoutGetContextDrawableBgSubscriptionSkuNormalRootLayoutAndroidDrawableNull = null;
        com.evtebex.main.bean.vip.SubscriptionSku sku = this.sku;
        java.lang.Integer promoFlag = this.promoFlag;
        boolean promoFlagNb = false;
        int skuOffRatio = 0;
        int discountViewVisibility = 0;
        int currentPriceViewSkuSelectedAndroidColorColorBlackCurrentPriceViewAndroidColorColorSubscriptionCurrentPriceUnselected = 0;
        int tagViewTextColor = 0;
        java.lang.String skuOffRatioGetRootGetContextGetStringRVipSaveSkuOffRatio = null;

        // 0xd is sku, sku.selected or invalidation. The promo flag alone (0x2) skips all sku work.
        if ((dirtyFlags & 0xdL) != 0) {

            // Text fields and the discount ratio are read only when the sku was replaced or
            // everything was invalidated, not when only the selection toggled.
            if ((dirtyFlags & 0x9L) != 0) {

                // With a null sku the strings stay null and the ratio stays 0, so the discount
                // label ends up hidden and empty.
                if (sku != null) {
                    // read sku.durationMonth
                    skuDurationMonth = sku.getDurationMonth();
                    // read sku.currentPrice
                    salesPriceString = sku.getCurrentPrice();
                    // read sku.offRatio
                    skuOffRatio = sku.getOffRatio();
                    // read sku.originalPrice
                    originalPriceString = sku.getOriginalPrice();
                }

                skuOffRatioZero = skuOffRatio == 0;
                if((dirtyFlags & 0x9L) != 0) {
                    // A zero ratio records branch bits 0x80000 and 0x200000. A non-zero ratio
                    // records 0x40000, which later enables formatting the save text.
                    if(skuOffRatioZero) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                // INVISIBLE rather than GONE keeps the label's space in the layout. For example,
                // an offRatio of 0 hides it and an offRatio of 30 shows it.
                discountViewVisibility = skuOffRatioZero ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }
        // read sku.selected
        if (sku != null) {
            // Selection is read on every sku-related pass, and it is false when the sku is null.
            skuSelected = sku.isSelected();
        }


        if((dirtyFlags & 0xdL) != 0) {
            if(skuSelected) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400000L;
            }
        }

        // A selected sku gets a white tag text colour, the shape_subscription_tag_selected tag
        // background, a black current price and the bg_subscription_sku_selected row background.
        // An unselected sku gets the normal colours, a null tag background and
        // bg_subscription_sku_normal.
        tagViewTextColor = getColorFromResource(tagView, skuSelected ? R.color.color_white : R.color.color_subscription_tag_normal);
        tagViewSkuSelectedDrawableShapeSubscriptionTagSelectedTagViewAndroidDrawableNull = skuSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tagView.getContext(), R.drawable.shape_subscription_tag_selected) : null;
        currentPriceViewSkuSelectedAndroidColorColorBlackCurrentPriceViewAndroidColorColorSubscriptionCurrentPriceUnselected = getColorFromResource(currentPriceView, skuSelected ? R.color.color_black : R.color.color_subscription_current_price_unselected);
        rootLayoutSkuSelectedDrawableBgSubscriptionSkuSelectedRootLayoutGetContextDrawableBgSubscriptionSkuNormalRootLayoutAndroidDrawableNull = skuSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_subscription_sku_selected) : androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_subscription_sku_normal);
        }

        if ((dirtyFlags & 0xaL) != 0) {

                // safeUnbox turns a null promo flag into 0, so null behaves exactly like 0.
                promoFlagInt = androidx.databinding.ViewDataBinding.safeUnbox(promoFlag);
                promoFlagNb = (promoFlagInt) == (0);
                if((dirtyFlags & 0xaL) != 0) {
                    if(promoFlagNb) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
        // A flag of 0 hides the tag and uses the vip_subscription_month string. Any other value,
        // for example 1 or 2, shows the tag and uses vip_subscription_months.
        tagViewVisibility = promoFlagNb ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        monthTextValue = promoFlagNb ? (monthView.getResources().getString(R.string.vip_subscription_month)) : (monthView.getResources().getString(R.string.vip_subscription_months));
        }

        // Bit 0x100 is set only when the promo flag is non-zero. A flag of 1 picks
        // vip_most_popular and any other non-zero value, such as 2, picks vip_best_value.
        if ((dirtyFlags & 0x100L) != 0) {
            boolean promoFlagOne = promoFlagInt == 1;
            if ((dirtyFlags & 0x100L) != 0) {
                dirtyFlags |= promoFlagOne ? 0x20000L : 0x10000L;
            }
            tagTextResTagViewGetStringTagViewAndroidStringVipBestValueTagViewGetStringTagViewAndroidStringVipMostPopular = promoFlagOne ? tagView.getResources().getString(R.string.vip_most_popular) : tagView.getResources().getString(R.string.vip_best_value);
        }
        // Bit 0x40000 is set only for a non-zero ratio. For example, an offRatio of 30 is passed
        // as the format argument to vip_save.
        if ((dirtyFlags & 0x40000L) != 0) {
                // read getRoot().getContext().getString(R.string.vip_save, sku.offRatio)
                skuOffRatioGetRootGetContextGetStringRVipSaveSkuOffRatio = getRoot().getContext().getString(R.string.vip_save, skuOffRatio);
        }
        // batch finished

        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceView, (salesPriceString));
            // The empty string is used for a zero ratio because the save text was never formatted
            // in that case.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountView, (skuOffRatioZero ? "" : skuOffRatioGetRootGetContextGetStringRVipSaveSkuOffRatio));
            this.discountView.setVisibility(discountViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, (skuDurationMonth));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceView, (originalPriceString));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.currentPriceView.setTextColor(currentPriceViewSkuSelectedAndroidColorColorBlackCurrentPriceViewAndroidColorColorSubscriptionCurrentPriceUnselected);
            // Bold weight follows the same selected flag that drives the price colour.
            com.evtebex.main.bean.vip.SubscriptionSku.setTextBold(this.currentPriceView, skuSelected);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutSkuSelectedDrawableBgSubscriptionSkuSelectedRootLayoutGetContextDrawableBgSubscriptionSkuNormalRootLayoutAndroidDrawableNull);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tagView, tagViewSkuSelectedDrawableShapeSubscriptionTagSelectedTagViewAndroidDrawableNull);
            this.tagView.setTextColor(tagViewTextColor);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthView, monthTextValue);
            // For a promo flag of 0 the tag gets empty text as well as INVISIBLE visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagView, (promoFlagNb ? "" : tagTextResTagViewGetStringTagViewAndroidStringVipBestValueTagViewGetStringTagViewAndroidStringVipMostPopular));
            this.tagView.setVisibility(tagViewVisibility);
        }
        // Only a full invalidation sets 0x8, so the strike-through on the original price is
        // applied on the first pass and after invalidateAll, not on each sku change.
        if ((dirtyFlags & 0x8L) != 0) {

            com.evtebex.main.bean.vip.SubscriptionSku.setStrikeThrough(this.originalPriceView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sku
        flag 1 (0x2L): promoFlag
        flag 2 (0x4L): sku.selected
        flag 3 (0x8L): null
        flags 4-23 (0x10L-0x800000L): branches taken in the expressions above
    flag mapping end*/
}
