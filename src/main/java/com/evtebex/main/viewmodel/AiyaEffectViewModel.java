/*
 * Supplies two lists of visual effects, filters and masks, to observers through LiveData. Each
 * list is read from local preferences first, and the API is asked only when nothing non-empty is
 * stored. A fetched list is stored under the same preference key before it is published, so later
 * calls are served from storage and no longer reach the network. Both mask paths insert an extra
 * entry built from "ic_clear" at index 0, while filter lists get none. Failed requests are turned
 * into an ApiErrorState on the shared errorState.
 */
package com.evtebex.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.aiya.AiyaEffect;
import com.evtebex.main.bean.aiya.AiyaEffectList;
import com.evtebex.main.bean.api.ApiErrorState;

import java.util.List;

import prefs.PreferenceHelper;

import app.network.RxSchedulers;

public class AiyaEffectViewModel extends BaseViewModel {

    private MutableLiveData<List<AiyaEffect>> maskList = new MutableLiveData<>();
    private MutableLiveData<List<AiyaEffect>> filterList = new MutableLiveData<>();
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<List<AiyaEffect>> getFilterList() {
        return filterList;
    }

    public MutableLiveData<List<AiyaEffect>> getMaskList() {
        return maskList;
    }

    public void loadFilterList() {
        List<AiyaEffect> localFilterList = PreferenceHelper.getInstance().getList("aiya_filter_list", AiyaEffect.class);
        // A null or empty stored list counts as missing and falls through to the request; a
        // non-empty one ends the call here.
        if (localFilterList != null && !localFilterList.isEmpty()) {
            filterList.setValue(localFilterList);
            return;
        }

        ApiClient.apiService.queryFilterList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AiyaEffectList>() {

                    // There is no super call, so the subscriber's own error handling is skipped
                    // and the error reaches observers only through errorState.
                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(AiyaEffectList data) {
                        PreferenceHelper.getInstance().put("aiya_filter_list", data.getEffectList());
                        filterList.setValue(data.getEffectList());
                    }
                });
    }

    public void loadMaskList() {
        List<AiyaEffect> localMaskList = PreferenceHelper.getInstance().getList("aiya_mask_list", AiyaEffect.class);
        if (localMaskList != null && !localMaskList.isEmpty()) {
            // The stored list comes back without the leading entry, so it is inserted here on
            // every cache read.
            localMaskList.add(0, new AiyaEffect("ic_clear"));
            maskList.setValue(localMaskList);
            return;
        }

        ApiClient.apiService.queryMaskList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AiyaEffectList>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(AiyaEffectList data) {
                        PreferenceHelper.getInstance().put("aiya_mask_list", data.getEffectList());
                        // The entry is inserted only after the put call above, the same order the
                        // cache path relies on when it inserts the entry again after reading.
                        data.getEffectList().add(0, new AiyaEffect("ic_clear"));
                        maskList.setValue(data.getEffectList());
                    }
                });
    }
}
