/*
 * Binds one sent-gift chat row. It fills the row's views from four sources: a message, the gift
 * payload read from that message, the current account user and a host activity. Setters and change
 * callbacks only OR bits into one dirty mask and request a rebind. executeBindings later takes and
 * clears that mask under the object lock and refreshes only the view groups whose bits are set.
 * The message, the current user and the gift payload are observed as slots 0, 1 and 2, so their
 * property changes come back through onFieldChange into the same mask.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

/**
 * Dirty bits used by this class: 0x1 message set or changed, 0x2 current user replaced, 0x4 gift
 * payload replaced, 0x8 activity set, 0x10 user property 49, 0x20 gift property 6, 0x40 full
 * invalidation. Every read and write of mDirtyFlags is guarded by this object's lock.
 */
public class ItemSendGiftBindingImpl extends ItemSendGiftBinding {

    /**
     * Null, so mapBindings has no included layouts to resolve for this row.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots for views found by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header time view goes to slot 7 and the card layout to slot 8, which must match the
        // casts of bindings[7] and bindings[8] in the private constructor.
        sViewsWithIds.put(R.id.header_time_tv, 7);
        sViewsWithIds.put(R.id.gift_card_layout, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the gift status description; executeBindings hides it when that text is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shows the gift status text; executeBindings hides it when that text is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * mapBindings walks the root once and fills a 9-entry array. The size must exceed the highest
     * slot used, which is 8 here.
     */
    public ItemSendGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The count 3 is the number of observable slots (message, current user, gift payload),
     * matching cases 0 to 2 in onFieldChange. The view casts must follow the superclass parameter
     * order, not the slot order.
     */
    private ItemSendGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Views found through their binding tags have those tags cleared once captured; the two
        // id-mapped views keep theirs.
        this.avatarView.setTag(null);
        this.giftAmountText.setTag(null);
        this.giftImageView.setTag(null);
        this.giftNameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Attaches this binding to the root view so the binding can be found from the view later.
        setRootTag(root);
        // Forces the first full bind before anything is shown.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x40 rather than OR-ing into it. 0x40 belongs to every group
     * mask in executeBindings, so the next pass refreshes every view. This also discards the
     * all-ones starting value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is still set, for example after setMessage but before
     * executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 2 is the message and 3 is the activity, the same ids the setters pass to
     * notifyPropertyChanged. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the slot-0 listener onto the new message before storing it, so later changes report on
     * the message actually shown. Bit 0x1 then dirties every gift group.
     */
    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * The activity is stored but not observed. Bit 0x8 reruns only the two loaders that take it:
     * the gift picture and the avatar.
     */
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateRegistration. Returning true tells the base
     * class to schedule a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeCustomerUser((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
            case 2 :
                return onChangeMessageGiftMessage((com.evtebex.hinow.main.bean.message.GiftMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, meaning the whole message reported a change, dirties the row. Any other
     * message property is ignored here.
     */
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-user change sets 0x2 and property 49 sets 0x10. Both bits fall only in the avatar
     * group 0x5a.
     */
    private boolean onChangeCustomerUser(com.evtebex.hinow.main.db.model.HiNowDbUser CustomerUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 49: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-payload change sets 0x4, which sits in every gift group. Property 6 sets 0x20, which
     * is only in status group 0x65, so amount, name and picture keep their values.
     */
    private boolean onChangeMessageGiftMessage(com.evtebex.hinow.main.bean.message.GiftMessage MessageGiftMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Worked example: after setActivity the mask is 0x8. 0x8 & 0x6d is nonzero, so the payload is
     * read again; 0x4d matches, so the gift picture reloads; 0x5a matches, so the avatar reloads.
     * Neither 0x45 nor 0x65 matches, so the amount, name and status views are not touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock. Changes that arrive while binding then set
        // fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAccepted = null;
        java.lang.String messageGiftMessageGiftReceivedStatusInstanceJavaLangStringMessageGiftAccepted = null;
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        java.lang.String messageGiftMessageGiftAmountJavaLangString = null;
        android.app.Activity activity = mActivity;
        com.evtebex.hinow.main.bean.message.GiftMessage messageGiftMessage = null;
        java.lang.String messageGiftMessagePicUrl = null;
        java.lang.String messageGiftMessageGiftNameJavaLangString = null;
        boolean messageGiftGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean = false;
        java.lang.String customerAvatar = null;
        boolean messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean = false;
        int messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyJavaLangStringAndroidViewViewGONE = 0;
        int messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBooleanAndroidViewViewGONE = 0;
        boolean messageGiftAccepted = false;

        // 0x6d is the union of the three gift groups 0x45, 0x4d and 0x65. The payload is therefore
        // fetched whenever any of them will need it.
        if ((dirtyFlags & 0x6dL) != 0) {
                if (message != null) {
                    // read message.giftMessage
                    messageGiftMessage = message.getGiftMessage();
                }
                // Re-registers slot 2 on the payload just read, so a replaced payload object
                // becomes the one observed. A null payload leaves the slot with nothing to
                // observe.
                updateRegistration(2, messageGiftMessage);


                // This group covers message, payload replaced and full invalidation. For example,
                // an amount of "5" is shown as "x5".
                if ((dirtyFlags & 0x45L) != 0) {
                        if (messageGiftMessage != null) {
                            // read message.giftMessage.giftAmount
                            messageGiftMessageGiftAmountJavaLangString = messageGiftMessage.getGiftAmount();
                            // read message.giftMessage.giftName
                            messageGiftMessageGiftNameJavaLangString = messageGiftMessage.getGiftName();
                        }


                    // read "x" + message.giftMessage.giftAmount
                    messageGiftMessageGiftAmountJavaLangString = "x" + messageGiftMessageGiftAmountJavaLangString;
                }
                // Adds the activity bit 0x8 to the message and payload bits, because the gift
                // picture loader takes the activity.
                if ((dirtyFlags & 0x4dL) != 0) {
                        if (messageGiftMessage != null) {
                            // read message.giftMessage.picUrl
                            messageGiftMessagePicUrl = messageGiftMessage.getPicUrl();
                        }
                }

                // When there is no payload, the accepted flag stays false.
                if ((dirtyFlags & 0x65L) != 0) {
                    if (messageGiftMessage != null) {
                        messageGiftAccepted = messageGiftMessage.isGiftAccepted();
                    }
                }
                // Both status strings are asked for with true and the accepted flag. With no
                // payload both stay null.
                if ((dirtyFlags & 0x65L) != 0) {
                    if (messageGiftMessage != null) {
                        // read message.giftMessage.getGiftReceivedStatusDesc(true, message.giftMessage.giftAccepted)
                        messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAccepted = messageGiftMessage.getGiftReceivedStatusDesc(true, messageGiftAccepted);
                        // read message.giftMessage.getGiftReceivedStatus(true, message.giftMessage.giftAccepted)
                        messageGiftMessageGiftReceivedStatusInstanceJavaLangStringMessageGiftAccepted = messageGiftMessage.getGiftReceivedStatus(true, messageGiftAccepted);
                    }
                }
            // An empty or null string hides its view with GONE; any other text shows it. For
            // example, an empty description sets mboundView2 to GONE.
            if ((dirtyFlags & 0x65L) != 0) {
                messageGiftGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean = android.text.TextUtils.isEmpty(messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAccepted);
                messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean = android.text.TextUtils.isEmpty(messageGiftMessageGiftReceivedStatusInstanceJavaLangStringMessageGiftAccepted);
                if((dirtyFlags & 0x65L) != 0) {
                    if(messageGiftGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x65L) != 0) {
                    if(messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read TextUtils.isEmpty(status description) ? View.GONE : View.VISIBLE
                    messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyJavaLangStringAndroidViewViewGONE = ((messageGiftGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE
                    messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBooleanAndroidViewViewGONE = ((messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


            }
        }

        // The avatar comes from the account's current user, not from the message. It refreshes on
        // user replaced, user property 49, activity set or full invalidation.
        if ((dirtyFlags & 0x5aL) != 0) {
                com.evtebex.hinow.main.db.model.HiNowDbUser customerUser = com.evtebex.hinow.main.manager.AccountManager.getInstance().getCurrentUser();
                // Observes whichever user is current at bind time, so that user's later changes
                // reach onChangeCustomerUser.
                updateRegistration(1, customerUser);
                if (customerUser != null) {
                    customerAvatar = customerUser.getAvatar();
                }
        }

        if ((dirtyFlags & 0x5aL) != 0) {

            // With no current user the loader receives a null avatar.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, customerAvatar, activity);
        }
        // Amount and name share one group, so they are always written together.
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftAmountText, messageGiftMessageGiftAmountJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftNameText, messageGiftMessageGiftNameJavaLangString);
        }
        if ((dirtyFlags & 0x4dL) != 0) {

            // With no payload the loader receives a null picture URL together with the activity.
            com.evtebex.hinow.main.bean.message.GiftMessage.loadGift(this.giftImageView, messageGiftMessagePicUrl, activity);
        }
        // Each status view takes its text and visibility from the same string, and the text is
        // written even when the view is being hidden.
        if ((dirtyFlags & 0x65L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAccepted);
            this.mboundView2.setVisibility(messageGiftMessageGiftReceivedStatusDescInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyJavaLangStringAndroidViewViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, messageGiftMessageGiftReceivedStatusInstanceJavaLangStringMessageGiftAccepted);
            this.mboundView6.setVisibility(messageGiftGiftReceivedStatusInstanceJavaLangStringMessageGiftAcceptedAndroidDatabindingAdaptersTextViewBindingEmptyBooleanAndroidViewViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
