/*
 * Binds a received audio message and an activity to the Ldrtl item layout, showing the sender
 * avatar, the audio length and a played marker. setMessage, setActivity and the observed message
 * fields each set a bit in mDirtyFlags under the lock and request a rebind. executeBindings then
 * consumes the bits and updates only the views they cover. Construction ends with invalidateAll,
 * whose bit 0x10 lies in every mask, so all views are written on the first pass.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemReceiveAudioBindingLdrtlImpl extends ItemReceiveAudioBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // The header time view is placed in slot 5 and the audio layout in slot 6 by id, since no
        // expression refers to them; slots 0 to 4 come from the layout's binding tags.
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.header_time_tv, 5);
        sViewIdMap.put(R.id.audio_layout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout6;
    @NonNull
    private final android.view.View playedIndicator;

    public ItemReceiveAudioBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots, indexes 0 to 6, which the private constructor then
        // unpacks into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewIdMap));
    }
    private ItemReceiveAudioBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is reserved, for the message. Slot 3 becomes avatarIv and slot
        // 1 becomes playIv, and the later binding code uses those fields as stored.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.avatarIv.setTag(null);
        this.durationTv.setTag(null);
        this.playIv.setTag(null);
        // The root ConstraintLayout is in slot 0 and the played marker in slot 2; both are kept
        // only by this class.
        this.rootLayout6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.playedIndicator = (android.view.View) bindings[2];
        this.playedIndicator.setTag(null);
        // setRootTag records this binding on the root view, so the library can look it up from the
        // view.
        setRootTag(root);
        // After the initializer's all-ones value, invalidateAll leaves exactly 0x10 and requests
        // the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment overwrites earlier bits, which costs nothing, because 0x10
                // already passes the tests for every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists as long as any dirty bit remains unconsumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 2 = message, 3 = activity
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 2 and 3 are routed to their setters. Other ids give false, and an object of
        // the wrong class throws ClassCastException at the cast.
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

    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        // The new message is observed in local slot 0, which links its property changes to
        // onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Bit 0x1 is in masks 0x11, 0x17 and 0x19, so every message-derived view is refreshed.
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x17, so the activity affects just the avatar load.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration made; a change from any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * A true result tells the caller to rebind. Field id 33 maps to 0x4, used by the avatar mask
     * 0x17, and field id 35 maps to 0x8, used by the indicator mask 0x19.
     */
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // field id 0: the whole message changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id 33: refreshes the avatar binding
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // field id 35: refreshes the played indicator
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unlisted field ids cause no view update.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means bits set by a concurrent setter survive
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageSendUserAvatar = null;
        int messageIsAudioMessagePlayedViewGONEViewVISIBLE = 0;
        // The message and activity are read into locals once, so the pass works from a single
        // snapshot.
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.hinow.main.bean.message.AudioMessage messageAudioMessage = null;
        boolean messageIsAudioMessagePlayed = false;
        java.lang.String messageAudioMessageParseSecond = null;
        android.app.Activity activity = mActivity;

        // If no bit from 0 to 4 is set, no getter on the message is called.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a new message gives 0x1, and 0x1 & 0x17 is nonzero, so the avatar URL is
            // read; a null message leaves it null.
            if ((dirtyFlags & 0x17L) != 0) {
                    if (message != null) {
                        // read message.sendUserAvatar
                        messageSendUserAvatar = message.getSendUserAvatar();
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {

                    if (message != null) {
                        // read message.audioMessage
                        messageAudioMessage = message.getAudioMessage();
                    }


                    // A message without audio content leaves the duration string null, which then
                    // clears the text view.
                    if (messageAudioMessage != null) {
                        // read message.audioMessage.parseSecond()
                        messageAudioMessageParseSecond = messageAudioMessage.parseSecond();
                    }
            }
            // Example: after field id 35 the mask is 0x8, and 0x8 & 0x19 is nonzero, so only the
            // played flag and the marker visibility are recomputed.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (message != null) {
                        // read message.isAudioMessagePlayed
                        messageIsAudioMessagePlayed = message.isAudioMessagePlayed();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(messageIsAudioMessagePlayed) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read !message.isAudioMessagePlayed ? View.VISIBLE : View.GONE
                    messageIsAudioMessagePlayedViewGONEViewVISIBLE = ((messageIsAudioMessagePlayed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Bit 0x10 comes only from invalidateAll, so the audio drawable is applied on construction
        // and full invalidation, not on message changes.
        if ((dirtyFlags & 0x10L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.setAudioDrawable(this.avatarIv, false);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationTv, messageAudioMessageParseSecond);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // The avatar is loaded into playIv with the current activity, which stays null until
            // setActivity is called.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.playIv, messageSendUserAvatar, activity);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // An unplayed or null message shows the marker (VISIBLE), and a played one hides it
            // (GONE).
            this.playedIndicator.setVisibility(messageIsAudioMessagePlayedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): activity
        flag 2 (0x4L): message.sendUserAvatar
        flag 3 (0x8L): message.isAudioMessagePlayed
        flag 4 (0x10L): null
        flag 5 (0x20L): message.isAudioMessagePlayed()?View.GONE:View.VISIBLE
        flag 6 (0x40L): message.isAudioMessagePlayed()?View.GONE:View.VISIBLE
    flag mapping end*/
}
