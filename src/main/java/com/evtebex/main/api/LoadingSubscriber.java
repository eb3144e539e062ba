package com.evtebex.main.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.request.Cancelable;
import app.util3.AppContext;

import rx.Subscriber;

/**
 * Receives one API answer. Given an activity, it shows a loading dialog from the start of the
 * request to its end; closing that dialog calls the request off. Data goes to onSuccess; a
 * failure is turned into a ResponseException by ExceptionHandler and goes to showError, which by
 * default shows its message as a toast when the error is reportable.
 */
public abstract class LoadingSubscriber<T> extends Subscriber<T> implements Cancelable {

    private Activity activity;
    private LoadingDialog loadingDialog;

    public LoadingSubscriber() {
    }

    public LoadingSubscriber(Context context) {
        this(context, true);
    }

    public LoadingSubscriber(Context context, boolean showLoading) {
        if (showLoading && context instanceof Activity) {
            activity = (Activity) context;
            loadingDialog = new LoadingDialog(context);
            loadingDialog.addRequest(this);
        }
    }

    public LoadingSubscriber(Context context, int messageRes) {
        this(context, true);
        if (loadingDialog != null) {
            loadingDialog.setMessageRes(messageRes);
        }
    }

    protected abstract void onSuccess(T data);

    protected void showError(ExceptionHandler.ResponseException e) {
        if (e.getReportable() && !TextUtils.isEmpty(e.getMessage())) {
            AppContext.getInstance().showToast(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        showError(ExceptionHandler.toResponseException(e));
    }

    @Override
    public void cancel() {
        unsubscribe();
    }

    @Override
    public boolean isCanceled() {
        return isUnsubscribed();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
