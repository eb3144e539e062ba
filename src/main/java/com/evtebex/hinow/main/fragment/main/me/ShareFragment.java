/*
 * Shows a web page set up from the injected WebViewConfig, with a button that shares the current
 * user's share link as text through IntentHelper.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.main.bean.webview.WebViewConfig;
import com.evtebex.hinow.main.databinding.FragmentShareBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;

import tv.hinow.mobile.R;

@Route(path = "/me/share")
public class ShareFragment extends WebviewFragment {
	@Autowired(name = "webview_config")
	public WebViewConfig webViewConfig;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Injection comes first so webViewConfig is filled before it is passed on. The config, web
		// view and progress bar are all set before super.onViewCreated, which is called last.
		ARouter.getInstance().inject(this);
		setWebViewConfig(webViewConfig);
		FragmentShareBinding binding = (FragmentShareBinding) getViewDataBinding();
		binding.shareButton.setOnClickListener(new OnClickEvent() {
			@Override
			public void onSingleClick(View v) {
				IntentHelper.shareText(getContext(), AccountManager.getInstance().getUser().getShareLink());
			}
		});
		setWebView(binding.webview);
		setProgressBar(binding.progressBar);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_share;
	}
}
