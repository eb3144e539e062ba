/*
 * Wraps album API calls for a screen: loading one page of a user's album list and deleting
 * pictures, with results posted to LiveData. Failures while loading become an ApiErrorState.
 * Failures while deleting are left to the subscriber and never touch errorState.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.api.ApiErrorState;

import java.util.List;

import app.util3.GsonUtil;

import app.network.RxSchedulers;

public class AlbumViewModel extends BaseViewModel {

    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();
    private MutableLiveData<List<AlbumList.Album>> albumList = new MutableLiveData<>();
    private MutableLiveData<List<String>> deletedPictures = new MutableLiveData<>();

    public void deletePictures(Context context, final List<String> pictures) {
        // The picture identifiers go to the server as one JSON array string, e.g.
        // ["a.jpg","b.jpg"] for a two-item list.
        ApiClient.apiService.deletePicture(GsonUtil.getInstance().getGson().toJson(pictures))
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context){

                    @Override
                    protected void onSuccess(Object data) {
                        // Publishes the caller's list rather than a server response, so observers
                        // learn exactly which pictures were requested for deletion once the call
                        // succeeds.
                        deletedPictures.setValue(pictures);
                    }
                });
    }

    public MutableLiveData<List<AlbumList.Album>> getAlbumList() {
        return albumList;
    }

    public MutableLiveData<List<String>> getDeletedPictures() {
        return deletedPictures;
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public void loadAlbumList(String userId, int pictureType, final int page) {
        ApiClient.apiService.queryAlbumList(userId, pictureType, page)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AlbumList>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        // Keeps the subscriber's own error handling and also publishes the mapped
                        // error state.
                        super.showError(e);
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(AlbumList data) {
                        // Only the inner list of the returned page is published. Each page
                        // replaces the previous value rather than appending to it, so any merging
                        // of pages is up to the observer.
                        albumList.setValue(data.getAlbumPage().getList());
                    }
                });
    }

}
