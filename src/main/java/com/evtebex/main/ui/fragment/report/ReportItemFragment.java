/*
 * Shows the list of report reasons for one report type and passes the tapped reason on to the
 * submit screen. The report type, target uid and room number come from the arguments, or from
 * saved state when the arguments give no uid. Pull-to-refresh and load-more are both off, so data
 * arrives only through refresh, which asks ReportViewModel for the items of reportType. Items and
 * errors come back through the observers set up in observeViewModel.
 */
package com.evtebex.main.ui.fragment.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.report.ReportItemList.ReportItem;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.ReportViewModel;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ReportItemFragment extends RefreshFragment<ReportItem> {

    private ReportViewModel viewModel;

    public int reportType;
    public String reportUid;
    public String roomNumber;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void refresh(int page, int size) {
        super.refresh(page, size);
        // Page and size are passed to the base class but not to the view model, which is asked
        // only by reportType, so the whole list arrives as one batch.
        viewModel.loadReportItems(reportType);
    }

    private void observeViewModel() {
        // The view model is scoped to this fragment, and its observers use the fragment itself as
        // lifecycle owner.
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        viewModel.getErrorState().observe(this, state -> {
            handleError(state);
        });
        viewModel.getReportItems().observe(this, items -> {
            onDataLoaded(items);
        });
    }

    private void handleError(ApiErrorState state) {
        int errorCode = state.getState();
        String msg = state.getMsg();
        // Only error code 1 is shown as a network error; any other code, including zero, is shown
        // as a server error with the message from the state.
        if (errorCode == 1) {
            showNetworkError(msg);
        } else {
            showServerError(msg);
        }
    }

    private void submitReport(ReportItem data, int actionId) {
        // The tapped item is forwarded with the report context this fragment received, so the
        // submit screen can tell what is reported and where.
        AppNavigator.openSubmitReportItem(
                getContext(),
                reportType,
                data,
                reportUid, roomNumber
        );
        // This list is closed once the submit screen is opened.
        finish();
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter<ReportItem> reportAdapter = new BaseAdapter<>(R.layout.item_report);
        reportAdapter.setOnItemClickListener(this::submitReport);
        // The adapter is set before super.initRecyclerView so the base setup works with it.
        setAdapter(reportAdapter);
        super.initRecyclerView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is written only when a uid exists, matching the restore path, which reads saved
        // state only when the uid is empty.
        if (!TextUtils.isEmpty(reportUid)) {
            outState.putInt("report_type", reportType);
            outState.putString("report_uid", reportUid);
            outState.putString("room_number", roomNumber);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            reportType = getArguments().getInt("report_type");
            reportUid = getArguments().getString("report_uid");
            roomNumber = getArguments().getString("room_number");
        }
        // Saved state is used only when the arguments were missing or gave an empty uid; in that
        // case all three values are replaced together.
        if (TextUtils.isEmpty(reportUid) && savedInstanceState != null) {
            reportType = savedInstanceState.getInt("report_type");
            reportUid = savedInstanceState.getString("report_uid");
            roomNumber = savedInstanceState.getString("room_number");
        }

        // The view model is created and observed before super.onViewCreated, so it already exists
        // if the base setup starts a refresh.
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.report_items);
    }

    @NonNull
    @Override
    public String tag() {
        return "ReportItemFragment";
    }

}
