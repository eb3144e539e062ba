/*
 * Shows a fixed-width login chooser with four option rows, a close icon and an agreement line
 * whose terms and privacy phrases can be tapped. initViews wires every click on the data-bound
 * layout. Each option row reports its own code from 1 to 4 to the listener. The two phrases each
 * open their document url from string resources in a browser. The listener can be set before or
 * after initViews, because each click reads the field only when it fires.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogLoginBinding;

import java.util.ArrayList;
import java.util.List;

import app.util2.ViewUtil;
import app.util3.BrowserLauncher;
import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;
import tv.hinow.mobile.R;

public class LoginDialog extends BaseDialog {

    private DialogLoginBinding binding;
    /**
     * Null until setListener is called; while it is null, option clicks do nothing at all.
     */
    private LoginOptionListener listener;

    public interface LoginOptionListener {
        /**
         * The option value is 1 for the first row, 2 for the second, 3 for the third and 4 for the
         * fourth; no other value is sent from this dialog.
         */
        void onOptionSelected(int option);
    }

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getWidth() {
        // 260 dp is converted to pixels for the current display density, so the dialog keeps the
        // same physical width on every screen.
        return DensityUtils.dp2px(getContext(), 260);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_login;
    }

    public void setListener(LoginOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        binding = (DialogLoginBinding) getViewDataBinding();
        binding.ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The close icon only dismisses the dialog and sends nothing to the listener.
                dismiss();
            }
        });
        binding.loginFirstOption.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(1);
                }
            }
        });
        binding.loginSecondOption.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
            }
        });
        binding.loginThirdOption.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(3);
                }
            }
        });
        binding.loginFourthOption.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(4);
                }
            }
        });
        // Clickable spans for the terms and privacy links inside the agreement text
        String[] texts = new String[]{
                getString(R.string.login_dialog_terms_of_service),
                getString(R.string.login_dialog_privacy_policy)
        };
        // The listener list is built in the same order as texts, terms first and privacy second,
        // so each phrase sits at the same index as its handler.
        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(this::onTermsClick);
        listeners.add(this::onPrivacyClick);
        ViewUtil.highlightText(
                binding.tvAgreement,
                getString(R.string.login_dialog_agree_protocol),
                texts,
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                listeners
        );
    }

    private void onTermsClick(View view) {
        BrowserLauncher.openUrl(
                getContext(),
                getString(R.string.terms_of_service_pdf)
        );
    }

    private void onPrivacyClick(View view) {
        BrowserLauncher.openUrl(
                getContext(),
                getString(R.string.privacy_policy_pdf)
        );
    }
}
