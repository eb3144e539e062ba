/*
 * Login dialog offering Facebook, Twitter, Google and phone sign-in. Each path ends in one
 * LoginHelper callback, which either shows a toast with the error or navigates to the launcher
 * route and closes the dialog. Results from the third-party sign-in flows come back through
 * onActivityResult, where LoginHelper gets the first chance to handle them. Phone login runs on a
 * separate verify screen. Its outcome returns as a VerifyOtpSuccessEvent on the event bus, which
 * this dialog opts into through requireEventBus, and it is finished with a custom-token login.
 */
package com.evtebex.hinow.main.view.dialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.fragment.BaseDialogFragment;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.user.LoginResult;
import com.evtebex.hinow.main.databinding.DialogLoginBinding;
import com.evtebex.hinow.main.event.VerifyOtpSuccessEvent;
import com.evtebex.hinow.main.manager.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * LoginDialog: 登录对话框
 *
 */
public class LoginDialog extends BaseDialogFragment {

	/**
	 * Shared by every provider, the activity-result path and the OTP path, so success always
	 * navigates and then dismisses.
	 */
	private LoginHelper.LoginCallback mLoginResultListener = new LoginHelper.LoginCallback() {
		@Override
		public void loginFailed(String msg) {
			LoginDialog.this.toast(msg);
		}

		@Override
		public void loginSuccess(LoginResult result) {
			ARouter.getInstance().build("/main/launcher").navigation();
			dismiss();
		}
	};

	@Override
	public int getLayoutResource() {
		return R.layout.dialog_login;
	}

	@NonNull
	@Override
	public String myTag() {
		return "LoginDialog";
	}

	@Override
	public boolean requireEventBus() {
		return true;
	}

	@Override
	public void initDialogViews() {
		DialogLoginBinding binding = (DialogLoginBinding) getViewDataBinding();
		final ViewGroup facebookBtn = binding.facebookButton;
		final ImageView googleBtn = binding.googleButton;
		final ImageView twitterBtn = binding.twitterButton;
		final ImageView phoneBtn = binding.phoneButton;
		final ViewGroup closeBtn = binding.closeIcon;

		facebookBtn.setOnClickListener(v -> LoginHelper.getInstance().loginWithFacebook(this, mLoginResultListener, false));
		twitterBtn.setOnClickListener(v -> LoginHelper.getInstance().loginWithTwitter(this, mLoginResultListener, false));
		// No callback is passed here. The Google result reaches mLoginResultListener through
		// handleActivityResult in onActivityResult.
		googleBtn.setOnClickListener(v -> LoginHelper.getInstance().loginWithGoogle(this, false));
		phoneBtn.setOnClickListener(v -> {
			// 1011 is the request code echoed back in the OTP event. receiveVerifyOtpSuccessEvent
			// acts only on that value.
			FragmentContainer.launch("/verify/enter_phone_number", new FragmentIntBundle("request_code_for_otp", 1011));
		});

		TextView protocolTv = binding.protocolTv;
		// Kept in the same order as the listeners below: the terms phrase comes first, then the
		// privacy-policy phrase.
		String[] targets = {
				getString(R.string.login_terms_of_service),
				getString(R.string.login_privacy_policy),
		};

		List<View.OnClickListener> listeners = new ArrayList<>();
		listeners.add(view -> IntentHelper.openUrl(getContext(), getString(R.string.faq_terms_of_service)));
		listeners.add(view -> IntentHelper.openUrl(getContext(), getString(R.string.faq_privacy_policy)));
		LayoutDirectionUtil.setClickableText(protocolTv,
				getString(R.string.login_agree_protocol),
				targets,
				ContextCompat.getColor(getContext(), R.color.colorPrimary),
				listeners);

		closeBtn.setOnClickListener(view -> dismiss());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result reaches the base class only when LoginHelper does not claim it.
		boolean ok = LoginHelper.getInstance().handleActivityResult(LoginDialog.this, requestCode, resultCode, data, mLoginResultListener);
		if (!ok) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveVerifyOtpSuccessEvent(final VerifyOtpSuccessEvent event) {
		logDebug("receiveVerifyOtpSuccessEvent " + event.toString());
		// Events carrying any other request code are ignored.
		switch (event.getRequestCodeForOtp()) {
			case 1011: {
				if (isStateSaved()) {
					// If the fragment's state is already saved, the custom-token login is posted
					// to run 500 ms later instead of at once.
					getHandler().postDelayed(() -> LoginHelper.getInstance().loginWithCustomToken(this, event.getCustomToken(), mLoginResultListener, false), (long) 500);
				} else {
					LoginHelper.getInstance().loginWithCustomToken(this, event.getCustomToken(), mLoginResultListener, false);
				}
			}
			break;
		}
	}
}
