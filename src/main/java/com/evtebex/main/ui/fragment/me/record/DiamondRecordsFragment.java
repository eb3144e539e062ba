/*
 * Shows a paged list of diamond records of one record type, loaded through RecordViewModel. The
 * type comes from the "record_type" argument or, failing that, from saved state. It is passed with
 * every page request in refresh and loadMore. Results arrive through the diamond records LiveData
 * into onDataLoaded, and tapping a row labels the record as a diamond record and opens its detail
 * screen.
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

public class DiamondRecordsFragment extends RefreshFragment<Record> {
    /**
     * Zero means no type was found, and only a non-zero value is written to saved state.
     */
    private int recordType;
    private RecordViewModel viewModel;

    @Override
    public String getEmptyMessage() {
        return getString(R.string.points_record_empty);
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new BaseAdapter<>(R.layout.item_diamond_record);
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
        return "DiamondRecordsFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            recordType = getArguments().getInt("record_type");
        }

        // Saved state is read only when the arguments gave 0 or were absent. For example, no
        // arguments and a saved value of 5 gives recordType 5, while an argument of 3 wins over
        // any saved value.
        if (savedInstanceState != null && recordType == 0) {
            recordType = savedInstanceState.getInt("record_type");
        }

        // Must run before super.onViewCreated so viewModel exists if the base setup starts a
        // refresh or load-more.
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.diamonds_record);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (recordType != 0) {
            outState.putInt("record_type", recordType);
        }
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        viewModel.getErrorState().observe(this, this::handleState);
        viewModel.getDiamondRecords().observe(this, this::onDataLoaded);
    }

    private void handleState(ApiErrorState errorState) {
        handleData(null, errorState.getState() == 1, errorState.getMsg());
    }

    private void onRecordClick(Record record, int position) {
        // Sets the type text on the clicked list item object itself before that same object is
        // passed to the record detail screen.
        record.setType(getString(R.string.record_detail_diamonds));
        AppNavigator.openRecordDetail(getContext(), record);
    }

    @Override
    public void loadMore(int pageNo, int pageSize) {
        super.loadMore(pageNo, pageSize);
        viewModel.loadDiamondRecords(recordType, pageNo, pageSize);
    }

    @Override
    public void refresh(int pageNo, int pageSize) {
        super.refresh(pageNo, pageSize);
        viewModel.loadDiamondRecords(recordType, pageNo, pageSize);
    }
}
