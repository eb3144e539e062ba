/*
 * Generic observer base whose change, add and remove callbacks have empty bodies, doing nothing
 * unless overridden.
 */
package com.evtebex.hinow.base.view.indexableRecyclerView.database;

public class HeaderFooterDataObserver<T> {
    public void onChanged() {
    }

    public void onAdd(boolean isHeader, T indexEntityName, T oldText) {
    }

    public void onRemove(boolean isHeader, T value1) {

    }
}
