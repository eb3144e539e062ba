package app.util2;

import android.content.Context;

/** Sizes of the system's screen decorations. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** Height of the status bar in pixels, 0 when the system declares none. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
