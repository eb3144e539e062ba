/*
 * Shows one Anchor in a list row. setVariable stores the item and marks flag 0, invalidateAll
 * marks flag 1, and executeBindings copies the item's avatar, its username, and a status label
 * with a matching background onto the views. Only the avatar is found by id; the two text views
 * come from slots 2 and 3 of the bindings array and are kept in private fields. While no item is
 * set, executeBindings leaves the views unchanged.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evtebex.main.bean.user.Anchor;

import tv.hinow.mobile.R;

/**
 * Binding of layout item_anchor_list: the avatar, the username (slot 2) and the status badge (slot 3)
 * of an Anchor. The badge reads offline when the anchor is not online; when online, available
 * status 10 reads online and any other value busy.
 */
public class ItemAnchorListBindingImpl extends ItemAnchorListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
    }

    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private Anchor mItem;
    // flag 0 (0x1L): item, flag 1 (0x2L): invalidate all
    private long mDirtyFlags = -1;

    public ItemAnchorListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemAnchorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]);
        // Clears the view's tag once the view is held in its own field; the same is done for slot
        // 3 below.
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x2 rather than ORing it in, which drops any pending flag 0.
            // executeBindings treats both flags alike, so the row is still refreshed.
            mDirtyFlags = 0x2L;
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
        // Only id 26 is accepted: it stores the item, marks flag 0x1 and notifies listeners under
        // that same id. Any other id returns false and leaves mItem as it was.
        if (26 == variableId) {
            this.mItem = (Anchor) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(26);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setVariable that arrives
            // during the update marks new work instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Anchor item = mItem;
        // The 0x3 mask tests both flags, so either a new item or invalidateAll leads to an update.
        // A null item skips all four view updates.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            boolean available = item.getAvailableStatus() == 10;
            // Worked example: an online anchor with status 10 gives online, an online anchor with
            // status 5 gives busy, and an offline anchor gives offline whatever its status,
            // because the online check comes first.
            int status = !item.isOnlineStatus() ? R.string.anchor_status_offline
                    : available ? R.string.anchor_status_online : R.string.anchor_status_busy;
            int background = !item.isOnlineStatus() ? R.drawable.bg_anchor_offline
                    : available ? R.drawable.bg_anchor_online : R.drawable.bg_anchor_busy;
            Anchor.loadAvatar(this.avatar, item.getAvatar(), 0, 0, 0, 0);
            TextViewBindingAdapter.setText(this.mboundView2, item.getUsername());
            TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(status));
            ViewBindingAdapter.setBackground(this.mboundView3, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), background));
        }
    }
}
