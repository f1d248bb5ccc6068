/*
 * Checks that an article opened from a deep link ends up in the read history, reached through the
 * user page. The test launches on the video link, backs out to home, taps through the user page to
 * the history row, and then reads the history adapter's Article items and the list's text.
 */
package com.zenmeza.beautytouch.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppTestSupport;

/** An article read is listed in the read history, opened from the user page's row. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {
    /**
     * A fresh fake backend for the test, which serves article a4.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void readArticleIsListedInHistory() {
        // Launching on this link opens article a4, and that opening is what gets it recorded as
        // read.
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://videos/a4");
        activity.onBackPressed(); // the article closes on home, whose corner opens the user page
        AppTestSupport.idle();
        activity.getCurrentFragment().getView().findViewById(R.id.ivUserPage).performClick();
        AppTestSupport.idle();
        activity.getCurrentFragment().getView().findViewById(R.id.user_screen_read_history).performClick();
        AppTestSupport.idle();

        Fragment history = activity.getCurrentFragment();
        // The fragment's own string is the failure message, so a wrong screen is named in the
        // report.
        assertTrue(String.valueOf(history), history instanceof ReadHistoryFragment);
        ArticleFeedAdapter adapter = (ArticleFeedAdapter) ((ReadHistoryFragment) history).getAdapter();
        List<String> ids = new ArrayList<>();
        // The adapter can hold items that are not articles; only Article items add their ids.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Article) ids.add(((Article) item).getId());
        }
        // Exactly one id, a4, so the history holds nothing but the article just read.
        assertEquals("[a4]", ids.toString());
        // findText returns the matching TextView inside the history list; a missing title fails
        // here.
        assertEquals("Ten minute stretch", AppTestSupport.findText(history.getView().findViewById(R.id.rvReadHistoryList), "Ten minute stretch").getText().toString());
    }
}
