/*
 * Sets up the base dialog to sit at the bottom of the screen, span the full width and use the
 * bottom-animation dialog theme.
 */
package com.evtebex.hinow.base.fragment;

import android.view.Gravity;
import android.view.WindowManager;

import com.evtebex.hinow.base.StyleIds;

public abstract class BottomSheetDialogFragment extends BaseDialogFragment {

    @Override
    public int setDialogTheme() {
        return StyleIds.BaseDialog_BottomAnimation;
    }

    @Override
    public int setLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public int setWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
