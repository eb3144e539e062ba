/*
 * Shows the area codes in an indexable list and closes as soon as one is picked. onViewCreated
 * loads the codes asynchronously through AreaCodeLoader and builds the adapter only inside the
 * callback, so the list stays empty until loading finishes. A tapped AreaCode is passed to the
 * default EventBus through b, and then the hosting activity finishes. EnterPhoneNumberFragment
 * declares a main-thread @Subscribe method that takes an AreaCode and writes its code into that
 * screen's area-code field.
 */
package com.evtebex.hinow.main.fragment.verify;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.view.indexableRecyclerView.IndexableLayout;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.adapter.base.IndexableSectionAdapter;
import com.evtebex.hinow.main.bean.verify.AreaCode;
import com.evtebex.hinow.main.databinding.FragmentAreaCodeBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.util.AreaCodeLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.hinow.mobile.R;

/**
 * Area code selector
 */
@Route(path = "/verify/area_code")
public class AreaCodeFragment extends SwipeExitFragment {

    private IndexableLayout areaCodeList;

    public static void show() {
        FragmentContainer.launchPath("/verify/area_code");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.common_area_code);
        FragmentAreaCodeBinding binding = (FragmentAreaCodeBinding) getViewDataBinding();
        areaCodeList = binding.areaCodeList;
        // The list view is captured before loading starts because the callback fills it later.
        AreaCodeLoader.load(getContext(), new AreaCodeLoader.AreaCodesCallback<AreaCode>() {
            @Override
            public void onLoaded(List<AreaCode> areaCodes) {
                showAreaCodes(areaCodes);
            }
        });

    }

    private void showAreaCodes(List<AreaCode> areaCodes) {
        IndexableSectionAdapter<AreaCode> adapter = new IndexableSectionAdapter<>(this, R.layout.item_area_code_title,
                R.layout.item_area_code_content);
        // The listener receives the AreaCode item itself, and the activity finishes right after
        // handing it over, so each opening yields at most one pick.
        adapter.setOnItemContentClickListener((v, originalPosition, currentPosition, area) -> {
            EventBus.getDefault().b(area);
            finishActivity();
        });
        areaCodeList.setLayoutManager(new LinearLayoutManager(getContext()));
        areaCodeList.setAdapter(adapter);
        // Sticky section headers are switched off and the index overlay is drawn centred.
        areaCodeList.setStickyEnable(false);
        areaCodeList.setOverlayStyle_Center();
        // The data is set last, after the layout manager and the adapter are attached to the list.
        adapter.setDatas(areaCodes);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_area_code;
    }

    @Override
    @NonNull
    public String myTag() {
        return "AreaCodeFragment";
    }
}
