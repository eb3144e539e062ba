package client;

/**
 * Makes API service objects from a {@link RetrofitBuilder}.
 */
public class RetrofitFactory {

    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    public static RetrofitFactory builder() {
        return INSTANCE;
    }

    public <T> T create(RetrofitBuilder builder, Class<T> service) {
        return builder.build().create(service);
    }
}
