/*
 * Dialog that asks the user to bind an account, opening the phone number entry screen when bind is
 * tapped and highlighting a reward phrase in its text.
 */
package com.evtebex.hinow.main.view.dialog;

import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.fragment.BaseDialogFragment;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.databinding.DialogBindWhatsAppBinding;

import tv.hinow.mobile.R;

public class BindWhatsAppDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_bind_whats_app;
    }

    @Override
    public void initDialogViews() {
        DialogBindWhatsAppBinding binding = (DialogBindWhatsAppBinding) getViewDataBinding();

        binding.ivClose.setOnClickListener(v->{
            dismiss();
        });
        // The dialog stays open while the phone number screen is launched; 1013 is the value
        // passed under "request_code_for_otp".
        binding.btnBind.setOnClickListener(v->{
            FragmentContainer.launch("/verify/enter_phone_number",
                    new FragmentIntBundle("request_code_for_otp", 1013));
        });

        LayoutDirectionUtil.setHighlightText(binding.tvContent,
                getString(R.string.diamonds_reward_content),
                new String[]{"10% free diamonds"},
                getResources().getColor(R.color.color_red),
                null);

        // Outside taps no longer cancel the dialog, so it closes only through the close button or
        // the back key.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
