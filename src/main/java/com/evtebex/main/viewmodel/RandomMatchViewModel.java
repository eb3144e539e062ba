/*
 * Runs the random-match feature's API calls and publishes their results into LiveData fields that
 * the UI observes. Every request passes through the same chain: the result transformer, then the
 * scheduler transformer, then a subscriber. Match filters come from preferences when a non-empty
 * cached list exists; otherwise they are fetched and cached. A successful match start updates the
 * account's diamond balance. Error code 3997 instead stores a restriction record under
 * "check_pornography_result" and posts a LimitMatchEvent, and appealPornography later marks that
 * same record as appealed.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.match.BuyAddFriendPrivilegeResult;
import com.evtebex.main.bean.match.CheckPornographyResult;
import com.evtebex.main.bean.match.MatchFilter;
import com.evtebex.main.bean.match.MatchFilterList;
import com.evtebex.main.bean.match.MatchHistory;
import com.evtebex.main.bean.match.MatchHistoryList;
import com.evtebex.main.bean.match.MatchResult;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.event.LimitMatchEvent;

import app.im.IMMessageReceiver;

import java.util.List;

import app.util2.AppNavigator;

import prefs.PreferenceManager;

import app.util3.AppContext;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountSession;

/**
 * 随机匹配ViewModel
 */
public class RandomMatchViewModel extends BaseViewModel {

