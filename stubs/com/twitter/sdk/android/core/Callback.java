// Stand-in for Twitter Kit (twitter-core, not served by any registry): the answer to a call.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
