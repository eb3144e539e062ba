/*
 * Binds a Gift and an Activity to a gift image and a count label. The Gift is observed as local
 * field 0, so besides the setters a whole-object change notification from it sets the same dirty
 * bit as setGift; executeBindings then takes and clears the bits, loads the image through
 * GiftMessage.loadGift with the picture URL and activity, and writes the count as text. The
 * activity affects only the image, since its bit 0x2 is outside the count mask 0x5.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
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

import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.bean.message.GiftMessage;

public class ItemPersonalInfoGiftBindingImpl extends ItemPersonalInfoGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemPersonalInfoGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3,
                sIncludes, sViewsWithIds));
    }

    private ItemPersonalInfoGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, holding the gift.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.giftImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giftCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit, present in both masks 0x7 and 0x5.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onGiftChange((Gift) object, fieldId);
        }
        return false;
    }

    public void setGift(@Nullable Gift Gift) {
        // Moves the change listener from the old gift to this one before storing it; a null gift
        // only drops the listener.
        updateRegistration(0, Gift);
        this.gift = Gift;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setActivity(@Nullable Activity Activity) {
        this.activity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the gift and id 3 the activity; other ids return false.
        if (2 == variableId) {
            setGift((Gift) variable);
        } else if (3 == variableId) {
            setActivity((Activity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onGiftChange(Gift Gift, int fieldId) {
        // Only field id 0, a whole-object change, is handled and sets the same bit as setGift;
        // notifications for a single property return false and leave the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Gift gift = this.gift;
        Activity activity = this.activity;
        String giftCountStr = null;
        String giftPicUrl = null;
        int giftCount = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // The picture URL is read for any dirty bit, so a new activity alone still reloads the
            // image with it.
            if (gift != null) {
                // read gift.picUrl
                giftPicUrl = gift.getPicUrl();
            }
            // Example: a null gift leaves giftCount at 0, so the label reads "0"; a count of 12
            // reads "12".
            if ((dirtyFlags & 0x5L) != 0) {
                if (gift != null) {
                    // read gift.count
                    giftCount = gift.getCount();
                }
                // read String.valueOf(gift.count)
                giftCountStr = String.valueOf(giftCount);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            GiftMessage.loadGift(this.giftImage, giftPicUrl, activity);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.giftCount, giftCountStr);
        }
    }
}
