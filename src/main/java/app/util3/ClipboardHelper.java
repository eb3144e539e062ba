/*
 * Puts text on the system clipboard as a plain-text clip labelled "text". A null context, null or
 * empty text, or a missing clipboard service leaves the clipboard unchanged.
 */
package app.util3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardHelper {

    public static void copyText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
