/*
 * Declares the typed view fields of an album screen: a RecyclerView, a PageStateView, a
 * TwinklingRefreshLayout and a FloatingActionButton, all required to be present in the layout.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentAlbumBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton floatingActionButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PageStateView pageStateView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    /**
     * The button comes last in the parameters although its field is declared first; a subclass
     * must pass views in parameter order, since each argument is stored in the field of the same
     * name.
     */
    protected FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, PageStateView pageStateView, TwinklingRefreshLayout refreshLayout
        , FloatingActionButton floatingActionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatingActionButton = floatingActionButton;
        this.recyclerView = recyclerView;
        this.pageStateView = pageStateView;
        this.refreshLayout = refreshLayout;
    }

}
