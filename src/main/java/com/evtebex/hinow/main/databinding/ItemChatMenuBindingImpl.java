/*
 * Shows a ChatMenu's icon drawable in an item's ImageView and keeps it current. setMenu stores the
 * menu, observes it as local field 0 and sets a dirty bit. Property changes reported by that menu
 * set further bits through onFieldChange. executeBindings takes the bits under the lock and, if
 * any is set, re-reads the icon and applies it, which clears the image when the menu is null.
 */
package com.evtebex.hinow.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.evtebex.hinow.main.bean.chat.ChatMenu;

public class ItemChatMenuBindingImpl extends ItemChatMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id map: the icon view is found through its binding tag at slot 1.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemChatMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the icon view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemChatMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        );
    // Clears the binding tag used to locate the icon view during mapping.
    this.iconView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-refresh bit, inside the 0x7 mask, so the first pass sets the icon.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the binding id of the menu variable
    if (2 == variableId) {
      setMenu((ChatMenu) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMenu(@Nullable ChatMenu Menu) {
    // Replaces any observer on an earlier menu with one on this menu. Its later changes arrive as
    // localFieldId 0.
    updateRegistration(0, Menu);
    this.mMenu = Menu;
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
        return onMenuFieldChange((ChatMenu) object, fieldId);
    }
    return false;
  }
  private boolean onMenuFieldChange(ChatMenu object, int fieldId) {
    // 0 means every property of the menu changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 38) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    Drawable menuIcon = null;
    ChatMenu menu = mMenu;
    // Example: a menu.icon change sets 0x2, and 0x2 & 0x7 = 0x2, so the icon is re-read and
    // reapplied.
    if ((dirtyFlags & 0x7L) != 0) {
        if (menu != null) {
          // read menu.icon
          menuIcon = menu.getIcon();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, menuIcon);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): menu
      flag 1 (0x2L): menu.icon
      flag 2 (0x4L): null
  flag mapping end*/
}
