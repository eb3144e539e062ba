/*
 * Binds a received audio chat message and an activity to a list-item layout, filling the sender
 * avatar, the audio length text and a played indicator. The setters and observed message changes
 * set bits in a shared dirty mask under the object lock, then ask for a rebind. executeBindings
 * later takes and clears that mask and refreshes only the views whose mask bits are set.
 * invalidateAll, which construction calls last, sets bit 0x10. Every view mask contains that bit,
 * so the first pass writes all views.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemReceiveAudioBindingImpl extends ItemReceiveAudioBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // Views that have no binding expression are found by id: the header time text goes to slot
        // 5 and the audio container to slot 6 of the seven-slot array that mapBindings fills.
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.header_time_tv, 5);
        sViewIdMap.put(R.id.audio_layout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View playedIndicator;

    public ItemReceiveAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots match indexes 0 to 6, which the private constructor reads. The array is
        // filled once and passed on, so there is a single setup path.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewIdMap));
    }
    private ItemReceiveAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the message uses one, at index 0.
        // Slot 3 is stored as avatarIv and slot 1 as playIv.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Each bound view's tag is reset to null once mapBindings has placed that view in its
        // slot.
        this.avatarIv.setTag(null);
        this.durationTv.setTag(null);
        this.playIv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playedIndicator = (android.view.View) bindings[2];
        this.playedIndicator.setTag(null);
        // setRootTag links this binding to the root view, so the library can find it from that
        // view later.
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones before this body ran. invalidateAll
        // replaces that with 0x10, and the rebind it requests writes every view once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so pending message or activity bits are
                // dropped. That is harmless, because 0x10 alone passes every mask in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit, whether from a setter, a field change or invalidateAll, has
        // not yet been consumed by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 2 = message, 3 = activity
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 goes to setMessage and id 3 to setActivity. Any other id returns false, telling the
        // caller this layout has no such variable. A value of the wrong type fails at the cast
        // with ClassCastException.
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
        // Registers the message in local slot 0, so its property changes arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Bit 0x1 appears in all three value masks (0x11, 0x17 and 0x19), so a new message
        // refreshes the duration, the avatar and the played indicator.
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0x17, so changing the activity reloads just the avatar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the message, is observed; a change from any other slot is reported
        // as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true when the field id maps to a dirty bit, so the caller schedules a rebind. Id 33
     * sets 0x4, which only mask 0x17 contains, and id 35 sets 0x8, which only mask 0x19 contains.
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
        // Changes to any other message field id leave the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset under the lock, so bits that a setter sets while this pass
        // runs are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageSendUserAvatar = null;
        int messageIsAudioMessagePlayedViewGONEViewVISIBLE = 0;
        // The fields are copied to locals once, and every read below uses these copies.
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.hinow.main.bean.message.AudioMessage messageAudioMessage = null;
        boolean messageIsAudioMessagePlayed = false;
        java.lang.String messageAudioMessageParseSecond = null;
        android.app.Activity activity = mActivity;

        // 0x1f is the union of bits 0 to 4; when none of them is set, nothing is read from the
        // message.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: setActivity alone leaves 0x2. Since 0x2 & 0x17 is nonzero, the avatar URL
            // is read again, while 0x2 & 0x11 is zero, so the duration is skipped.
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


                    // When the message or its audio part is null, the duration text stays null and
                    // setText receives null.
                    if (messageAudioMessage != null) {
                        // read message.audioMessage.parseSecond()
                        messageAudioMessageParseSecond = messageAudioMessage.parseSecond();
                    }
            }
            // Example: field id 35 leaves 0x8. Since 0x8 & 0x19 is nonzero, only the played state
            // and the indicator are refreshed.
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
        // Only bit 0x10 passes this test, and only invalidateAll sets it, so the audio drawable is
        // set on construction and after invalidateAll but not on a message change.
        if ((dirtyFlags & 0x10L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.setAudioDrawable(this.avatarIv, false);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationTv, messageAudioMessageParseSecond);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // The avatar URL goes to the view stored in playIv, loaded with the current activity;
            // the activity is null until setActivity is called.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.playIv, messageSendUserAvatar, activity);
        }
        // With a null message, the played flag stays false and the indicator is VISIBLE; a played
        // message gives GONE.
        if ((dirtyFlags & 0x19L) != 0) {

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
