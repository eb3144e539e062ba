/*
 * Single-field input dialog configured by a DialogDisplay: initViews prefills the field from the
 * display's content, wires both buttons and applies only the cancelable flag. init must be called
 * before the dialog is shown, since initViews reads the display directly.
 */
package com.evtebex.main.ui.fragment.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import tv.hinow.mobile.R;
import com.evtebex.base.databinding.DialogInputBinding;
import com.evtebex.base.ui.dialog.BaseDialog;

/**
 * Dialog with a single text field. The positive button passes the entered text to the
 * display's input listener.
 */
public class InputDialog extends BaseDialog {

    private DialogDisplay mDisplay;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_input;
    }

    @Override
    public void initViews() {
        final DialogInputBinding binding = (DialogInputBinding) getViewDataBinding();
        // A caller's negative listener replaces the default dismiss, so the dialog stays open
        // unless that listener closes it.
        if (mDisplay.getNegativeListener() == null) {
            binding.negativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog.this.dismiss();
                }
            });
        } else {
            binding.negativeTv.setOnClickListener(mDisplay.getNegativeListener());
        }
        if (!TextUtils.isEmpty(mDisplay.getContent())) {
            binding.contentEdt.setText(mDisplay.getContent());
            // Places the cursor after the prefilled text, e.g. position 3 for "abc".
            binding.contentEdt.setSelection(binding.contentEdt.getText().length());
        }
        binding.contentEdt.requestFocus();
        binding.positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input keeps the dialog open, yet the listener is still
                // called, then with an empty string; "  hi " closes it and passes "hi".
                if (!TextUtils.isEmpty(binding.contentEdt.getText().toString().trim())) {
                    dismiss();
                }
                if (mDisplay.getInputListener() != null) {
                    mDisplay.getInputListener().onInput(binding.contentEdt.getText().toString().trim());
                }
            }
        });
        binding.setDisplay(mDisplay);
        setCancelable(mDisplay.isCancelable());
    }

    public void init(DialogDisplay display) {
        this.mDisplay = display;
    }
}
