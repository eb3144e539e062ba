/*
 * Shows a fixed-width card that offers phone binding. Its close icon only dismisses the card, and
 * its bind icon opens the phone-number entry screen. The description text gets a red-highlighted
 * phrase through ViewUtil.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogBindWhatsappBinding;

import app.util2.AppNavigator;
import app.util2.ViewUtil;
import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class BindWhatsappDialog extends BaseDialog {

    public BindWhatsappDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_bind_whatsapp;
    }

    @Override
    public int getWidth() {
        // The width is fixed at 260dp and converted to pixels for the current screen density.
        return DensityUtils.dp2px(getContext(), 260.0F);
    }

    @Override
    public void initViews() {
        DialogBindWhatsappBinding binding = (DialogBindWhatsappBinding) getViewDataBinding();
        binding.closeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        binding.bindIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens phone entry with the arguments -1L and 1013 passed through unchanged. The
                // card is then dismissed straight away, whatever happens on the next screen.
                AppNavigator.openEnterPhoneNumber(getContext(), -1L, 1013);
                dismiss();
            }
        });

        // highlights the "10% free diamonds" phrase
        ViewUtil.highlightText(binding.descText, getString(R.string.bind_whatsapp_dialog_desc),
                new String[]{"10% free diamonds"}, ContextCompat.getColor(getContext(), R.color.color_red), null);
    }
}
