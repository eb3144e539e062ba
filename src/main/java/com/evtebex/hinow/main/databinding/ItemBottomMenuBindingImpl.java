/*
 * Shows a BottomMenu's icon drawable in an item's ImageView and keeps it current. setMenu stores
 * the menu, starts observing it as local field 0 and sets a dirty bit. Change events from the
 * observed menu come back through onFieldChange, which sets more bits. executeBindings takes all
 * bits under the lock and redraws the icon when any of the three is set. It then cascades into the
 * binding of the ViewStub once that stub has been inflated. Flag meanings are listed in the
 * mapping block at the end.
 */
package com.evtebex.hinow.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.evtebex.main.bean.call.BottomMenu;

import tv.hinow.mobile.R;

public class ItemBottomMenuBindingImpl extends ItemBottomMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the stub is located by id. The icon view reaches slot 1 through its binding tag.
    sViewsWithIds.put(R.id.svga_view_stub, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemBottomMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the icon view and the ViewStub.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemBottomMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, which holds the observed BottomMenu.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , new ViewStubProxy((ViewStub) bindings[2])
        );
    this.iconView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the proxy to this binding, so a layout inflated from the stub can be bound alongside
    // this one.
    this.svgaViewStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-refresh bit. It falls inside the 0x7 mask in executeBindings, so the first
      // pass always sets the icon.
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
      setMenu((BottomMenu) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMenu(@Nullable BottomMenu Menu) {
    // Swaps the observer from any earlier menu to this one, or drops it when the menu is null.
    // Later changes then arrive as localFieldId 0.
    updateRegistration(0, Menu);
    this.mMenu = Menu;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells outside listeners that the menu property changed, then queues a pass.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onMenuFieldChange((BottomMenu) object, fieldId);
    }
    return false;
  }
  private boolean onMenuFieldChange(BottomMenu object, int fieldId) {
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
    BottomMenu menu = mMenu;
    // 0x7 covers menu, menu.icon and a full refresh. For example, after setMenu the flags are 0x1,
    // 0x1 & 0x7 = 0x1, so the icon is re-read. A null menu leaves menuIcon null, which clears the
    // image.
    if ((dirtyFlags & 0x7L) != 0) {
        if (menu != null) {
          // read menu.icon
          menuIcon = menu.getIcon();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.iconView, menuIcon);
    }
    // Runs the inflated stub's pending bindings inside this pass. Before inflation getBinding is
    // null and nothing runs.
    if (svgaViewStub.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(svgaViewStub.getBinding());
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
