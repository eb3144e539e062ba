/*
 * Binding for one key of a number soft keyboard. setKeyboardNumber sets bit 0x1 and asks for a
 * rebind. executeBindings reads the key's delete flag, number and empty flag, then sets the root's
 * enabled state, the icon and text visibility, and the text. The index, fragment and activity
 * setters only store their value.
 */
package com.evtebex.base.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.base.bean.keyboard.SoftKeyboardNumber;

import common.BindingIds;

public class ItemNumberSoftKeyboardBindingImpl extends ItemNumberSoftKeyboardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final ImageView iconView;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1;
  public ItemNumberSoftKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps three views: the root in slot 0, the icon in slot 1 and the text in slot 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemNumberSoftKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
    );
    rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    iconView = (android.widget.ImageView) bindings[1];
    iconView.setTag(null);
    textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 16 is bit 0x10, which executeBindings tests together with 0x1 as 0x11.
      mDirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return (
          mDirtyFlags != 0
      );
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BindingIds.item == variableId) {
        // The item id must carry a SoftKeyboardNumber, or the cast throws ClassCastException.
        setKeyboardNumber((SoftKeyboardNumber) variable);
      }
      else if (BindingIds.fragment == variableId) {
        setFragment((Fragment) variable);
      }
      else if (BindingIds.index == variableId) {
        setIndex((Integer) variable);
      }
      else if (BindingIds.activity == variableId) {
        setActivity((Activity) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setKeyboardNumber(@Nullable SoftKeyboardNumber KeyboardNumber) {
    this.mKeyboardNumber = KeyboardNumber;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.item);
    super.requestRebind();
  }

  public void setIndex(@Nullable Integer Index) {
    this.mIndex = Index;
  }

  public void setFragment(@Nullable Fragment Fragment) {
    this.mFragment = Fragment;
  }

  public void setActivity(@Nullable Activity Activity) {
    this.mActivity = Activity;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when the key is null.
    int keyboardNumberImageVisibility = 0;
    int keyboardNumberTextVisibility = 0;
    boolean keyboardNumberIsEmpty = false;
    boolean keyboardNumberIsDeleteButton = false;
    boolean keyboardNumberEnabled = false;
    SoftKeyboardNumber keyboardNumber = this.mKeyboardNumber;
    java.lang.String keyboardNumberNumber = null;

    if ((dirtyFlags & 0x11L) != 0) {

        // With a null key all the flags stay false, so the key is enabled, the text is shown as
        // null and the icon is hidden.
        if (keyboardNumber != null) {
          // read keyboardNumber.isDeleteButton()
          keyboardNumberIsDeleteButton = keyboardNumber.isDeleteButton();
          // read keyboardNumber.number
          keyboardNumberNumber = keyboardNumber.getNumber();
          // read keyboardNumber.isEmpty()
          keyboardNumberIsEmpty = keyboardNumber.isEmpty();
        }
      if((dirtyFlags & 0x11L) != 0) {
        if(keyboardNumberIsDeleteButton) {
            dirtyFlags |= 0x40L;
          dirtyFlags |= 0x100L;
        } else {
            dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
        }
      }

        // 删除键显示图标, 其余按键显示数字
        keyboardNumberTextVisibility = ((keyboardNumberIsDeleteButton) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // A delete key gives icon VISIBLE and text GONE; a digit key such as "5" gives text
        // VISIBLE with "5" and icon GONE.
        keyboardNumberImageVisibility = ((keyboardNumberIsDeleteButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // 空按键不可点击
        keyboardNumberEnabled = !keyboardNumberIsEmpty;
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // An empty key has isEmpty true, so enabled becomes false.
      this.rootLayout.setEnabled(keyboardNumberEnabled);
      this.iconView.setVisibility(keyboardNumberImageVisibility);
      // The number is written even for the delete key, whose text is hidden.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, keyboardNumberNumber);
      this.textView.setVisibility(keyboardNumberTextVisibility);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
