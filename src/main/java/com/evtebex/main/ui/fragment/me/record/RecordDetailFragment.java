/*
 * Displays a single Record passed in the "record_detail" argument by binding it to the detail
 * layout. The record is also written to saved state under the same key, so it can be restored when
 * no argument is present.
 */
package com.evtebex.main.ui.fragment.me.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.main.bean.record.Record;
import com.evtebex.main.databinding.FragmentRecordDetailBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;

import tv.hinow.mobile.R;

public class RecordDetailFragment extends PreferenceSlideBackFragment {
    private Record record;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_record_detail;
    }

    @Override
    @NonNull
    public String tag() {
        return "RecordDetailFragment";
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (record != null) {
            outState.putSerializable("record_detail", record);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMainTitle(R.string.record_detail_title);

        // Arguments take priority, and saved state is read only if the arguments produced no
        // record.
        if (getArguments() != null) {
            record = (Record) getArguments().get("record_detail");
        }

        if (record == null && savedInstanceState != null) {
            record = (Record) savedInstanceState.get("record_detail");
        }

        FragmentRecordDetailBinding binding = (FragmentRecordDetailBinding) getViewDataBinding();
        // The binding receives null when neither source held a record.
        binding.setRecord(record);
    }
}
