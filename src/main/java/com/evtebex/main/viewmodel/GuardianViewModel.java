/*
 * Buys a guardian for another user and loads a user's guardian info, publishing both results
 * through one LiveData so the screen shows whichever finished last.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.guardian.BuyGuardianResult;
import com.evtebex.main.bean.guardian.GuardianInfo;
import com.evtebex.main.bean.user.UserDetail;

import app.util3.AppContext;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

import app.account.AccountSession;

public class GuardianViewModel extends BaseViewModel {

  private MutableLiveData<GuardianInfo> guardianInfoLiveData = new MutableLiveData<>();

  public void buyGuardian(Context context, UserDetail user) {
    ApiClient.apiService.buyGuardian(user.getUserId())
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<BuyGuardianResult>(context) {
          @Override
          protected void onSuccess(BuyGuardianResult buyGuardianResult) {
            // The balance is only updated when the server returns a non-empty value; the toast and
            // LiveData update run regardless.
            if (buyGuardianResult != null && !TextUtils.isEmpty(
                buyGuardianResult.getCurrentDiamond())) {
              AccountSession.getInstance()
                  .updateDiamond(Integer.parseInt(buyGuardianResult.getCurrentDiamond()));
            }
            // The success message is formatted with the recipient's username.
            AppContext.getInstance().showToast(AppContext.getInstance()
                .getStringFormatted(R.string.profile_buy_guardian_success,
                    user.getUsername()));
            // Instead of refetching, a GuardianInfo holding only the current user as guardian is
            // published, which overwrites any earlier queryGuardianInfo result.
            GuardianInfo guardianInfo = new GuardianInfo();
            guardianInfo.setGuardianUser(AccountSession.getInstance().toBasicUser());
            guardianInfoLiveData.setValue(guardianInfo);
          }
        });
  }

  public MutableLiveData<GuardianInfo> getGuardianInfoLiveData() {
    return guardianInfoLiveData;
  }

  /**
   * Uses the context-less LoadingSubscriber and publishes the server's object unchanged.
   */
  public void queryGuardianInfo(String userId) {
    ApiClient.apiService.queryGuardianInfo(userId)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<GuardianInfo>() {
          @Override
          protected void onSuccess(GuardianInfo guardianInfo) {
            guardianInfoLiveData.setValue(guardianInfo);
          }
        });
  }

}
