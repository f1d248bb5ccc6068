package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmeza.beautytouch.data.Api;
import com.zenmeza.beautytouch.ui.user.UserListFragment;
import com.zenmeza.common.data.model.Author;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.FormBody;
import unnamed.AppTestSupport;
import unnamed.ContentNavigator;
import unnamed.UserHelper;

/** J24: following a user from their profile is recorded by the server replacement, and one's idols list shows them; blocking them from their profile's menu, and their fans list. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void followFromProfileShowsAmongIdols() throws Exception {
        JsonObject other = PostDetailTest.call(backend.server(), null, "v1/users/create_anonymous_user.json",
                new FormBody.Builder().add("device_unique_id", "other-device").build());
        Author author = new Author();
        author.setId(other.get("id").getAsString());
        String name = other.get("name").getAsString();
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();

        ContentNavigator.INSTANCE.openUserProfile(activity, author);
        AppTestSupport.idle();
        UserProfileFragment profile = (UserProfileFragment) activity.getCurrentFragment();
        AppTestSupport.waitFor(() -> ForumTabsTest.hasText(profile.getView(), name));
        assertTrue(ForumTabsTest.hasText(profile.getView(), name));
        profile.getView().findViewById(R.id.followView).performClick();
        Api api = App.getApp().getAppComponent().getApi();
        AppTestSupport.waitFor(() -> !idols(api).isEmpty());
        assertEquals(author.getId(), idols(api).get(0).getId());

        // One's own profile: its idols count opens the list of the users one follows.
        Author me = new Author();
        me.setId(UserHelper.getInstance().getUserId());
        ContentNavigator.INSTANCE.openUserProfile(activity, me);
        AppTestSupport.idle();
        activity.getCurrentFragment().getView().findViewById(R.id.tvIdols).performClick();
        AppTestSupport.idle();
        UserListFragment list = (UserListFragment) activity.getCurrentFragment();
        AppTestSupport.waitFor(() -> ForumTabsTest.hasText(list.getView(), name));
        assertTrue(ForumTabsTest.hasText(list.getView(), name));

        // Their profile's menu blocks them (UserActions.togglePrivacy), and their fans list shows oneself.
        ContentNavigator.INSTANCE.openUserProfile(activity, author);
        AppTestSupport.idle();
        UserProfileFragment again = (UserProfileFragment) activity.getCurrentFragment();
        AppTestSupport.waitFor(() -> ForumTabsTest.hasText(again.getView(), name));
        again.getView().findViewById(R.id.ivMenu).performClick();
        ViewGroup menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layoutMenuContainer);
        assertEquals(activity.getString(R.string.label_privacy), ((TextView) menu.getChildAt(1).findViewById(R.id.tvMenuPopItem)).getText().toString());
        menu.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> Boolean.TRUE.equals(api.getOtherUser(author.getId()).blockingFirst().body().getData().isBlocked()));
        assertEquals(Boolean.TRUE, api.getOtherUser(author.getId()).blockingFirst().body().getData().isBlocked());
        again.getView().findViewById(R.id.tvFans).performClick();
        AppTestSupport.idle();
        UserListFragment fans = (UserListFragment) activity.getCurrentFragment();
        String myName = api.getOtherUser(me.getId()).blockingFirst().body().getData().getName();
        AppTestSupport.waitFor(() -> ForumTabsTest.hasText(fans.getView(), myName));
        assertTrue(ForumTabsTest.hasText(fans.getView(), myName));
    }

    /** From the forum tab a post row's author (its name, then its avatar) opens their profile with its posts and comments tabs; back returns to the forum each time. */
    @Test
    public void postRowAuthorOpensProfileAndBackReturnsToForum() throws Exception {
        String postId = PostDetailTest.otherUsersPost(backend.server())[1];
        SplashActivity activity = AppTestSupport.launchHome();
        Fragment home = activity.getCurrentFragment();
        String text = "Which cream helps dry skin in winter?";
        String name = App.getApp().getAppComponent().getForumApi().getForumPostDetail(postId, "").blockingFirst().body().getData().getAuthor().getName();
        for (int tap = 1; tap >= 0; tap--) {
            RecyclerView list = PostDetailTest.forumList(activity);
            AppTestSupport.waitFor(() -> PostDetailTest.row(list, text) != null);
            ViewGroup author = (ViewGroup) ((ViewGroup) PostDetailTest.row(list, text).findViewById(R.id.forumItemBody)).getChildAt(0);
            View shown = author.getChildAt(tap);
            assertTrue(shown.isShown() && shown.getWidth() > 0 && (tap == 0 || name.equals(((TextView) shown).getText().toString())));
            shown.performClick();
            AppTestSupport.idle();
            UserProfileFragment profile = (UserProfileFragment) activity.getCurrentFragment();
            AppTestSupport.waitFor(() -> ForumTabsTest.hasText(profile.getView(), text));
            TabLayout tabs = profile.getView().findViewById(R.id.tabLayoutCenter);
            assertEquals("Posts", tabs.getTabAt(0).getText().toString());
            assertEquals("Comments", tabs.getTabAt(1).getText().toString());
            tabs.getTabAt(1).select();
            Fragment comments = profile.getChildFragmentManager().getFragments().get(1);
            assertTrue(comments instanceof CommentRelatedPostsFragment);
            AppTestSupport.waitFor(() -> ForumTabsTest.hasText(comments.getView(), text));
            activity.onBackPressed();
            AppTestSupport.idle();
            assertSame(home, activity.getCurrentFragment());
        }
    }

    private static List<Author> idols(Api api) {
        return api.myIdolsList(1, 20).blockingFirst().body().getItems();
    }
}
