/*
 * Binds a row for messages of an unsupported type. textView gets its content from
 * TextMessageAdapter.bindMessageTime, using the current message, adapter and text size. A second
 * TextView at bindings[2] gets a notification max width through
 * HiNowDbMessage.setNotificationTextMaxWidth. Each setter ORs its own bit (message 0x1, adapter
 * 0x2, text size 0x4) and requests a rebind, and invalidateAll sets 0x8. Only the message is
 * observed for property changes.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public class ItemReceiveUnsupportedBindingImpl extends ItemReceiveUnsupportedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ItemReceiveUnsupportedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: slot 0 is the root, slot 1 is textView and slot 2 is the text view
        // that gets the max width.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReceiveUnsupportedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.textView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside the 0xf mask, so bindMessageTime runs. It is also the only
                // bit that triggers the max-width call.
                mDirtyFlags = 0x8L;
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
        // Three ids are accepted here: 26 for the message, 3 for the adapter and 25 for the text
        // size. Any other id returns false.
        if (26 == variableId) {
            setMessage((HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setAdapter((TextMessageAdapter) variable);
        }
        else if (25 == variableId) {
            setTextSize((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // Only the message is registered for observation. The adapter and text size cause a rebind
        // only when their setters are called again.
        updateRegistration(0, message);
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setAdapter(@Nullable TextMessageAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setTextSize(@Nullable Integer textSize) {
        this.mTextSize = textSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(HiNowDbMessage message, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        TextMessageAdapter adapter = mAdapter;
        Integer textSize = mTextSize;
        int textSizeUnbox = 0;

        // Any of the four bits triggers the unboxing.
        if ((dirtyFlags & 0xfL) != 0) {
                    // null text size reads as 0
                    textSizeUnbox = ViewDataBinding.safeUnbox(textSize);
        }
        // Any dirty bit re-runs bindMessageTime with all three current inputs. For example,
        // setTextSize(14) alone gives flags 0x4, and 0x4 & 0xf is non-zero.
        if ((dirtyFlags & 0xfL) != 0) {
            TextMessageAdapter.bindMessageTime(this.textView, adapter, textSizeUnbox, message);
        }
        // Runs only after invalidateAll, which includes construction. After setMessage alone the
        // flags are 0x1, and 0x1 & 0x8 = 0, so this call is skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            HiNowDbMessage.setNotificationTextMaxWidth(this.mboundView2, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): adapter
        flag 2 (0x4L): textSize
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
