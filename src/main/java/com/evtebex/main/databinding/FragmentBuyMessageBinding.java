/*
 * Carries three views of the fragment_buy_message layout as final public fields: a TextView, a
 * PageStateView and a LinearLayout. The protected constructor fills them. It hands the binding
 * component, root view and local field count to ViewDataBinding first, then stores the views.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.evtebex.base.ui.pagestate.PageStateView;

/**
 * Views of layout fragment_buy_message that the code uses by id, and its variables.
 */
public abstract class FragmentBuyMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView availableMessageTv;

    @NonNull
    public final PageStateView pageStateView;

    @NonNull
    public final LinearLayout questionLayout;

    protected FragmentBuyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView availableMessageTv
            , PageStateView pageStateView
            , LinearLayout questionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableMessageTv = availableMessageTv;
        this.pageStateView = pageStateView;
        this.questionLayout = questionLayout;
    }
}
