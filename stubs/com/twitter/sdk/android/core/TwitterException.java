// Stand-in for Twitter Kit (twitter-core, not served by any registry): why a call failed.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
