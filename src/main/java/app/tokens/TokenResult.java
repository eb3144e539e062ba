package app.tokens;

import androidx.annotation.NonNull;

public abstract class TokenResult {

  @NonNull
  public abstract String getToken();

  /**
   * Returns the expiration time of the token.
   */
  public abstract long getExpirationTime();
}
