/*
 * Gives access to the app's TokenManager through the AppComponents container and declares the
 * token API. getDefault resolves through the global container instance, and fromApp looks up the
 * registered TokenManager in a given container.
 */
package app.tokens;

import androidx.annotation.NonNull;

import app.core.AppComponents;
import app.interop.TokenSource;
import com.google.android.gms.tasks.Task;

public abstract class TokenManager implements TokenSource {

  public interface Listener {

    /**
     * Called with the new token result.
     */
    void onTokenChanged(@NonNull TokenResult result);
  }

  @NonNull
  public static TokenManager getDefault() {
    return fromApp(AppComponents.getInstance());
  }

  @NonNull
  public static TokenManager fromApp(@NonNull AppComponents container) {
    return container.get(TokenManager.class);
  }

  /**
   * forceRefresh selects a fresh fetch over a cached result.
   */
  @NonNull
  public abstract Task<TokenResult> getToken(boolean forceRefresh);

  public abstract void installProviderFactory(@NonNull TokenProviderFactory factory);
}
