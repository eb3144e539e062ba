package app.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * A future that resolves to a single {@link Result}.
 */
public abstract class ResultFuture<R extends Result> {
    /**
     * A callback interface that receives the status when the result is ready.
     */
    public interface ResultCallback {

        /**
         * Called when a {@link Result} is ready.
         *
         * @param status the status of the result. Cannot be null.
         */
        void onStatus(@NonNull Status status);
    }

    /**
     * Sets a callback that will be invoked upon the completion of the asynchronous
     * request.
     *
     * @param cb the callback that will be invoked upon the completion of the
     *           asynchronous request.
     */
    public abstract void setResultCallback(@NonNull ResultCallback cb);

    /**
     * Waits until this future's result becomes available, or the specified time period elapses.
     *
     * @param time     maximum time to wait
     * @param timeUnit unit of {@code time}
     * @return always return a non null {@link Result}
     */
    @NonNull
    public abstract R await(long time, @NonNull TimeUnit timeUnit);
}
