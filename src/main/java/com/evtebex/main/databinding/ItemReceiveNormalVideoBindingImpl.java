/*
 * Binds a received normal-video message row to its views: the avatar, the time text and a duration
 * label. Setters and message-field callbacks set bits in mDirtyFlags, and each set requests a
 * rebind. executeBindings clears the bits and reruns only the matching steps. Only the message is
 * observed, as local field 0. An avatar click opens the sender's profile.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import app.util2.AppNavigator;
import app.util2.TimeFormatter;

import tv.hinow.mobile.R;

public class ItemReceiveNormalVideoBindingImpl extends ItemReceiveNormalVideoBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in the bindings array: video_layout goes to 4 (container), picture_iv to 5
        // (pictureView), loading_progress_bar to 6 (loadingBar) and video_play_iv to 7 (playIcon).
        sViewsWithIds.put(R.id.video_layout, 4);
        sViewsWithIds.put(R.id.picture_iv, 5);
        sViewsWithIds.put(R.id.loading_progress_bar, 6);
        sViewsWithIds.put(R.id.video_play_iv, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The duration label, filled and shown or hidden by executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemReceiveNormalVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An 8-slot array: 0 to 3 come from binding tags and 4 to 7 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemReceiveNormalVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the message.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        this.avatarView.setTag(null);
        this.contentView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickListener(this, 1);
        // Sets 0x20, which every step tests, so the first pass fills all bound views and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids match the notifyPropertyChanged calls; an unknown id returns false.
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
        // Registering first moves observation to the new message; bit 0x1 reruns the avatar, time
        // and duration steps.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // Bit 0x8 matches no step; the activity is read only on click.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    // field ids are the values of the generated BR table
    private boolean onChangeMessage(com.evtebex.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Id 0 reruns every message step. Id 48 sets 0x10, which is only in the avatar mask 0x31,
        // so the duration label is not refreshed by it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            mDirtyFlags = 0;
        }
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        java.lang.String messageSendUserAvatar = null;
        java.lang.Integer position = mPosition;
        boolean messageNormalVideoDurationIsZero = false;
        int messageNormalVideoDuration = 0;
        java.lang.String messageNormalVideoDurationText = null;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        com.evtebex.main.bean.message.text.NormalVideo messageNormalVideo = null;
        int messageNormalVideoDurationIsZeroViewGONEViewVISIBLE = 0;
        int positionUnbox = 0;

        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
            }
            // The duration step mask 0x21 holds only the full-rebind and message bits, so only a
            // new or wholly changed message recomputes it.
            if ((dirtyFlags & 0x21L) != 0) {
                if (message != null) {
                    // read message.normalVideo
                    messageNormalVideo = message.getNormalVideo();
                }
                // A null message or a null video leaves the duration at 0.
                if (messageNormalVideo != null) {
                    // read message.normalVideo.duration
                    messageNormalVideoDuration = messageNormalVideo.getDuration();
                }
                // Example: a duration of 0 gives true and a GONE label; 75 gives false, a VISIBLE
                // label, and the text formatMinuteSecond(75).
                messageNormalVideoDurationIsZero = messageNormalVideoDuration == 0;
                // Formatted even when the duration is 0, so the label still gets text while
                // hidden.
                messageNormalVideoDurationText = TimeFormatter.formatMinuteSecond(messageNormalVideoDuration);
                if (messageNormalVideoDurationIsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // the duration label is hidden while no duration is known
                messageNormalVideoDurationIsZeroViewGONEViewVISIBLE = ((messageNormalVideoDurationIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x27L) != 0) {
                // A null position becomes 0 before it reaches bindMessageTime.
                positionUnbox = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        // Attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.avatarView.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, 0, 0, 0x27, 0x27);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            // Reruns when the position, adapter or message changes, or on a full rebind.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.contentView, adapter, positionUnbox, message);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, messageNormalVideoDurationText);
            this.mboundView3.setVisibility(messageNormalVideoDurationIsZeroViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both values are read when the click happens. With a null message nothing opens, and a
        // null activity is passed on as it is.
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
