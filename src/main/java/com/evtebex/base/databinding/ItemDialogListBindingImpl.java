/*
 * Binding for a dialog list item. setVariable routes five ids to their setters. Only setMessage
 * marks a dirty bit and asks for a rebind. executeBindings writes the message into textView when
 * bit 0x1 or the invalidate bit 0x20 is set.
 */
package com.evtebex.base.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.base.ui.adapter.MultipleAdapter;

import common.BindingIds;

public class ItemDialogListBindingImpl extends ItemDialogListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1;
  public ItemDialogListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps two views: the root ConstraintLayout in slot 0 and the TextView in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemDialogListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
    );
    textView.setTag(null);
    rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 32 is bit 0x20, which executeBindings also tests through 0x21, so invalidateAll writes the
      // text even when no message has been set.
      mDirtyFlags = 32;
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
      // The item id carries the message String; a value of another type throws ClassCastException.
      if (BindingIds.item == variableId) {
        setMessage((String) variable);
      }
      else if (BindingIds.fragment == variableId) {
        setFragment((Fragment) variable);
      }
      else if (BindingIds.adapter == variableId) {
        setAdapter((MultipleAdapter) variable);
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

  /**
   * This and the activity, adapter, fragment and index setters only store their value: no dirty
   * bit is set and no rebind is requested, and executeBindings never reads these fields.
   */
  public void setActivity(@Nullable Activity Activity) {
    this.mActivity = Activity;
  }

  public void setAdapter(@Nullable MultipleAdapter Adapter) {
    this.mAdapter = Adapter;
  }

  public void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
      // Bit 0x1 stands for the message.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.item);
    super.requestRebind();
  }

  public void setFragment(@Nullable Fragment Fragment) {
    this.mFragment = Fragment;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are read and cleared under the lock, so a setter called during the binding pass
      // is picked up by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String message = this.mMessage;

    // After invalidateAll the bits are 0x20, and 0x20 & 0x21 is not 0, so the text is written;
    // after setMessage alone the bits are 0x1, which also writes it; with 0 the text is left as it
    // is.
    if ((dirtyFlags & 0x21L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, message);
    }
  }

  public void setIndex(@Nullable Integer Index) {
    this.mIndex = Index;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
