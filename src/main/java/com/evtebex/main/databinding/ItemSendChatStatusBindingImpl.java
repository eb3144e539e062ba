/*
 * Binds a sent chat-status message to a row: a status icon chosen by chat type, the status content
 * text, a timestamp and the current account's avatar. Setters and observer callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits, recomputes
 * only the values whose masks match, and updates those views. The message is observed at local
 * slot 0 and the session account, fetched during binding, at slot 1. Tapping the avatar opens the
 * logged-in account's profile through the activity stored by setActivity.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.message.text.ChatStatus;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class ItemSendChatStatusBindingImpl extends ItemSendChatStatusBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-based lookups, all five views are located by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemSendChatStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills five slots, 0 to 4, which the private constructor casts in order; slot 0 is the
        // root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSendChatStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (SimpleDraweeView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.contentText.setTag(null);
        this.statusText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Only 0x40 is set, and every mask below contains it, so the first pass binds all views
        // and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 stands for full invalidation, so overwriting the flags with it is
                // enough.
                mDirtyFlags = 0x40L;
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
        // Unknown ids change nothing and return false.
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

    public void setMessage(@Nullable HiNowDbMessage Message) {
        // Moves the slot-0 observer to the new message, so its later changes come back through
        // onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 is only in the timestamp mask 0x4d.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable TextMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x10 is in no mask, so the activity triggers no view change and is read only on
            // click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeAccount((HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(HiNowDbMessage Message, int fieldId) {
        // Only a whole-object change (fieldId 0) is handled here. Any other message property
        // change returns false and leaves the row as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccount(HiNowDbAccount Account, int fieldId) {
        // A whole-account change (0x2) and field 4 (0x20) both land only in the avatar mask 0x62.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set while the views are being updated survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        Integer position = mPosition;
        TextMessageAdapter adapter = mAdapter;

        int positionValue = 0;
        String accountAvatar = null;
        String messageContent;
        Drawable statusDrawable;

        // 0x4d covers the message, position, adapter and full-invalidation bits. A position or
        // adapter change alone skips the status recompute (0x41) but still rebinds the timestamp,
        // because positionValue is unboxed here for any bit in 0x4d.
        if ((dirtyFlags & 0x4dL) != 0) {
            long statusDirtyFlags = dirtyFlags & 0x41L;
            if (statusDirtyFlags != 0) {
                ChatStatus messageChatStatusMessage;
                if (message != null) {
                    messageChatStatusMessage = message.getChatStatusMessage();
                } else {
                    messageChatStatusMessage = null;
                }
                // isVoiceChat stays false when the message or its chat-status part is null. In
                // that case the video-chat icon is chosen and the content text is null.
                boolean isVoiceChat = false;
                if (messageChatStatusMessage != null) {
                    isVoiceChat = messageChatStatusMessage.isVoiceChat();
                    messageContent = messageChatStatusMessage.getContent(true);
                } else {
                    messageContent = null;
                }
                if (statusDirtyFlags != 0) {
                    if (isVoiceChat) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The drawable is loaded with the status icon's own context: voice chats get the
                // voice icon, and anything else gets the video icon.
                statusDrawable = AppCompatResources.getDrawable(this.statusIcon.getContext(),
                        isVoiceChat ? R.drawable.ic_voice_chat_white : R.drawable.ic_video_chat_white);
            } else {
                messageContent = null;
                statusDrawable = null;
            }
            // safeUnbox maps a null position to 0.
            positionValue = ViewDataBinding.safeUnbox(position);
        } else {
            messageContent = null;
            statusDrawable = null;
        }
        long accountDirtyFlags = dirtyFlags & 0x62L;
        if (accountDirtyFlags != 0) {
            // The avatar comes from the session account, not from a variable. Re-registering it at
            // slot 1 whenever the account bits are dirty keeps the observer on the account the
            // session holds now, and a null account leaves the avatar null.
            HiNowDbAccount account = AccountSession.getInstance().getAccount();
            updateRegistration(1, account);
            if (account != null) {
                accountAvatar = account.getAvatar();
            }
        }
        // The click listener is attached only on full invalidation because it never changes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.avatarView.setOnClickListener(mCallback1);
        }
        if (accountDirtyFlags != 0) {
            HiNowDbMessage.loadMessageAvatar(this.avatarView, accountAvatar, 0, 0, 39, 39);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // The icon and the text are updated together because both come from the same
            // chat-status part of the message.
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusDrawable);
            TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            // The timestamp needs the adapter, the position and the message, so it reruns whenever
            // any of them changes.
            TextMessageAdapter.bindMessageTime(this.statusText, adapter, positionValue, message);
        }
    }
    // callback impls
    // Opens the profile of the logged-in account when the avatar is clicked
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The activity is read at tap time, so it must be set before the user taps. The account id
        // is passed on as a string.
        Activity activity = mActivity;
        AccountSession.getInstance();
        if (AccountSession.getInstance() != null) {
            HiNowDbAccount account = AccountSession.getInstance().getAccount();
            if (account != null) {
                AppNavigator.openUserProfile(activity, String.valueOf(account.getId()));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
