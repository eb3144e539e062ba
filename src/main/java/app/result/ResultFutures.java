package app.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import status.StatusResult;
import util.Preconditions;

/**
 * Static factories for futures that already hold their result when returned.
 */
public final class ResultFutures {

    /**
     * Returns an already completed {@link ResultFuture} holding the given result,
     * whose status must not be a success.
     *
     * @param result result to return immediately
     */
    @NonNull
    public static <R extends Result> ResultFuture<R> immediateResult(@NonNull R result, @NonNull GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // The argument check fails when N0() on the result's status returns true.
        Preconditions.checkArgument(!result.getStatus().N0(),
                "Status code must not be SUCCESS");
        BasePendingResult<R> pendingResult = new ImmediateResult<>(client, result);
        pendingResult.f(result);
        return pendingResult;
    }

    @NonNull
    public static ResultFuture<Status> immediateStatusResult(@NonNull Status result, @NonNull GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // Unlike immediateResult, any status is accepted here, including a successful one.
        BasePendingResult<Status> pendingResult = new StatusResult(client);
        pendingResult.f(result);
        return pendingResult;
    }
}
