package app.tokens;

import androidx.annotation.NonNull;

import app.core.AppComponents;

/**
 * A factory interface used by {@link TokenManager} to get {@link TokenProvider}s. Encapsulates
 * the logic for retrieving {@link TokenProvider}s.
 */
public interface TokenProviderFactory {

  @NonNull
  TokenProvider create(@NonNull AppComponents container);
}
