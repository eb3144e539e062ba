/*
 * Exposes random-match state to the UI through four LiveData fields, each written from the
 * callback of one network request. Filters are read from the AppComponents cache first, and they
 * are fetched and cached only when that cache is null. History, match start, cancel, finish and
 * the chat privilege purchase go straight to HiNowApi.service. Of the match calls, only start
 * reports back, through matchResult, after it refreshes the account's diamond count. Filters,
 * history and match start publish null on failure, so their observers should treat null as a
 * failed request.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.bean.random.RandomMatchFilter;
import com.evtebex.hinow.main.bean.random.RandomMatchFilterList;
import com.evtebex.hinow.main.bean.random.RandomMatchHistory;
import com.evtebex.hinow.main.bean.random.RandomMatchHistoryList;
import com.evtebex.hinow.main.bean.random.RandomMatchResult;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.manager.AccountManager;

import java.util.List;

public class RandomMatchViewModel extends ViewModel {

    /**
     * Written only by startMatch: the server's result on success, or null on failure.
     */
    private MutableLiveData<RandomMatchResult> matchResult = new MutableLiveData<>();
    private MutableLiveData<List<RandomMatchFilter>> filters = new MutableLiveData<>();
    private MutableLiveData<List<RandomMatchHistory>> histories = new MutableLiveData<>();
    /**
     * Only buyChatPrivilege writes this, and only on success, so a failed purchase leaves the
     * previous id in place.
     */
    private MutableLiveData<String> chatUserId = new MutableLiveData<>();

    public void loadFilters() {
        // Any non-null cache, even an empty list, ends the method without a request, so once the
        // cache is filled later calls skip the network.
        List<RandomMatchFilter> cachedFilters = AppComponents.getInstance().getRandomMatchFilters();
        if (cachedFilters != null) {
            filters.setValue(cachedFilters);

            return;
        }

        HiNowApi.service.getRandomMatchFilterList()
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<RandomMatchFilterList>() {
                    @Override
                    protected void onSuccess(RandomMatchFilterList randomMatchFilterList) {
                        // The cache is filled before the value is published, so a second
                        // loadFilters call triggered by an observer already finds the cached list.
                        AppComponents.getInstance().setRandomMatchFilters(randomMatchFilterList.getTypeList());

                        filters.setValue(randomMatchFilterList.getTypeList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable error) {
                        super.onFailure(error);

                        // A failure is not cached, so the next loadFilters call sends the request
                        // again.
                        filters.setValue(null);
                    }
                });
    }

    public void loadHistory() {
        // The request uses the fixed arguments 1 and 100, and that single list is published;
        // callers have no paging parameter.
        HiNowApi.service.getRandomMatchHistory(1, 100)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<RandomMatchHistoryList>() {
                    @Override
                    protected void onSuccess(RandomMatchHistoryList randomMatchHistoryList) {
                        histories.setValue(randomMatchHistoryList.getUserPage().getList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable error) {
                        super.onFailure(error);

                        // After super.onFailure runs, null replaces any earlier history, so
                        // observers see the failure rather than stale entries.
                        histories.setValue(null);
                    }
                });
    }

    public MutableLiveData<String> getChatUserId() {
        return chatUserId;
    }

    public MutableLiveData<List<RandomMatchFilter>> getFilters() {
        return filters;
    }

    public MutableLiveData<List<RandomMatchHistory>> getHistories() {
        return histories;
    }

    public MutableLiveData<RandomMatchResult> getMatchResult() {
        return matchResult;
    }

    /**
     * No observer is passed, so neither success nor failure reaches any LiveData here, and the
     * caller gets no signal back.
     */
    public void cancelMatch(String matchFilterId) {
        HiNowApi.service.cancelRandomMatch(matchFilterId)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a();
    }

    public void startMatch(String matchFilterId) {
        HiNowApi.service.startRandomMatch(matchFilterId)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<RandomMatchResult>() {
                    @Override
                    protected void onSuccess(RandomMatchResult randomMatchResult) {
                        // The balance is updated before matchResult is set, so an observer
                        // reacting to the result already reads the new diamond count from
                        // AccountManager.
                        AccountManager.getInstance().updateDiamond(randomMatchResult.getCurrentDiamond());

                        matchResult.setValue(randomMatchResult);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable error) {
                        super.onFailure(error);

                        matchResult.setValue(null);
                    }
                });
    }

    /**
     * Like cancelMatch, this sends its three ids without an observer and changes no state in this
     * view model.
     */
    public void finishMatch(String randomMatchId, String calledUserId, String sessionId) {
        HiNowApi.service.finishRandomMatch(randomMatchId, calledUserId, sessionId)
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a();
    }

    /**
     * user must be non-null, because its id is read before the request is made. There is no
     * onFailure override, so chatUserId stays unchanged when the purchase fails.
     */
    public void buyChatPrivilege(FragmentManager fragmentManager, HiNowBasicUser user) {
        HiNowApi.service.buyChatPrivilege(user.getUserId())
                .a(IoScheduler.transformer())
                .a(MainScheduler.transformer())
                .a(new ApiObserver<Object>(fragmentManager) {
                    @Override
                    protected void onSuccess(Object o) {
                        chatUserId.setValue(user.getUserId());
                    }
                });
    }
}
