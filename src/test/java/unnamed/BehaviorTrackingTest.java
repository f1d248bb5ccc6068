package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zenmeza.beautytouch.ui.article.ArticleAdapter2;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;


/**
 * J30: a tap on an article related to a video (opened by its link) logs the click through BehaviorTracker and
 * RecommendApi to the server replacement, where the app's telemetry setting points the log's fixed host; its time is
 * on the 24-hour clock.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviorTrackingTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void relatedArticleTapReachesTheBehaviorLog() throws InterruptedException {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // a zone where it is afternoon now, so the log's hour tells the 24-hour clock from the 12-hour one
        int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours((15 - hour + 36) % 24 - 12)));
        try {
            tapRelatedArticle();
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    private void tapRelatedArticle() throws InterruptedException {
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://videos/a4");
        RecyclerView related = activity.getCurrentFragment().getView().findViewById(R.id.rvArticleList);
        ArticleAdapter2 adapter = (ArticleAdapter2) related.getAdapter();
        int index = 0;
        while (!(adapter.getItem(index) instanceof Article)) index++;
        Article article = (Article) adapter.getItem(index);
        int position = adapter.getHeaderCount() + index; // the rows follow the video's own header
        related.scrollToPosition(position);
        AppTestSupport.idle();
        related.findViewHolderForAdapterPosition(position).itemView.performClick();
        for (int i = 0; i < 100 && backend.server().behaviors().isEmpty(); i++) {
            Thread.sleep(100); // the log is sent in the background: wait for it to arrive (at most 10 s)
            AppTestSupport.idle();
        }

        List<Map<String, String>> log = backend.server().behaviors();
        assertEquals(String.valueOf(log), 1, log.size());
        assertEquals("click", log.get(0).get("action"));
        assertEquals("4", log.get(0).get("app"));
        assertEquals(article.getId(), log.get(0).get("docId"));
        assertEquals(article.getKind().getValue(), log.get(0).get("docType"));
        assertEquals("15", log.get(0).get("acTime").substring(8, 10));
    }
}
