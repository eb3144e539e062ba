/*
 * Maps an API exception to an ApiErrorState for the view models built on this class.
 */
package com.evtebex.main.viewmodel;

import androidx.lifecycle.ViewModel;

import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.bean.api.ApiErrorState;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class BaseViewModel extends ViewModel {

    public ApiErrorState toApiErrorState(ExceptionHandler.ResponseException e) {

        // Code 10002 yields type 1 with the network error text. Any other code yields type 2 with
        // the code formatted into the generic message, e.g. code 500 gives type 2 carrying 500.
        if(e.getCode() == 10002){
            return new ApiErrorState(1, AppContext.getInstance().getString(R.string.common_network_error));
        }
        return new ApiErrorState(2, AppContext.getInstance().getStringFormatted(R.string.common_error_code, e.getCode()));

    }

}
