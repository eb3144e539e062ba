/*
 * Wires the video chat layout to the fields declared by ActivityVideoChatBinding. mapBindings
 * walks the root view once and fills an 11-slot array, and the private constructor casts each slot
 * into a superclass field, wrapping the seven ViewStub slots in ViewStubProxy objects. No
 * variables are bound, so the only state is mDirtyFlags. invalidateAll marks it and requestRebind
 * schedules executeBindings, which clears it and forwards the pass to whichever stub layouts have
 * been inflated and carry their own binding.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import tv.hinow.mobile.R;

public class ActivityVideoChatBindingImpl extends ActivityVideoChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed here and is
        // filled from the root view, so the ids take slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remote_video_viewstub, 1);
        sViewsWithIds.put(R.id.local_video_viewstub, 2);
        sViewsWithIds.put(R.id.clear_screen_layout, 3);
        sViewsWithIds.put(R.id.video_user_info_view_viewstub, 4);
        sViewsWithIds.put(R.id.chat_text_rv_viewstub, 5);
        sViewsWithIds.put(R.id.video_bottom_menu_viewstub, 6);
        sViewsWithIds.put(R.id.gift_viewstub, 7);
        sViewsWithIds.put(R.id.svga_viewstub, 8);
        sViewsWithIds.put(R.id.restore_screen_iv, 9);
        sViewsWithIds.put(R.id.end_chat_iv, 10);
    }

    public ActivityVideoChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the slot count: slot 0 plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityVideoChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // bindings[5] (chat_text_rv_viewstub) comes first as chatTextRvViewstub. The 0 means no observable
        // variables.
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[5])
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[10]
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[1])
            , (ImageView) bindings[9]
            , (FrameLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[4])
            );
        // Each proxy is linked to this binding so that when its stub inflates, the inflated
        // layout's binding can attach here; executeBindings relies on getBinding becoming non-null
        // only after that.
        this.chatTextRvViewstub.setContainingBinding(this);
        this.giftViewstub.setContainingBinding(this);
        this.localVideoViewstub.setContainingBinding(this);
        this.remoteVideoViewstub.setContainingBinding(this);
        // Frees the container's view tag, which mapBindings used to find it, for other use.
        this.remoteVideoContainer.setTag(null);
        this.svgaViewstub.setContainingBinding(this);
        this.videoBottomMenuViewstub.setContainingBinding(this);
        this.videoUserInfoViewViewstub.setContainingBinding(this);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // Must come last. The field initializer has already set mDirtyFlags to all ones, and this
        // call replaces that with 0x1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings also clears under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind pass is still due; here that is only the 0x1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, yet every id is reported as set without anything being
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags first means an invalidateAll that arrives during this pass sets them
        // again and schedules another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub that has not been inflated, or whose layout has no binding, returns null and is
        // skipped. Inflated ones run their pending bindings now, within this same pass.
        if (this.chatTextRvViewstub.getBinding() != null) {
            executeBindingsOn(this.chatTextRvViewstub.getBinding());
        }
        if (this.giftViewstub.getBinding() != null) {
            executeBindingsOn(this.giftViewstub.getBinding());
        }
        if (this.localVideoViewstub.getBinding() != null) {
            executeBindingsOn(this.localVideoViewstub.getBinding());
        }
        if (this.remoteVideoViewstub.getBinding() != null) {
            executeBindingsOn(this.remoteVideoViewstub.getBinding());
        }
        if (this.svgaViewstub.getBinding() != null) {
            executeBindingsOn(this.svgaViewstub.getBinding());
        }
        if (this.videoBottomMenuViewstub.getBinding() != null) {
            executeBindingsOn(this.videoBottomMenuViewstub.getBinding());
        }
        if (this.videoUserInfoViewViewstub.getBinding() != null) {
            executeBindingsOn(this.videoUserInfoViewViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
