package la;

import tv.hinow.mobile.R;

/** String resources that the base views, the web view client and the SVGA player show. */
public final class ErrorStrings {

    public static final int gift_combo = R.string.gift_combo;
    public static final int gift_send_action = R.string.gift_send_action;
    public static final int loadFailed = R.string.load_failed;
    public static final int sslErrorMessage = R.string.ssl_error_message;
    public static final int proceed = R.string.proceed;
    public static final int cancel = R.string.cancel;

    private ErrorStrings() {
    }
}
