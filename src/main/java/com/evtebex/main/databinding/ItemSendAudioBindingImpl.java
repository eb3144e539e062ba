/*
 * Binds a sent audio chat message to a row layout: the audio duration, the send-status icon, the
 * read-receipt icon, the remark text and the timestamp, plus the current account's avatar. Setters
 * and observer callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * snapshots those bits, recomputes only the values whose masks they hit, and pushes the results
 * into the views. The message is observed at local slot 0, and the session account, fetched inside
 * executeBindings, at slot 1, so property changes on either come back through onFieldChange.
 * Tapping the avatar opens the logged-in account's profile through the activity stored by
 * setActivity.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.message.text.AudioMessage;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class ItemSendAudioBindingImpl extends ItemSendAudioBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The audio layout is found by its id rather than by a binding tag and lands in slot 8 of
        // the array mapBindings returns, which is why the constructor reads bindings[8] as a
        // ConstraintLayout.
        sViewsWithIds.put(R.id.audio_layout, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemSendAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the inflated tree into a nine-slot array (slots 0 to 8), which the private
        // constructor then casts view by view; slot 0 is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemSendAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[6]
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[3]
            );
        // Clears the tag mapBindings used to find each view, so the views keep no binding tags
        // after setup.
        this.audioIcon.setTag(null);
        this.durationText.setTag(null);
        this.avatarView.setTag(null);
        this.timeText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.receiptIcon.setTag(null);
        this.remarkText.setTag(null);
        this.statusIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Seeds the first pass with only 0x200. Every mask in executeBindings contains 0x200, so
        // the first bind fills every view and runs the one-time setup block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags instead of ORing into them. Bit 0x200 on its own
                // stands for a full rebind because every mask includes it.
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
        // Maps the numeric variable ids to the typed setters. Any other id changes nothing and
        // returns false, so the caller knows the variable does not belong to this layout.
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
        // Moves the slot-0 observer from the old message to the new one, so later property changes
        // on this message arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        // Bit 0x1 is in every message-derived mask (0x281, 0x221, 0x201, 0x241 and 0x20d), so
        // replacing the message refreshes all message views.
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 is only in the timestamp mask 0x20d, so a new position rebinds just the time
            // text.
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
            // Bit 0x10 appears in no mask in executeBindings, so changing the activity redraws
            // nothing; the value is read only when the avatar is clicked.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the observed object that changed: 0 is the message registered in
        // setMessage and 1 is the account registered in executeBindings. A true return means a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeAccount((HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(HiNowDbMessage Message, int fieldId) {
        // fieldId 0 means the whole object changed, so everything that depends on the message is
        // dirtied. The other field ids map to narrower bits that each feed one group of views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            // Field 47 sets 0x20, which only the send-status mask 0x221 contains.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    // Field 36 sets 0x40, which only the receipt mask 0x241 contains.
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
        // A whole-account change sets 0x2 and field 4 sets 0x100. Both bits appear only in the
        // avatar mask 0x302, so either one reloads just the avatar.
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
        // Snapshots and clears the flags under the lock, so a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        Integer position = mPosition;
        TextMessageAdapter adapter = mAdapter;

        String messageRemark;
        int remarkVisibility;
        int receiptVisibility;
        int messageSendStatus;
        int statusVisibility;
        String messageAudioMessageParseSecond;
        Drawable messageReceiptDrawable;

        // 0x2ed joins every bit that can need message-derived values. Position and adapter bits
        // (0x4, 0x8) enter this block but match none of the inner masks. For example, dirtyFlags
        // 0x8 passes this check but fails 0x281, 0x221, 0x201 and 0x241, so later only the
        // timestamp is rebound.
        if ((dirtyFlags & 0x2edL) != 0) {
            long remarkDirtyFlags = dirtyFlags & 0x281L;
            if (remarkDirtyFlags != 0) {
                if (message != null) {
                    messageRemark = message.getRemark();
                } else {
                    messageRemark = null;
                }
                // A null message gives a null remark, which counts as empty, so the remark view is
                // hidden. A remark of "" also gives GONE, and any non-empty text gives VISIBLE.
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
                // These fallback values are never applied, because each view update below is
                // guarded by the same mask that would have computed the real value.
                remarkVisibility = 0;
            }

            // The send status is read only when 0x221 is dirty; a null message yields 0.
            if ((dirtyFlags & 0x221L) != 0 && message != null) {
                messageSendStatus = message.getSendStatus();
            } else {
                messageSendStatus = 0;
            }

            long audioDirtyFlags = dirtyFlags & 0x201L;
            if (audioDirtyFlags != 0) {
                boolean messageIsSendSuccess;
                AudioMessage messageAudioMessage;
                if (message != null) {
                    messageIsSendSuccess = message.isSendSuccess();
                    messageAudioMessage = message.getAudioMessage();
                } else {
                    messageIsSendSuccess = false;
                    messageAudioMessage = null;
                }
                if (audioDirtyFlags != 0) {
                    if (messageIsSendSuccess) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // A successfully sent message hides the status icon. With a null message,
                // isSendSuccess falls back to false, so the icon is shown.
                statusVisibility = messageIsSendSuccess ? View.GONE : View.VISIBLE;
                if (messageAudioMessage != null) {
                    // The duration text comes from the audio part of the message; without an audio
                    // part the text is set to null.
                    messageAudioMessageParseSecond = messageAudioMessage.parseSecond();
                } else {
                    messageAudioMessageParseSecond = null;
                }
            } else {
                statusVisibility = 0;
                messageAudioMessageParseSecond = null;
            }

            long receiptDirtyFlags = dirtyFlags & 0x241L;
            if (receiptDirtyFlags != 0) {
                int messageReceiptState;
                if (message != null) {
                    // The receipt state is read once and passed to both getReceiptDrawable and
                    // showReceipt, so the drawable and its visibility come from the same state. A
                    // null message gives no drawable and a hidden icon.
                    messageReceiptState = message.getReceiptState();
                } else {
                    messageReceiptState = 0;
                }
                boolean messageShowReceipt;
                if (message != null) {
                    messageReceiptDrawable = message.getReceiptDrawable(messageReceiptState);
                    messageShowReceipt = message.showReceipt(messageReceiptState);
                } else {
                    messageShowReceipt = false;
                    messageReceiptDrawable = null;
                }
                if (receiptDirtyFlags != 0) {
                    if (messageShowReceipt) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                receiptVisibility = messageShowReceipt ? View.VISIBLE : View.GONE;
            } else {
                receiptVisibility = 0;
                messageReceiptDrawable = null;
            }
        } else {
            messageRemark = null;
            remarkVisibility = 0;
            receiptVisibility = 0;
            statusVisibility = 0;
            messageAudioMessageParseSecond = null;
            messageSendStatus = 0;
            messageReceiptDrawable = null;
        }

        long accountDirtyFlags = dirtyFlags & 0x302L;
        String accountAvatar;
        if (accountDirtyFlags != 0) {
            // The avatar comes from the session account rather than from a binding variable.
            // Re-registering it at slot 1 on each such pass moves the observer to whatever account
            // the session holds now, and a null account loads a null avatar.
            HiNowDbAccount account = AccountSession.getInstance().getAccount();
            updateRegistration(1, account);
            if (account != null) {
                accountAvatar = account.getAvatar();
            } else {
                accountAvatar = null;
            }
        } else {
            accountAvatar = null;
        }

        long timeDirtyFlags = dirtyFlags & 0x20dL;
        // safeUnbox turns a null position into 0 before it is handed to the adapter.
        int positionValue = timeDirtyFlags != 0 ? ViewDataBinding.safeUnbox(position) : 0;

        // Runs only on a full invalidation. It sets the audio icon drawable, attaches the click
        // listener and sets the remark text's max width, none of which depend on the variables.
        if ((dirtyFlags & 0x200L) != 0) {
            HiNowDbMessage.setAudioDrawable(this.audioIcon, true);
            this.avatarView.setOnClickListener(mCallback1);
            HiNowDbMessage.setNotificationTextMaxWidth(this.remarkText, true);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, messageAudioMessageParseSecond);
            // The status icon's visibility is set here, and bindSendStatus touches the same view
            // later in this pass, so when both masks fire the status binding runs last.
            this.statusIcon.setVisibility(statusVisibility);
        }
        if (accountDirtyFlags != 0) {
            HiNowDbMessage.loadMessageAvatar(this.avatarView, accountAvatar, 0, 0, 39, 39);
        }
        if (timeDirtyFlags != 0) {
            // The timestamp depends on the message, the adapter and the row position together, so
            // it is rebound when any of the three changes.
            TextMessageAdapter.bindMessageTime(this.timeText, adapter, positionValue, message);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.receiptIcon, messageReceiptDrawable);
            this.receiptIcon.setVisibility(receiptVisibility);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.remarkText, messageRemark);
            this.remarkText.setVisibility(remarkVisibility);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextMessageAdapter.bindSendStatus(this.statusIcon, messageSendStatus);
        }
    }
    // callback impls
    // Opens the profile of the logged-in account when the avatar is clicked
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The activity is read at click time, so it must have been set through setActivity before
        // the avatar is tapped. The account id is converted to a string for the profile call.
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
