/*
 * Shows a paged list of point records loaded through RecordViewModel. refresh and loadMore forward
 * the page number and size to loadPointRecords. Results flow through the point records LiveData
 * into onDataLoaded, and errors go through handleState. Tapping a row tags the record with the
 * points detail label and opens the record detail screen.
 */
package com.evtebex.main.ui.fragment.me.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.util2.AppNavigator;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.record.Record;
import com.evtebex.main.ui.fragment.base.RefreshFragment;
import com.evtebex.main.viewmodel.RecordViewModel;

import tv.hinow.mobile.R;

public class PointRecordsFragment extends RefreshFragment<Record> {
    private RecordViewModel viewModel;

    @Override
    public String getEmptyMessage() {
        return getString(R.string.points_record_empty);
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new BaseAdapter<>(R.layout.item_point_record);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<Record>) this::onRecordClick);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public boolean limitImageLoadWhenScroll() {
        return false;
    }

    @Override
    @NonNull
    public String tag() {
        return "PointRecordsFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated so viewModel is assigned before any refresh or loadMore
        // from the base setup dereferences it.
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.points_record);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        viewModel.getErrorState().observe(this, this::handleState);
        viewModel.getPointRecords().observe(this, this::onDataLoaded);
    }

    private void handleState(ApiErrorState errorState) {
        // Sends no items to handleData, a flag that is true only for error state 1, and the error
        // message.
        handleData(null, errorState.getState() == 1, errorState.getMsg());
    }

    private void onRecordClick(Record record, int position) {
        // Changes the clicked list item's type text before passing that same object to the detail
        // screen.
        record.setType(getString(R.string.record_detail_points));
        AppNavigator.openRecordDetail(getContext(), record);
    }

    @Override
    public void loadMore(int pageNo, int pageSize) {
        super.loadMore(pageNo, pageSize);
        viewModel.loadPointRecords(pageNo, pageSize);
    }

    @Override
    public void refresh(int pageNo, int pageSize) {
        super.refresh(pageNo, pageSize);
        viewModel.loadPointRecords(pageNo, pageSize);
    }
}
