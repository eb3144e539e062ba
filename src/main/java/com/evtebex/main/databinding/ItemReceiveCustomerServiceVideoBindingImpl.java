/*
 * Binds the video row. The constructor locates seven views, clears the binding tags on the root
 * and the time label, and marks the whole binding dirty. Message, position and adapter setters
 * each set a bit and request a rebind. executeBindings snapshots and clears those bits, then calls
 * TextMessageAdapter.bindMessageTime on the time label when any of them or the invalidation bit is
 * set. setActivity only stores its value. The picture, spinner and play button are exposed as
 * fields but receive no data here.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import tv.hinow.mobile.R;

public class ItemReceiveCustomerServiceVideoBindingImpl extends ItemReceiveCustomerServiceVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The bits are 1 message, 2 position, 4 adapter and 16 full invalidation. The initial -1 is
     * overwritten by invalidateAll during construction.
     */
    private long dirtyFlags = -1L;

    public ItemReceiveCustomerServiceVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 is the root, 1 is the tagged time label, and 2 to 6 map to the
        // ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private ItemReceiveCustomerServiceVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[1], (ContentLoadingProgressBar) bindings[5], (SimpleDraweeView) bindings[4], (ConstraintLayout) bindings[3], (ImageView) bindings[6]);
        this.timeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Bit 16 guarantees the first pass binds the time label even if no setter is called.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onMessageChanged((HiNowDbMessage) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMessageChanged(HiNowDbMessage object, int fieldId) {
        // A whole-object change (field id 0) sets bit 1. Single property changes return false
        // because this row reads none of them.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so callers can tell the variable was not applied.
        if (26 == variableId) {
            this.setMessage((HiNowDbMessage) variable);
        } else if (25 == variableId) {
            this.setPosition((Integer) variable);
        } else if (3 == variableId) {
            this.setAdapter((TextMessageAdapter) variable);
        } else {
            if (2 != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setActivity((Activity) variable);
        }

        return variableSet;
    }

    public void setActivity(@Nullable Activity activity) {
        // No bit is set and no rebind is requested for the activity.
        this.activity = activity;
    }

    public void setAdapter(@Nullable TextMessageAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // The listener is swapped to the new message first, so the old one no longer triggers
        // rebinds.
        this.updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and reset under the lock, so a concurrent setter's bit survives
            // into the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        HiNowDbMessage message = this.message;
        Integer position = this.position;
        int unboxedPosition = 0;
        TextMessageAdapter adapter = this.adapter;

        // 0x17 is 1+2+4+16. For example, setAdapter alone leaves 4, and 4 & 0x17 = 4, so the time
        // label is rebound.
        long dirtyFlags13 = dirtyFlags & 0x17L;
        if (dirtyFlags13 != 0L) {
            // A null position becomes 0.
            unboxedPosition = safeUnbox(position);
        }

        if (dirtyFlags13 != 0L) {
            TextMessageAdapter.bindMessageTime(this.timeView, adapter, unboxedPosition, message);
        }

    }

    static {
        // These views are located by id, each mapped to its slot in the bindings array.
        viewIdMap = new SparseIntArray();
        includedLayouts = null;
        viewIdMap.put(R.id.avatar_iv, 2);
        viewIdMap.put(R.id.video_layout, 3);
        viewIdMap.put(R.id.picture_iv, 4);
        viewIdMap.put(R.id.loading_progress_bar, 5);
        viewIdMap.put(R.id.video_play_iv, 6);
    }
}
