package app.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import status.StatusResult;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Static factories for futures that already hold their result when returned.
 */
public final class ResultFutures {

    /**
     * Returns an already completed {@link PendingResult} holding the given result,
     * whose status must not be a success.
     *
     * @param result result to return immediately
     */
    @NonNull
    public static <R extends Result> PendingResult<R> immediateResult(@NonNull R result, @NonNull GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // The argument check fails when isSuccess() on the result's status returns true.
        Preconditions.checkArgument(!result.getStatus().isSuccess(),
                "Status code must not be SUCCESS");
        BasePendingResult<R> pendingResult = new ImmediateResult<>(client, result);
        pendingResult.setResult(result);
        return pendingResult;
    }

    @NonNull
    public static PendingResult<Status> immediateStatusResult(@NonNull Status result, @NonNull GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // Unlike immediateResult, any status is accepted here, including a successful one.
        BasePendingResult<Status> pendingResult = new StatusResult(client);
        pendingResult.setResult(result);
        return pendingResult;
    }
}
