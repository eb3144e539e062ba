/*
 * Observer base with a single change callback whose body is empty.
 */
package com.evtebex.hinow.base.view.indexableRecyclerView.database;

public class IndexBarDataObserver {
    public void onChanged() {
    }
}
