package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppTestSupport;
import unnamed.PushTest;

/** J21: the forum tab of home opens ForumTabsFragment: its hot-topic list lists a post the server holds, its header's links and KOL row open their pages, and a followed forum's new post shows the tab's red point. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabsTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void forumTabShowsHotPosts() throws Exception {
        String token = PostDetailTest.otherUsersPost(backend.server())[0]; // two hot posts: the KOL row stands after the first
        PostDetailTest.call(backend.server(), token, "v2/posts.json", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"content\":\"Cramps again\"}"));
        SplashActivity activity = AppTestSupport.launchHome();
        Fragment home = activity.getCurrentFragment();
        TabLayout tabs = home.getView().findViewById(R.id.homeTabs);
        tabs.getTabAt(3).select();
        AppTestSupport.idle();

        ForumTabsFragment forum = (ForumTabsFragment) home.getChildFragmentManager().findFragmentByTag("home_tab_3");
        TabLayout forumTabs = forum.getView().findViewById(R.id.tabLayoutForum);
        assertEquals(2, forumTabs.getTabCount());
        HotTopicFragment hot = null;
        for (Fragment f : forum.getChildFragmentManager().getFragments()) {
            if (f instanceof HotTopicFragment) hot = (HotTopicFragment) f;
        }
        assertTrue(String.valueOf(forum.getChildFragmentManager().getFragments()), hot != null);
        RecyclerView list = hot.getView().findViewById(R.id.rvList);
        assertTrue(list.isShown());
        AppTestSupport.waitFor(() -> hasText(list, "Which cream helps dry skin in winter?"));

        // A push of a new post in a followed forum puts the red point on the followed tab.
        View point = forumTabs.getTabAt(1).getCustomView().findViewById(R.id.ivFollowForumRedPoint);
        assertFalse(point.isShown());
        OneSignal.deliverReceived(PushTest.push("hayaaonemena://posts/idol", true));
        AppTestSupport.idle();
        assertTrue(AppTestSupport.onScreen(point) && ((ImageView) point).getDrawable() != null);

        // the header's banner and a hot tag open their tag's page; the KOL row opens the KOL list
        hot.getView().findViewById(R.id.tvAdv).performClick();
        assertTag(activity, "cramps");
        click(hot.getView(), "#moods");
        assertTag(activity, "moods");
        list.scrollToPosition(2); // under the header, after the first post
        AppTestSupport.idle();
        click(list, activity.getString(R.string.more_kol));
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

    public static void click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            AppTestSupport.idle();
            return;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
