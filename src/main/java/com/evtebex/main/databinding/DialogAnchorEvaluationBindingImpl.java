/*
 * Binds a UserDetail and a Context to the evaluation dialog. The avatar image follows
 * userDetail.getAvatar(), and a tap on the avatar opens that user's profile. Setters and
 * observable notifications set bits in mDirtyFlags and request a rebind; executeBindings takes and
 * clears those bits, then reapplies only the view updates that depend on them. The context feeds
 * no view and is only read by the click callback, while the UserDetail is also observed, so its
 * whole-object change notifications refresh the avatar.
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

public class DialogAnchorEvaluationBindingImpl extends DialogAnchorEvaluationBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the avatar view, which has no id entry and is found by its
        // binding tag, so the ids take slots 2 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.rating_bar, 3);
        sViewsWithIds.put(R.id.tags_layout, 4);
        sViewsWithIds.put(R.id.submit_tv, 5);
        sViewsWithIds.put(R.id.close_iv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public DialogAnchorEvaluationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the avatar and the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogAnchorEvaluationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, id 0, which setUserDetail uses for the UserDetail.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.evtebex.base.ui.ratingbar.MaterialRatingBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the binding tag mapBindings used to find the avatar, which has no id of its own.
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new BindingClickListener(this, 1);
        // Must follow the listener's creation, since the first pass hands mCallback9 to the avatar
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 selects both branches in executeBindings: 0x4 & 0x4 attaches the listener,
                // and 0x4 & 0x5 loads the avatar.
                mDirtyFlags = 0x4L;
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

    // variable ids: 13 is userDetail, 12 is context
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type throws ClassCastException at the cast; an unknown id returns
        // false so callers know it was not taken.
        if (13 == variableId) {
            setUserDetail((com.evtebex.main.bean.user.UserDetail) variable);
        }
        else if (12 == variableId) {
            setContext((android.content.Context) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable com.evtebex.main.bean.user.UserDetail UserDetail) {
        // Moves the observer from the previous UserDetail to this one before the field changes, so
        // later notifications come from the current object.
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
        synchronized(this) {
            // Bit 0x1 re-runs only the avatar load (0x1 & 0x5 != 0), not the listener (0x1 & 0x4
            // == 0).
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 13 changed; the rebind is requested
        // separately.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setContext(@Nullable android.content.Context Context) {
        // The context is not registered as observable; it is only read when the avatar is tapped.
        this.mContext = Context;
        synchronized(this) {
            // Bit 0x2 matches neither 0x4 nor 0x5 in executeBindings, so a context change on its
            // own updates no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered UserDetail, is handled; anything else reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetail((com.evtebex.main.bean.user.UserDetail) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeUserDetail(com.evtebex.main.bean.user.UserDetail UserDetail, int fieldId) {
        // Other field ids are ignored, so a notification for a single UserDetail property does not
        // reload the avatar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a setter that runs during this
            // pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mUserDetail is read once, so both steps below use the same object.
        com.evtebex.main.bean.user.UserDetail userDetail = mUserDetail;
        java.lang.String userDetailAvatar = null;

        // With a null userDetail the URL stays null and is still passed to loadAvatar.
        if ((dirtyFlags & 0x5L) != 0) {


            if (userDetail != null) {
                // read userDetail.avatar
                userDetailAvatar = userDetail.getAvatar();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Done only on the 0x4 pass, since the listener object never changes.
            this.avatarView.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs on the first pass and after each userDetail change.
            com.evtebex.main.bean.user.Anchor.loadAvatar(this.avatarView, userDetailAvatar, 0, 0, 80, 80);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // userDetail != null
        boolean userDetailJavaLangObjectNull = false;
        // Reads the values current at tap time, not those from the last binding pass; callbackId
        // and the view are not used.
        com.evtebex.main.bean.user.UserDetail userDetail = mUserDetail;
        android.content.Context context = mContext;



        userDetailJavaLangObjectNull = (userDetail) != (null);
        // A tap with no UserDetail does nothing; a null context is passed along as it is.
        if (userDetailJavaLangObjectNull) {


            AppNavigator.openUserProfile(context, userDetail.getUserId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userDetail
        flag 1 (0x2L): context
        flag 2 (0x4L): null
    flag mapping end*/
}
