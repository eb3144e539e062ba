/*
 * Binds a received picture message row to its views. Only the avatar and the time text depend on
 * data; the picture, container and loading bar are only looked up. Setters and message-field
 * callbacks set bits in mDirtyFlags. executeBindings then clears them and reruns the matching
 * steps. Only the message is observed, as local field 0. An avatar click opens the sender's
 * profile.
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

public class ItemReceiveNormalPictureBindingImpl extends ItemReceiveNormalPictureBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in the bindings array: picture_layout goes to 3 (container), picture_iv to
        // 4 (pictureView) and loading_progress_bar to 5 (loadingBar). These views are found by id,
        // so none of their tags is cleared below.
        sViewsWithIds.put(R.id.picture_layout, 3);
        sViewsWithIds.put(R.id.picture_iv, 4);
        sViewsWithIds.put(R.id.loading_progress_bar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * The bindings array has 6 slots: 0 to 2 come from tags and 3 to 5 from the id table.
     */
    public ItemReceiveNormalPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemReceiveNormalPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the message.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.avatarView.setTag(null);
        this.contentView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 1);
        // Sets 0x20, which every step in executeBindings tests, so the first pass attaches the
        // click listener and fills the avatar and time.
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
        // Ids match the notifyPropertyChanged calls in the setters; any other id returns false.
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
        // Observation moves to the new message before it is stored; bit 0x1 matches both the
        // avatar mask 0x31 and the time mask 0x27.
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
        // Bit 0x8 matches no step; the activity is used only on click.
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
        // Id 0 (the whole object) reruns every message step. Id 48 sets 0x10, which only the
        // avatar mask 0x31 contains, so the time text is left alone.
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
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        int positionUnbox = 0;

        // The outer mask leaves out 0x8 because the activity affects no view. A null message keeps
        // messageSendUserAvatar null, which the avatar loader then receives.
        if ((dirtyFlags & 0x37L) != 0) {
            // read message != null
            boolean messageJavaLangObjectNull = (message) != (null);
            if (messageJavaLangObjectNull) {


                if((dirtyFlags & 0x31L) != 0) {
                        if (message != null) {
                            // read message.sendUserAvatar
                            messageSendUserAvatar = message.getSendUserAvatar();
                        }
                }
            }
        }
        if ((dirtyFlags & 0x27L) != 0) {
                // A null position becomes 0.
                positionUnbox = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        // Attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.avatarView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, 0, 0, 0x27, 0x27);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.contentView, adapter, positionUnbox, message);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both values are read when the click happens. With a null message nothing opens.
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
