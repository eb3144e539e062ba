/*
 * Observable selected flag shared by list items; setSelected returns the item for chaining and
 * notifies data binding listeners, so views bound to isSelected refresh.
 */
package com.evtebex.hinow.main.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/** Item类基类，可以被选中 */
public class SelectableItem extends BaseObservable {

    private boolean selected;

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public SelectableItem setSelected(boolean selected) {
        this.selected = selected;
        this.notifyPropertyChanged(20);
        return this;
    }

    @Override
    public String toString() {
        return "SelectableItem{" + "selected=" + selected + '}';
    }
}
