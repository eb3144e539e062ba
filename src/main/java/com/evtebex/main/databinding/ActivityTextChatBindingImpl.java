package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

/**
 * Binding of layout activity_text_chat: its views are found by id; it has no bound expressions.
 */
public class ActivityTextChatBindingImpl extends ActivityTextChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alias_text, 1);
        sViewsWithIds.put(R.id.audio_recorder, 2);
        sViewsWithIds.put(R.id.call_button, 3);
        sViewsWithIds.put(R.id.gift_view_stub, 4);
        sViewsWithIds.put(R.id.message_edit, 5);
        sViewsWithIds.put(R.id.message_list, 6);
        sViewsWithIds.put(R.id.more_button, 7);
        sViewsWithIds.put(R.id.navigation_icon, 8);
        sViewsWithIds.put(R.id.picture_button, 9);
        sViewsWithIds.put(R.id.send_button, 10);
        sViewsWithIds.put(R.id.video_button, 11);
    }

    private long mDirtyFlags = -1;

    public ActivityTextChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityTextChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.evtebex.main.ui.view.AudioRecorder) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (android.widget.EditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]);
        this.giftViewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setActivity((android.app.Activity) variable);
        }         else if (59 == variableId) {
            setUnreadCount((java.lang.Integer) variable);
        }         else if (60 == variableId) {
            setUser((com.evtebex.main.bean.user.UserDetail) variable);
        }         else if (61 == variableId) {
            setUsername((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable android.app.Activity activity) {
        this.mActivity = activity;
        notifyPropertyChanged(2);
    }

    @Override
    public void setUnreadCount(@Nullable java.lang.Integer unreadCount) {
        this.mUnreadCount = unreadCount;
        notifyPropertyChanged(59);
    }

    @Override
    public void setUser(@Nullable com.evtebex.main.bean.user.UserDetail user) {
        this.mUser = user;
        notifyPropertyChanged(60);
    }

    @Override
    public void setUsername(@Nullable java.lang.String username) {
        this.mUsername = username;
        notifyPropertyChanged(61);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
