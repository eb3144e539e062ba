/*
 * Declares the typed view fields of an about screen: a logo, app name and description texts, and
 * five ItemView rows for policy and agreement entries. The binding implementation keeps no
 * variables, so callers set texts and click handling on these fields directly.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.ui.view.ItemView;

public abstract class FragmentAboutUsBinding extends ViewDataBinding {

    @NonNull
    public final TextView appNameTv;
    @NonNull
    public final ItemView communityConventionLayout;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final ItemView exchangeAgreementLayout;
    @NonNull
    public final ImageView logoIv;
    @NonNull
    public final ItemView paymentPolicyItem;
    @NonNull
    public final ItemView privacyPolicyLayout;
    @NonNull
    public final ItemView termsOfServiceLayout;

    /**
     * Each argument is stored in the field of the same name, so the subclass must supply the views
     * in this parameter order.
     */
    protected FragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView appNameTv, ItemView communityConventionLayout, TextView descTv
        , ItemView exchangeAgreementLayout, ImageView logoIv, ItemView paymentPolicyItem
        , ItemView privacyPolicyLayout, ItemView termsOfServiceLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appNameTv = appNameTv;
        this.communityConventionLayout = communityConventionLayout;
        this.descTv = descTv;
        this.exchangeAgreementLayout = exchangeAgreementLayout;
        this.logoIv = logoIv;
        this.paymentPolicyItem = paymentPolicyItem;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.termsOfServiceLayout = termsOfServiceLayout;
    }

}
