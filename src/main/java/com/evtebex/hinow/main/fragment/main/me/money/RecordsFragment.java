/*
 * Lists a user's point or diamond records in a paged, refreshable list reached by the
 * "/me/records" route. The injected records type picks the toolbar title and chooses which
 * view-model loader each refresh or load-more page calls. A tapped record is forwarded to the
 * detail screen along with that type. initRecyclerView installs the adapter and creates the view
 * model, whose records LiveData feeds every loaded page back through onDataLoaded, so the load
 * handlers depend on it having run first.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.money.RecordsList;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.viewModel.me.RecordsViewModel;

import tv.hinow.mobile.R;

@Route(path = "/me/records")
public class RecordsFragment extends RefreshFragment {

    // 1 = point records, 2 = diamond records
    @Autowired(name = "records_type")
    public int recordsType;
    /**
     * This is an optional single-day filter that applies only to point records; a null or empty
     * value loads all point records.
     */
    @Autowired(name = "records_date")
    public String recordsDate;
    private RecordsViewModel viewModel;

    @NonNull
    @Override
    public String myTag() {
        return "RecordsFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injected before anything below reads recordsType or recordsDate.
        ARouter.getInstance().inject(this);
        super.onViewCreated(view, savedInstanceState);

        // Any type other than 1 or 2, such as the 0 that a missing key yields, leaves the title
        // unset and logs nothing.
        switch (recordsType) {
            case 2:
                setToolbarTitleText(getString(R.string.records_diamond_title));
                break;
            case 1:
                setToolbarTitleText(getString(R.string.records_point_title));
                AnalyticsTracker.getInstance().logEvent("user_PointsRecords_rq");
                break;
        }
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new BaseAdapter<>(R.layout.item_record);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<RecordsList.Record>) (data, position) -> {
            // recordsType is read at tap time, and the detail screen uses it to decide whether to
            // show its diamond help icon.
            RecordDetailFragment.open(data, recordsType);
        });
        setAdapter(adapter);
        super.initRecyclerView();
        viewModel = ViewModelProviders.of(this).get(RecordsViewModel.class);
        // Each emission from getRecords, whether a first page or a later one, goes to
        // onDataLoaded.
        viewModel.getRecords().observe(this, list -> onDataLoaded(list));
    }

    @Override
    public void onRefreshRequested(int pageIndex, int pageSize) {
        super.onRefreshRequested(pageIndex, pageSize);
        // Only types 2 and 1 trigger a load. For type 1, a non-empty recordsDate is passed as both
        // date arguments of the filtered query.
        switch (recordsType) {
            case 2:
                viewModel.loadDiamondRecords(pageIndex, pageSize);
                break;
            case 1:
                if (TextUtils.isEmpty(recordsDate)) {
                    viewModel.loadPointRecords(pageIndex, pageSize);
                } else {
                    viewModel.loadFilteredPointRecords(pageIndex, pageSize, recordsDate, recordsDate);
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested(int pageIndex, int pageSize) {
        super.onLoadMoreRequested(pageIndex, pageSize);
        // This is the same dispatch as onRefreshRequested, applied to the next page index.
        switch (recordsType) {
            case 2:
                viewModel.loadDiamondRecords(pageIndex, pageSize);
                break;
            case 1:
                if (TextUtils.isEmpty(recordsDate)) {
                    viewModel.loadPointRecords(pageIndex, pageSize);
                } else {
                    viewModel.loadFilteredPointRecords(pageIndex, pageSize, recordsDate, recordsDate);
                }
                break;
        }
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.records_empty);
    }

    /**
     * Neither opener passes records_date, so lists opened here load diamond records or unfiltered
     * point records.
     */
    public static void openDiamondRecords() {
        FragmentContainer.launch("/me/records",
                new FragmentIntBundle("records_type", 2));
    }

    public static void openPointRecords() {
        FragmentContainer.launch("/me/records",
                new FragmentIntBundle("records_type", 1));
    }

}
