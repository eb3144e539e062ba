/*
 * Shows the chosen report reason and sends the report when the submit button is pressed. Its
 * arguments, including the serialized ReportItem, come from start() through ARouter injection, and
 * the reason title and index are read from that item. When ReportViewModel signals the submission,
 * the page posts a FinishEvent aimed at the items list, shows a success toast and closes itself.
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
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.base.bean.FragmentStringBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.ReportList;
import com.evtebex.hinow.main.databinding.FragmentReportSubmitBinding;
import com.evtebex.hinow.main.event.FinishEvent;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.viewModel.me.ReportViewModel;

import org.greenrobot.eventbus.EventBus;

import tv.hinow.mobile.R;

@Route(path = "/report/submit")
public class ReportSubmitFragment extends SwipeExitFragment {
    private FragmentReportSubmitBinding binding;

    @Autowired(name = "report_type")
    public int reportType;

    @Autowired(name = "report_uid")
    public String reportUid;

    @Autowired(name = "room_number")
    public String roomNumber;

    @Autowired(name = "report_item")
    public ReportList.ReportItem reportItem;

    public static void start(int reportType, String reportUid, String roomNumber, ReportList.ReportItem reportItem) {
        // Each bundle key matches an @Autowired name, and the ReportItem is passed as a
        // Serializable bundle.
        FragmentContainer.launch("/report/submit", new FragmentIntBundle("report_type", reportType), new FragmentStringBundle("report_uid", reportUid), new FragmentStringBundle("room_number", roomNumber), new FragmentSerializableBundle("report_item", reportItem));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_report_submit;
    }

    @NonNull
    @Override
    public String myTag() {
        return "ReportSubmitFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after super.onViewCreated here, but it still comes before reportItem is
        // read two lines below, which needs the field set.
        ARouter.getInstance().inject(this);
        setToolbarTitleRes(R.string.message_settings_report);

        binding = (FragmentReportSubmitBinding) getViewDataBinding();
        binding.reasonTv.setText(reportItem.getTitle());

        ReportViewModel viewModel = ViewModelProviders.of(this).get(ReportViewModel.class);
        // Any value emitted counts as success, because the observer never examines it.
        viewModel.getReportSubmitted().observe(this, submitted -> {
            // Also close the report items page.
            EventBus.getDefault().post(new FinishEvent("/report/items"));
            toast(R.string.message_settings_report_success);
            finishActivity();
        });

        binding.submitBtn.setOnClickListener(v -> {
            // Types 30 and 40 send a general report with the trimmed text from contentEdt, so "
            // spam  " is sent as "spam". Every other type uses the chat report call, which takes
            // roomNumber and sends no text.
            if (reportType == 30 || reportType == 40) {
                String content = binding.contentEdt.getText().toString().trim();
                viewModel.submitReport(getFragmentManager(), reportUid, reportType, reportItem.getIndex(), content);
            } else {
                viewModel.submitChatReport(getFragmentManager(), reportUid, roomNumber, reportItem.getIndex());
            }
        });
    }
}
