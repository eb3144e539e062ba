/*
 * Holds typed references to the six views of the search layout that carry ids, so callers reach
 * them as final fields instead of looking them up. A subclass finds the views and passes them in,
 * and the constructor sets each field once; none of them changes afterwards.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_search that the code uses by id, and its variables.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView clearIv;

    @NonNull
    public final EditText keywordEdt;

    @NonNull
    public final RecyclerView recommendHostsRv;

    @NonNull
    public final LinearLayout recommendLayout;

    @NonNull
    public final ImageView searchIv;

    @NonNull
    public final LinearLayout tagsLayout;

    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView clearIv
            , EditText keywordEdt
            , RecyclerView recommendHostsRv
            , LinearLayout recommendLayout
            , ImageView searchIv
            , LinearLayout tagsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearIv = clearIv;
        this.keywordEdt = keywordEdt;
        this.recommendHostsRv = recommendHostsRv;
        this.recommendLayout = recommendLayout;
        this.searchIv = searchIv;
        this.tagsLayout = tagsLayout;
    }
}
