package com.evtebex.main.ui.fragment.message;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.hinow.mobile.R;
import com.evtebex.hinow.base.databinding.DialogInputBinding;
import com.evtebex.base.ui.dialog.BaseDialog;
import app.util3.DensityUtils;
import com.evtebex.hinow.base.util.ScreenUtil;

/**
 * Bottom-sheet dialog with a single text field. The positive button passes the entered text to the
 * display's input listener.
 */
public class InputDialog extends BaseDialog {

    private DialogDisplay mDisplay;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_input;
    }

    @Override
    public void initDialogViews() {
        injectARouter();
        final DialogInputBinding binding = (DialogInputBinding) getViewDataBinding();
        if (!ScreenUtil.hasNavigationBar(getContext())) {
            // Without a navigation bar, the bottom view gets a 24 dp bottom margin.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.bottomView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 24.0F);
            binding.bottomView.setLayoutParams(layoutParams);
        }
        if (mDisplay.getNegativeListener() == null) {
            binding.negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog.this.dismiss();
                }
            });
        } else {
            // A custom negative listener replaces the default dismiss, so it must close the dialog
            // itself.
            binding.negativeBtn.setOnClickListener(mDisplay.getNegativeListener());
        }
        if (!TextUtils.isEmpty(mDisplay.getContent())) {
            binding.inputEdt.setText(mDisplay.getContent());
            // Puts the caret after the pre-filled text.
            binding.inputEdt.setSelection(binding.inputEdt.getText().length());
        }
        binding.inputEdt.requestFocus();
        binding.positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only for non-blank input. The listener is called either way: "  ab "
                // gives "ab", and blank input gives "".
                if (!TextUtils.isEmpty(binding.inputEdt.getText().toString().trim())) {
                    dismiss();
                }
                if (mDisplay.getInputListener() != null) {
                    mDisplay.getInputListener().onInput(binding.inputEdt.getText().toString().trim());
                }
            }
        });
        binding.setDisplay(mDisplay);
        // Touch-outside cancelling is not set here.
        setCancelable(mDisplay.isCancelable());
    }

    public void init(DialogDisplay display) {
        this.mDisplay = display;
    }
}
