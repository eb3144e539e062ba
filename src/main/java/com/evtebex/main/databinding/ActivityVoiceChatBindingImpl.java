/*
 * Connects the voice chat layout to ActivityVoiceChatBinding. mapBindings fills a 9-slot array,
 * and the private constructor casts the FrameLayout and ImageView slots, wraps the five ViewStub
 * slots in ViewStubProxy, and links each proxy to this binding. With no variables, the dirty flag
 * only records that a pass is due. executeBindings clears it and flushes the bindings of any stubs
 * that are already inflated.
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

public class ActivityVoiceChatBindingImpl extends ActivityVoiceChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout, so the eight ids take slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear_screen_layout, 1);
        sViewsWithIds.put(R.id.voice_user_info_view_viewstub, 2);
        sViewsWithIds.put(R.id.chat_text_rv_viewstub, 3);
        sViewsWithIds.put(R.id.voice_bottom_menu_viewstub, 4);
        sViewsWithIds.put(R.id.gift_viewstub, 5);
        sViewsWithIds.put(R.id.svga_viewstub, 6);
        sViewsWithIds.put(R.id.restore_screen_iv, 7);
        sViewsWithIds.put(R.id.end_chat_iv, 8);
    }

    public ActivityVoiceChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass fields, not the slots: bindings[3]
        // (chat_text_rv_viewstub) goes first, and bindings[0] becomes rootLayout.
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[3])
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[8]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (ImageView) bindings[7]
            , (FrameLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[6])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[2])
            );
        // Linking each proxy lets a stub's inflated layout attach its binding to this one, which
        // is what later makes getBinding non-null in executeBindings.
        this.chatTextViewStub.setContainingBinding(this);
        this.giftViewStub.setContainingBinding(this);
        // Frees the root's view tag that mapBindings read.
        this.rootLayout.setTag(null);
        this.svgaViewStub.setContainingBinding(this);
        this.voiceBottomMenuViewStub.setContainingBinding(this);
        this.voiceUserInfoViewStub.setContainingBinding(this);
        setRootTag(root);
        // Runs after the field initializer, replacing its all-ones value with 0x1, and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings has cleared the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered (0 local fields), so this never has a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the child passes, so a new invalidateAll during them is not
            // lost.
            mDirtyFlags = 0;
        }
        // Uninflated stubs, and inflated layouts without a binding, give null and are skipped.
        // Inflated ones run their pending bindings now, in the order written here.
        if (this.chatTextViewStub.getBinding() != null) {
            executeBindingsOn(this.chatTextViewStub.getBinding());
        }
        if (this.giftViewStub.getBinding() != null) {
            executeBindingsOn(this.giftViewStub.getBinding());
        }
        if (this.svgaViewStub.getBinding() != null) {
            executeBindingsOn(this.svgaViewStub.getBinding());
        }
        if (this.voiceBottomMenuViewStub.getBinding() != null) {
            executeBindingsOn(this.voiceBottomMenuViewStub.getBinding());
        }
        if (this.voiceUserInfoViewStub.getBinding() != null) {
            executeBindingsOn(this.voiceUserInfoViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
