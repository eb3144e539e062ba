package app.tokens;

import androidx.annotation.NonNull;

import app.tasks.Task;

public interface TokenProvider {

  @NonNull
  Task<TokenResult> getTokenTask();
}
