package util;

import android.animation.ValueAnimator;

/** Whether the system plays animations (the user can turn them off in developer options). */
public final class AnimUtils {

    private AnimUtils() {
    }

    public static boolean isAnimationEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }
}
