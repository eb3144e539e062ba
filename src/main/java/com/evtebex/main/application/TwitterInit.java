/*
 * Sets up the Twitter SDK with the consumer key and secret, a DefaultLogger and debug mode off, so
 * that Twitter features are ready after application start.
 */
package com.evtebex.main.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtebex.main.HiNowApp;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public class TwitterInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        /* 授权信息 */
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        // The auth config must go into the builder before build(). The result is installed
        // globally through Twitter.initialize.
        TwitterConfig twitterConfig = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(3))
                .twitterAuthConfig(authConfig)
                .debug(false)
                .build();

        Twitter.initialize(twitterConfig);
    }
}
