/*
 * Binds a received instant-video message row to its views and keeps them in step as the data
 * changes. Each setter and observed-field callback sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose masks match. Two objects are observed: the message as local field 0, and the
 * instant-video object derived from its content as local field 1. A click on the avatar opens the
 * sender's profile.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ItemReceiveInstantVideoBindingImpl extends ItemReceiveInstantVideoBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no bound expression are found by id rather than by tag. The value is the
        // view's slot in the bindings array: video_layout goes to slot 7 (rootLayout) and
        // picture_iv to slot 8 (pictureView).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_layout, 7);
        sViewsWithIds.put(R.id.picture_iv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This image is shown only once the video is read by the receiver, the reverse of loadingBar
     * and playIcon.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings fills a 9-slot array, slots 0 to 6 from binding tags and slots 7 and 8 from the
     * id table.
     */
    public ItemReceiveInstantVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemReceiveInstantVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 for the message and slot 1 for
        // the instant-video object.
        super(bindingComponent, root, 2
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        // The tags that marked bound views for mapBindings are cleared now that each view is held
        // in a field.
        this.avatarView.setTag(null);
        this.contentView.setTag(null);
        this.loadingBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.remarkView.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new BindingClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x200. Every step in executeBindings tests that
        // bit, so the first pass fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (26 == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        }
        else if (25 == variableId) {
            setPosition((java.lang.Integer) variable);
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
        // Registering before storing moves observation to the new message, so its property changes
        // reach onChangeMessage. Bit 0x1 then reruns every step that reads the message.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Bit 0x4 appears only in the time step's mask 0x20d, so a new position rebinds
        // bindMessageTime alone.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // Bit 0x10 matches no view step; the activity is read only when the avatar is clicked.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by its local slot: 0 is the message registered in setMessage, and 1 is
        // the video object registered in executeBindings. Returning true reports that a bit was
        // set.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeMessageVideo((com.evtebex.main.bean.message.text.InstantVideo) object, fieldId);
        }
        return false;
    }
    // field ids are the values of the generated BR table
    private boolean onChangeMessage(com.evtebex.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Field id 0 means the whole object changed, so it sets the same bit as a new message. Id
        // 48 feeds the avatar step (0x221), 11 the content and video step (0x343), and 40 the
        // remark step (0x281).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageVideo(com.evtebex.main.bean.message.text.InstantVideo MessageVideo, int fieldId) {
        // Both bits set here, 0x2 and 0x100, appear only in the 0x343 mask, so they refresh the
        // read-state visibilities without touching the avatar, remark or time.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change made during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageSendUserAvatar = null;
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        java.lang.Integer position = mPosition;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        com.evtebex.main.bean.message.text.InstantMessage messageVideo = null;
        java.lang.String messageRemark = null;
        int messageRemarkIsEmptyViewGONEViewVISIBLE = 0;
        int messageVideoIsReceiveUserReadViewGONEViewVISIBLE = 0;
        int messageVideoIsReceiveUserReadViewVISIBLEViewGONE = 0;
        int positionUnbox = 0;
        boolean messageRemarkIsEmpty = false;
        boolean messageVideoIsReceiveUserRead = false;
        java.lang.String messageContent = null;

        if ((dirtyFlags & 0x3efL) != 0) {
            // Example: a change to message field 48 sets 0x20, which matches 0x221, so only the
            // avatar is reread. A null message leaves the avatar string null.
            if ((dirtyFlags & 0x221L) != 0) {
                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (message != null) {
                    // read message.remark
                    messageRemark = message.getRemark();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing remark and an empty
                // one both hide the remark view, while "hi" shows it.
                messageRemarkIsEmpty = android.text.TextUtils.isEmpty(messageRemark);
                if (messageRemarkIsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                messageRemarkIsEmptyViewGONEViewVISIBLE = ((messageRemarkIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The content is reread here because the video object is derived from it. A change to
            // the content (0x40), the message (0x1) or the video (0x2, 0x100) recomputes both.
            if ((dirtyFlags & 0x343L) != 0) {
                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                }
                if (message != null) {
                    // read message.getInstantVideo(message.content)
                    messageVideo = message.getInstantVideo(messageContent);
                }
                // Points slot 1 at the object just derived, so its later changes arrive in
                // onChangeMessageVideo. When the message is null, the slot is given null.
                updateRegistration(1, messageVideo);

                if (messageVideo != null) {
                    // read message.getInstantVideo(message.content).isReceiveUserRead
                    messageVideoIsReceiveUserRead = messageVideo.isReceiveUserRead();
                }
                // Example: if isReceiveUserRead is true, loadingBar and playIcon become GONE and
                // mboundView3 VISIBLE. If it is false, or there is no video object, the result is
                // the reverse.
                if (messageVideoIsReceiveUserRead) {
                        dirtyFlags |= 0x2000L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L | 0x4000L;
                }
                messageVideoIsReceiveUserReadViewGONEViewVISIBLE = ((messageVideoIsReceiveUserRead) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                messageVideoIsReceiveUserReadViewVISIBLEViewGONE = ((messageVideoIsReceiveUserRead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x20dL) != 0) {
                // safeUnbox turns a null position into 0.
                positionUnbox = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
    // Runs only on invalidateAll's bit, so the click listener and the remark width setup are
    // applied per full rebind, not on each data change.
    if ((dirtyFlags & 0x200L) != 0) {
            this.avatarView.setOnClickListener(mCallback10);
        com.evtebex.main.db.model.HiNowDbMessage.setNotificationTextMaxWidth(this.remarkView, true);
    }
    if ((dirtyFlags & 0x221L) != 0) {
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, 0, 0, 0x27, 0x27);
    }
    if ((dirtyFlags & 0x20dL) != 0) {
            // Reruns when the position, adapter or message changes, or on a full rebind.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.contentView, adapter, positionUnbox, message);
    }
    if ((dirtyFlags & 0x343L) != 0) {
            this.loadingBar.setVisibility(messageVideoIsReceiveUserReadViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(messageVideoIsReceiveUserReadViewVISIBLEViewGONE);
            this.playIcon.setVisibility(messageVideoIsReceiveUserReadViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x281L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, messageRemark);
            this.remarkView.setVisibility(messageRemarkIsEmptyViewGONEViewVISIBLE);
    }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both values are read at click time, not at bind time. With no message bound the click
        // does nothing, and a null activity is passed on as it is.
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        android.app.Activity activity = mActivity;
        // message != null
        boolean messageJavaLangObjectNull = false;

        messageJavaLangObjectNull = (message) != (null);
        if (messageJavaLangObjectNull) {

            AppNavigator.openUserProfile(activity, message.getSendUserId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
