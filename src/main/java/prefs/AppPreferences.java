package prefs;

/**
 * The settings screens' name for {@link PreferenceManager}: the same store, so a switch set here
 * ("auto_backup_data", "incoming_call_ringtone", "slide_back", ...) is what the rest of the app
 * reads through PreferenceManager.
 */
public class AppPreferences extends PreferenceManager {

    private AppPreferences() {
        super(null);
    }
}
