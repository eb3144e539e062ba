/*
 * Loads search recommendations and user search results, each published whole as its response
 * object. Only searchUser failures reach errorState. A failed recommendation load is left to
 * LoadingSubscriber's default handling, and recommend keeps its previous value.
 */
package com.evtebex.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.search.SearchRecommend;
import com.evtebex.main.bean.search.SearchResult;

import app.network.RxSchedulers;

/**
 * 搜索ViewModel
 */
public class SearchViewModel extends BaseViewModel {

    private MutableLiveData<SearchRecommend> recommend = new MutableLiveData<>();
    private MutableLiveData<SearchResult> searchResult = new MutableLiveData<>();
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<SearchRecommend> getRecommend() {
        return recommend;
    }

    public MutableLiveData<SearchResult> getSearchResult() {
        return searchResult;
    }

    /**
     * Success publishes the whole response; there is no override for failures.
     */
    public void loadRecommend() {
        ApiClient.apiService
                .querySearchRecommend()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SearchRecommend>() {
                    @Override
                    protected void onSuccess(SearchRecommend data) {
                        recommend.setValue(data);
                    }
                });
    }

    /**
     * Search condition, content, page and page size are forwarded in order. Each success replaces
     * the published result with that single page.
     */
    public void searchUser(String searchCondition, String searchContent, int nextPage, int pageSize) {
        ApiClient.apiService
                .searchUser(searchCondition, searchContent, nextPage, pageSize)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SearchResult>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        errorState.setValue(toApiErrorState(error));
                    }

                    @Override
                    protected void onSuccess(SearchResult data) {
                        // Unlike RecordViewModel, the response is not unwrapped; observers receive
                        // the full SearchResult.
                        searchResult.setValue(data);
                    }
                });
    }
}
