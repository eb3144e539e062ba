/*
 * Callback that receives a single non-null result of type T.
 */
package app.result;

import androidx.annotation.NonNull;

public interface ResultListener<T extends Result> {

    void onResult(@NonNull T result);
}
