/*
 * Holds the console switch, which is on by default; file logging in AppLogManager.write ignores
 * it.
 */
package logging;

/** Settings of {@link AppLogManager}. */
public class LogConfig {

    private boolean consoleEnabled = true;

    public LogConfig setConsoleEnabled(boolean consoleEnabled) {
        this.consoleEnabled = consoleEnabled;
        return this;
    }

    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }
}
