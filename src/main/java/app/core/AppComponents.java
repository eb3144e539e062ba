/*
 * Process-wide registry holding one component per class; the map is filled only in the
 * constructor, with a DefaultTokenManager under TokenManager.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.tokens.DefaultTokenManager;
import app.tokens.TokenManager;

/**
 * The app-wide components, looked up by type.
 */
public class AppComponents {

    private static final AppComponents INSTANCE = new AppComponents();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private AppComponents() {
        components.put(TokenManager.class, new DefaultTokenManager(this));
    }

    @NonNull
    public static AppComponents getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for a type that was never registered.
     */
    public <T> T get(@NonNull Class<T> type) {
        return type.cast(components.get(type));
    }
}
