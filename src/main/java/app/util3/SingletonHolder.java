package app.util3;

/**
 * Lazily creates one instance, the first time {@link #getInstance()} is called, from
 * {@link #instance()}.
 */
public abstract class SingletonHolder<T> {

    private volatile T instance;

    protected abstract T instance();

    public final T getInstance() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = instance();
                    instance = result;
                }
            }
        }
        return result;
    }
}