    /**
     * Holds the started match after a success. It is set to null on every start failure except
     * code 3997, so observers must treat null as a failed start.
     */
    private MutableLiveData<MatchResult> matchResult = new MutableLiveData<>();
    private MutableLiveData<List<MatchFilter>> matchFilters = new MutableLiveData<>();
    private MutableLiveData<MatchHistoryList> matchHistory = new MutableLiveData<>();
    /**
     * Holds the user id from the last successful add-friend purchase. Observers learn of a
     * completed purchase from the change itself.
     */
    private MutableLiveData<String> purchasedUserId = new MutableLiveData<>();
    /**
     * Only loadMatchHistory failures write here. Failures from the other calls are left to
     * LoadingSubscriber's default handling.
     */
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    /**
     * The LoadingSubscriber is built with the caller's context. On success the steps run in order:
     * the returned message is stored if present, the text chat with the history entry's user
     * opens, and only then is purchasedUserId published.
     */
    public void buyAddFriendPrivilege(Context context, MatchHistory matchHistory) {
        ApiClient.apiService
                .buyAddFriendPrivilege(matchHistory.getUserId())
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<BuyAddFriendPrivilegeResult>(context) {
                    @Override
                    protected void onSuccess(BuyAddFriendPrivilegeResult data) {
                        // The response may carry no message; the chat still opens and the purchase
                        // is still published.
                        if (data.getMessage() != null) {
                            HiNowDbMessage dbMessage = data.getMessage();
                            // Sender avatar and name are copied from the match history entry, so
                            // the message handed to the IM receiver carries them.
                            dbMessage.setSendUserAvatar(matchHistory.getAvatar());
                            dbMessage.setSendUsername(matchHistory.getUsername());
                            IMMessageReceiver.handleHiNowMessage(dbMessage);
                        }
                        // 打开聊天窗口
                        AppNavigator.openTextChat(context, matchHistory.createTextChatUser());
                        // 设置购买成功
                        purchasedUserId.setValue(matchHistory.getUserId());
                    }
                });
    }

    /**
     * The response and any error are both discarded. The empty error callback stops a failed
     * request from reaching RxJava's global error handler.
     */
    public void endRandomMatch(String matchId) {
        ApiClient.apiService
                .endRandomMatch(matchId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    /**
     * Fire-and-forget like endRandomMatch. The chat duration is passed on as a string, unchanged.
     */
    public void finishRandomChat(String sessionId, String matchId, String chatSeconds) {
        ApiClient.apiService
                .finishRandomChat(sessionId, matchId, chatSeconds)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<String> getPurchasedUserId() {
        return purchasedUserId;
    }

    public MutableLiveData<List<MatchFilter>> getMatchFilters() {
        return matchFilters;
    }

    public MutableLiveData<MatchHistoryList> getMatchHistory() {
        return matchHistory;
    }

    public MutableLiveData<MatchResult> getMatchResult() {
        return matchResult;
    }

    /**
     * After a successful appeal a toast is shown. The cached restriction record, if one exists, is
     * then rewritten with appealed set to true. With no cached record, only the toast happens.
     */
    public void appealPornography(Context context, int appealCount) {
        ApiClient.apiService
                .pornographyAppeal(appealCount)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object data) {
                        AppContext.getInstance().showToastResource(R.string.check_pornography_appeal_success);
                        CheckPornographyResult result = PreferenceManager.getInstance().getObject("check_pornography_result", CheckPornographyResult.class, null);
                        if (result != null) {
                            result.setAppealed(true);
                            PreferenceManager.getInstance().put("check_pornography_result", result);
                        }
                    }
                });
    }

    /**
     * Cache-first lookup. A null or empty cached list counts as missing and triggers a network
     * fetch. If the server returns an empty list, that empty list is cached and published, so the
     * next call fetches again.
     */
    public void loadMatchFilters() {
        List<MatchFilter> filterList = PreferenceManager.getInstance().getList("match_filter", MatchFilter.class);
        if (filterList != null && !filterList.isEmpty()) {
            matchFilters.setValue(filterList);
            return;
        }
        // 查询过滤标签
        ApiClient.apiService
                .queryRandomMatchFilterList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<MatchFilterList>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        // On failure matchFilters is set to null, so observers still get a change
                        // and can leave their waiting state.
                        super.showError(error);
                        matchFilters.setValue(null);
                    }

                    @Override
                    protected void onSuccess(MatchFilterList data) {
                        // The list is written to preferences before it is published, so a later
                        // call in the same session takes the cache path.
                        PreferenceManager.getInstance().put("match_filter", data.getTypeList());
                        matchFilters.setValue(data.getTypeList());
                    }
                });
    }

    /**
     * Requests page 1 with 100 entries, fixed values. Any history beyond 100 entries is never
     * requested by this method.
     */
    public void loadMatchHistory() {
        // 查询随机匹配历史
        ApiClient.apiService
                .queryRandomMatchHistory(1, 100)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<MatchHistoryList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        errorState.setValue(toApiErrorState(error));
                    }

                    @Override
                    protected void onSuccess(MatchHistoryList data) {
                        matchHistory.setValue(data);
                    }
                });
    }

    /**
     * On success the diamond balance is updated before matchResult is set, so observers of the
     * result already see the new balance.
     */
    public void startRandomMatch(String settings) {
        ApiClient.apiService
                .startRandomMatch(settings)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<MatchResult>() {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        // 3997: 随机匹配被限制
                        if (error.getCode() == 3997) {
                            // 设置鉴黄结果，使用户无法发起随机匹配
                            CheckPornographyResult result = new CheckPornographyResult();
                            // A new record replaces any cached one. Appealed is reset to false, so
                            // an earlier appeal no longer counts against the new restriction.
                            result.setEnabledRandomLimit(true);
                            result.setAppealed(false);
                            // The restriction details come from the error's extra payload, which
                            // this branch needs to be present.
                            result.setRandomLimitedType(error.getErrorExtra().getLimitedType());
                            result.setRandomLimitedTimeType(error.getErrorExtra().getLimitedTimeType());
                            result.setRandomLimitedTimeCount(error.getErrorExtra().getLimitedTimeCount());
                            result.setRandomUnlimitedTime(error.getErrorExtra().getUnlimitedTime());
                            PreferenceManager.getInstance().put("check_pornography_result", result);
                            // In this branch matchResult is not updated. Observers learn of the
                            // restriction only through this event and the stored record.
                            EventBus.getDefault().post(new LimitMatchEvent());
                        } else {
                            // Any other error code shows the server message and publishes null.
                            AppContext.getInstance().showToast(error.getMessage());
                            matchResult.setValue(null);
                        }
                    }

                    @Override
                    protected void onSuccess(MatchResult data) {
                        // currentDiamond arrives as a string and is parsed to an int. The string
                        // must hold a decimal integer for the balance update and the publish below
                        // to run.
                        AccountSession.getInstance().updateDiamond(Integer.parseInt(data.getCurrentDiamond()));
                        matchResult.setValue(data);
                    }
                });
    }
}
