/*
 * Binds one payment channel row to a PaymentChannel. The name goes into the message view, the
 * channel image is loaded into the photo view through PaymentChannel.loadChannelImg, and a reward
 * line appears only when the channel's reward diamonds are above zero. Views are mapped by id into
 * seven slots, root included, and handed to the base class. Setting the channel under either of
 * two variable ids stores it, marks it dirty, notifies id 8 and schedules a rebind.
 * executeBindings reads the channel once and writes the three views.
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
 * Binding of layout item_payment_channel: its views are found by id; the channel shows its name, image and
 * the diamonds that it gives on top.
 */
public class ItemPaymentChannelBindingImpl extends ItemPaymentChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.photo_view, 4);
        sViewsWithIds.put(R.id.amount_text, 5);
        // Slots 1 to 6 are looked up by id. The icon, subtitle and radio views go on to the base
        // class, but no expression here writes them.
        sViewsWithIds.put(R.id.select_radio, 6);
    }

    private long mDirtyFlags = -1;

    public ItemPaymentChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root ConstraintLayout at 0 and the six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemPaymentChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is passed to the base class as a typed field as well, alongside the six mapped
        // views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[6]);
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
        // An unknown id returns false and changes nothing. A value that is not a PaymentChannel
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        // 8: channel; BaseAdapter hands the row's channel on as its item (26)
        if (8 == variableId || androidx.databinding.library.baseAdapters.BR.item == variableId) {
            setChannel((com.evtebex.main.bean.money.PaymentChannel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChannel(@Nullable com.evtebex.main.bean.money.PaymentChannel channel) {
        this.mChannel = channel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Id 8 is notified even when the channel arrived as the item, so observers of the channel
        // property see the change either way.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so every pass rewrites all three bound views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.money.PaymentChannel item = mChannel;
        java.lang.String itemName = null;
        java.lang.String itemImg = null;
        long itemRewardDiamond = 0;

        // With no channel the reward stays 0, which hides the reward line, and the name and image
        // are passed on as null.
        if (item != null) {
            // read channel.name
            itemName = item.getName();
            // read channel.img
            itemImg = item.getImg();
            // read channel.rewardDiamond
            itemRewardDiamond = item.getRewardDiamond();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, itemName);
        // Called even when the image is null, so the loader decides what an absent image shows.
        com.evtebex.main.bean.money.PaymentChannel.loadChannelImg(this.photoView, itemImg, 40, 40, 40, 40);
        // read channel.rewardDiamond > 0 ? @string/payment_channel_reward : gone
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, itemRewardDiamond > 0
                ? getRoot().getContext().getString(R.string.payment_channel_reward, itemRewardDiamond) : null);
        // Text and visibility use the same test. A reward of 50 gives the payment_channel_reward
        // string formatted with 50 and VISIBLE. A reward of 0 or below gives null text and GONE,
        // so the line takes no space.
        this.amountText.setVisibility(itemRewardDiamond > 0 ? View.VISIBLE : View.GONE);
    }
}
