package com.evtebex.main.api;

import com.evtebex.main.bean.api.ServerResult;

import rx.Observable;

/**
 * Opens the answer envelope: code 0 passes its data on (null for answers without data); any
 * other code fails the stream with a ServerException carrying the code, message and extra.
 */
public class RxResultHandler {

    public static <T> Observable.Transformer<ServerResult<T>, T> resultTransformer() {
        return observable -> observable.flatMap(result -> {
            if (result.isSuccess()) {
                return Observable.just(result.getData());
            }
            return Observable.error(new ExceptionHandler.ServerException(
                    result.getCode(), result.getMessage(), result.getExtra()));
        });
    }
}
