/*
 * Abstract data binding for a list layout; it exposes only its RecyclerView and has no bindable
 * variables.
 */
package com.evtebex.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentListBinding extends ViewDataBinding {
  protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass supplies this view from its mapped bindings array.
    this.recyclerView = recyclerView;
  }
  @NonNull
  public final RecyclerView recyclerView;

}
