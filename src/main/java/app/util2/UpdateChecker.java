/*
 * Requests update info from the API through the result and scheduler transformers, then reports
 * the outcome to an optional callback, passing null on any error. The activity goes to
 * LoadingSubscriber only when showLoading is true.
 */
package app.util2;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.UpdateInfo;

import app.network.RxSchedulers;

public class UpdateChecker {
    public interface UpdateCallback {
        void onUpdateResult(UpdateInfo.Info info);
    }

    public static void checkUpdate(BaseActivity activity, boolean showLoading, UpdateCallback updateCallback) {
        ApiClient.apiService.checkUpdate()
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<UpdateInfo>(showLoading ? activity : null) {
            @Override
            protected void onSuccess(UpdateInfo result) {
                if (updateCallback != null) {
                    // The callback receives the nested info from the result, not the UpdateInfo
                    // object itself.
                    updateCallback.onUpdateResult(result.getUpdateInfo());
                }
            }

            @Override
            protected void showError(ExceptionHandler.ResponseException e) {
                if (activity != null) {
                    // The default error display runs only when an activity was given.
                    super.showError(e);
                }

                if (updateCallback != null) {
                    // A null argument tells the callback the check failed. The callback is called
                    // whether or not the error was displayed.
                    updateCallback.onUpdateResult(null);
                }
            }
        });
    }
}
