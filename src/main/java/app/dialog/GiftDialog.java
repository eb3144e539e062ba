/*
 * Hosts a GiftView in a full-width bottom sheet. setGiftData supplies the activity, a
 * GiftViewModel and the gift listener, and initViews passes them straight to GiftView.init, so
 * setGiftData must be called first. release forwards to GiftView's own release.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogGiftBinding;
import com.evtebex.main.ui.view.GiftView;
import com.evtebex.main.viewmodel.GiftViewModel;

import java.lang.ref.WeakReference;

import tv.hinow.mobile.R;

public class GiftDialog extends BaseDialog {

    private DialogGiftBinding binding;

    private GiftViewModel giftViewModel;
    private GiftView.OnGiftListener giftListener;
    /**
     * The activity is held weakly and passed to GiftView only at init.
     */
    private WeakReference<BaseActivity> activityRef;

    public GiftDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
    }

    public void setGiftData(BaseActivity activity, GiftViewModel giftViewModel,
                            GiftView.OnGiftListener giftListener) {
        this.activityRef = new WeakReference<>(activity);
        this.giftViewModel = giftViewModel;
        this.giftListener = giftListener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_gift;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews() {
        binding = (DialogGiftBinding) getViewDataBinding();
        // All gift behavior lives in GiftView; this dialog adds no gift logic of its own.
        binding.giftView.init(activityRef.get(), giftViewModel, giftListener);
    }

    @Override
    public void release() {
        // Reads binding, which only initViews assigns, so this relies on initViews having run.
        if (binding.giftView != null) {
            binding.giftView.release();
        }
    }

    @Override
    public @NonNull
    String tag() {
        return "GiftDialog";
    }
}
