package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evtebex.main.api.LoadingSubscriber;

/**
 * Contract for a loading dialog; the message setters and addRequest return the dialog so calls
 * can be chained.
 */
public interface LoadingController {
    void show();

    void hide();

    void setCanceledOnTouchOutside(boolean cancel);

    boolean isShowing();

    /**
     * Set message for a progress dialog
     */
    LoadingController setMessageRes(@StringRes int messageResId);

    /**
     * Set message for a progress dialog
     */
    LoadingController setMessage(@NonNull String message);

    /**
     * A request that is canceled when the dialog is dismissed
     */
    LoadingController addRequest(LoadingSubscriber subscriber);
}
