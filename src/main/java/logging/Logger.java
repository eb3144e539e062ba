package logging;

import android.util.Log;

/**
 * The app's log calls: each goes to {@link AppLogManager}, which prints it to the console when
 * the config allows and appends it to the log file. {@code log} is the debug level.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        AppLogManager.getInstance().write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        AppLogManager.getInstance().write(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, String msg) {
        AppLogManager.getInstance().write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        AppLogManager.getInstance().write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLogManager.getInstance().write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        AppLogManager.getInstance().write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        AppLogManager.getInstance().write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        AppLogManager.getInstance().write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        AppLogManager.getInstance().write(Log.ERROR, tag, msg);
    }
}
