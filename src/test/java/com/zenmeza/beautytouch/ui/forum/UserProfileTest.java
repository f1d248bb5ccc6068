/*
 * Checks following another user from their profile, and what that follow changes elsewhere in the
 * app. Each test signs in or launches the app against the fake backend rule, then drives real
 * fragments and polls either the views or the Api until an asynchronous result shows up. The first
 * test follows a user, checks the server's idols list and the fans count, opens one's own idols
 * list, then blocks from the profile menu, opens the fans list and unfollows. The other two tests
 * open a profile from a forum row's author, and follow a writer from the recommended tab's
 * writers' row. The private helpers read counts and labels and tap menu items, with each tap
 * checking the label it is about to press.
 */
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

import unnamed.AppTestSupport;
import unnamed.ContentNavigator;
import unnamed.UserHelper;

/** A user followed from their profile is on the server and in one's idols list, one more fan on the page; their profile's menu blocks and unfollows them; their fans list. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Backend
     * rule; the PostDetailTest helpers seed their data through its server().
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void followFromProfileShowsAmongIdols() throws Exception {
        // Seeds another user on the backend; the Author built below carries only that user's id,
        // which is all openUserProfile is given.
        JsonObject other = PostDetailTest.otherUser(backend.server());
        Author author = new Author();
        author.setId(other.get("id").getAsString());
        String name = other.get("name").getAsString();
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();

        ContentNavigator.INSTANCE.openUserProfile(activity, author);
        AppTestSupport.idle();
        UserProfileFragment profile = (UserProfileFragment) activity.getCurrentFragment();
        // The name appearing shows the profile has loaded, so the fans count read next is the
        // server's value and not a placeholder.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(profile.getView(), name) != null);
        // Parsed as a number so that the later checks can add one, e.g. "3" before the follow must
        // read "4" after it.
        int fans = Integer.parseInt(fansCount(profile));
        profile.getView().findViewById(R.id.followView).performClick();
        Api api = App.getApp().getAppComponent().getApi();
        // The follow reaches the server asynchronously, so this polls the server's idols list
        // instead of asserting right after the click.
        AppTestSupport.waitFor(() -> !idols(api).isEmpty());
        // Checking only the first entry expects this follow to be the signed-in user's only idol.
        assertEquals(author.getId(), idols(api).get(0).getId());
        // Its fans count goes up at once.
        assertEquals(String.valueOf(fans + 1), fansCount(profile));

        // One's own profile: its idols label opens the list of the users one follows.
        Author me = new Author();
        // The signed-in user's own id, which is only available after the signIn call above.
        me.setId(UserHelper.getInstance().getUserId());
        ContentNavigator.INSTANCE.openUserProfile(activity, me);
        AppTestSupport.idle();
        // tapLabel fails fast if this view does not read label_idols, and only then taps it.
        tapLabel(activity.getCurrentFragment().getView().findViewById(R.id.tvIdols), R.string.label_idols);
        AppTestSupport.idle();
        UserListFragment list = (UserListFragment) activity.getCurrentFragment();
        // The followed user's name in the opened list confirms that it lists the users one
        // follows.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list.getView(), name) != null);

        // Their profile's menu blocks them (UserActions.togglePrivacy), and their fans list shows oneself.
        ContentNavigator.INSTANCE.openUserProfile(activity, author);
        AppTestSupport.idle();
        UserProfileFragment again = (UserProfileFragment) activity.getCurrentFragment();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(again.getView(), name) != null);
        // Index 1 of the profile menu must read label_privacy; tapping it blocks the user.
        tapMenuItem(again, 1, R.string.label_privacy);
        // Polls the server until the user reads as blocked; Boolean.TRUE.equals also copes with a
        // null flag while the change is still pending.
        AppTestSupport.waitFor(() -> Boolean.TRUE.equals(api.getOtherUser(author.getId()).blockingFirst().body().getData().isBlocked()));
        tapLabel(again.getView().findViewById(R.id.tvFans), R.string.label_fans);
        AppTestSupport.idle();
        UserListFragment fansList = (UserListFragment) activity.getCurrentFragment();
        // One's own display name, read from the server through the same other-user call with one's
        // own id.
        String myName = api.getOtherUser(me.getId()).blockingFirst().body().getData().getName();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(fansList.getView(), myName) != null);

        // Back on their profile, the menu's unfollow takes its fans count down at once.
        activity.onBackPressed();
        AppTestSupport.idle();
        // Index 0 of the menu must read label_cancel_follow once the user is followed.
        tapMenuItem(again, 0, R.string.label_cancel_follow);
        AppTestSupport.waitFor(() -> idols(api).isEmpty());
        // The count returns to its value from before the follow, e.g. "4" goes back to "3".
        assertEquals(String.valueOf(fans), fansCount(again));
    }

    /** A forum row's author name, then avatar, opens their profile (posts and comments tabs); back returns to the forum. */
    @Test
    public void postRowAuthorOpensProfileAndBackReturnsToForum() throws Exception {
        // The seeding helper returns an array, and its element 1 is the post's id.
        String postId = PostDetailTest.otherUsersPost(backend.server())[1];
        SplashActivity activity = AppTestSupport.launchHome();
        Fragment home = activity.getCurrentFragment();
        // Rows and profile content are matched by this post text.
        String text = "Which cream helps dry skin in winter?";
        // The author's name as the server reports it, used to check the name view before it is
        // tapped.
        String name = App.getApp().getAppComponent().getForumApi().getForumPostDetail(postId, "").blockingFirst().body().getData().getAuthor().getName();
        // The first pass taps child 1 of the author block, the name, and the second pass taps
        // child 0, the avatar.
        for (int tap = 1; tap >= 0; tap--) {
            RecyclerView list = PostDetailTest.forumList(activity);
            AppTestSupport.waitFor(() -> PostDetailTest.row(list, text) != null);
            // The author block is the first child of the row's forumItemBody.
            ViewGroup author = (ViewGroup) ((ViewGroup) PostDetailTest.row(list, text).findViewById(R.id.forumItemBody)).getChildAt(0);
            View shown = author.getChildAt(tap);
            // Only the name view is cast and checked; the avatar pass skips the check because tap
            // is 0.
            assertTrue(tap == 0 || name.equals(((TextView) shown).getText().toString()));
            AppTestSupport.tap(shown);
            AppTestSupport.idle();
            UserProfileFragment profile = (UserProfileFragment) activity.getCurrentFragment();
            // The post's text on the profile shows that its posts tab has loaded.
            AppTestSupport.waitFor(() -> AppTestSupport.findText(profile.getView(), text) != null);
            TabLayout tabs = profile.getView().findViewById(R.id.tabLayoutCenter);
            assertEquals("Posts", tabs.getTabAt(0).getText().toString());
            assertEquals("Comments", tabs.getTabAt(1).getText().toString());
            tabs.getTabAt(1).select();
            // The child fragment at index 1 belongs to the comments tab that was just selected.
            Fragment comments = profile.getChildFragmentManager().getFragments().get(1);
            assertTrue(comments instanceof CommentRelatedPostsFragment);
            AppTestSupport.waitFor(() -> AppTestSupport.findText(comments.getView(), text) != null);
            activity.onBackPressed();
            AppTestSupport.idle();
            // Back must return the very same home fragment, and the next pass looks up the forum
            // list again from it.
            assertSame(home, activity.getCurrentFragment());
        }
    }

    /** A writer followed in the recommended tab's writers' row counts one more fan there, once the row is drawn again. */
    @Test
    public void followFromWritersRowRaisesItsFansCount() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();
        // Home tab index 1 is the recommended tab, and its list holds the writers' row.
        RecyclerView list = AppTestSupport.openTab(activity, 1).getView().findViewById(R.id.rvArticleList);
        AppTestSupport.waitFor(() -> writer(list) != null);
        // The writer's line before the follow; the same line must read one more fan after it.
        assertEquals("3 articles · 0 fans", writer(list).getText().toString());
        // The follow button sits in the same parent view as the writer's line.
        AppTestSupport.tap(((View) writer(list).getParent()).findViewById(R.id.followView));
        AppTestSupport.idle();
        list.scrollBy(0, 5000); // away and back
        AppTestSupport.idle();
        list.scrollBy(0, -5000);
        AppTestSupport.idle();
        // The new count only shows after the row has been scrolled off screen and bound again.
        assertEquals("3 articles · 1 fans", writer(list).getText().toString());
    }

    /**
     * Returns the first view with the tvKolAchievement id, or null until the row is drawn; waitFor
     * relies on that null.
     */
    private static TextView writer(View list) {
        return AppTestSupport.find(list, TextView.class, view -> view.getId() == R.id.tvKolAchievement);
    }

    /**
     * Compares the label's text with the string resource before tapping, so a wrong view fails at
     * the assertion and not later.
     */
    private static void tapLabel(TextView label, int word) {
        assertEquals(label.getContext().getString(word), label.getText().toString());
        AppTestSupport.tap(label);
    }

    /** Opens the profile's menu and taps its item at index, which reads word. */
    private static void tapMenuItem(Fragment profile, int index, int word) {
        AppTestSupport.tap(profile.getView().findViewById(R.id.ivMenu));
        // The menu is a PopupWindow, which Robolectric keeps as the application's latest popup;
        // its item container is read from that window's content view.
        ViewGroup menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layoutMenuContainer);
        // The item at index must read word, so a reordered menu fails here before the click.
        assertEquals(profile.getString(word), ((TextView) menu.getChildAt(index).findViewById(R.id.tvMenuPopItem)).getText().toString());
        menu.getChildAt(index).performClick();
    }

    private static String fansCount(Fragment profile) {
        // Returned as the shown text, not parsed, so callers compare strings.
        return ((TextView) profile.getView().findViewById(R.id.tvFansCount)).getText().toString();
    }

    private static List<Author> idols(Api api) {
        // Blocks on the first emission of myIdolsList(1, 20) and returns that response's items.
        return api.myIdolsList(1, 20).blockingFirst().body().getItems();
    }
}
