/*
 * Launches the app from a videos/ deep link, then checks that the fragment on top is
 * ArticleDetailFragment and that its related list holds an Article with id a6.
 */
package com.zenmeza.beautytouch.ui.article;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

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

/**
 * A "videos/ID" link opens the video article detail, with the articles related to it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoArticleLinkTest {
    /**
     * JUnit applies this rule around each test, so every test gets its own AppTestSupport.Backend.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void videoLinkOpensDetailWithRelatedArticles() {
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://videos/a4");

        Fragment shown = activity.getCurrentFragment();
        // The message is the fragment's toString, so a failure names whichever fragment opened
        // instead.
        assertTrue(String.valueOf(shown), shown instanceof ArticleDetailFragment);
        RecyclerView related = shown.getView().findViewById(R.id.rvArticleList);
        ArticleFeedAdapter adapter = (ArticleFeedAdapter) related.getAdapter();
        List<String> ids = new ArrayList<>();
        // Walks the adapter's data rather than the RecyclerView's children, so items not yet laid
        // out still count. The instanceof check skips items that are not Article.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Article) ids.add(((Article) item).getId());
        }
        assertTrue(ids.toString(), ids.contains("a6")); // a6 shares a4's category
    }
}
