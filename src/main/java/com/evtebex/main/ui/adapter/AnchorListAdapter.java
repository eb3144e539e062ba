/*
 * Lists home anchors, where an entry with a null banner list is an anchor card and any other entry
 * is a banner row. Banner rows drive an auto-playing pager whose caption shows the current page
 * number and the total. A banner tap opens its URL in the browser, opens a web page with device
 * query parameters and session cookies, or hands a client protocol to ProtocolHandler. Anchor
 * cards forward avatar taps to the adapter's item click listener.
 */
package com.evtebex.main.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.adapter.MultipleAdapter;
import com.evtebex.main.bean.banner.Banner;
import com.evtebex.main.bean.user.HomeAnchor;
import com.evtebex.main.databinding.ItemAnchorListBannerBinding;
import com.evtebex.main.databinding.ItemAnchorListBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountSession;

import app.util2.DeviceInfo;
import app.util2.ProtocolHandler;

import app.util3.AppContext;
import app.util3.BrowserLauncher;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class AnchorListAdapter extends MultipleAdapter<HomeAnchor> {
    @Override
    public int getItemViewType(int position) {
        HomeAnchor anchor = getItem(position);
        // Only a null list gives type 1. An empty but non-null list still gets the banner layout.
        if (anchor.getBannerList() == null) {
            return 1;
        }

        return 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Types 1 and 2 come from getItemViewType. Anything other than 1 is built as a banner row.
        if (viewType == 1) {
            ItemAnchorListBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_anchor_list, parent, false);
            return new AnchorViewHolder(binding);
        }

        ItemAnchorListBannerBinding binding = DataBindingUtil.inflate(layoutInflater,R.layout.item_anchor_list_banner, parent, false);
        return new BannerItemViewHolder(binding);
    }

    private class BannerItemViewHolder extends ViewHolder {
        /**
         * Refreshed on every bind, so the page callback, which is created only once, always reads
         * the anchor currently shown.
         */
        private HomeAnchor boundAnchor;
        private ViewPager2.OnPageChangeCallback pageChangeCallback;

        public BannerItemViewHolder(ItemAnchorListBannerBinding binding) {
            super(binding);
        }

        private void onBannerClick(HomeAnchor anchor, ItemAnchorListBannerBinding binding, int position) {
            Banner banner = anchor.getBannerList().get(position);
            // External banners open in the browser. Otherwise, an empty client protocol means an
            // in-app web page, and a non-empty one is dispatched as a protocol.
            if (banner.isExternalUrl()) {
                BrowserLauncher.openUrl(binding.bannerPager.getContext(), banner.getUrl());
            } else {
                if (TextUtils.isEmpty(banner.getClientProtocol())) {
                    // The timezone id, app language and a fixed version string are appended as
                    // query parameters.
                    String url = banner.getUrl() + "?timezone=" + DeviceInfo.getTimeZoneId()
                            + "&lang=" + DeviceInfo.getAppLanguage()
                            + "&version=4.5.1.64";
                    HiNowDbAccount account = AccountSession.getInstance().getAccount();
                    // When logged in, the account's uid and token are passed as cookies to the web
                    // page. Otherwise the page opens without cookies.
                    if (account != null) {
                        Map<String, String> cookies = new HashMap<>();
                        cookies.put("uid", String.valueOf(account.getId()));
                        cookies.put("token", account.getToken());
                        WebViewFragment.startWithCookies(getFragment().getContext(), url, cookies);
                    } else {
                        WebViewFragment.start(getFragment().getContext(), url);
                    }
                } else {
                    // 内部协议
                    ProtocolHandler.handleProtocol(getFragment().getContext(), banner.getClientProtocol());
                }
            }
        }

        @Override
        public void setItem(int pos, HomeAnchor anchor) {
            super.setItem(pos, anchor);
            final ItemAnchorListBannerBinding binding = (ItemAnchorListBannerBinding) getViewDataBinding();
            boundAnchor = anchor;
            // The callback is registered once per holder. Registering it on every bind would stack
            // duplicate callbacks on recycled holders.
            if (pageChangeCallback == null) {
                pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // The page index is shown 1-based. For example, page 0 of a 3-banner list
                        // formats the string with 1 and 3.
                        binding.captionText.setText(AppContext.getInstance().getStringFormatted(R.string.anchor_banner_position,
                                position+1, boundAnchor.bannerList.size()));
                    }
                };
                binding.bannerPager.registerOnPageChangeCallback(pageChangeCallback);
            }

            // The pager is reconfigured and rebuilt with a new BannerAdapter on each bind:
            // auto-play every 5000 ms, 500 ms scroll, no page margin, indicator hidden. The click
            // lambda captures the anchor from this bind.
            binding.bannerPager
                    .setAutoPlay(true)
                    .setScrollDuration(500)
                    .setPageMargin(0)
                    .setInterval(5000)
                    .setAdapter(new BannerAdapter())
                    .setIndicatorVisibility(View.GONE)
                    .setOnPageClickListener((position) -> onBannerClick(anchor, binding, position))
                    .create();

            // Feeds this anchor's banners to the pager after create().
            binding.bannerPager.refreshData(anchor.bannerList);
        }
    }

    private class AnchorViewHolder extends ViewHolder {
        public AnchorViewHolder(ItemAnchorListBinding binding) {
            super(binding);
            // Single-click guarded. The item and position are read at tap time, so they match the
            // holder's current binding.
            binding.avatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(getItem(), getPos());
                    }
                }
            });
        }
    }
}
