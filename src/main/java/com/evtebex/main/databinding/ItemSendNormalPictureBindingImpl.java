/*
 * Generated binding that fills a sent-picture chat row with the signed-in account's avatar, the
 * message time, a receipt icon and a send-status icon. Setters and observed-property callbacks OR
 * bits into mDirtyFlags and request a rebind; executeBindings snapshots and clears them and
 * updates only the views whose mask matches. The message is observed in slot 0 and the session
 * account in slot 1. The picture, its layout and the loading bar are located by id, but none of
 * them is set here.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class ItemSendNormalPictureBindingImpl extends ItemSendNormalPictureBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no binding tag, so they fill slots 5 to 7 of the eight
        // that mapBindings returns.
        sViewsWithIds.put(R.id.picture_layout, 5);
        sViewsWithIds.put(R.id.picture_iv, 6);
        sViewsWithIds.put(R.id.loading_progress_bar, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener avatarClickListener;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ItemSendNormalPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSendNormalPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and slots 1 to 4 are the bound views; 2 is the number of observable
        // slots.
        super(bindingComponent, root, 2
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[1]
            , (ContentLoadingProgressBar) bindings[7]
            , (ImageView) bindings[4]
            , (SimpleDraweeView) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.receiptIcon.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // The 1 comes back as sourceId in _internalCallbackOnClick; the listener is attached only
        // on a full refresh.
        avatarClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit and is part of every mask in executeBindings.
                mDirtyFlags = 0x100L;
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
        if (26 == variableId) {
            setMessage((HiNowDbMessage) variable);
        }
        else if (25 == variableId) {
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setAdapter((TextMessageAdapter) variable);
        }
        else if (2 == variableId) {
            setActivity((Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        updateRegistration(0, message);
        this.mMessage = message;
        synchronized(this) {
            // Bit 0x1 is in every message mask, so a new message refreshes the send status, the
            // receipt, the status-icon visibility and the time text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable TextMessageAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable Activity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Activity bit 0x10 is in no mask, because only the click handler reads the activity.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the message and slot 1 is the session account, following the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeAccount((HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(HiNowDbMessage message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Property 47 sets 0x20, which refreshes only the send-status binding (mask 0x121);
        // property 36 sets 0x40, which refreshes only the receipt icon (mask 0x141).
        if (fieldId == 47) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        if (fieldId == 36) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeAccount(HiNowDbAccount account, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Property 4 of the account sets 0x80, which reloads only the avatar (mask 0x182).
        if (fieldId == 4) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshotting and clearing under the lock means changes that arrive during this pass
            // set new bits and cause another rebind.
            mDirtyFlags = 0;
        }
        boolean messageIsSendSuccess = false;
        HiNowDbMessage message = mMessage;
        Integer position = mPosition;
        int statusIconVisibility = 0;
        int messageSendStatus = 0;
        Drawable messageReceiptDrawable = null;
        int receiptIconVisibility = 0;
        int messageReceiptState = 0;
        TextMessageAdapter adapter = mAdapter;
        boolean messageShowReceipt = false;
        int positionInt = 0;
        String avatar = null;
        HiNowDbAccount account = null;

        // 0x16d joins every bit that feeds the status and receipt values, so this block is skipped
        // when only the account or activity changed.
        if ((dirtyFlags & 0x16dL) != 0) {

            if ((dirtyFlags & 0x121L) != 0) {

                    messageSendStatus = (message != null) ? message.getSendStatus() : 0;
            }
            if ((dirtyFlags & 0x101L) != 0) {

                    // The success flag is recomputed only for a new message or a full refresh
                    // (0x101), not for property 47 alone; a null message counts as not sent, so
                    // the status icon shows.
                    messageIsSendSuccess = (message != null) ? message.isSendSuccess() : false;
                if((dirtyFlags & 0x101L) != 0) {
                    if(messageIsSendSuccess) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // the status icon is only shown until the message was sent
                statusIconVisibility = ((messageIsSendSuccess) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    messageReceiptState = (message != null) ? message.getReceiptState() : 0;

                    // The receipt state is read once and passed to both getReceiptDrawable and
                    // showReceipt, so both use the same value.
                    messageReceiptDrawable = (message != null) ? message.getReceiptDrawable(messageReceiptState) : null;

                if((dirtyFlags & 0x141L) != 0) {
                        messageShowReceipt = (message != null) ? message.showReceipt(messageReceiptState) : false;

                    if((dirtyFlags & 0x141L) != 0) {
                        if(messageShowReceipt) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    receiptIconVisibility = ((messageShowReceipt) ? (0) : (8));
                }
            }

        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The account is fetched again on each pass and re-registered in slot 1, so its
            // changes set 0x2 or 0x80.
            account = AccountSession.getInstance().getAccount();
            updateRegistration(1, account);
            avatar = (account != null) ? account.getAvatar() : null;

        }
        if ((dirtyFlags & 0x10dL) != 0) {

            // safeUnbox gives 0 for a null position.
            positionInt = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            this.avatarView.setOnClickListener(avatarClickListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            HiNowDbMessage.loadMessageAvatar(this.avatarView, avatar, 0, 0, 39, 39);
        }
        if ((dirtyFlags & 0x10dL) != 0) {

            TextMessageAdapter.bindMessageTime(this.messageText, adapter, positionInt, message);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.receiptIcon, messageReceiptDrawable);
            this.receiptIcon.setVisibility(receiptIconVisibility);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            this.statusIcon.setVisibility(statusIconVisibility);
        }
        // bindSendStatus is called on the same icon after its visibility is set, for a new message
        // or a change to property 47.
        if ((dirtyFlags & 0x121L) != 0) {

            TextMessageAdapter.bindSendStatus(this.statusIcon, messageSendStatus);
        }
    }

    // avatar click: opens the profile of the signed-in account
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Nothing happens when the session or its account is null; the activity is whichever was
        // last set, and is null if setActivity was never called.
        Activity activity = mActivity;
        boolean accountSessionNotNull = false;
        boolean accountSessionAccountNotNull = false;
        HiNowDbAccount accountSessionAccount = null;

        AccountSession.getInstance();

        accountSessionNotNull = (AccountSession.getInstance() != null);
        if (accountSessionNotNull) {

            accountSessionAccount = AccountSession.getInstance().getAccount();

            accountSessionAccountNotNull = (accountSessionAccount != null);
            if (accountSessionAccountNotNull) {
            AppNavigator.openUserProfile(activity, String.valueOf(accountSessionAccount.getId()));
            }
        }
    }
}
