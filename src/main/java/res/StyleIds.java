package res;

import tv.hinow.mobile.R;

/** Styles of the base dialogs. */
public final class StyleIds {

    public static final int dialogTheme = R.style.BaseDialog;

    private StyleIds() {
    }
}
