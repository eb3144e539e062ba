package com.evtebex.main.ui.fragment.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.hinow.mobile.R;
import com.evtebex.hinow.base.databinding.DialogConfirmBinding;
import com.evtebex.base.ui.dialog.BaseDialog;
import app.util3.DensityUtils;
import com.evtebex.hinow.base.util.ScreenUtil;

/**
 * Bottom-sheet confirm dialog built from a DialogDisplay. init must be called before the dialog is
 * shown, because initDialogViews reads mDisplay without a null check.
 */
public class ConfirmDialog extends BaseDialog {

    private DialogDisplay mDisplay;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initDialogViews() {
        DialogConfirmBinding binding = (DialogConfirmBinding) getViewDataBinding();
        // Without a navigation bar, the bottom view gets a 24 dp bottom margin.
        if (!ScreenUtil.hasNavigationBar(getContext())) {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.bottomView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 24.0F);
            binding.bottomView.setLayoutParams(layoutParams);
        }

        // Both buttons always dismiss. A listener set on the display is only an extra action.
        if (mDisplay.getNegativeListener() == null) {
            binding.negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            binding.negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the callback can open
                    // another dialog.
                    dismiss();
                    mDisplay.getNegativeListener().onClick(v);
                }
            });
        }
        if (mDisplay.getPositiveListener() == null) {
            binding.positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            binding.positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mDisplay.getPositiveListener().onClick(v);
                }
            });
        }

        binding.setDisplay(mDisplay);
        // Touch-outside cancelling is set only when the dialog already exists.
        setCancelable(mDisplay.isCancelable());
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mDisplay.isCancelableOnTouchOutside());
        }
        // The dismiss listener is replaced only when the display provides one.
        if (mDisplay.getDismissListener() != null) {
            setOnDismissListener(mDisplay.getDismissListener());
        }
    }

    /**
     * The display is kept by reference. Changes made to it before the views are built still take
     * effect.
     */
    public void init(DialogDisplay display) {
        this.mDisplay = display;
    }
}
