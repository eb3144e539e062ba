/*
 * Confirms one chosen report reason and sends it. The type, chosen item, uid and room number come
 * from the arguments, or from saved state when no item was passed. The item title is shown, and
 * the submit button sends either a profile-style report with typed content or a chat report,
 * depending on the type. When ReportViewModel publishes a result, a toast is shown and the screen
 * closes.
 */
package com.evtebex.main.ui.fragment.report;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.bean.report.ReportItemList.ReportItem;
import com.evtebex.main.databinding.FragmentSubmitReportBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.ReportViewModel;

import app.util3.AppContext;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class SubmitReportItemFragment extends PreferenceSlideBackFragment {

    private FragmentSubmitReportBinding binding;
    private ReportViewModel viewModel;

    private int reportType;
    private ReportItem reportItem;
    private String reportUid;
    private String roomNumber;

    private void bindSubmitButton() {
        // The reason title needs reportItem to be set, from the arguments or from saved state,
        // before this runs.
        binding.reasonValueTv.setText(reportItem.getTitle());
        binding.submitTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // types 30 and 40 submit the typed content as well
                if (reportType == 30 || reportType == 40) {
                    // The typed text is trimmed before sending, so leading and trailing spaces
                    // never reach the view model. The reason is identified by its index.
                    viewModel.reportProfile(getContext(), reportUid, reportType, reportItem.getIndex(), binding.contentEdt.getText().toString().trim());
                } else {
                    // Chat reports send the room number in place of typed content and do not pass
                    // the report type.
                    viewModel.reportChat(getContext(), reportUid, roomNumber, reportItem.getIndex());
                }
            }
        });
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        // Any value published on the report result is treated as success; its content is not read.
        viewModel.getReportResult().observe(this, result -> {
            onSubmitSuccess(result);
        });
    }

    private void onSubmitSuccess(Object result) {
        AppContext.getInstance().showToast(getString(R.string.report_success_tip));
        finish();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_submit_report;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMainTitle(R.string.report);

        if (getArguments() != null) {
            reportType = getArguments().getInt("report_type");
            reportItem = (ReportItem) getArguments().getSerializable("report_item");
            reportUid = getArguments().getString("report_uid");
            roomNumber = getArguments().getString("room_number");
        }
        // Saved state is read only when the arguments supplied no item.
        if (reportItem == null && savedInstanceState != null) {
            reportType = savedInstanceState.getInt("report_type");
            reportItem = (ReportItem) savedInstanceState.getSerializable("report_item");
            reportUid = savedInstanceState.getString("report_uid");
            roomNumber = savedInstanceState.getString("room_number");
        }

        // The binding is read after super.onViewCreated and after the arguments are parsed,
        // because bindSubmitButton needs both the binding and reportItem. The view model is
        // assigned right after, before any click can reach it.
        binding = (FragmentSubmitReportBinding) getViewDataBinding();
        bindSubmitButton();
        observeViewModel();
    }
}
