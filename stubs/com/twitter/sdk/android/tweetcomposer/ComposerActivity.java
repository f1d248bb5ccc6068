// Stand-in for Twitter Kit's in-app composer (tweet-ui, not served by any registry). No Twitter API client
// is rebuilt: the activity hands its text on to TweetComposer (the Twitter app or the web page) and closes.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Passes its text on to TweetComposer and closes. Unlike Twitter Kit's composer, which lets the
 * user edit and posts with the session's token, this stub posts nothing and never reads
 * EXTRA_USER_TOKEN.
 */
public class ComposerActivity extends Activity {
    static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    static final String EXTRA_TEXT = "EXTRA_TEXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TweetComposer.Builder(this).text(getIntent().getStringExtra(EXTRA_TEXT)).show();
        finish();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text = "";
        private String hashtags = "";

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            if (session == null || session.getAuthToken() == null) {
                throw new IllegalArgumentException("TwitterSession and its auth token must not be null.");
            }
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text == null ? "" : text;
            return this;
        }

        /** Adds the tags (each starting with '#') after the text. */
        public Builder hashtags(String... hashtags) {
            StringBuilder tags = new StringBuilder();
            for (String tag : hashtags) {
                if (tag != null && tag.startsWith("#") && tag.length() > 1) {
                    tags.append(' ').append(tag);
                }
            }
            this.hashtags = tags.toString();
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession.");
            }
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_USER_TOKEN, session.getAuthToken().token)
                    .putExtra(EXTRA_TEXT, text + hashtags);
        }
    }
}
