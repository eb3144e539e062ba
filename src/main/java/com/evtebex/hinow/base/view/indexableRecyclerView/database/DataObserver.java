/*
 * Observer base whose three callbacks have empty bodies; calling any does nothing.
 */
package com.evtebex.hinow.base.view.indexableRecyclerView.database;

public class DataObserver {
    public void onSetListener(int size) {
    }

    public void onInited() {
    }

    public void onChanged() {
    }
}
