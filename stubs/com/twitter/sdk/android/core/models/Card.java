// Stand-in for Twitter Kit (twitter-core, not served by any registry): a card attached to a tweet (tweet model; no
// member of it is read by the app).
package com.twitter.sdk.android.core.models;

public class Card {
}
