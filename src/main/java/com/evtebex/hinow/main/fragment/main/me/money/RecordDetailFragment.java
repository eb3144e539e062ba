/*
 * Shows the details of one money record on a swipe-to-exit screen reached by the
 * "/me/record_detail" route. open() packs the record and its type into the route arguments under
 * the same keys the @Autowired fields name. onViewCreated sets the title, injects those arguments,
 * adds a help icon for type 2, and then hands both values to the data-binding layout in bindData.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.money.RecordsList;
import com.evtebex.hinow.main.databinding.FragmentRecordDetailBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;

import tv.hinow.mobile.R;

@Route(path = "/me/record_detail")
public class RecordDetailFragment extends SwipeExitFragment {

    @Autowired(name = "records_detail")
    public RecordsList.Record record;
    @Autowired(name = "records_type")
    public int recordsType;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_record_detail;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.records_detail_title);
        // Injection must come before the type check and bindData, because both read the injected
        // fields, which hold null and 0 until this call.
        ARouter.getInstance().inject(this);
        // diamond records get a help icon linking to the FAQ
        if (recordsType == 2) {
            setToolbarRightIcon(R.drawable.ic_question,
                    clickedView -> WebviewFragment.openWebView(getString(R.string.faq_record_detail_diamonds)));
        }
        bindData();
    }

    private void bindData() {
        // The cast relies on getLayoutResource returning the layout whose binding class is
        // FragmentRecordDetailBinding.
        FragmentRecordDetailBinding viewDataBinding = (FragmentRecordDetailBinding) getViewDataBinding();
        viewDataBinding.setCurrencyType(recordsType);
        viewDataBinding.setRecord(record);
    }

    public static void open(RecordsList.Record record, int recordsType) {
        FragmentContainer.launch("/me/record_detail",
                new FragmentSerializableBundle("records_detail", record),
                new FragmentIntBundle("records_type", recordsType));
    }
}
