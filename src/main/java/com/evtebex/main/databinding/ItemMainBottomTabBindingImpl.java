/*
 * Binds one tab of a bottom tab bar to a MainBottomTab. The icon view shows the selected or the
 * normal drawable according to the tab's selected flag, and a TextView shows the red dot text,
 * hidden while that text is empty. The tab is registered as an observed object in slot 0, so a
 * change the tab notifies sets the item bit and triggers a rebind without the variable being set
 * again. executeBindings then takes and clears the flags and updates both views from the item.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.bean.tab.MainBottomTab;

import tv.hinow.mobile.R;

/**
 * Binding of layout item_main_bottom_tab: the icon shows the item's selected or normal drawable, and
 * the red dot (slot 2) shows the item's redDotText, hidden while it is empty.
 */
public class ItemMainBottomTabBindingImpl extends ItemMainBottomTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the icon is looked up by id, into slot 1; the dot TextView in slot 2 is found by
        // its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
    }

    @NonNull
    private final TextView mboundView2;
    @Nullable
    private MainBottomTab mItem;
    // flag 0 (0x1L): item, flag 1 (0x2L): invalidate all
    private long mDirtyFlags = -1;

    public ItemMainBottomTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the icon at 1 and the red dot at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMainBottomTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, giving one observed slot: the item, registered at index 0 in
        // setVariable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit 0x2; executeBindings tests the mask 0x3, so either
            // bit triggers a rebind. After construction, for example, the flags are 0x2, and 0x2 &
            // 0x3 is nonzero.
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
        // Any id other than 26 returns false and leaves the binding unchanged. A value that is not
        // a MainBottomTab fails the cast with ClassCastException.
        if (26 == variableId) {
            // The selection and the red dot text notify through the item, so it is observed in
            // slot 0.
            updateRegistration(0, (MainBottomTab) variable);
            this.mItem = (MainBottomTab) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Tells listeners of this binding that variable 26 changed, before the rebind is
            // scheduled.
            notifyPropertyChanged(26);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item, so any property change on it marks the item bit. Returning true
        // makes the base class schedule a rebind. fieldId is ignored, so every property change
        // rebinds both the icon and the dot.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change reported while
            // binding runs sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainBottomTab item = mItem;
        // Nothing is written while item is null, so the views keep what they last showed. Both the
        // item bit and the invalidate-all bit pass this mask.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // read item.selected ? item.selectedIcon : item.normalIcon
            ImageViewBindingAdapter.setImageDrawable(this.icon, item.isSelected() ? item.getSelectedIcon() : item.getNormalIcon());
            // read item.redDotText, hidden while empty
            TextViewBindingAdapter.setText(this.mboundView2, item.getRedDotText());
            // getRedDotText is read a second time here. Null or zero-length text sets GONE, so the
            // dot takes no space; any other text makes it VISIBLE.
            this.mboundView2.setVisibility(TextUtils.isEmpty(item.getRedDotText()) ? View.GONE : View.VISIBLE);
        }
    }
}
