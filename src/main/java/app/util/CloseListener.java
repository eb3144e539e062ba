package app.util;

/**
 * Listener handed to {@link NoopCloseable#obtain}; the no-op closeable never calls it.
 */
public interface CloseListener {
}
