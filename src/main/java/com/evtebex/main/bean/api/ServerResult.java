package com.evtebex.main.bean.api;

/**
 * The envelope of every API answer: code 0 is success and carries data; any other code is a
 * server error with its message and, for some codes, an extra.
 */
public class ServerResult<T> {
    private int code;
    private String message;
    private T data;
    private ApiErrorExtra extra;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public ApiErrorExtra getExtra() {
        return extra;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
