/*
 * Binds the picture row. The constructor finds the six views, clears their binding tags and marks
 * everything dirty. Each setter records its change as a bit in dirtyFlags and asks for a rebind.
 * executeBindings later snapshots those bits, clears them and makes one call,
 * TextMessageAdapter.bindMessageTime on the time label, whenever the message, position or adapter
 * changed, the message reported a whole-object change, or all bindings were invalidated.
 * setActivity stores the activity without marking anything dirty.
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

public class ItemReceiveCustomerServicePictureBindingImpl extends ItemReceiveCustomerServicePictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The bits are 1 for message, 2 for position, 4 for adapter and 16 for full invalidation. The
     * starting -1 is replaced when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ItemReceiveCustomerServicePictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: index 0 is the root, 1 is the time label found by its binding tag,
        // and 2 to 5 are the views listed in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ItemReceiveCustomerServicePictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[1], (ContentLoadingProgressBar) bindings[5], (SimpleDraweeView) bindings[4], (ConstraintLayout) bindings[3]);
        this.timeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Setting bit 16 here makes the first executeBindings fill the time label even if no
        // setter is ever called.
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
                // Local field 0 is the message that setMessage registers for change notifications.
                return this.onMessageChanged((HiNowDbMessage) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMessageChanged(HiNowDbMessage object, int fieldId) {
        // Field id 0 is data binding's signal that the whole object changed. Any single property
        // change returns false here because no view in this row reads one.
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
        // An id this layout does not declare returns false, so generic callers can tell the value
        // was ignored.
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
        // No dirty bit is set and no rebind is requested, so changing only the activity does not
        // refresh the row.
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
        // This moves the change listener from the old message to the new one before the field is
        // replaced, so notifications from the old object no longer mark this binding dirty.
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
        final long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a setter running at the same moment
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HiNowDbMessage message = this.message;
        final Integer position = this.position;
        int unboxedPosition = 0;
        final TextMessageAdapter adapter = this.adapter;
        // 0x17 is 1+2+4+16. For example, after setPosition alone dirtyFlags is 2, and 2 & 0x17 =
        // 2, so the time label is rebound.
        final long dirtyFlags13 = dirtyFlags & 0x17L;
        if (dirtyFlags13 != 0L) {
            // safeUnbox turns a null position into 0.
            unboxedPosition = safeUnbox(position);
        }
        if (dirtyFlags13 != 0L) {
            TextMessageAdapter.bindMessageTime(this.timeView, adapter, unboxedPosition, message);
        }
    }

    static {
        // These views are located by id rather than by binding tag, each mapped to its slot in the
        // bindings array.
        viewIdMap = new SparseIntArray();
        includedLayouts = null;
        viewIdMap.put(R.id.avatar_iv, 2);
        viewIdMap.put(R.id.picture_layout, 3);
        viewIdMap.put(R.id.picture_iv, 4);
        viewIdMap.put(R.id.loading_progress_bar, 5);
    }
}
