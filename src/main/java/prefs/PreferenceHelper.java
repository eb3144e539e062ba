package prefs;

/**
 * A second settings store, kept apart from {@link PreferenceManager} (its own MMKV file) with the
 * same methods. DeviceInfo copies some values between the two stores.
 */
public class PreferenceHelper extends PreferenceManager {

    private static PreferenceHelper instance;

    private PreferenceHelper() {
        super("preference_helper");
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public static PreferenceHelper getPreferences() {
        return getInstance();
    }
}
