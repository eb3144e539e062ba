package com.evtebex.main.ui.fragment.phone;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util3.AssetUtil;

import com.evtebex.base.ui.indexable.IndexableAdapter;
import com.evtebex.main.bean.phone.AreaCode;
import com.evtebex.main.databinding.FragmentAreaCodeBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;

import java.util.List;

import prefs.PreferenceManager;

import adapter.IndexableAreaCodeAdapter;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Area code picker. The chosen AreaCode is posted on the event bus and the page closes;
 * EnterPhoneNumberFragment takes it in receiveAreaCode.
 */
public class AreaCodeFragment extends PreferenceSlideBackFragment {
    private FragmentAreaCodeBinding fragmentAreaCodeBinding;

    private void initAreaCodeList() {
        IndexableAreaCodeAdapter<AreaCode> indexableAdapter =
                new IndexableAreaCodeAdapter<>(this, R.layout.item_area_code_title, R.layout.item_area_code_content);
        indexableAdapter.setOnItemContentClickListener(this::onAreaCodeSelected);

        fragmentAreaCodeBinding.indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        fragmentAreaCodeBinding.indexableLayout.setAdapter(indexableAdapter);
        fragmentAreaCodeBinding.indexableLayout.setStickyEnable(false);
        fragmentAreaCodeBinding.indexableLayout.setOverlayStyle_Center();

        // The list is cached in preferences under "area_code_list". When that is absent it is read
        // from the area_code.json asset and cached. EnterPhoneNumberFragment uses the same key and
        // asset, so either screen can fill the cache.
        List<AreaCode> allAreaCodeList = PreferenceManager.getInstance().getList("area_code_list", AreaCode.class);
        if (allAreaCodeList == null) {
            AssetUtil.loadJsonAsset(getContext(), "area_code.json", AreaCode.class, new AssetUtil.JsonCallback<AreaCode>() {
                @Override
                public void onLoaded(List<AreaCode> list) {
                    // A null asset result leaves the adapter empty and the cache unset, so the
                    // next open tries the asset again.
                    if (list != null) {
                        PreferenceManager.getInstance().putList("area_code_list", list);
                        indexableAdapter.setData(list);
                    }
                }
            });
        } else {
            indexableAdapter.setData(allAreaCodeList);
        }
    }

    /**
     * Only the AreaCode is used; the view and the two positions are ignored.
     */
    private void onAreaCodeSelected(View v, int originalPosition, int currentPosition, AreaCode areaCode) {
        EventBus.getDefault().post(areaCode);
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_area_code;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMainTitle(R.string.phone_area_code);
        this.fragmentAreaCodeBinding = (FragmentAreaCodeBinding) getViewDataBinding();
        initAreaCodeList();
    }

    @NonNull
    @Override
    public String tag() {
        return "AreaCodeFragment";
    }
}
