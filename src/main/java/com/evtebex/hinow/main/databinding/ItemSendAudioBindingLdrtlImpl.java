/*
 * Binds the same sent-audio row in its right-to-left variant, using the same message and activity
 * variables, observers and dirty-flag scheme. This variant has seven view slots and no
 * failure-reason handling. The bits are 0x1 message, 0x2 user, 0x4 activity, 0x8 send status, 0x10
 * user avatar and 0x20 full refresh. executeBindings takes a snapshot of them, clears them and
 * updates only the views whose mask overlaps. One TextView constructor argument is null, and this
 * class never uses content.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.main.manager.AccountManager;

import tv.hinow.mobile.R;

public class ItemSendAudioBindingLdrtlImpl extends ItemSendAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 come after the bound views in slots 0 to 4, so mapBindings is asked for 7
        // slots.
        sViewsWithIds.put(R.id.header_time_tv, 5);
        sViewsWithIds.put(R.id.audio_layout, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemSendAudioBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSendAudioBindingLdrtlImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed locals, as in the other variant: slot 0 holds the message and slot 1 holds
        // the current user.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) null
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatar.setTag(null);
        this.timeText.setTag(null);
        this.sendStatus.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit set, so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is this variant's full-refresh bit and is part of every view mask.
                mDirtyFlags = 0x20L;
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
        // 2: message, 3: activity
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

    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        // Observes the new message in slot 0 so its field changes reach onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeUser((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Only whole-object changes (0) and send status (57) count here; the failure-reason field
        // is ignored, and no view in this variant shows it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // send status changed
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUser(com.evtebex.hinow.main.db.model.HiNowDbUser User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // avatar changed
        else if (fieldId == 49) {
            synchronized(this) {
                    // The avatar bit is 0x10 here, because 0x20 is this variant's full-refresh
                    // bit.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears it under the lock, so changes made during binding set new
        // bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.hinow.main.bean.message.AudioMessage audioMessageParseSecond = null;
        int sendStatus = 0;
        String messageAudioMessageParseSecond = null;
        AccountManager accountManager = null;
        android.app.Activity activity = mActivity;
        java.lang.String currentUserAvatar = null;
        com.evtebex.hinow.main.db.model.HiNowDbUser currentUser = null;

        // Mask 0x21 is message (0x1) or full refresh (0x20); a null message or a null audio part
        // leaves the text null.
        if ((dirtyFlags & 0x21L) != 0) {

                if (message != null) {
                    // read message.audioMessage
                    audioMessageParseSecond = message.getAudioMessage();
                }


                if (audioMessageParseSecond != null) {
                    // read message.audioMessage.parseSecond()
                    messageAudioMessageParseSecond = audioMessageParseSecond.parseSecond();
                }
        }
        // Mask 0x36 is user (0x2), activity (0x4), avatar (0x10) or full refresh; a new message
        // alone does not match it.
        if ((dirtyFlags & 0x36L) != 0) {

                // read AccountManager.getInstance()
                accountManager = AccountManager.getInstance();


                // read AccountManager.getInstance().getCurrentUser()
                currentUser = accountManager.getCurrentUser();
            // Keeps slot 1 on the user AccountManager returns now, so that user's avatar changes
            // reach onChangeUser.
            updateRegistration(1, currentUser);


            if (currentUser != null) {
                // read the current user's avatar
                currentUserAvatar = currentUser.getAvatar();
            }
        }
        // Mask 0x29 is message, send status (0x8) or full refresh; a null message leaves the
        // status at 0.
        if ((dirtyFlags & 0x29L) != 0) {


                if (message != null) {
                    // read message.sendStatus
                    sendStatus = message.getSendStatus();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full refresh, because nothing observed here changes this drawable.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.setAudioDrawable(this.avatar, true);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, messageAudioMessageParseSecond);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            // For example, an avatar change sets 0x10, and 0x10 & 0x36 is nonzero, so the avatar
            // is reloaded into the view held in sendStatus.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.sendStatus, currentUserAvatar, activity);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Drives the view held in playIcon from the send status read above.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadingAnim(this.playIcon, sendStatus);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
