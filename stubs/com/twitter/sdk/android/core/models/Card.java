// Stand-in for Twitter Kit (twitter-core, not served by any registry): a tweet's card, kept as a model only.
package com.twitter.sdk.android.core.models;

public class Card {
}
