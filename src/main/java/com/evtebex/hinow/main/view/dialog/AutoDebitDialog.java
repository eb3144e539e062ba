/*
 * Bottom sheet that shows a diamond package's price and amount, lets the user switch auto debit on
 * or off through AppSettings, and reports a tap on buy to an OnClickBuyListener after dismissing
 * itself.
 */
package com.evtebex.hinow.main.view.dialog;

import android.view.ViewGroup;

import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.bean.money.DiamondSku;
import com.evtebex.hinow.main.databinding.DialogAutoDebitBinding;

import tv.hinow.mobile.R;

public class AutoDebitDialog extends BottomSheetDialogFragment {

    /**
     * Must be set through setDiamondSku before the dialog builds its views, since initDialogViews
     * reads it without a null check.
     */
    private DiamondSku mDiamondSku;

    private OnClickBuyListener mListener;

    public void setListener(OnClickBuyListener listener) {
        this.mListener = listener;
    }

    @Override
    public int setWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_auto_debit;
    }

    @Override
    public void initDialogViews() {
        DialogAutoDebitBinding binding = (DialogAutoDebitBinding) getViewDataBinding();

        binding.tvPrice.setText(mDiamondSku.getPrice());
        binding.itemDiamonds.setKey(getString(R.string.diamonds_item))
                .setValue(getString(R.string.diamonds_xx_diamonds, mDiamondSku.getDiamond()));
        binding.itemMethod.setKey(getString(R.string.diamonds_method))
                .setValue(getString(R.string.diamonds_payment_auto_debt));
        binding.btnBuy.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickBuy();
            }
        });
        // On the first showing, the checkbox is forced on and auto debit is stored as enabled;
        // later showings reflect the stored setting.
        if (AppSettings.isFirstAutoDebit()) {
            AppSettings.setFirstAutoDebit(false);
            binding.cbAutoDebit.setChecked(true);
            AppSettings.setAutoDebitDisabled(false);
        } else {
            binding.cbAutoDebit.setChecked(!AppSettings.isAutoDebitDisabled());
        }
        // The listener is attached after the initial setChecked, so restoring the box's state does
        // not write the setting back.
        binding.cbAutoDebit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.setAutoDebitDisabled(!isChecked);
        });
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    public void setDiamondSku(DiamondSku diamondSku) {
        mDiamondSku = diamondSku;
    }

    public interface OnClickBuyListener {
        void onClickBuy();
    }
}
