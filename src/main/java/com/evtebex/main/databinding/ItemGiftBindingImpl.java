/*
 * Binds a Gift onto a gift item: picture, name and diamond text, plus a selected look in which the
 * name and diamond text turn colorPrimary and the inner layout gets bg_gift_selected. Dirty bits:
 * 0x1 means the gift was replaced or changed as a whole, 0x2 the gift's field id 45 changed, and
 * 0x4 a full invalidation. Picture and text are written under 0x5, while the selection colors and
 * background are written under 0x7, so a field-45 notification restyles the item without reloading
 * the picture. A full invalidation also marks mboundView4 selected through
 * ViewUtil.setSelectedState.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.ViewUtil;

import tv.hinow.mobile.R;

public class ItemGiftBindingImpl extends ItemGiftBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // diamond_iv has an id but no binding. It is mapped to slot 5 and passed on as
        // diamondIcon; its tag is not reset and nothing binds to it.
        sViewsWithIds.put(R.id.diamond_iv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: slot 0 is the root, slot 1 the inner layout that takes the
        // selected background, slots 2 to 4 the picture, diamond text and name, and slot 5
        // diamondIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used, slot 0, for the Gift.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            );
        this.diamondText.setTag(null);
        this.giftPicture.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which every mask in executeBindings includes, so the first pass writes all
        // views and applies the one-time ViewUtil call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 26 is the only variable; any other id returns false without changing state.
        if (26 == variableId) {
            setGift((com.evtebex.main.bean.Gift) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGift(@Nullable com.evtebex.main.bean.Gift Gift) {
        // Puts the gift in observable slot 0, so its change notifications reach onFieldChange.
        updateRegistration(0, Gift);
        this.mGift = Gift;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGift((com.evtebex.main.bean.Gift) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGift(com.evtebex.main.bean.Gift object, int fieldId) {
        // Field id 0 sets 0x1 and refreshes everything. Field id 45 sets only 0x2, which restyles
        // the item. Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Gift
        com.evtebex.main.bean.Gift gift = mGift;
        // gift.selected
        boolean giftSelected = false;
        // gift.selected ? @color/colorPrimary : @color/color_black
        int giftSelectedColorColorPrimaryColorColorBlack = 0;
        // gift.selected ? @drawable/bg_gift_selected : null
        android.graphics.drawable.Drawable giftSelectedBgGiftSelectedNull = null;
        // gift.name
        java.lang.String giftName = null;
        // gift.selected ? @color/colorPrimary : @color/color_gray
        int giftSelectedColorColorPrimaryColorColorGray = 0;
        // gift.diamond
        java.lang.String giftDiamond = null;
        // gift.picUrl
        java.lang.String giftPicUrl = null;

        // 0x7 covers every kind of change, so isSelected() is re-read on each pass. A null gift
        // counts as not selected.
        if ((dirtyFlags & 0x7L) != 0) {



                if (gift != null) {
                    // read gift.selected
                    giftSelected = gift.isSelected();
                }
            // Under 0x5 the gift was replaced or invalidated, so the selection state is
            // re-evaluated together with the other data.
            if((dirtyFlags & 0x5L) != 0) {
                if(giftSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(giftSelected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read gift.selected ? @color/colorPrimary : @color/color_black
                giftSelectedColorColorPrimaryColorColorBlack = ((giftSelected) ? (getColorFromResource(diamondText, R.color.colorPrimary)) : (getColorFromResource(diamondText, R.color.color_black)));
                // Example: an unselected gift gets a null background, which clears any
                // bg_gift_selected from an earlier pass, plus color_black diamond text and a
                // color_gray name. A selected gift gets colorPrimary for both texts and the
                // bg_gift_selected background.
                giftSelectedBgGiftSelectedNull = ((giftSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bg_gift_selected)) : null);
                // read gift.selected ? @color/colorPrimary : @color/color_gray
                giftSelectedColorColorPrimaryColorColorGray = ((giftSelected) ? (getColorFromResource(mboundView4, R.color.colorPrimary)) : (getColorFromResource(mboundView4, R.color.color_gray)));
            // Picture, name and diamond are read only under 0x5. On a field-45-only change they
            // stay null, but they are not written either, because the block below also tests 0x5.
            if((dirtyFlags & 0x5L) != 0) {

                    if (gift != null) {
                        // read gift.picUrl
                        giftPicUrl = gift.getPicUrl();
                        giftName = gift.getName();
                        giftDiamond = gift.getDiamond();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diamondText, giftDiamond);
            // The picture load is part of the 0x5 block, so it happens only when the gift is
            // replaced or everything is invalidated.
            com.evtebex.main.bean.Gift.loadProfileGift(this.giftPicture, giftPicUrl, 36, 36, 36, 36);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, giftName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Selection styling is applied on every pass. A field-45 change reaches these three
            // views without the text or picture being rewritten.
            this.diamondText.setTextColor(giftSelectedColorColorPrimaryColorColorBlack);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, giftSelectedBgGiftSelectedNull);
            this.mboundView4.setTextColor(giftSelectedColorColorPrimaryColorColorGray);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // applied only on the initial bind

            ViewUtil.setSelectedState(this.mboundView4, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
