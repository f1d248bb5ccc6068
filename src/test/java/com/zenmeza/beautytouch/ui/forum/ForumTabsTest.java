package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.onesignal.OneSignal;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppTestSupport;
import unnamed.PushTest;

/** J21: home's forum tab: its hot list shows a post the server holds, its header's links and KOL row open their pages; a followed forum's new post shows a red point. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabsTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void forumTabShowsHotPosts() throws Exception {
        String token = PostDetailTest.otherUsersPost(backend.server())[0]; // two hot posts: the KOL row stands after the first
        PostDetailTest.call(backend.server(), token, "v2/posts.json", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"content\":\"Cramps again\"}"));
        SplashActivity activity = AppTestSupport.launchHome();
        ForumTabsFragment forum = (ForumTabsFragment) AppTestSupport.openTab(activity, 3);
        TabLayout forumTabs = forum.getView().findViewById(R.id.tabLayoutForum);
        assertEquals(2, forumTabs.getTabCount());
        HotTopicFragment hot = null;
        for (Fragment f : forum.getChildFragmentManager().getFragments()) {
            if (f instanceof HotTopicFragment) hot = (HotTopicFragment) f;
        }
        assertTrue(String.valueOf(forum.getChildFragmentManager().getFragments()), hot != null);
        RecyclerView list = hot.getView().findViewById(R.id.rvList);
        assertTrue(list.isShown());
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Which cream helps dry skin in winter?") != null);

        // A push of a new post in a followed forum puts the red point on the followed tab.
        View point = forumTabs.getTabAt(1).getCustomView().findViewById(R.id.ivFollowForumRedPoint);
        assertFalse(point.isShown());
        OneSignal.deliverReceived(PushTest.push("hayaaonemena://posts/idol", true));
        AppTestSupport.idle();
        assertTrue(AppTestSupport.onScreen(point) && ((ImageView) point).getDrawable() != null);

        // the header's banner and a hot tag open their tag's page; the KOL row opens the KOL list
        hot.getView().findViewById(R.id.tvAdv).performClick();
        assertTag(activity, "cramps");
        AppTestSupport.clickText(hot.getView(), "#moods");
        assertTag(activity, "moods");
        list.scrollToPosition(2); // under the header, after the first post
        AppTestSupport.idle();
        AppTestSupport.clickText(list, activity.getString(R.string.more_kol));
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof com.zenmeza.beautytouch.ui.user.UserListFragment);
    }

    static void assertTag(SplashActivity activity, String tag) {
        AppTestSupport.idle();
        Fragment shown = activity.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof ForumTagFragment);
        assertEquals(tag, shown.getArguments().getString("tag"));
        activity.onBackPressed();
        AppTestSupport.idle();
    }
}
