package common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import app.util2.DeviceInfo;

/** Applies the language chosen in the app (a language tag such as "en") to contexts. */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    private static Locale toLocale(String language) {
        return TextUtils.isEmpty(language) ? Locale.getDefault() : Locale.forLanguageTag(language);
    }

    /** A context whose resources use the given language, for attachBaseContext. */
    public static Context attachLanguage(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(toLocale(language));
        return context.createConfigurationContext(configuration);
    }

    /** Switches the resources of an existing context (an activity, the application) to the language. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(toLocale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Messages are translated into the app's language. */
    public static String getTranslateLanguage() {
        return DeviceInfo.getAppLanguage();
    }
}
