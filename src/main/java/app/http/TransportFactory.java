package app.http;

import androidx.annotation.NonNull;

import app.tokens.TokenManager;
import app.tokens.TokenResult;

/**
 * Keeps the latest app token handed out by TokenManager for the app's transports.
 */
public class TransportFactory implements TokenManager.Listener {

    private static final TransportFactory INSTANCE = new TransportFactory();

    private volatile TokenResult token;

    public static TransportFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public void onTokenChanged(@NonNull TokenResult result) {
        token = result;
    }

    public TokenResult getToken() {
        return token;
    }
}
