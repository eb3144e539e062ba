/*
 * Modal spinner dialog that implements ILoadingDialog. It is set up through chained setters and
 * shown through a stored fragment manager. API observers attached with addSubscriber are tied to
 * the dialog's lifetime. On dismissal, each one that is still subscribed is unsubscribed and the
 * list is emptied, so closing the spinner also cancels the requests it covered.
 */
package com.evtebex.hinow.main.view.dialog;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.evtebex.hinow.base.fragment.BaseDialogFragment;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.base.view.dialog.impl.ILoadingDialog;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.databinding.DialogLoadingBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tv.hinow.mobile.R;

public class HiNowLoadingDialog extends BaseDialogFragment implements ILoadingDialog {
	private static final String TAG = "HiNowLoadingDialog";

	private FragmentManager mFragmentManager;
	/**
	 * Each ApiObserver is handled as an rx Subscription when the dialog is dismissed.
	 */
	private List<ApiObserver> mSubscriberList = new ArrayList<>();
	private String mLoadingMessage;

	public HiNowLoadingDialog() {

	}

	/**
	 * Adding the same observer twice keeps a single entry. Returns this so calls can be chained.
	 */
	public HiNowLoadingDialog addSubscriber(ApiObserver subscriber) {
		synchronized (mSubscriberList) {
			if (!mSubscriberList.contains(subscriber)) {
				mSubscriberList.add(subscriber);
			}
		}
		return this;
	}

	@Override
	public void hide() {
		dismiss();
	}

	@Override
	public void initDialogViews() {
		DialogLoadingBinding binding = (DialogLoadingBinding) getViewDataBinding();
		// The message is applied only here, so it must be set before the view is built.
		binding.loadingTv.setText(mLoadingMessage);
		final ImageView imgProgressBar = binding.progressBar;
		Animation loadingAnim = android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnim.setInterpolator(lin);
		imgProgressBar.startAnimation(loadingAnim);

		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public boolean isShowing() {
		// Reports the fragment's visibility rather than the state of the underlying dialog.
		return isVisible();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Only observers that are not yet unsubscribed are cancelled. Clearing the list afterwards
		// means a later show starts with none attached.
		if (!mSubscriberList.isEmpty()) {
			for (Subscription subscription : mSubscriberList) {
				if (!subscription.isUnsubscribed()) {
					logInfo("unsubscribe " + subscription.toString());
					subscription.unsubscribe();
				}
			}
			mSubscriberList.clear();
		}
	}

	@Override
	public void setCancelableOnTouchOutside(boolean cancelable) {
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(false);
		}
	}

	public HiNowLoadingDialog setFragmentManager(FragmentManager fm) {
		mFragmentManager = fm;
		return this;
	}

	@Override
	public void show() {
		// Without setFragmentManager, the call only logs and nothing is shown.
		if (mFragmentManager == null) {
			Logger.log(TAG, "mFragmentManager is null");
			return;
		}
		show(mFragmentManager, myTag());
	}

	@Override
	public HiNowLoadingDialog setLoadingMessage(int resId) {
		// The string is resolved through the app context when this is called, not when the view is
		// built.
		mLoadingMessage = AppContextHolder.getInstance().getString(resId);
		return this;
	}

	@Override
	public HiNowLoadingDialog setLoadingMessage(@NonNull String message) {
		mLoadingMessage = message;
		return this;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.dialog_loading;
	}

	@NonNull
	@Override
	public String myTag() {
		return TAG;
	}
}
