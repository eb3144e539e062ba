/*
 * Keeps typed references to the report form's content input, reason text and submit text, which
 * the constructor sets once from views a subclass has looked up.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_submit_report that the code uses by id, and its variables.
 */
public abstract class FragmentSubmitReportBinding extends ViewDataBinding {
    @NonNull
    public final EditText contentEdt;

    @NonNull
    public final TextView reasonValueTv;

    @NonNull
    public final TextView submitTv;

    /**
     * The two TextView parameters share a type, so passing them in swapped order would compile but
     * mix up reasonValueTv and submitTv.
     */
    protected FragmentSubmitReportBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText contentEdt
            , TextView reasonValueTv
            , TextView submitTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdt = contentEdt;
        this.reasonValueTv = reasonValueTv;
        this.submitTv = submitTv;
    }
}
