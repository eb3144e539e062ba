/*
 * Finds the views of the random match layout, wraps eight ViewStub slots in ViewStubProxy objects
 * and gives everything to ActivityRandomMatchBinding. Each proxy is told that this binding
 * contains it. executeBindings then forwards to the binding of every stub that has one, so those
 * nested bindings run in the same pass. The screen itself has no variables, and its dirty state is
 * a single invalidate bit.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityRandomMatchBindingImpl extends ActivityRandomMatchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 1 to 13 by view id. Slots 2, 3, 6, 7, 8, 9, 10 and 11 hold ViewStub instances,
     * and the rest are plain views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(tv.hinow.mobile.R.id.match_preview_layout, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.remote_video_viewstub, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.local_video_viewstub, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.chatting_layout, 4);
        sViewsWithIds.put(tv.hinow.mobile.R.id.clear_screen_layout, 5);
        sViewsWithIds.put(tv.hinow.mobile.R.id.video_user_info_view_viewstub, 6);
        sViewsWithIds.put(tv.hinow.mobile.R.id.chat_text_rv_viewstub, 7);
        sViewsWithIds.put(tv.hinow.mobile.R.id.blur_tip_viewstub, 8);
        sViewsWithIds.put(tv.hinow.mobile.R.id.match_bottom_menu_viewstub, 9);
        sViewsWithIds.put(tv.hinow.mobile.R.id.gift_viewstub, 10);
        sViewsWithIds.put(tv.hinow.mobile.R.id.svga_viewstub, 11);
        sViewsWithIds.put(tv.hinow.mobile.R.id.restore_screen_iv, 12);
        sViewsWithIds.put(tv.hinow.mobile.R.id.next_match_iv, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityRandomMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: 0 for the root and 1 to 13 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRandomMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A new proxy wraps each stub slot here. The cast to ViewStub throws ClassCastException if
        // the layout holds a different view type at that id.
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (com.evtebex.main.ui.view.chat.match.MatchPreviewLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (android.widget.ImageView) bindings[12]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            );
        // All eight proxies get this binding as their container. These calls are interleaved with
        // the root setup, but every one finishes before setRootTag and invalidateAll.
        this.blurTipStub.setContainingBinding(this);
        this.chatTextRvStub.setContainingBinding(this);
        this.giftStub.setContainingBinding(this);
        this.localVideoStub.setContainingBinding(this);
        this.matchBottomMenuStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remoteVideoStub.setContainingBinding(this);
        this.svgaStub.setContainingBinding(this);
        this.videoUserInfoStub.setContainingBinding(this);
        setRootTag(root);
        // Construction ends with a pending invalidate, so a first pass runs and reaches any stub
        // bindings.
        invalidateAll();
    }

    /**
     * Sets 0x1 and requests a rebind. Stub bindings are not invalidated here, only this binding's
     * flags.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Looks only at this binding's own flags. Pending work inside a stub's binding is not counted
     * here.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is accepted and ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub with no binding yet is skipped. The order of the eight checks is the order in
        // which their pending work runs.
        if (blurTipStub.getBinding() != null) {
            executeBindingsOn(blurTipStub.getBinding());
        }
        if (chatTextRvStub.getBinding() != null) {
            executeBindingsOn(chatTextRvStub.getBinding());
        }
        if (giftStub.getBinding() != null) {
            executeBindingsOn(giftStub.getBinding());
        }
        if (localVideoStub.getBinding() != null) {
            executeBindingsOn(localVideoStub.getBinding());
        }
        if (matchBottomMenuStub.getBinding() != null) {
            executeBindingsOn(matchBottomMenuStub.getBinding());
        }
        if (remoteVideoStub.getBinding() != null) {
            executeBindingsOn(remoteVideoStub.getBinding());
        }
        if (svgaStub.getBinding() != null) {
            executeBindingsOn(svgaStub.getBinding());
        }
        if (videoUserInfoStub.getBinding() != null) {
            executeBindingsOn(videoUserInfoStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
