/*
 * Binds one received-gift chat row. It pulls the avatar, gift name, amount, picture, accepted
 * state and a status line out of a HiNowDbMessage, writes them into the row's views, and opens the
 * sender's profile when the avatar is tapped. Setters and observable change callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes just the views whose masks they hit. The message and the two gift-message objects read
 * from it are each observed, so a change in any of them sets its bit without a setter call. The
 * activity is kept only for the click path and changes no view.
 */
package com.evtebex.main.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.BindingClickListener;

import app.util2.AppNavigator;

/**
 * Implementing ClickCallback lets the BindingClickListener built below call back into
 * _internalCallbackOnClick.
 */
public class ItemReceiveGiftBindingImpl extends ItemReceiveGiftBinding implements BindingClickListener.ClickCallback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the gift card layout is located by its id, landing in slot 8 of the bindings array.
        // The other slots are filled from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.gift_card_layout, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final ImageView acceptedIcon;
    @NonNull
    private final TextView statusText;
    /**
     * Built once in the constructor with source id 1, and attached to the avatar only when the
     * full-refresh bit 0x200 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ItemReceiveGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 is the root layout, 1 to 7 are the tagged views, and 8 is the gift
        // card layout from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemReceiveGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed objects. It matches the three cases of onFieldChange:
        // the message, its gift message, and the gift message parsed from its content.
        super(bindingComponent, root, 3
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Each tagged view has its tag cleared once it is stored. The gift card layout, found by
        // id, is left untouched.
        this.avatarImage.setTag(null);
        this.amountText.setTag(null);
        this.giftImage.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.acceptedIcon = (ImageView) bindings[3];
        this.acceptedIcon.setTag(null);
        this.statusText = (TextView) bindings[7];
        this.statusText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Starts with only the full-refresh bit set, so the first executeBindings sets every view,
        // including the avatar click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. Bit 0x200 is part of every mask checked in
                // executeBindings, so on its own it forces a full refresh.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter: 26 message, 25 position, 3 adapter, 2 activity. Any
        // other id returns false so the caller knows this layout has no such variable. A value of
        // the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (26 == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        }
        else if (25 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setAdapter((com.evtebex.main.ui.adapter.TextMessageAdapter) variable);
        }
        else if (2 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evtebex.main.db.model.HiNowDbMessage Message) {
        // Moves observation in slot 0 to the new message and drops the old one, so later field
        // changes arrive in onFieldChange. Passing null stops observing.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 is in every message-dependent mask, so a new message refreshes avatar, gift
            // details, visibility, status and time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x8 feeds only mask 0x219, so a new position redoes just the time text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x10 likewise reaches only the time binding through mask 0x219.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x20 is in no mask that executeBindings checks, because the activity is read
            // only when the avatar is clicked.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot given to updateRegistration: 0 is the message, 1 the gift
        // message, 2 the gift message parsed from content. Returning true asks for a rebind;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeMessageGiftMessage((com.evtebex.main.bean.message.text.GiftMessage) object, fieldId);
            case 2 :
                return onChangeMessageGiftMessageStatus((com.evtebex.main.bean.message.text.GiftMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Field id 0 means the whole object reported a change, so it sets the same bit as
        // setMessage.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            // Field 48 sets 0x40, which appears only in the avatar mask 0x241.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    // Field 11 sets 0x80, which is in both the visibility mask 0x385 and the
                    // status mask 0x285.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Any other field change on the message is ignored and requests no rebind.
        return false;
    }
    private boolean onChangeMessageGiftMessage(com.evtebex.main.bean.message.text.GiftMessage MessageGiftMessage, int fieldId) {
        // Only a whole-object change of the gift message is tracked. It sets 0x2, which only mask
        // 0x203 contains, so amount, gift picture and name are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageGiftMessageStatus(com.evtebex.main.bean.message.text.GiftMessage MessageGiftMessageStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is in both 0x385 and 0x285, so it refreshes the visibility group and
                    // the status line.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    // Bit 0x100 is in 0x385 but not in 0x285, so field 23 refreshes the visibility
                    // group only.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that lands while the views are
        // being set raises new bits and another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        java.lang.Integer position = mPosition;
        com.evtebex.main.bean.message.text.GiftMessage messageGiftMessage = null;
        java.lang.String messageGiftMessageStatusGiftAmount = null;
        java.lang.String messageSendUserAvatar = null;
        java.lang.String messageContent = null;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        int positionInt = 0;
        int messageGiftMessageStatusAcceptStatusViewGONEViewVISIBLE = 0;
        java.lang.String messageContentMessageGiftMessageStatusAcceptStatusGiftAmount = null;
        java.lang.String messageGiftMessageStatusName = null;
        int messageGiftMessageStatusIsGiftAcceptedViewGONEViewVISIBLE = 0;
        int messageGiftMessageStatusIsGiftAcceptedViewVISIBLEViewGONE = 0;
        com.evtebex.main.bean.message.text.GiftMessage messageGiftMessageStatus = null;
        java.lang.String messageGiftMessageStatusPicUrl = null;
        boolean messageGiftMessageStatusIsGiftAccepted = false;
        boolean messageStatusEmpty = false;

        // 0x3df is every input bit except the activity bit 0x20. When none of them is set, all
        // value reads are skipped.
        if ((dirtyFlags & 0x3dfL) != 0) {


            // The avatar URL is read on a new message, on field 48, or on a full refresh (0x241).
            // With no message it stays null.
            if ((dirtyFlags & 0x241L) != 0) {
                    if (message != null) {
                        // read message.sendUserAvatar
                        messageSendUserAvatar = message.getSendUserAvatar();
                    }
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (message != null) {
                        // read message.giftMessage
                        messageGiftMessage = message.getGiftMessage();
                    }
                    // Re-registers slot 1 on whichever gift message is now current, or unregisters
                    // it when there is none. Without this, changes to the new gift message would
                    // not reach onChangeMessageGiftMessage.
                    updateRegistration(1, messageGiftMessage);


                    if (messageGiftMessage != null) {
                        // read message.giftMessage.giftName
                        messageGiftMessageStatusName = messageGiftMessage.getGiftName();
                        // read message.giftMessage.giftAmount
                        messageGiftMessageStatusGiftAmount = messageGiftMessage.getGiftAmount();
                        // read message.giftMessage.picUrl
                        messageGiftMessageStatusPicUrl = messageGiftMessage.getPicUrl();
                    }
                    // Prefixes the amount with x, so an amount of 5 shows as x5.
                    messageGiftMessageStatusGiftAmount = "x" + messageGiftMessageStatusGiftAmount;
            }
            // The second gift object comes from parsing the message content, so it is fetched
            // again each time a bit in 0x385 is set.
            if ((dirtyFlags & 0x385L) != 0) {

                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                    }
                    if (message != null) {
                        // read message.getGiftMessage(message.content)
                        messageGiftMessageStatus = message.getGiftMessage(messageContent);
                    }
                    // Slot 2 observes this parsed object separately from slot 1, which is how its
                    // field 23 can drive the visibility group.
                    updateRegistration(2, messageGiftMessageStatus);


                    // With no message or no parsed gift message, accepted stays false.
                    if (messageGiftMessageStatus != null) {
                        // read message.getGiftMessage(message.content).isGiftAccepted
                        messageGiftMessageStatusIsGiftAccepted = messageGiftMessageStatus.isGiftAccepted();
                    }
                    if ((dirtyFlags & 0x385L) != 0) {
                        if(messageGiftMessageStatusIsGiftAccepted) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read message.getGiftMessage(message.content).isGiftAccepted ? View.GONE : View.VISIBLE
                    messageGiftMessageStatusIsGiftAcceptedViewGONEViewVISIBLE = ((messageGiftMessageStatusIsGiftAccepted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read message.getGiftMessage(message.content).isGiftAccepted ? View.VISIBLE : View.GONE
                    messageGiftMessageStatusIsGiftAcceptedViewVISIBLEViewGONE = ((messageGiftMessageStatusIsGiftAccepted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x285L) != 0) {

                    // getGiftReceivedStatus is called with false and the raw content. A missing
                    // parsed object leaves the status string null.
                    if (messageGiftMessageStatus != null) {
                        // read message.getGiftMessage(message.content).getGiftReceivedStatus(false, message.content)
                        messageContentMessageGiftMessageStatusAcceptStatusGiftAmount = messageGiftMessageStatus.getGiftReceivedStatus(false, messageContent);
                    }


                    // read message.getGiftMessage(message.content).getGiftReceivedStatus(false, message.content).empty
                    messageStatusEmpty = TextUtils.isEmpty(messageContentMessageGiftMessageStatusAcceptStatusGiftAmount);
                    if((dirtyFlags & 0x285L) != 0) {
                        if(messageStatusEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read message.getGiftMessage(message.content).getGiftReceivedStatus(false, message.content).empty ? View.GONE : View.VISIBLE
                    messageGiftMessageStatusAcceptStatusViewGONEViewVISIBLE = ((messageStatusEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Position is unboxed only when the time binding will run. safeUnbox turns a null Integer
        // into 0.
        if ((dirtyFlags & 0x219L) != 0) {

            positionInt = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Attached only on full refresh, because the listener object never changes after
            // construction.
            this.avatarImage.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // A null URL, from a missing message, is passed through to loadMessageAvatar as is.
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarImage, messageSendUserAvatar, 0, 0, 39, 39);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // Amount, gift image and name share mask 0x203, so they are always updated together
            // from one read of the gift message.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, messageGiftMessageStatusGiftAmount);
            com.evtebex.main.bean.message.text.GiftMessage.loadChatGift(this.giftImage, messageGiftMessageStatusPicUrl, 40, 40, 40, 40);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageGiftMessageStatusName);
        }
        if ((dirtyFlags & 0x385L) != 0) {

            // With accepted true, the amount, gift picture and name become VISIBLE and the
            // accepted icon becomes GONE. With accepted false, or no parsed gift message, it is
            // the reverse.
            this.amountText.setVisibility(messageGiftMessageStatusIsGiftAcceptedViewVISIBLEViewGONE);
            this.giftImage.setVisibility(messageGiftMessageStatusIsGiftAcceptedViewVISIBLEViewGONE);
            this.nameText.setVisibility(messageGiftMessageStatusIsGiftAcceptedViewVISIBLEViewGONE);
            this.acceptedIcon.setVisibility(messageGiftMessageStatusIsGiftAcceptedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x219L) != 0) {

            // The time text depends on adapter, position and message. A null adapter or message is
            // handed to bindMessageTime unchanged.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.timeText, adapter, positionInt, message);
        }
        if ((dirtyFlags & 0x285L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, messageContentMessageGiftMessageStatusAcceptStatusGiftAmount);
            // A null or empty status string hides the status text with GONE; any other string is
            // shown VISIBLE.
            this.statusText.setVisibility(messageGiftMessageStatusAcceptStatusViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        // Message and activity are read at click time, so the profile opened belongs to the
        // message bound when the tap happens.
        android.app.Activity activity = mActivity;
        // message != null
        boolean messageJavaLangObjectNull = false;



        messageJavaLangObjectNull = (message) != (null);
        // Without a bound message the tap does nothing. The activity is passed on even when it is
        // null.
        if (messageJavaLangObjectNull) {



            AppNavigator.openUserProfile(activity, message.getSendUserId());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
