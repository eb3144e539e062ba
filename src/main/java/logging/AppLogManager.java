package logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File logging: after init, every Logger line is appended to files/log/app.log (uploaded by
 * OssManager.uploadLogs, then cleared). Before init, and after stop, lines only go to the
 * console, if the config lets them.
 */
public class AppLogManager {

    private static final AppLogManager INSTANCE = new AppLogManager();

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private LogConfig config = new LogConfig();
    private File logFile;
    private Writer writer;

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    public AppLogManager setConfig(LogConfig config) {
        this.config = config;
        return this;
    }

    public synchronized void init(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("AppLogManager", "cannot create " + dir);
            return;
        }
        logFile = new File(dir, "app.log");
        open();
    }

    private void open() {
        try {
            writer = new FileWriter(logFile, true);
        } catch (IOException e) {
            writer = null;
            Log.e("AppLogManager", "cannot open " + logFile + ": " + e.getMessage());
        }
    }

    /** Whether file logging was set up, so that there are logs to upload. */
    public synchronized boolean isEnabled() {
        return logFile != null;
    }

    /** Whether lines are being written to the log file now. */
    public synchronized boolean isRunning() {
        return writer != null;
    }

    public synchronized File getLogFile() {
        return logFile;
    }

    synchronized void write(int priority, String tag, String msg) {
        if (config.isConsoleEnabled()) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (writer == null) {
            return;
        }
        try {
            writer.write(timeFormat.format(new Date()) + " " + "VDIWE".charAt(Math.max(0, Math.min(4, priority - Log.VERBOSE)))
                    + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("AppLogManager", "write failed: " + e.getMessage());
        }
    }

    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                Log.e("AppLogManager", "flush failed: " + e.getMessage());
            }
        }
    }

    /** Empties the log file; logging goes on into the emptied file. */
    public synchronized void clear() {
        if (logFile == null) {
            return;
        }
        boolean running = writer != null;
        stop();
        try {
            new FileWriter(logFile, false).close();
        } catch (IOException e) {
            Log.e("AppLogManager", "clear failed: " + e.getMessage());
        }
        if (running) {
            open();
        }
    }

    public synchronized void stop() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e("AppLogManager", "close failed: " + e.getMessage());
            }
            writer = null;
        }
    }
}
