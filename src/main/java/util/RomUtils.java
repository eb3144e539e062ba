package util;

import android.os.Build;

/** Which vendor ROM the device runs. */
public final class RomUtils {

    private RomUtils() {
    }

    /** Xiaomi's MIUI, where pushes go through Xiaomi's push service. */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
