package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtebex.main.HiNowApp;
import com.twitter.sdk.android.core.TwitterAuthConfig;

public class TwitterInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        /* 授权信息 */
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        // The auth config must go into the builder before a() builds it. The result is installed
        // globally through gd.s_2.i.
        gd.u_2 twitterConfig = new gd.u_2.b_2(context)
                .c(new gd.d_2(3))
                .d(authConfig)
                .b(false)
                .a();

        gd.s_2.i(twitterConfig);
    }
}
