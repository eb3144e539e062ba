/*
 * Holds one eagerly created Gson behind a single instance; fromJson passes straight to it, and
 * getGson exposes it for other Gson calls.
 */
package app.util3;

import com.google.gson.Gson;

/** The app's shared {@link Gson}. */
public class GsonUtil {

    private static final GsonUtil INSTANCE = new GsonUtil();

    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
