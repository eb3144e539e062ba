package app.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * The result of a completed {@link ResultFuture}.
 */
public interface Result {
    /**
     * Retrieves the Result object's status.
     */
    @NonNull
    Status getStatus();
}
