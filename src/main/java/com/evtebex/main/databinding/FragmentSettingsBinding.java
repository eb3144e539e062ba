/*
 * Holds typed references to the ten views of the settings layout that have ids: nine ItemView rows
 * and one TextView. A subclass looks the views up and hands them to the constructor, which stores
 * each one in a final field, so the set of views is fixed for the binding's lifetime.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.ui.view.ItemView;

/**
 * Views of layout fragment_settings that the code uses by id, and its variables.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ItemView aboutLayout;

    @NonNull
    public final ItemView accountLayout;

    @NonNull
    public final ItemView checkUpdateLayout;

    @NonNull
    public final ItemView deleteAccountLayout;

    @NonNull
    public final ItemView feedbackLayout;

    @NonNull
    public final ItemView generalLayout;

    @NonNull
    public final TextView logoutTv;

    @NonNull
    public final ItemView notificationLayout;

    @NonNull
    public final ItemView privacyLayout;

    @NonNull
    public final ItemView uploadLogLayout;

    /**
     * The subclass must pass its casts in this exact parameter order. Nine of the arguments are
     * ItemView, so swapping two of them still compiles but wires the wrong row to a field.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ItemView aboutLayout
            , ItemView accountLayout
            , ItemView checkUpdateLayout
            , ItemView deleteAccountLayout
            , ItemView feedbackLayout
            , ItemView generalLayout
            , TextView logoutTv
            , ItemView notificationLayout
            , ItemView privacyLayout
            , ItemView uploadLogLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutLayout = aboutLayout;
        this.accountLayout = accountLayout;
        this.checkUpdateLayout = checkUpdateLayout;
        this.deleteAccountLayout = deleteAccountLayout;
        this.feedbackLayout = feedbackLayout;
        this.generalLayout = generalLayout;
        this.logoutTv = logoutTv;
        this.notificationLayout = notificationLayout;
        this.privacyLayout = privacyLayout;
        this.uploadLogLayout = uploadLogLayout;
    }
}
