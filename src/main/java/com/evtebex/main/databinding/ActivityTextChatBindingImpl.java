/*
 * Keeps the chat screen's title, unread badge and settings button in step with four variables
 * through a dirty-bit scheme. Each setter stores its value, ORs its own bit into mDirtyFlags under
 * the instance lock, announces its property id and requests a rebind. setVariable routes the
 * generic ids 2, 59, 60 and 61 to those setters. executeBindings snapshots and clears the flags,
 * then updates only the view groups whose mask shares a bit with the snapshot. Every mask includes
 * 0x10, so invalidateAll makes the next pass fill all three groups.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

/**
 * Binding of layout activity_text_chat: the title shows username, a badge the unread count (99+ above
 * 99, hidden at 0), and a settings button, shown once the user's details are loaded, opens the chat
 * settings page for that user.
 */
public class ActivityTextChatBindingImpl extends ActivityTextChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 12 and 13 are not in this map; the constructor reads them as the badge and
        // settings text views.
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

    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;

    /** Bits: 0x1 username, 0x2 unreadCount, 0x4 user, 0x8 activity, 0x10 everything. */
    private long mDirtyFlags = -1;

    public ActivityTextChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 14 slots; the constructor reads slots 1 to 13 and takes none of its views
        // from slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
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
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        // An unknown id returns false and leaves all state untouched.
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
        synchronized (this) {
            // The bit is ORed in rather than assigned, so bits already pending from other setters
            // survive until the next executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setUnreadCount(@Nullable java.lang.Integer unreadCount) {
        this.mUnreadCount = unreadCount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable com.evtebex.main.bean.user.UserDetail user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setUsername(@Nullable java.lang.String username) {
        this.mUsername = username;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are copied and zeroed under the lock, a setter that runs during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Under mask 0x11, only a username change or a full invalidate reaches the alias text.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aliasText, mUsername);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // safeUnbox turns a null count into 0, which hides the badge. For example, 150 shows
            // "99+", 99 shows "99" and 0 is GONE; a negative count stays visible and shows its own
            // digits.
            int unread = safeUnbox(mUnreadCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, unread > 99 ? "99+" : String.valueOf(unread));
            this.mboundView12.setVisibility(unread == 0 ? View.GONE : View.VISIBLE);
        }
        // Mask 0x1C covers user, activity and full invalidation, because the click listener
        // captures both values; a change to either one rebuilds the listener with the current
        // pair.
        if ((dirtyFlags & 0x1CL) != 0) {
            final android.app.Activity activity = mActivity;
            final com.evtebex.main.bean.user.UserDetail user = mUser;
            this.mboundView13.setVisibility(user == null ? View.GONE : View.VISIBLE);
            // The lambda captures these local copies, so a later setter call reaches the click
            // only after the next pass replaces the listener; with no user, the listener is
            // removed.
            this.mboundView13.setOnClickListener(user == null ? null : v -> app.util2.AppNavigator.openChatSettings(activity, user));
        }
    }
}
