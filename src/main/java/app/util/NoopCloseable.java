/*
 * A Closeable whose close does nothing; obtain ignores both arguments and returns one shared
 * instance, so every caller gets the same object.
 */
package app.util;

import androidx.annotation.Nullable;

import java.io.Closeable;

import chat.ChatMessageSender;

/**
 * Placeholder {@link Closeable} that does nothing
 */
public final class NoopCloseable implements Closeable {

    private static final NoopCloseable EMPTY = new NoopCloseable(false, null);

    private NoopCloseable(boolean isP2P, @Nullable ChatMessageSender receiver) {
        //no-op
    }

    public static NoopCloseable obtain(boolean isP2p, @Nullable CloseListener listener) {
        return EMPTY;
    }

    @Override
    public final void close() {
        //no-op
    }
}
