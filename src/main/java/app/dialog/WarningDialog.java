/*
 * Takes an optional message and confirm listener before initViews, which applies them to a
 * 280dp-wide card and makes the negative button dismiss it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogWarningBinding;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

/**
 * Warning dialog with a message, a confirm button and a close button.
 */
public class WarningDialog extends BaseDialog {

    private String message;
    private View.OnClickListener confirmListener;

    private DialogWarningBinding binding;

    public WarningDialog(@NonNull Context context) {
        super(context);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_warning;
    }

    @Override
    public int getWidth() {
        return DensityUtils.dp2px(getContext(), 280.0F);
    }

    @Override
    public void initViews() {
        super.initViews();
        binding = (DialogWarningBinding) getViewDataBinding();

        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            binding.contentTv.setText(message);
        }

        if (confirmListener != null) {
            // Without a listener the positive button gets no handler. This dialog adds no dismiss
            // to it, so closing after confirming is left to the listener.
            binding.positiveButton.setOnClickListener(confirmListener);
        }

        binding.negativeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    public @NonNull
    String tag() {
        return "WarningDialog";
    }
}
