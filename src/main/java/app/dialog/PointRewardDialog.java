/*
 * Shows a point reward notice with a title, a message in the point-number view and a footer in the
 * description view. setContent must be called before initViews, which copies the three strings
 * into those views. The close icon dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogPointRewardBinding;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class PointRewardDialog extends BaseDialog {

    private String title;
    private String message;
    private String footer;

    public PointRewardDialog(@NonNull Context context) {
        super(context);
    }

    public void setContent(String title, String message, String footer) {
        this.title = title;
        this.message = message;
        this.footer = footer;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_point_reward;
    }

    @Override
    public int getWidth() {
        // A fixed width of 260dp, converted to pixels for the current screen density.
        return DensityUtils.dpToPx(getContext(), 260f);
    }

    @Override
    public void initViews() {
        DialogPointRewardBinding binding = (DialogPointRewardBinding) getViewDataBinding();

        binding.titleTv.setText(title);
        binding.pointNumTv.setText(message);
        binding.descTv.setText(footer);

        binding.closeIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }
}
