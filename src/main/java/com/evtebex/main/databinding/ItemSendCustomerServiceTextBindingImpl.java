/*
 * Binds a sent customer-service text message to a row: the message content, the send-status icon,
 * the remark text and the timestamp, plus the current account's avatar. Setters and observer
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, recomputes just the values whose masks match, and writes them to the views. The
 * message is observed at local slot 0 and the session account, read during binding, at slot 1, so
 * property changes on either come back through onFieldChange. Tapping the avatar opens the
 * logged-in account's profile through the activity from setActivity.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.text.TextUtils;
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

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import app.account.AccountSession;

public class ItemSendCustomerServiceTextBindingImpl extends ItemSendCustomerServiceTextBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemSendCustomerServiceTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, are all found by binding tags because sViewsWithIds is null; slot 0
        // is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSendCustomerServiceTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remarkText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Sets only 0x200, which every mask contains, so the first pass fills all views and runs
        // the width and listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 alone means a full rebind because it is part of every mask.
                mDirtyFlags = 0x200L;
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
        // Unknown ids leave the state unchanged and return false.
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
        // Moves the slot-0 observer to the new message, so its later property changes reach
        // onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 is in every message mask (0x281, 0x221, 0x241 and 0x20d), so a new message
            // refreshes the content, status, remark and time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 is only in the timestamp mask 0x20d.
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
            // Bit 0x10 is in no mask, so the activity is read only when the avatar is clicked.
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
        // A whole-object change dirties all message-derived views; each narrower field id below
        // feeds a single group of views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    // Field 47 sets 0x20, which only the send-status mask 0x221 contains.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    // Field 11 sets 0x40, which only the content mask 0x241 contains.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    // Field 40 sets 0x80, which only the remark mask 0x281 contains.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccount(HiNowDbAccount Account, int fieldId) {
        // A whole-account change (0x2) and field 4 (0x100) both fall only in the avatar mask
        // 0x302.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes that arrive mid-bind set fresh bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        Integer position = mPosition;
        TextMessageAdapter adapter = mAdapter;

        String accountAvatar = null;
        String messageRemark;
        int remarkVisibility;
        int messageSendStatus;
        String messageContent;

        // 0x2ed groups the bits that can need message values. For example, a position-only change
        // (0x4) enters here but matches none of 0x281, 0x221 or 0x241, so no message getter is
        // called.
        if ((dirtyFlags & 0x2edL) != 0) {
            long remarkDirtyFlags = dirtyFlags & 0x281L;
            if (remarkDirtyFlags != 0) {
                if (message != null) {
                    messageRemark = message.getRemark();
                } else {
                    messageRemark = null;
                }
                // A null message gives a null remark, which is treated as empty, so the remark is
                // hidden; any non-empty remark is shown.
                boolean isEmptyMessageRemark = TextUtils.isEmpty(messageRemark);
                if (remarkDirtyFlags != 0) {
                    if (!isEmptyMessageRemark) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                remarkVisibility = isEmptyMessageRemark ? View.GONE : View.VISIBLE;
            } else {
                messageRemark = null;
                // These fallbacks are never written to a view, because each update below is
                // guarded by the same mask that computes the real value.
                remarkVisibility = 0;
            }
            if ((dirtyFlags & 0x221L) != 0 && message != null) {
                messageSendStatus = message.getSendStatus();
            } else {
                messageSendStatus = 0;
            }
            if ((dirtyFlags & 0x241L) != 0 && message != null) {
                // The content is read only when 0x241 is dirty and the message exists; otherwise
                // it stays null.
                messageContent = message.getContent();
            } else {
                messageContent = null;
            }
        } else {
            messageRemark = null;
            messageContent = null;
            remarkVisibility = 0;
            messageSendStatus = 0;
        }
        long accountDirtyFlags = dirtyFlags & 0x302L;
        if (accountDirtyFlags != 0) {
            // The avatar is taken from the session account, and re-registering it at slot 1 moves
            // the observer to the account the session holds now. A null account leaves the avatar
            // null.
            HiNowDbAccount account = AccountSession.getInstance().getAccount();
            updateRegistration(1, account);
            if (account != null) {
                accountAvatar = account.getAvatar();
            }
        }
        long timeDirtyFlags = dirtyFlags & 0x20dL;
        // safeUnbox maps a null position to 0 before the timestamp call.
        int positionValue = timeDirtyFlags != 0 ? ViewDataBinding.safeUnbox(position) : 0;
        // One-time setup on full invalidation: attaches the click listener and applies the max
        // widths for the content and remark text.
        if ((dirtyFlags & 0x200L) != 0) {
            this.avatarView.setOnClickListener(mCallback1);
            HiNowDbMessage.setSendMessageMaxWidth(this.contentText, true);
            HiNowDbMessage.setNotificationTextMaxWidth(this.remarkText, true);
        }
        if (accountDirtyFlags != 0) {
            HiNowDbMessage.loadMessageAvatar(this.avatarView, accountAvatar, 0, 0, 39, 39);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
        if (timeDirtyFlags != 0) {
            // The timestamp is built from the adapter, the position and the message, so any of the
            // three being dirty reruns it.
            TextMessageAdapter.bindMessageTime(this.timeText, adapter, positionValue, message);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.remarkText, messageRemark);
            this.remarkText.setVisibility(remarkVisibility);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // The status icon is bound only from the send status; unlike the remark, it has no
            // separate visibility step here.
            TextMessageAdapter.bindSendStatus(this.statusIcon, messageSendStatus);
        }
    }
    // callback impls
    // Opens the profile of the logged-in account when the avatar is clicked
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The activity is read at tap time, so setActivity must run before the avatar is tapped.
        // The account id is passed on as a string.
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
