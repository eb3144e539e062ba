/*
 * Two-button confirmation dialog whose texts, button actions, cancel rules and dismiss listener
 * all come from a DialogDisplay given through init. initViews wires the buttons, binds the display
 * to the generated data binding and applies the cancel settings.
 */
package com.evtebex.main.ui.fragment.message;

import android.content.Context;
import android.view.View;

import tv.hinow.mobile.R;
import com.evtebex.base.databinding.DialogConfirmBinding;
import com.evtebex.base.ui.dialog.BaseDialog;

/**
 * Confirm dialog built from a DialogDisplay. init must be called before the dialog is
 * shown, because initViews reads mDisplay without a null check.
 */
public class ConfirmDialog extends BaseDialog {

    private DialogDisplay mDisplay;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initViews() {
        DialogConfirmBinding binding = (DialogConfirmBinding) getViewDataBinding();

        // Without a caller listener a button only dismisses. With one, the dialog is dismissed
        // first and the listener runs afterwards, so the listener runs after the dialog has
        // closed.
        if (mDisplay.getNegativeListener() == null) {
            binding.negativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            binding.negativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mDisplay.getNegativeListener().onClick(v);
                }
            });
        }
        if (mDisplay.getPositiveListener() == null) {
            binding.positiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            binding.positiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mDisplay.getPositiveListener().onClick(v);
                }
            });
        }

        binding.setDisplay(mDisplay);
        // Back-key and outside-touch cancelling are set separately; both default to true in
        // DialogDisplay.
        setCancelable(mDisplay.isCancelable());
        setCanceledOnTouchOutside(mDisplay.isCancelableOnTouchOutside());
        // The dismiss listener is only installed when one is given, so a null never replaces a
        // listener set elsewhere.
        if (mDisplay.getDismissListener() != null) {
            setOnDismissListener(mDisplay.getDismissListener());
        }
    }

    public void init(DialogDisplay display) {
        this.mDisplay = display;
    }
}
