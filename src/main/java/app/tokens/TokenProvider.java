/*
 * Supplies a token asynchronously as a Task yielding a TokenResult.
 */
package app.tokens;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

  @NonNull
  Task<TokenResult> getTokenTask();
}
