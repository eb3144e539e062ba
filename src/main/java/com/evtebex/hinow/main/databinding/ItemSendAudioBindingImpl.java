/*
 * Binds one chat-list row for a sent audio message. The message and the activity come in through
 * setVariable or the setters. The message and the account's current user are observed, and
 * executeBindings writes their values into the row's views. Each change sets a bit in mDirtyFlags
 * under the object's lock: 0x1 message, 0x2 user, 0x4 activity, 0x8 send status, 0x10 failure
 * reason, 0x20 user avatar and 0x40 full refresh. executeBindings takes a snapshot of the bits,
 * clears them and updates only the views whose mask overlaps the snapshot.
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

public class ItemSendAudioBindingImpl extends ItemSendAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to their slots in the array that mapBindings
     * fills, so these views can still be passed to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 and 7 come after slots 0 to 5, which hold the bound views, so mapBindings is
        // asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_time_tv, 6);
        sViewsWithIds.put(R.id.audio_layout, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemSendAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the row's view tree once and returns an 8-slot array of the views it finds, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSendAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed locals: slot 0 holds the message and slot 1 holds the
        // current user.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatar.setTag(null);
        this.timeText.setTag(null);
        this.sendStatus.setTag(null);
        this.content.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        // Replaces the starting all-ones flag value with just the full-refresh bit, so the first
        // executeBindings writes every view once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because the full-refresh bit 0x40 is in every view
                // mask, so other pending bits would add nothing.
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
        // Moves the slot-0 observer to the new message before the message is stored, so later
        // property changes of that message reach onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // The activity is not observed; it only sets bit 0x4, which is part of the avatar mask
        // 0x66.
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
        // send failure reason changed
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears it under the lock, so a change made while views are
            // being written sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        String messageAudioMessageParseSecond = null;
        AccountManager accountManager = null;
        int sendStatus = 0;
        android.app.Activity activity = mActivity;
        java.lang.String currentUserAvatar = null;
        int sendFailedReason = 0;
        boolean messageSendStatusMessageResendIntValueBooleanTrueJavaLangObjectNullBooleanFalse = false;
        int messageSendStatusMessageResendIntValueViewGONEViewVISIBLE = 0;
        com.evtebex.hinow.main.db.model.HiNowDbUser currentUser = null;
        com.evtebex.hinow.main.bean.message.AudioMessage audioMessageParseSecond = null;

        // Mask 0x41 is message (0x1) or full refresh (0x40); a null message or a null audio part
        // leaves the text null.
        if ((dirtyFlags & 0x41L) != 0) {

                if (message != null) {
                    // read message.audioMessage
                    audioMessageParseSecond = message.getAudioMessage();
                }


                if (audioMessageParseSecond != null) {
                    // read message.audioMessage.parseSecond()
                    messageAudioMessageParseSecond = audioMessageParseSecond.parseSecond();
                }
        }
        // Mask 0x66 covers user (0x2), activity (0x4), avatar (0x20) and full refresh, but not the
        // message, so a new message alone does not reload the avatar.
        if ((dirtyFlags & 0x66L) != 0) {

                // read AccountManager.getInstance()
                accountManager = AccountManager.getInstance();


                // read AccountManager.getInstance().getCurrentUser()
                currentUser = accountManager.getCurrentUser();
            // Points slot 1 at whichever user AccountManager returns now, so later avatar changes
            // of that user reach onChangeUser.
            updateRegistration(1, currentUser);


            if (currentUser != null) {
                // read the current user's avatar
                currentUserAvatar = currentUser.getAvatar();
            }
        }
        // Mask 0x51 is message, failure reason (0x10) or full refresh; a null message leaves the
        // reason at 0, which is not -3.
        if ((dirtyFlags & 0x51L) != 0) {


                if (message != null) {
                    // read message.sendFailedReason
                    sendFailedReason = message.getSendFailedReason();
                }


                // read message.sendFailedReason == -3
                messageSendStatusMessageResendIntValueBooleanTrueJavaLangObjectNullBooleanFalse = (sendFailedReason) == (-3);
            if((dirtyFlags & 0x51L) != 0) {
                if(messageSendStatusMessageResendIntValueBooleanTrueJavaLangObjectNullBooleanFalse) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read message.sendFailedReason == -3 ? View.VISIBLE : View.GONE
                messageSendStatusMessageResendIntValueViewGONEViewVISIBLE = ((sendFailedReason) == (-3)) ? (View.VISIBLE) : (View.GONE);
        }
        // Mask 0x49 is message, send status (0x8) or full refresh; a null message passes status 0
        // to loadingAnim.
        if ((dirtyFlags & 0x49L) != 0) {


                if (message != null) {
                    // read message.sendStatus
                    sendStatus = message.getSendStatus();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full refresh, because nothing this row observes changes the drawable
            // set here.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.setAudioDrawable(this.avatar, true);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // For example, a new message sets 0x1, and 0x1 & 0x41 is nonzero, so the text is
            // rewritten from parseSecond.
            TextViewBindingAdapter.setText(this.timeText, messageAudioMessageParseSecond);
        }
        if ((dirtyFlags & 0x66L) != 0) {

            // Passes the view held in sendStatus, the current user's avatar (null when there is no
            // current user) and the activity.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.sendStatus, currentUserAvatar, activity);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The view is visible only when the failure reason is -3; any other reason, including
            // the 0 used for a null message, sets it to GONE.
            this.content.setVisibility(messageSendStatusMessageResendIntValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadingAnim(this.playIcon, sendStatus);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
