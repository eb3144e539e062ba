/*
 * Drives an anchor listing screen: tab types, paged anchor lists, and a treasure box that can be
 * queried and opened. Tab types come from preferences when stored and are otherwise fetched and
 * then stored. Anchor lists are always fetched, and the first page for each tab and region is
 * saved to preferences. Errors from the tab and list requests are posted to errorState, while the
 * treasure box calls only publish on success.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.tab.AnchorTabTypeList;
import com.evtebex.main.bean.treasurebox.OpenTreasureBoxResult;
import com.evtebex.main.bean.treasurebox.TreasureBox;
import com.evtebex.main.bean.user.AnchorList;

import prefs.PreferenceManager;

import app.network.RxSchedulers;

public class AnchorViewModel extends BaseViewModel {

    private MutableLiveData<AnchorTabTypeList> tabTypeList = new MutableLiveData<>();
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();
    private MutableLiveData<TreasureBox> treasureBox = new MutableLiveData<>();
    private MutableLiveData<OpenTreasureBoxResult> openTreasureBoxResult = new MutableLiveData<>();
    private MutableLiveData<AnchorList> anchorList = new MutableLiveData<>();

    public MutableLiveData<AnchorList> getAnchorList() {
        return anchorList;
    }

    public MutableLiveData<AnchorTabTypeList> getTabTypeList() {
        return tabTypeList;
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<OpenTreasureBoxResult> getOpenTreasureBoxResult() {
        return openTreasureBoxResult;
    }

    public MutableLiveData<TreasureBox> getTreasureBox() {
        return treasureBox;
    }

    /**
     * Takes a context for the subscriber, unlike loadTreasureBox. There is no error override, so
     * failures never reach errorState.
     */
    public void openTreasureBox(Context context) {
        ApiClient.apiService.openTreasureBox()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<OpenTreasureBoxResult>(context){

                    @Override
                    protected void onSuccess(OpenTreasureBoxResult data) {
                        openTreasureBoxResult.setValue(data);
                    }
                });
    }

    /**
     * tabType, region and page are final because the callback reads them after the request
     * returns.
     */
    public void loadAnchorList(final String tabType, final String region, final int page, final int pageSize) {
        ApiClient.apiService.queryAnchorList(tabType, region, page, pageSize)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AnchorList>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(AnchorList data) {
                        anchorList.setValue(data);
                        // 第一页缓存处理
                        if (page == 1 && data.getUserPage() != null && data.getUserPage().getList() != null) {
                            PreferenceManager.getInstance().put("anchor_list_" + tabType + "_" + region, data);
                        }
                    }
                });
    }

    public void loadTabTypeList() {
        // Any stored object, whatever its content, short-circuits the request, so once saved the
        // tab types are not fetched again by this method.
        AnchorTabTypeList localTabTypeList = PreferenceManager.getInstance().getObject("anchor_tab_type_list", AnchorTabTypeList.class, null);

        if (localTabTypeList != null) {
            tabTypeList.setValue(localTabTypeList);
            return;
        }

        // The server response is published first and then saved under the same key read above.
        ApiClient.apiService.getAnchorTabTypeList(20)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AnchorTabTypeList>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(AnchorTabTypeList data) {
                        tabTypeList.setValue(data);
                        PreferenceManager.getInstance().put("anchor_tab_type_list", data);
                    }
                });
    }

    public void loadTreasureBox() {
        ApiClient.apiService.queryTreasureBox()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<TreasureBox>(){

                    @Override
                    protected void onSuccess(TreasureBox data) {
                        treasureBox.setValue(data);
                    }
                });
    }
}
