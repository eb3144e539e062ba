/*
 * Binds a tab to an item made of an icon and an unread-count text. The icon is the tab's selected
 * or normal drawable, chosen by its selected state, and the count text is hidden when it reads
 * "0". The tab is observed in slot 0, and its change callback maps two field ids to separate bits
 * (0x2 icon, 0x4 count). executeBindings, which clears the flags under the lock, therefore touches
 * only the view that changed.
 */
package com.evtebex.hinow.main.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.main.bean.Tab;

public class ItemTabBindingImpl extends ItemTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is collected by id alone; each of the three mapped slots (root, icon, count
        // text) has a binding expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is enough, for the tab.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xb and 0xd, so icon and count are both refreshed.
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
        if (2 == variableId) {
            setTab((com.evtebex.hinow.main.bean.Tab) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTab(@Nullable com.evtebex.hinow.main.bean.Tab Tab) {
        updateRegistration(0, Tab);
        this.mTab = Tab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTab((com.evtebex.hinow.main.bean.Tab) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTab(com.evtebex.hinow.main.bean.Tab Tab, int fieldId) {
        // Id 0 marks the whole tab. Id 20 sets 0x2, which feeds only the icon, and id 48 sets 0x4,
        // which feeds only the count text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        Tab tab = mTab;
        boolean tabSelected = false;
        String tabUnreadMessageCount = null;
        int unreadCountVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (tab != null) {
                    tabSelected = tab.isSelected();
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    // 0x80 and 0x40 record which drawable getter is needed, so the getter for the
                    // other state is never called.
                    if (tabSelected) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (tab != null) {
                    tabUnreadMessageCount = tab.getUnreadMessageCount();
                }
                // Only the exact string "0" hides the count. "0" gives View.GONE, "5" stays
                // visible with the text "5", and a null count stays visible with null text.
                boolean noUnreadMessages = tabUnreadMessageCount != null ? tabUnreadMessageCount.equals("0") : false;
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= noUnreadMessages ? 0x20L : 0x10L;
                }
                unreadCountVisibility = noUnreadMessages ? View.GONE : 0;
            }
        }
        Drawable tabSelectedIcon = (dirtyFlags & 0x80L) != 0 && tab != null ? tab.getSelectedIcon() : null;
        Drawable tabNormalIcon = (dirtyFlags & 0x40L) != 0 && tab != null ? tab.getNormalIcon() : null;
        // When the icon mask is clear, neither 0x40 nor 0x80 is set, both drawables stay null, and
        // the icon view is left untouched.
        Drawable tabIcon = (dirtyFlags & 0xbL) != 0 ? (tabSelected ? tabSelectedIcon : tabNormalIcon) : null;
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, tabUnreadMessageCount);
            this.mboundView2.setVisibility(unreadCountVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, tabIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
