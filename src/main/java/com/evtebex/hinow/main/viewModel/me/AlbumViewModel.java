/*
 * Fetches a user's album pages and deletes pictures through HiNowApi. Results are written into two
 * LiveData fields that the UI reads through the getters. Each request chain ends in an ApiObserver
 * whose callbacks write the outcome, so a screen sees results by observing the LiveData rather
 * than through a return value.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.user.AlbumList;

import java.util.List;

public class AlbumViewModel extends ViewModel {

    private MutableLiveData<List<AlbumList.Album>> albums = new MutableLiveData<>();
    private MutableLiveData<List<String>> deletedPictures = new MutableLiveData<>();

    public MutableLiveData<List<AlbumList.Album>> getAlbums() {
        return albums;
    }

    public MutableLiveData<List<String>> getDeletedPictures() {
        return deletedPictures;
    }

    public void loadAlbumList(String useId, int page, int pageSize) {
        HiNowApi.INSTANCE.queryAlbumList(useId, page, pageSize)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<AlbumList>() {
                    @Override
                    protected void onSuccess(AlbumList albumResult) {
                        // Only the returned page's list is posted, replacing any earlier value. A
                        // failed load posts null instead, so observers must treat null as the
                        // failure case.
                        albums.setValue(albumResult.getAlbumPage().getList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        albums.setValue(null);
                    }
                });
    }

    public void deletePictures(FragmentManager fm, List<String> pictures) {
        // The whole list is sent as one JSON array string built by Gson, for example ["p1","p2"].
        // On success the same list object is posted back, so observers know which entries were
        // removed.
        HiNowApi.INSTANCE.deletePictures(new Gson().toJson(pictures))
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<Object>(fm) {
                    @Override
                    protected void onSuccess(Object o) {
                        deletedPictures.setValue(pictures);
                    }
                });
    }
}
