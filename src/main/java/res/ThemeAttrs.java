package res;

/** Theme attributes that the album spinner reads. */
public final class ThemeAttrs {

    public static final int listPopupWindowStyle = android.R.attr.listPopupWindowStyle;
    /** Tint of the spinner's arrow: the theme's primary text colour. */
    public static final int tintColorAttr = android.R.attr.textColorPrimary;

    private ThemeAttrs() {
    }
}
