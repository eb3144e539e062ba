package com.evtebex.main.bean.api;

/**
 * A failed request as a screen shows it: state 1 is a network error, 2 a server error.
 */
public class ApiErrorState {
    private final int state;
    private final String msg;

    public ApiErrorState(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
