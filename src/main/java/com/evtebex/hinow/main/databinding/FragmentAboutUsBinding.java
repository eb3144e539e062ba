/*
 * Exposes the about-us screen's settings rows and version text view to callers as final references
 * filled once at construction. The concrete subclass maps the layout's views and passes them here
 * in parameter order.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAboutUsBinding extends ViewDataBinding {
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView communityConventionItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView exchangeAgreementItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView paymentPolicyItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView privacyPolicyItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView termsOfServiceItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView uploadLogItem;
    @NonNull
    public final TextView versionText;

    protected FragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evtebex.hinow.main.view.settings.SettingsItemView communityConventionItem
        , com.evtebex.hinow.main.view.settings.SettingsItemView exchangeAgreementItem
        , ImageView logoIv
        , com.evtebex.hinow.main.view.settings.SettingsItemView paymentPolicyItem
        , com.evtebex.hinow.main.view.settings.SettingsItemView privacyPolicyItem
        , com.evtebex.hinow.main.view.settings.SettingsItemView termsOfServiceItem
        , com.evtebex.hinow.main.view.settings.SettingsItemView uploadLogItem
        , TextView versionText
    ) {
        // Arguments arrive positionally, so their order must match the order in which the subclass
        // passes its mapped array slots. For example, communityConventionItem comes first and
        // receives slot 4.
        super(_bindingComponent, _root, _localFieldCount);
        this.communityConventionItem = communityConventionItem;
        this.exchangeAgreementItem = exchangeAgreementItem;
        this.paymentPolicyItem = paymentPolicyItem;
        this.privacyPolicyItem = privacyPolicyItem;
        this.termsOfServiceItem = termsOfServiceItem;
        this.uploadLogItem = uploadLogItem;
        this.versionText = versionText;
    }
}
