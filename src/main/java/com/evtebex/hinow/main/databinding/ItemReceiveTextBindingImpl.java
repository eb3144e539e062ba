/*
 * Binds one received text item: the sender avatar, the message content, the translation text, and
 * three views whose visibility follows the message's showTranslation flag. setMessage, setActivity
 * and setVariable store a variable, set bits in mDirtyFlags and request a rebind, while
 * onFieldChange turns the message's property changes into more bits. executeBindings takes and
 * clears those bits under this object's lock. It then reads only the properties whose groups are
 * dirty and writes only the matching views.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemReceiveTextBindingImpl extends ItemReceiveTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 and 8 are found by these ids; the rest of the nine slots come from binding tags.
        sViewsWithIds.put(R.id.header_time_tv, 7);
        sViewsWithIds.put(R.id.translate_complete_iv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemReceiveTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemReceiveTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one listener slot, 0, for the message. The two views found by id are passed up
        // but never written while binding.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.avatarImage.setTag(null);
        this.contentText.setTag(null);
        this.translatedIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.translateIcon.setTag(null);
        this.translationLayout.setTag(null);
        this.translationText.setTag(null);
        setRootTag(root);
        // setRootTag lets the binding be found from its root; invalidateAll then queues the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in all four write masks (0x47, 0x51, 0x61, 0x49), so this bit alone
                // refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means bits remain for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 takes the message and id 3 the activity. Other ids return false and change nothing,
        // and a wrongly typed value fails its cast.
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
        // Moving slot 0 to the new message stops changes on the old one from reaching
        // onFieldChange; bit 0x1 is in every write mask.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // The activity is not observed. Its bit 0x2 is only in 0x47, so a new activity reloads
        // just the avatar.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Each id maps to one bit and one view group: 0 to 0x1 (all), 33 to 0x4 (avatar, 0x47), 25
        // to 0x8 (visibilities, 0x49), 42 to 0x10 (content, 0x51), and 56 to 0x20 (translation
        // text, 0x61). Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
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
            // Taking and clearing the bits in one locked step keeps any bits set during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null message, every string stays null and showTranslation stays false.
        com.evtebex.hinow.main.db.model.HiNowDbMessage Message = mMessage;
        java.lang.String messageSendUserAvatar = null;
        java.lang.String messageContent = null;
        android.app.Activity activity = mActivity;
        int translationHeaderViewVISIBLEGONEGONE = 0;
        int translateButtonViewVISIBLEGONEGONE = 0;
        java.lang.String messageTranslation = null;
        boolean messageShowTranslation = false;

        // 0x7f is the union of all seven trigger bits.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x47L) != 0) {

                    if (Message != null) {
                        // read Message.sendUserAvatar
                        messageSendUserAvatar = Message.getSendUserAvatar();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (Message != null) {
                        // read Message.content
                        messageContent = Message.getContent();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (Message != null) {
                        // read Message.translation
                        messageTranslation = Message.getTranslation();
                    }
            }
            // Example: showTranslation true makes translatedIcon and translationLayout
            // View.VISIBLE and translateIcon View.GONE. False, including a null message, reverses
            // all three.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (Message != null) {
                        // read Message.showTranslation
                        messageShowTranslation = Message.isShowTranslation();
                    }
                if((dirtyFlags & 0x49L) != 0) {
                    if(messageShowTranslation) {
                            dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }
                    // read showTranslation ? View.GONE : View.VISIBLE
                    translationHeaderViewVISIBLEGONEGONE = ((messageShowTranslation) ? (View.GONE) : (View.VISIBLE));
                    // read showTranslation ? View.VISIBLE : View.GONE
                    translateButtonViewVISIBLEGONEGONE = ((messageShowTranslation) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Activity bit 0x2 is only in this mask because the avatar loader takes the activity.
        if ((dirtyFlags & 0x47L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarImage, messageSendUserAvatar, activity);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // translatedIcon and translationLayout share one value and translateIcon gets the
            // other, so only one state is visible at a time.
            this.translatedIcon.setVisibility(translateButtonViewVISIBLEGONEGONE);
            this.translateIcon.setVisibility(translationHeaderViewVISIBLEGONEGONE);
            this.translationLayout.setVisibility(translateButtonViewVISIBLEGONEGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The translation text is set even while translationLayout is GONE, so it is ready
            // once showTranslation turns true.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.translationText, messageTranslation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Message
        flag 1 (0x2L): activity
        flag 2 (0x4L): Message.sendUserAvatar
        flag 3 (0x8L): Message.showTranslation
        flag 4 (0x10L): Message.content
        flag 5 (0x20L): Message.translation
        flag 6 (0x40L): null
        flag 7 (0x80L): showTranslation ? View.VISIBLE : View.GONE
        flag 8 (0x100L): showTranslation ? View.VISIBLE : View.GONE
        flag 9 (0x200L): showTranslation ? View.GONE : View.VISIBLE
        flag 10 (0x400L): showTranslation ? View.GONE : View.VISIBLE
    flag mapping end*/
}
