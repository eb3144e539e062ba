/*
 * Stores one result and hands it back, cast unchecked to T, for subclasses.
 */
package app.result;

import androidx.annotation.NonNull;

public class ResultHolder<T extends Result> {
    private Result mResult;

    @NonNull
    protected T getResult() {
        return (T) mResult;
    }

    public void setResult(@NonNull T result) {
        mResult = result;
    }
}
