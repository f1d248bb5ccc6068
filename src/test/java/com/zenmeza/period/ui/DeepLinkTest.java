package com.zenmeza.period.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zenmeza.beautytouch.ui.forum.ForumDetailFragment;
import com.zenmeza.beautytouch.ui.user.SystemMessageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppComponentHolder;
import unnamed.AppNavigator;
import unnamed.AppTestSupport;
import unnamed.BrowserFragmentLauncher;

/** hayaaonemena:// links from the start intent and from AppNavigator.openUrl, routed by AppDeepLinkRouter. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * A fresh fake backend for each test.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void startLinkOpensThePostAndInAppLinksRouteToTheirHosts() {
        // The post id in the start link reaches ForumDetailFragment as its "id" argument.
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://posts/42");
        Fragment shown = activity.getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof ForumDetailFragment);
        assertEquals("42", shown.getArguments().getString("id"));

        AppNavigator.openUrl(activity, "hayaaonemena://message_box/system_messages");
        AppTestSupport.idle();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof SystemMessageFragment);

        // the article banner's link (the forum banner's and hot tags' are in ForumTabsTest) opens its article
        AppNavigator.openUrl(activity, AppComponentHolder.getComponent().getForumApi().getArticleBanner().blockingFirst().body()
                .getItems().get(0).getLinkUrl());
        AppTestSupport.idle();
        // The opened fragment's article_id argument shows which article the banner opened.
        assertEquals("a1", activity.getCurrentFragment().getArguments().getString("article_id"));

        // A plain https link, which is not in the app's scheme, opens in the in-app browser
        // fragment.
        AppNavigator.openUrl(activity, "https://example.org/page");
        AppTestSupport.idle();
        assertEquals(BrowserFragmentLauncher.INSTANCE.getFragmentClass(), activity.getCurrentFragment().getClass());
    }

    @Test
    public void linkNeedingTokenIsNotFollowedWhileLoggedOut() {
        // No sign-in happens in this test, so the need_user_token=1 link is not followed and the
        // start stays on home.
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://message_box/system_messages?need_user_token=1");
        assertTrue(String.valueOf(activity.getCurrentFragment()),
                activity.getCurrentFragment() instanceof com.zenmeza.period.ui.home.HomeFragment);
    }
}
