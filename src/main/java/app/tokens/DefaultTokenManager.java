/*
 * getToken and installProviderFactory share the provider and the cached token under the object's
 * lock. The listeners sit in a copy-on-write list that addListener changes without locking.
 */
package app.tokens;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppComponents;

/**
 * Hands out app tokens from the installed provider, keeps the last one until it expires and
 * tells the listeners of each new one. With no provider installed a request fails.
 */
public class DefaultTokenManager extends TokenManager {

    private final AppComponents container;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private TokenProvider provider;
    private TokenResult cached;

    public DefaultTokenManager(@NonNull AppComponents container) {
        this.container = container;
    }

    @NonNull
    @Override
    public synchronized Task<TokenResult> getToken(boolean forceRefresh) {
        // expirationTime is compared with currentTimeMillis, so it is read as epoch milliseconds;
        // forceRefresh skips even a valid cache.
        if (!forceRefresh && cached != null && cached.getExpirationTime() > System.currentTimeMillis()) {
            return Tasks.forResult(cached);
        }
        if (provider == null) {
            return Tasks.forException(new IllegalStateException("No token provider installed"));
        }
        // Each call without a valid cache asks the provider again, even while another request is
        // still pending.
        return provider.getTokenTask().addOnSuccessListener(result -> {
            synchronized (this) {
                cached = result;
            }
            // Listeners are told after the cache is set, so one that calls getToken without
            // forcing gets the new token.
            for (Listener listener : listeners) {
                listener.onTokenChanged(result);
            }
        });
    }

    @Override
    public synchronized void installProviderFactory(@NonNull TokenProviderFactory factory) {
        // The factory receives the container; a later install replaces the provider but keeps the
        // cached token.
        provider = factory.create(container);
    }

    @Override
    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }
}
