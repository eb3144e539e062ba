/*
 * Routes each ViewPager2 page transform by position: pages strictly between -1 and 0 go to
 * touch2Left, pages from 0 up to but not including 1 go to touch2Right, and every other position
 * goes to other.
 */
package com.evtebex.hinow.base.view.viewpager2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public abstract class BasePageTransformer implements ViewPager2.PageTransformer {

    public BasePageTransformer() {
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Positions -1.0 and 1.0 both go to other().
        if (position <= -1.0F || position >= 1.0F) {
            other(page, position);
        } else if (position < 1.0F) {
            if (position > -1.0F && position < 0.0F) {
                touch2Left(page, position);
            } else if (position >= 0.0F && position < 1.0F) {
                // A page at exactly 0.0, the centred one, lands here in touch2Right, not in
                // touch2Left.
                touch2Right(page, position);
            }
        }

    }

    public abstract void touch2Left(@NonNull View page, float position);

    public abstract void touch2Right(@NonNull View page, float position);

    public abstract void other(@NonNull View page, float position);
}
