/*
 * A BasePendingResult that wraps one fixed result; ResultFutures sets that same value as the
 * result right after construction, and any path that asks for a failed result also yields it.
 */
package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ImmediateResult<R extends Result> extends BasePendingResult<R> {

    private final R value;

    public ImmediateResult(GoogleApiClient apiClient, R value) {
        super(apiClient);
        this.value = value;
    }

    // Always hands back the stored result, whatever the status
    @Override
    protected final R createFailedResult(Status status) {
        return value;
    }
}
