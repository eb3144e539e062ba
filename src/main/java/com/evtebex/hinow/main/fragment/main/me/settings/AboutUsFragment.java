/*
 * Fills the About Us page with the app version label, five rows that each open a URL taken from a
 * string resource, and a row that uploads the app log. setupItems runs from onViewCreated once the
 * base class has created the data binding. The log row checks the UploadManager singleton first,
 * so a tap during a running upload only shows a tip.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.main.databinding.FragmentAboutUsBinding;
import com.evtebex.hinow.main.manager.UploadManager;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.util.AppVersionUtil;

import tv.hinow.mobile.R;

@Route(path = "/settings/about_us")
public class AboutUsFragment extends SwipeExitFragment {

    private void setupItems() {
        FragmentAboutUsBinding binding = (FragmentAboutUsBinding) getViewDataBinding();

        // The version name from AppVersionUtil is formatted into the settings_current_version
        // string.
        binding.versionText.setText(getString(R.string.settings_current_version, AppVersionUtil.getVersionName(getContext())));

        // Every link row uses the same chain: a label from a string resource, the arrow and press
        // effect turned on, and a click that opens the row's URL resource through IntentHelper
        // with the current context.
        binding.privacyPolicyItem
                .setKey(getString(R.string.about_us_privacy_policy))
                .showArrow().setPressEffectEnable(true)
                .setClickListener(view -> IntentHelper.openUrl(getContext(), getString(R.string.privacy_policy_url)));

        binding.paymentPolicyItem
                .setKey(getString(R.string.about_us_payment_policy))
                .showArrow().setPressEffectEnable(true)
                .setClickListener(view -> IntentHelper.openUrl(getContext(), getString(R.string.payment_policy_url)));

        binding.exchangeAgreementItem
                .setKey(getString(R.string.about_us_exchange_agreement))
                .showArrow().setPressEffectEnable(true)
                .setClickListener(view -> IntentHelper.openUrl(getContext(), getString(R.string.exchange_agreement_url)));

        binding.communityConventionItem
                .setKey(getString(R.string.about_us_community_convention))
                .showArrow().setPressEffectEnable(true)
                .setClickListener(view -> IntentHelper.openUrl(getContext(), getString(R.string.community_convention_url)));

        binding.termsOfServiceItem
                .setKey(getString(R.string.about_us_terms_of_service))
                .showArrow().setPressEffectEnable(true)
                .setClickListener(view -> IntentHelper.openUrl(getContext(), getString(R.string.terms_of_service_url)));

        binding.uploadLogItem
                .setKey(getString(R.string.about_us_upload_log))
                .showArrow().setPressEffectEnable(true)
                .setClickListener(view -> {
                    // The shared UploadManager state decides this, so a second upload is never
                    // started while one is running.
                    if (UploadManager.getInstance().isUploading()) {
                        toast(getString(R.string.about_us_log_uploading_tip));
                        return;
                    }

                    // The upload is tied to the hosting activity, and the listener is given a
                    // reference to this fragment.
                    UploadManager.getInstance().uploadLog(getBaseActivity(), new UploadLogListener(this));
                });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super.onViewCreated has to run first because setupItems reads getViewDataBinding().
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitleRes(R.string.settings_about_us);

        setupItems();
    }

    @NonNull
    @Override
    public String myTag() {
        return "AboutUsFragment";
    }
}
