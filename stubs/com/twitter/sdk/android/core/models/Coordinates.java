// Stand-in for Twitter Kit (twitter-core, not served by any registry): where a tweet was sent from (tweet model; no
// member of it is read by the app).
package com.twitter.sdk.android.core.models;

public class Coordinates {
}
