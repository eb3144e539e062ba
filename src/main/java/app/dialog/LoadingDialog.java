/*
 * Shows a spinner with an optional message and tracks the requests it stands for, canceling any
 * still running when it is dismissed. Callers register LoadingSubscribers through addRequest. They
 * set the text with setMessage or setMessageRes before initViews, because the text is applied only
 * there. The dismiss listener installed in initViews does the cancelling.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.databinding.DialogLoadingBinding;

import app.request.Cancelable;
import app.ui.LoadingController;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class LoadingDialog extends BaseDialog implements LoadingController {

    private String message;

    // pending requests
    private final List<LoadingSubscriber> pendingRequests = new ArrayList<>();

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Cancels only subscribers not already canceled, then empties the list so a later show starts
     * with no tracked requests.
     */
    private void cancelPendingRequests(DialogInterface dialog) {
        if (pendingRequests.isEmpty()) {
            return;
        }
        // cancel unfinished requests
        for (Cancelable subscriber : pendingRequests) {
            if (!subscriber.isCanceled()) {
                subscriber.cancel();
            }
        }
        // clear
        pendingRequests.clear();
    }

    @Override
    public LoadingController addRequest(LoadingSubscriber subscriber) {
        // Locks on the list and skips duplicates, so a subscriber added twice is tracked and
        // canceled once; returns this for chaining.
        synchronized (pendingRequests) {
            if (!pendingRequests.contains(subscriber)) {
                pendingRequests.add(subscriber);
            }
        }
        return this;
    }

    public LoadingController setMessageRes(int messageRes) {
        // The resource is resolved to text at once, so it must be a valid string id for this
        // context.
        this.message = getContext().getString(messageRes);

        return this;
    }

    public LoadingController setMessage(@NonNull String message) {
        this.message = message;

        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initViews() {
        DialogLoadingBinding binding = (DialogLoadingBinding) getViewDataBinding();

        binding.loadingTv.setText(message);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
        // The linear interpolator keeps the spin at an even speed instead of easing at each cycle.
        animation.setInterpolator(new LinearInterpolator());
        binding.progressBar.startAnimation(animation);

        // sets on dismiss listener
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelPendingRequests(dialog);
            }
        });
    }
}
