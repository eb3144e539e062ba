// Stand-in for Twitter Kit's Logger (twitter-core is not served): where the kit writes its log.
package com.twitter.sdk.android.core;

public interface Logger {

    void log(int priority, String tag, String msg);
}
