/*
 * Keeps one videoStatus LiveData in step with the server. loadVideoStatus fetches the status and
 * publishes null on failure. After the server accepts a new URL, updateVideoUrl calls
 * loadVideoStatus again, so observers receive the status as the server now reports it rather than
 * one built locally.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.VideoStatus;

public class VideoViewModel extends ViewModel {

    /**
     * Latest status from the server, or null after a failed load.
     */
    private MutableLiveData<VideoStatus> videoStatus = new MutableLiveData<>();

    public void loadVideoStatus() {
        HiNowApi.INSTANCE
                .queryVideoStatus()
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<VideoStatus>() {
                    @Override
                    protected void onSuccess(VideoStatus videoStatus1) {
                        // The parameter name differs from the field only to avoid shadowing it.
                        videoStatus.setValue(videoStatus1);
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        videoStatus.setValue(null);
                    }
                });
    }

    public MutableLiveData<VideoStatus> getVideoStatus() {
        return videoStatus;
    }

    /**
     * The new URL is not written to videoStatus directly; it appears only through the reload after
     * success.
     */
    public void updateVideoUrl(String videoUrl) {
        HiNowApi.INSTANCE
                .updateVideoUrl(videoUrl)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // A failed update triggers no reload, so the previously published status
                        // stays in place.
                        loadVideoStatus();
                    }
                });
    }
}
