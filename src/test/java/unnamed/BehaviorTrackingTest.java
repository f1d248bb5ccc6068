package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zenmeza.beautytouch.ui.article.ArticleFeedAdapter;
import com.zenmeza.common.data.model.Article;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;


/** A tap on a video's related article logs the click (BehaviorTracker, RecommendApi) to the server, at its hour on the 24-hour clock. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorTrackingTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void relatedArticleTapReachesTheBehaviorLog() throws InterruptedException {
        java.text.SimpleDateFormat hour = new java.text.SimpleDateFormat("yyyyMMddHH", java.util.Locale.CHINA);
        String before = hour.format(new java.util.Date());
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://videos/a4");
        RecyclerView related = activity.getCurrentFragment().getView().findViewById(R.id.rvArticleList);
        ArticleFeedAdapter adapter = (ArticleFeedAdapter) related.getAdapter();
        int index = 0;
        while (!(adapter.getItem(index) instanceof Article)) index++;
        Article article = (Article) adapter.getItem(index);
        int position = adapter.getHeaderCount() + index; // the rows follow the video's own header
        related.scrollToPosition(position);
        AppTestSupport.idle();
        related.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.waitFor(() -> !backend.server().behaviors().isEmpty());

        List<Map<String, String>> log = backend.server().behaviors();
        assertEquals(String.valueOf(log), 1, log.size());
        assertEquals("click", log.get(0).get("action"));
        assertEquals("4", log.get(0).get("app"));
        assertEquals(article.getId(), log.get(0).get("docId"));
        assertEquals(article.getKind().getValue(), log.get(0).get("docType"));
        // the hour on the 24-hour clock (it differs from the 12-hour one from noon to midnight)
        String logged = log.get(0).get("acTime").substring(0, 10);
        assertTrue(logged, logged.equals(before) || logged.equals(hour.format(new java.util.Date())));
    }
}
