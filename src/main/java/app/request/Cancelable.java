package app.request;

/**
 * A request that can be called off before it answers.
 */
public interface Cancelable {

    void cancel();

    boolean isCanceled();
}
