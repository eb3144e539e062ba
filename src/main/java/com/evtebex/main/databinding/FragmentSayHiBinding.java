/*
 * Keeps the two views of the fragment_say_hi layout, a TextView and a RecyclerView, as final
 * public fields. A subclass supplies them once through the protected constructor, after
 * ViewDataBinding is initialised.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout fragment_say_hi that the code uses by id, and its variables.
 */
public abstract class FragmentSayHiBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionTv;

    @NonNull
    public final RecyclerView sayHiRv;

    protected FragmentSayHiBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView actionTv
            , RecyclerView sayHiRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionTv = actionTv;
        this.sayHiRv = sayHiRv;
    }
}
