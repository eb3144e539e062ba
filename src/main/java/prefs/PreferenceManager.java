package prefs;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.List;

import app.json.ListTypeToken;

/**
 * The app's key-value settings. Values live in MMKV (set up by MMKVInit in
 * HiNowApp.attachBaseContext, so they can be read before the application context is known).
 * Booleans, numbers and strings are stored as they are; any other object, lists included, is
 * stored as JSON. Putting null removes the key.
 */
public class PreferenceManager {

    private static PreferenceManager instance;

    private final Gson gson = new Gson();
    private final String storeId;
    private MMKV store;

    protected PreferenceManager(String storeId) {
        this.storeId = storeId;
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager(null);
        }
        return instance;
    }

    public static PreferenceManager getPreferences() {
        return getInstance();
    }

    private synchronized MMKV store() {
        if (store == null) {
            store = storeId == null ? MMKV.defaultMMKV() : MMKV.mmkvWithID(storeId);
        }
        return store;
    }

    public String getString(String key, String defValue) {
        return store().decodeString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return store().decodeInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store().decodeBool(key, defValue);
    }

    public <T> T getObject(String key, Class<T> clazz, T defValue) {
        String json = store().decodeString(key, null);
        if (json == null) {
            return defValue;
        }
        T value = gson.fromJson(json, clazz);
        return value == null ? defValue : value;
    }

    /** Returns null when nothing is stored under the key. */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = store().decodeString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new ListTypeToken<T>(clazz));
    }

    public void put(String key, Object value) {
        MMKV kv = store();
        if (value == null) {
            kv.removeValueForKey(key);
        } else if (value instanceof Boolean) {
            kv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            kv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            kv.encode(key, (Long) value);
        } else if (value instanceof String) {
            kv.encode(key, (String) value);
        } else {
            kv.encode(key, gson.toJson(value));
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putList(String key, List<?> value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }
}
