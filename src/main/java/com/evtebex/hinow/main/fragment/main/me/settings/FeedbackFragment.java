/*
 * Collects feedback text and an email address and sends them with HiNowApi.submitFeedback. Two
 * radio buttons act as one group by hand: checking one unchecks the other, swaps the text hint,
 * and shows the upload-log checkbox only for a problem report. After a successful submit, the log
 * is uploaded if that checkbox is both visible and checked; then a toast confirms and the page
 * closes.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.databinding.FragmentFeedbackBinding;
import com.evtebex.hinow.main.manager.UploadManager;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;

import tv.hinow.mobile.R;

@Route(path = "/settings/feedback")
public class FeedbackFragment extends SwipeExitFragment {

    private FragmentFeedbackBinding binding;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.settings_feed_back);
        bindListeners();
    }

    @NonNull
    @Override
    public String myTag() {
        return "FeedbackFragment";
    }

    private void bindListeners() {
        // The binding field set here is later read by submit(), so bindListeners must run after
        // super.onViewCreated has created the binding.
        binding = (FragmentFeedbackBinding) getViewDataBinding();

        binding.contentEdt.requestFocus();

        // Acting only when isChecked is true stops the two listeners from looping: the
        // setChecked(false) below calls the other listener with false, and that listener does
        // nothing.
        binding.problemRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.suggestionRadioButton.setChecked(false);
                binding.contentEdt.setHint(R.string.feedback_problem_hint);
                binding.uploadLogCb.setVisibility(View.VISIBLE);
            }
        });

        binding.suggestionRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.problemRadioButton.setChecked(false);
                binding.contentEdt.setHint(R.string.feedback_suggestion_hint);
                binding.uploadLogCb.setVisibility(View.GONE);
            }
        });

        binding.submitButton.setOnClickListener(view-> submit());
    }

    private void submit() {
        String content = binding.contentEdt.getText().toString().trim();
        // Content is checked before email, and each check stops at the first empty field after
        // trimming, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(content)) {
            toast(R.string.feedback_content_empty);
            return;
        }

        String email = binding.emailEdt.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            toast(R.string.feedback_email_empty);
            return;
        }

        // The request is chained with the IO and main schedulers and an ApiObserver that gets the
        // fragment manager; only onSuccess is overridden, so failures are left to ApiObserver's
        // own handling.
        HiNowApi.INSTANCE.submitFeedback(email, content).a(IoScheduler.create()).a(MainScheduler.create())
                .a(new ApiObserver<Object>(getFragmentManager()) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The visibility test ties the log upload to the problem choice: when
                        // suggestion is selected the box is hidden, and a tick left over from
                        // before is ignored.
                        if (binding.uploadLogCb.getVisibility() == View.VISIBLE && binding.uploadLogCb.isChecked()) {
                            // The upload starts with no activity and no listener, and the page
                            // finishes right after without waiting for it.
                            UploadManager.getInstance().uploadLog(null, null);
                        }

                        toast(R.string.feedBack_submit_success);
                        finishActivity();
                    }
                });
    }
}
