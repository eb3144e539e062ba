/*
 * Lists the report reasons for one report type and passes the chosen reason on to the submit
 * screen. The three autowired fields are filled by ARouter injection from the bundle that start()
 * builds. Each refresh asks ReportViewModel for the items of reportType, and its LiveData feeds
 * onDataLoaded in the RefreshFragment base. The page listens on EventBus for a FinishEvent, so the
 * submit screen can close it after a successful report.
 */
package com.evtebex.hinow.main.fragment.main.me.report;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.bean.FragmentStringBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.adapter.ReportAdapter;
import com.evtebex.hinow.main.bean.ReportList;
import com.evtebex.hinow.main.event.FinishEvent;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.viewModel.me.ReportViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/report/items")
public class ReportItemsFragment extends RefreshFragment {
    private ReportViewModel viewModel;

    @Autowired(name = "report_type")
    public int reportType;

    @Autowired(name = "report_uid")
    public String reportUid;

    @Autowired(name = "room_number")
    public String roomNumber;

    public static void start(int reportType, String reportUid, String roomNumber) {
        FragmentContainer.launch("/report/items", new FragmentIntBundle("report_type", reportType), new FragmentStringBundle("report_uid", reportUid), new FragmentStringBundle("room_number", roomNumber));
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinishEvent(FinishEvent event) {
        // Only FinishEvents for this route close the page; events posted for other paths are
        // ignored.
        if (event.getRouterPath().equals("/report/items")) {
            finishActivity();
        }
    }

    @NonNull
    @Override
    public String myTag() {
        return "ReportItemsFragment";
    }

    @Override
    public boolean isLoadMoreSupported() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection comes before super.onViewCreated, so reportType and the other fields are
        // already filled while the base class sets up the view.
        ARouter.getInstance().inject(this);
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.report_issues);
    }

    @Override
    public void onRefreshRequested(int pageNumber, int pageSize) {
        super.onRefreshRequested(pageNumber, pageSize);
        // The paging arguments are not passed on: load-more is off, and the items come from one
        // request keyed only by reportType.
        viewModel.loadReportItems(reportType);
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new ReportAdapter();
        // The clicked item and all three route arguments go to the submit screen unchanged.
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<ReportList.ReportItem>) (item, position) -> {
            ReportSubmitFragment.start(reportType, reportUid, roomNumber, item);
        });
        setAdapter(adapter);

        super.initRecyclerView();

        // onRefreshRequested dereferences viewModel, so it must be assigned here before the first
        // refresh is requested.
        viewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        viewModel.getReportItems().observe(this, this::onDataLoaded);
    }
}
