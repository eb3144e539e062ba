/*
 * Shows a settings screen of five policy rows. Each row is labelled with its title, drawn with an
 * arrow, and opens a document address from string resources in an external browser through
 * BrowserLauncher. The layout binding is taken in onViewCreated after the base class has set up
 * the view, and setupItems then wires every row.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util3.BrowserLauncher;
import app.util3.OnSingleClickListener;

import com.evtebex.main.databinding.FragmentAboutUsBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;

import tv.hinow.mobile.R;

public class AboutUsFragment extends PreferenceSlideBackFragment {
    /**
     * Assigned in onViewCreated, and setupItems relies on it being set first.
     */
    private FragmentAboutUsBinding binding;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about_us;
    }

    @Override
    @NonNull
    public String tag() {
        return "AboutUsFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_about_us);

        binding = (FragmentAboutUsBinding) getViewDataBinding();
        // Must follow the binding assignment, since setupItems dereferences binding for every row.
        setupItems();
    }

    /**
     * Every row follows the same pattern: a label from a string resource, an arrow indicator, then
     * a click that resolves the address from a string resource at click time, not at setup.
     */
    private void setupItems() {
        // privacy policy
        binding.privacyPolicyLayout.setKey(R.string.settings_privacy_policy)
                .showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // getString runs inside the click handler, so the fragment must still be attached
                // when the row is tapped.
                BrowserLauncher.openUrl(getContext(), getString(R.string.privacy_policy_pdf));
            }
        });

        // payment policy
        binding.paymentPolicyItem.setKey(R.string.settings_payment_policy)
                .showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowserLauncher.openUrl(getContext(), getString(R.string.payment_policy_pdf));
            }
        });

        // exchange agreement
        binding.exchangeAgreementLayout.setKey(R.string.settings_exchange_agreement)
                .showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowserLauncher.openUrl(getContext(), getString(R.string.exchange_agreement_pdf));
            }
        });

        // community convention
        binding.communityConventionLayout.setKey(R.string.settings_community_convention)
                .showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowserLauncher.openUrl(getContext(), getString(R.string.community_convention_pdf));
            }
        });

        // terms of service
        binding.termsOfServiceLayout.setKey(R.string.settings_terms_of_service)
                .showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowserLauncher.openUrl(getContext(), getString(R.string.terms_of_service_pdf));
            }
        });
    }
}
