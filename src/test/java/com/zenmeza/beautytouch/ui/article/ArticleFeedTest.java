/*
 * Tests the article feeds against the Backend rule's server. It covers the recommended tab's
 * paging, its not-interested action and KOL row, leaving a channel page right after an offline
 * refresh, and opening an article from the feed. shownIds reads the article ids the feed adapter
 * holds in data order, skipping rows that are not articles. openFromFeed launches home, finds a
 * given article's adapter position and taps its row, returning the activity for the caller's
 * checks.
 */
package com.zenmeza.beautytouch.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
 * The recommended feed in home's second tab: first page, the next page, and an article marked not interested.
 * Its KOL row. A tap on a feed row opens the web article detail, its content cached.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleFeedTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    static List<String> shownIds(BaseArticleListFragment feed) {
        List<String> ids = new ArrayList<>();
        ArticleFeedAdapter adapter = feed.getArticleAdapter();
        // Walks the adapter's data items, not its child views, so articles scrolled out of sight
        // still count.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Article) ids.add(((Article) item).getId());
        }
        return ids;
    }

    @Test
    public void recommendedFeedPagesAndDropsArticleNotInterested() {
        SplashActivity activity = AppTestSupport.launchHome();
        RecommendArticleFragment feed = (RecommendArticleFragment) AppTestSupport.openTab(activity, 1);
        // the pinned article over the newest page of 4; scrolled down, the loading row asks for the next page
        // (the list shows about three rows; unscrolled, the loading row was bound only when the first page
        // happened to be laid out before its rows took their full height)
        RecyclerView list = feed.getView().findViewById(R.id.rvArticleList);
        // Scrolling to the last position binds the loading row, which requests the second page.
        // Without the scroll, only the first page may load.
        list.scrollToPosition(feed.getArticleAdapter().getItemCount() - 1);
        AppTestSupport.idle();
        // a1 is the pinned article, a7 to a4 are the first page of four, and a3 and a2 are the
        // next page.
        assertEquals(java.util.Arrays.asList("a1", "a7", "a6", "a5", "a4", "a3", "a2"), shownIds(feed));
        list.scrollToPosition(0);
        AppTestSupport.idle();

        View row = list.getChildAt(1);
        Article article = null;
        // Stops at the first Article whose id is not a1, treating non-article items as null and
        // skipping them. From the order asserted above, this is a7.
        for (int i = 0; article == null || article.getId().equals("a1"); i++) {
            Object item = feed.getArticleAdapter().getItem(i);
            article = item instanceof Article ? (Article) item : null;
        }
        // Calls the adapter's row action directly with child 1 and that article. This opens the
        // dialog that the next line finds by its tag.
        feed.getArticleAdapter().getItemViewAction().invoke(row, article);
        AppTestSupport.idle();
        DialogFragment dialog = (DialogFragment) feed.getFragmentManager().findFragmentByTag("article_not_interested_dialog");
        dialog.getView().findViewById(R.id.tvNotInterested).performClick();
        AppTestSupport.idle();
        assertFalse(shownIds(feed).contains(article.getId()));

        // After a reload from the server, the dropped article must still be absent, not just
        // removed from the local list.
        feed.refreshArticles();
        AppTestSupport.idle();
        List<String> refreshed = shownIds(feed);
        assertTrue(refreshed.toString(), refreshed.size() > 0);
        assertFalse(refreshed.contains(article.getId()));

        // the KOL row opens the KOL list
        AppTestSupport.clickText(list, activity.getString(R.string.more_kol));
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof com.zenmeza.beautytouch.ui.user.UserListFragment);
    }

    @Test
    public void channelPageLeftJustAfterAnOfflineRefresh() {
        SplashActivity activity = AppTestSupport.launchHome();
        unnamed.AppNavigator.openUrl(activity, "hayaaonemena://recomment_list?information_kind_id=1");
        AppTestSupport.idle();
        ArticleListFragment channel = (ArticleListFragment) activity.getCurrentFragment();
        // Null active network info makes the device look offline for the refresh.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        channel.refreshArticles();
        // Back is pressed straight after the refresh, before idle lets it finish, and home must
        // still come back.
        activity.onBackPressed();
        AppTestSupport.idle();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof com.zenmeza.period.ui.home.HomeFragment);
    }

    static SplashActivity openFromFeed(String id) {
        SplashActivity activity = AppTestSupport.launchHome();
        RecommendArticleFragment feed = (RecommendArticleFragment) AppTestSupport.openTab(activity, 1);
        RecyclerView list = feed.getView().findViewById(R.id.rvArticleList);
        ArticleFeedAdapter adapter = feed.getArticleAdapter();
        int position = 0; // the KOL row stands among the articles
        while (!(adapter.getItem(position) instanceof Article && id.equals(((Article) adapter.getItem(position)).getId()))) position++;
        // Scrolls the row into view so its position has a view holder to click.
        list.scrollToPosition(position);
        AppTestSupport.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.idle();
        return activity;
    }

    @Test
    public void tappedRowOpensWebArticleWithItsContent() throws Exception {
        SplashActivity activity = openFromFeed("a2");
        Fragment shown = activity.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof unnamed.ArticleDetailFragment);
        // The cache is keyed by a2's page URL on the test server, so this shows the article's HTML
        // was stored when it opened.
        String cached = unnamed.AppComponentHolder.getComponent().getArticleContentCacheHelper().loadHtml(backend.server().url() + "pages/a2.html");
        assertTrue(String.valueOf(cached), cached != null && cached.contains("A warm pad"));
        // the page's web view (held in its content list) shows that content
        java.lang.reflect.Field web = shown.getClass().getDeclaredField("webView");
        web.setAccessible(true);
        // The last data passed to loadDataWithBaseURL must hold the same article text.
        assertTrue(shadowOf((WebView) web.get(shown)).getLastLoadDataWithBaseURL().data.contains("A warm pad"));
    }
}
