/*
 * Exposes six views of the fragment_profile_detail layout as final public fields: a RecyclerView,
 * two TextViews, an ImageView and two LinearLayouts. A subclass supplies them to the protected
 * constructor. That constructor first hands the binding component, root and local field count to
 * ViewDataBinding, then assigns each field once, so the references never change after
 * construction.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_profile_detail that the code uses by id, and its variables.
 */
public abstract class FragmentProfileDetailBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView evaluationList;

    @NonNull
    public final TextView evaluationTitle;

    @NonNull
    public final LinearLayout impressionContainer;

    @NonNull
    public final ImageView impressionMore;

    @NonNull
    public final TextView impressionTitle;

    @NonNull
    public final LinearLayout profileItemContainer;

    /**
     * Parameters follow the field order, which is alphabetical by field name, so a subclass must
     * pass the views in this order.
     */
    protected FragmentProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView evaluationList
            , TextView evaluationTitle
            , LinearLayout impressionContainer
            , ImageView impressionMore
            , TextView impressionTitle
            , LinearLayout profileItemContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.evaluationList = evaluationList;
        this.evaluationTitle = evaluationTitle;
        this.impressionContainer = impressionContainer;
        this.impressionMore = impressionMore;
        this.impressionTitle = impressionTitle;
        this.profileItemContainer = profileItemContainer;
    }
}
