package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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

/** J21: the forum tab of home opens ForumTabsFragment with its hot-topic list, which lists a post the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabsTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void forumTabShowsHotPosts() throws Exception {
        PostDetailTest.otherUsersPost(backend.server());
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
        View list = hot.getView().findViewById(R.id.rvList);
        assertTrue(list.isShown());
        AppTestSupport.waitFor(() -> hasText(list, "Which cream helps dry skin in winter?"));

        // A push of a new post in a followed forum puts the red point on the followed tab.
        View point = forumTabs.getTabAt(1).getCustomView().findViewById(R.id.ivFollowForumRedPoint);
        assertFalse(point.isShown());
        OneSignal.deliverReceived(PushTest.push("hayaaonemena://posts/idol", true));
        AppTestSupport.idle();
        assertTrue(AppTestSupport.onScreen(point) && ((ImageView) point).getDrawable() != null);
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
