package res;

import tv.hinow.mobile.R;

/** Dimensions of the album spinner. */
public final class Dimens {

    /** Height of one row of the album list. */
    public static final int itemHeight = R.dimen.album_item_height;

    private Dimens() {
    }
}
