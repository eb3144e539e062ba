/*
 * Backs three LiveData fields: user types, treasure box state and the result of opening the box.
 * Each public load or open method sends one request and writes its field from the observer
 * callback. Opening the box does not refresh treasureBox, so a caller that wants the new state
 * must call loadTreasureBox again.
 */
package com.evtebex.hinow.main.viewModel.home;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.home.UserTypeList;
import com.evtebex.hinow.main.bean.money.OpenTreasureBoxResult;
import com.evtebex.hinow.main.bean.money.TreasureBox;

import java.util.List;

import tv.hinow.mobile.R;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<List<UserTypeList.UserType>> userTypes = new MutableLiveData<>();
    private MutableLiveData<TreasureBox> treasureBox = new MutableLiveData<>();
    private MutableLiveData<OpenTreasureBoxResult> openResult = new MutableLiveData<>();

    /**
     * There is no onFailure override, so a failed request leaves treasureBox unchanged.
     */
    public void loadTreasureBox() {
        HiNowApi.service.queryTreasureBoxInfo()
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<TreasureBox>() {
                    @Override
                    protected void onSuccess(TreasureBox box) {
                        treasureBox.setValue(box);
                    }
                });
    }

    public void loadUserTypes() {
        HiNowApi.service.getUserTypeList()
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<UserTypeList>() {
                    @Override
                    protected void onSuccess(UserTypeList userTypeList) {
                        // Only the index type list is taken from the response, and the rest of
                        // UserTypeList is dropped here.
                        userTypes.setValue(userTypeList.getIndexTypeList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable error) {
                        super.onFailure(error);

                        // Null marks a failure, as distinct from an empty list returned by the
                        // server.
                        userTypes.setValue(null);
                    }
                });
    }

    public MutableLiveData<OpenTreasureBoxResult> getOpenResult() {
        return openResult;
    }

    public MutableLiveData<TreasureBox> getTreasureBox() {
        return treasureBox;
    }

    public MutableLiveData<List<UserTypeList.UserType>> getUserTypes() {
        return userTypes;
    }

    /**
     * The observer is built with the fragment manager and a string resource, unlike the loads
     * above. On failure openResult keeps its earlier value, so a newly attached observer can
     * receive an old result.
     */
    public void openTreasureBox(FragmentManager fragmentManager) {
        HiNowApi.service.openTreasureBox()
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<OpenTreasureBoxResult>(fragmentManager, R.string.home_opening_treasure_box) {
                    @Override
                    protected void onSuccess(OpenTreasureBoxResult result) {
                        openResult.setValue(result);
                    }
                });
    }
}
