package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.zenmeza.beautytouch.services.ForumPostSyncService;
import com.zenmeza.period.base.App;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppTestSupport;
import unnamed.ChooserDialog;
import unnamed.ForumPostBinding;
import unnamed.PushTest;

/** Home's forum tab: its hot list shows a post the server holds, its header's links and KOL row open their pages; a followed forum's new post shows a red point; a tag's page shares and writes in its tag. */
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
        // the post's author name and time (the fields its binding fills with them) stand apart on its row
        ForumPostBinding row = DataBindingUtil.findBinding(AppTestSupport.findText(list, "Which cream helps dry skin in winter?"));
        TextView name = row.likeCountText, time = row.shareCountText;
        assertTrue(AppTestSupport.onScreen(name) && AppTestSupport.onScreen(time) && (name.getLeft() > time.getRight() || time.getLeft() > name.getRight()));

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

    /** A tag's page: its share hands the tag's link to the share sheet, its compose opens the composer on the tag, and the post sent is on the server under it. */
    @Test
    public void tagPageSharesAndComposesInItsTag() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();
        AppTestSupport.clickText(AppTestSupport.openTab(activity, 3).getView(), "#moods");
        View page = activity.getCurrentFragment().getView();
        AppTestSupport.waitFor(() -> AppTestSupport.onScreen(page.findViewById(R.id.ivShare)));
        AppTestSupport.tap(page.findViewById(R.id.ivShare));
        AppTestSupport.idle();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.shareMore));
        AppTestSupport.idle();
        ChooserDialog chooser = (ChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("intent_chooser");
        String link = ((Intent) chooser.getArguments().getParcelable("intent")).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith(backend.server().url() + "share/tags/moods"));
        chooser.dismiss();

        AppTestSupport.tap(page.findViewById(R.id.ivSendForum));
        AppTestSupport.idle();
        CreateForumFragment composer = (CreateForumFragment) activity.getCurrentFragment();
        assertEquals("moods", ((TextView) composer.getView().findViewById(R.id.tvTopicTag)).getText().toString());
        CreateForumTest.send(composer, "A short walk lifts my mood before a period.");
        AppTestSupport.waitFor(() -> !App.getApp().getAppComponent().getForumPostQueueManager().getTasks().isEmpty());
        Robolectric.buildService(ForumPostSyncService.class, AppTestSupport.startedService(ForumPostSyncService.class)).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> !CreateForumTest.myPosts().isEmpty());
        assertEquals("moods", CreateForumTest.myPosts().get(0).getTagName());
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
