/*
 * Queries the user's video status and updates its URL. After a successful URL update it reloads
 * the status, so videoStatus always comes from the server rather than from the value sent.
 * Failures of the status query are published to errorState for the screen.
 */
package com.evtebex.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.video.VideoStatus;

import app.network.RxSchedulers;

public class VideoViewModel extends BaseViewModel {
    private MutableLiveData<VideoStatus> videoStatus = new MutableLiveData<>();

    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<VideoStatus> getVideoStatus() {
        return videoStatus;
    }

    public void loadVideoStatus() {
        ApiClient.apiService.queryVideoStatus()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<VideoStatus>() {
                    @Override
                    protected void onSuccess(VideoStatus result) {
                        videoStatus.setValue(result);
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        errorState.setValue(toApiErrorState(e));
                    }
                });
    }

    /**
     * There is no showError override here, so a failed URL update leaves errorState unset and
     * triggers no reload.
     */
    public void updateVideoUrl(String videoUrl) {
        ApiClient.apiService.updateVideoUrl(videoUrl)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        loadVideoStatus();
                    }
                });
    }
}
