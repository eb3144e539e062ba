// Stand-in for Twitter Kit's Twitter (twitter-core is not served): holds the configuration that
// the sign-in stand-in (identity.TwitterAuthClient) uses.
package com.twitter.sdk.android.core;

public class Twitter {

    private static volatile TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (twitterConfig.logger != null) {
            twitterConfig.logger.log(android.util.Log.INFO, "Twitter", "initialized");
        }
    }

    static TwitterConfig getConfig() {
        return config;
    }
}
