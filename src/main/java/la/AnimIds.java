package la;

import tv.hinow.mobile.R;

/** Animations of the gift banner. */
public final class AnimIds {

    public static final int gift_in = R.anim.gift_in;
    public static final int gift_out = R.anim.gift_out;

    private AnimIds() {
    }
}
