/*
 * Fills the sent video message row from its bound values. Each setter stores a value, sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * recomputes only the values whose mask matches and writes them into the views. The message and
 * the account from AccountSession are observed objects, so their property changes arrive through
 * onFieldChange and set narrower bits. A tap on the avatar reaches _internalCallbackOnClick
 * through BindingClickListener and opens the session account's profile. The constructor ends with
 * invalidateAll, so the first pass runs every block.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.AccountSession;
import callback.BindingClickListener;

import tv.hinow.mobile.R;

import app.util2.AppNavigator;
import app.util2.TimeFormatter;

public class ItemSendNormalVideoBindingImpl extends ItemSendNormalVideoBinding implements BindingClickListener.ClickCallback {

    /**
     * The remaining slots of the bindings array (0 to 5) come from views marked for binding. Their
     * tags are cleared with setTag(null) in the constructor once they are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the four views that have an id but no bound expression to slots 6 to 9 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_layout, 6);
        sViewsWithIds.put(R.id.picture_iv, 7);
        sViewsWithIds.put(R.id.loading_progress_bar, 8);
        sViewsWithIds.put(R.id.video_play_iv, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback171;

    public ItemSendNormalVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 10 views indexed by slot. The private
        // constructor then casts each slot to the type of its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSendNormalVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots: slot 0 for the message in setMessage and slot 1 for
        // the session account in executeBindings. The arguments follow the superclass parameter
        // order, not slot order, so avatarView is slot 2 and bubbleText is slot 1.
        super(bindingComponent, root, 2
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            );
        this.avatarView.setTag(null);
        this.bubbleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.receiptIcon.setTag(null);
        this.sendFailIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback171 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 alone forces a full pass because every mask tested in executeBindings
                // contains it, for example 0x182 for the avatar and 0x121 for the send status.
                // Assigning instead of OR-ing drops any finer bits, which the full pass covers
                // anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 26, 25, 3 and 2 go to the message, position, adapter and activity setters. Any other
        // id returns false, so the caller can tell the value was ignored.
        boolean variableSet = true;
        if (26 == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        }
        else if (25 == variableId) {
            setPosition((Integer) variable);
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
        // Registers the new message in observed slot 0, so its later change notifications arrive
        // at onFieldChange case 0.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about the new value. requestRebind
        // then schedules executeBindings instead of binding at once, so several setters in a row
        // share one pass.
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        // Position is not observed. Only the message-time mask 0x10d includes 0x4, so a new
        // position reruns bindMessageTime and nothing else.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // No mask in executeBindings contains 0x10, so a new activity rebinds nothing. The click
        // callback simply reads whatever activity is current.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter Adapter) {
        // 0x8 is in masks 0x16d and 0x10d, so a new adapter reruns bindMessageTime. It also enters
        // the outer message block, but none of the inner masks 0x101, 0x121 or 0x141 contain it,
        // so nothing there is recomputed.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed slot: 0 is the message and 1 is the account registered in
        // executeBindings. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeMessageAccount((com.evtebex.main.db.model.HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.main.db.model.HiNowDbMessage Message, int fieldId) {
        // fieldId 0 means the whole message changed, so it sets the same bit as setMessage. 47 and
        // 36 set narrower bits that only the send-status mask 0x121 and the receipt mask 0x141
        // test. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageAccount(com.evtebex.main.db.model.HiNowDbAccount MessageAccount, int fieldId) {
        // fieldId 0 refreshes the avatar as a new account would. fieldId 4 sets 0x80, which only
        // the avatar mask 0x182 contains. Any other field returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setter that runs during this pass
            // then sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bound fields are read once into locals, so every block in this pass sees the same
        // values even if a setter runs meanwhile.
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        java.lang.Integer position = mPosition;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        boolean messageIsSendSuccess = false;
        java.lang.String accountAvatar = null;
        com.evtebex.main.db.model.HiNowDbAccount mAccount = null;
        java.lang.String messageNormalVideodurationMinuteSecond = null;
        int validReceiptInt0 = 0;
        boolean validReceipt = false;
        int messageSendStatus = 0;
        com.evtebex.main.bean.message.text.NormalVideo messageNormalVideo = null;
        boolean messageNormalVideoDurationInt0 = false;
        int mMessageNormalVideodurationMinuteSecondInt0View8View0 = 0;
        android.graphics.drawable.Drawable receiptIcon = null;
        int safeUnboxPosition = 0;
        int messageIsSendSuccessViewGONEViewVISIBLE = 0;
        int messageReceiptState = 0;
        int mMessageNormalVideodurationMinuteSecondInt0 = 0;

        // All message reads are skipped unless a message, position, adapter, message-property or
        // full-rebind bit is set (0x16d = 0x100|0x40|0x20|0x8|0x4|0x1).
        if ((dirtyFlags & 0x16dL) != 0) {


            if ((dirtyFlags & 0x101L) != 0) {

                    // With a null message, normalVideo stays null and isSendSuccess stays false.
                    // The duration then defaults to 0, which hides the duration label, and the
                    // fail icon is made visible.
                    if (message != null) {
                        // read message.normalVideo
                        messageNormalVideo = message.getNormalVideo();
                        // read message.isSendSuccess
                        messageIsSendSuccess = message.isSendSuccess();
                    }
                if((dirtyFlags & 0x101L) != 0) {
                    if(messageIsSendSuccess) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // Example: a duration of 0 gives GONE for the duration label. A duration of 75
                    // gives VISIBLE and the text from TimeFormatter.formatMinuteSecond(75). The
                    // string is formatted even when the label ends up hidden.
                    if (messageNormalVideo != null) {
                        // read message.normalVideo.duration
                        mMessageNormalVideodurationMinuteSecondInt0 = messageNormalVideo.getDuration();
                    }
                    // read message.isSendSuccess ? View.GONE : View.VISIBLE
                    messageIsSendSuccessViewGONEViewVISIBLE = ((messageIsSendSuccess) ? (View.GONE) : (View.VISIBLE));

                    // read message.normalVideo.duration == 0
                    messageNormalVideoDurationInt0 = (mMessageNormalVideodurationMinuteSecondInt0) == (0);
                    // read TimeFormatter.formatMinuteSecond(message.normalVideo.duration)
                    messageNormalVideodurationMinuteSecond = TimeFormatter.formatMinuteSecond(mMessageNormalVideodurationMinuteSecondInt0);
                if((dirtyFlags & 0x101L) != 0) {
                    if(messageNormalVideoDurationInt0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read message.normalVideo.duration == 0 ? View.GONE : View.VISIBLE
                    mMessageNormalVideodurationMinuteSecondInt0View8View0 = ((messageNormalVideoDurationInt0) ? (View.GONE) : (View.VISIBLE));
            }

            // Only the whole-message bit, bit 0x20 or a full rebind re-reads sendStatus. A null
            // message leaves it at 0, and that value still goes to bindSendStatus.
            if ((dirtyFlags & 0x121L) != 0) {

                if (message != null) {
                    // read message.sendStatus
                    messageSendStatus = message.getSendStatus();
                }
            }

            if ((dirtyFlags & 0x141L) != 0) {


                    // The drawable and the visibility both depend on the receiptState read here.
                    // With a null message the drawable stays null and validReceipt stays false, so
                    // the receipt icon is hidden.
                    if (message != null) {
                        // read message.receiptState
                        messageReceiptState = message.getReceiptState();
                    }

                    if (message != null) {
                        // read message.getReceiptDrawable(message.receiptState)
                        receiptIcon = message.getReceiptDrawable(messageReceiptState);
                        // read message.showReceipt(message.receiptState)
                        validReceipt = message.showReceipt(messageReceiptState);
                    }
                if((dirtyFlags & 0x141L) != 0) {
                    if(validReceipt) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read validReceipt ? View.VISIBLE : View.GONE
                    validReceiptInt0 = ((validReceipt) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Reads the logged-in account from AccountSession, not from the message. It is registered
        // again in slot 1 on each such pass, so the account returned now is the one observed
        // afterwards. A null account leaves the avatar URL null.
        if ((dirtyFlags & 0x182L) != 0) {

                // read AccountSession.getInstance().getAccount()
                mAccount = AccountSession.getInstance().getAccount();
                updateRegistration(1, mAccount);

                if (mAccount != null) {
                    // read mAccount.avatar
                    accountAvatar = mAccount.getAvatar();
                }
        }

        // safeUnbox turns a null position into 0 instead of throwing.
        if ((dirtyFlags & 0x10dL) != 0) {

                // read safeUnbox(position)
                safeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The click listener object never changes, so it is attached only on a full rebind.
            this.avatarView.setOnClickListener(mCallback171);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The avatar follows only the account bits 0x2 and 0x80 or a full rebind. A new
            // message alone does not reload it.
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, accountAvatar, 0, 0, 39, 39);
        }
        if ((dirtyFlags & 0x10dL) != 0) {

            // Reruns for a new message, position or adapter, or on a full rebind. The
            // message-property bits 0x20 and 0x40 on their own do not reach it.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.bubbleText, adapter, safeUnboxPosition, message);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, messageNormalVideodurationMinuteSecond);
            this.mboundView5.setVisibility(mMessageNormalVideodurationMinuteSecondInt0View8View0);
            // sendFailIcon is written here and again by bindSendStatus below. When both masks
            // match, bindSendStatus is the last to touch the view.
            this.sendFailIcon.setVisibility(messageIsSendSuccessViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.receiptIcon, receiptIcon);
            this.receiptIcon.setVisibility(validReceiptInt0);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            com.evtebex.main.ui.adapter.TextMessageAdapter.bindSendStatus(this.sendFailIcon, messageSendStatus);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        android.app.Activity activity = mActivity;
        // sourceId is not checked; avatarView is the only view given this callback.
        com.evtebex.main.db.model.HiNowDbAccount account = null;

        AccountSession.getInstance();
        // Opens the session account's profile, passing its id as a string, only when the session
        // and its account are both non-null. The activity is read at click time and passed on even
        // if it is null.
        if (AccountSession.getInstance() != null) {
            // read AccountSession.getInstance().getAccount()
            account = AccountSession.getInstance().getAccount();

            if ((account) != (null)) {
                AppNavigator.openUserProfile(activity, java.lang.String.valueOf(account.getId()));
            }
        }
    }
    // dirty flag: 0x1 message, 0x2 account, 0x4 position, 0x8 adapter, 0x10 activity,
    // 0x20 and 0x40 single message properties, 0x80 single account property, 0x100 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
