// Stand-in for Twitter Kit (twitter-core, not served by any registry): the place a tweet is tagged with (tweet model; no
// member of it is read by the app).
package com.twitter.sdk.android.core.models;

public class Place {
}
