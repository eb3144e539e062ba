/*
 * Collects a feedback message and contact email and submits them through SettingsViewModel. The
 * submit button is enabled only while both fields hold text. Two radio buttons pick between
 * problem and suggestion and change the message hint. A submit result uploads logs for problems,
 * shows a success toast and closes the screen. The binding is fetched after the base class sets up
 * the view, then the observer and listeners are attached.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import analytics.OssManager;

import app.util3.AppContext;
import app.util3.OnSingleClickListener;

import com.evtebex.main.databinding.FragmentFeedbackBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.SettingsViewModel;

import text.SimpleTextWatcher;

import tv.hinow.mobile.R;

public class FeedBackFragment extends PreferenceSlideBackFragment {
    private FragmentFeedbackBinding binding;
    private SettingsViewModel viewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_feedback;
    }

    @Override
    @NonNull
    public String tag() {
        return "FeedbackFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_feedback);

        binding = (FragmentFeedbackBinding) getViewDataBinding();

        observeViewModel();
        setupListeners();
    }

    private void setupListeners() {
        binding = (FragmentFeedbackBinding) getViewDataBinding();

        // Each watcher checks its own new text together with the other field. For example, message
        // "x" with an empty email keeps submit disabled until the email gets a character.
        binding.contentEdt.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.submitTv.setEnabled(
                        !TextUtils.isEmpty(s)
                                && !TextUtils.isEmpty(binding.emailEdt.getText().toString())
                );
            }
        });

        binding.emailEdt.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.submitTv.setEnabled(
                        !TextUtils.isEmpty(s)
                                && !TextUtils.isEmpty(binding.contentEdt.getText().toString())
                );
            }
        });

        // The two buttons are kept exclusive by hand: checking one unchecks the other.
        binding.problemRadioButton.setOnCheckedChangeListener(this::onProblemChecked);
        binding.suggestionRadioButton.setOnCheckedChangeListener(this::onSuggestionChecked);

        binding.submitTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads both fields at click time. The radio choice is not sent; it only matters
                // when the result arrives.
                viewModel.submitFeedback(getContext(), binding.emailEdt.getText().toString()
                        , binding.contentEdt.getText().toString());
            }
        });
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        viewModel.getFeedbackResult().observe(this, this::handleSubmitResult);
    }

    private void onProblemChecked(CompoundButton button, boolean checked) {
        if (checked) {
            // Unchecking the other button fires its listener with false, which does nothing, so
            // the hint set here stays.
            binding.suggestionRadioButton.setChecked(false);
            binding.contentEdt.setHint(R.string.settings_feedback_problem_hint);
        }
    }

    private void onSuggestionChecked(CompoundButton button, boolean checked) {
        if (checked) {
            binding.problemRadioButton.setChecked(false);
            binding.contentEdt.setHint(R.string.settings_feedback_suggestion_hint);
        }
    }

    /**
     * The result value is ignored, so any emission counts as success. Logs are uploaded only when
     * the problem button is still checked.
     */
    private void handleSubmitResult(Object submitResult) {
        if (binding.problemRadioButton.isChecked()) {
            OssManager.getInstance().uploadLogs(null, true, null);
        }

        AppContext.getInstance().showToastResource(R.string.settings_feedback_submit_success);
        finish();
    }

}
