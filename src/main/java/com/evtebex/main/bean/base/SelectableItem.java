/*
 * Observable base for list items that carry a selected flag, so data-bound views can refresh when
 * the flag changes.
 */
package com.evtebex.main.bean.base;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class SelectableItem extends BaseObservable {

  private boolean selected;

  @Bindable
  public boolean isSelected() {
    return selected;
  }

  /**
   * Returns this so it can be chained, and notifies data-binding observers so bound views re-read
   * the selection.
   */
  public SelectableItem setSelected(boolean selected) {
    this.selected = selected;
    notifyPropertyChanged(45);
    return this;
  }

  @Override
  public String toString() {
    return "SelectableItem{" +
        "selected=" + selected +
        '}';
  }
}
