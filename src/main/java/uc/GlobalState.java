/*
 * Holds a static process-wide enabled switch and a counter; they default to false and 0, and
 * counter has no setter here.
 */
package uc;

public final class GlobalState {
    private static boolean enabled;
    private static int counter;

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean enabled) {
        GlobalState.enabled = enabled;
    }

    public static final int getCounter() {
        return counter;
    }
}
