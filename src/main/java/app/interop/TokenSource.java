package app.interop;

import androidx.annotation.NonNull;

import app.tokens.TokenManager;

/**
 * Gives out app tokens to other parts of the app and tells them of each new one.
 */
public interface TokenSource {

    void addListener(@NonNull TokenManager.Listener listener);
}
