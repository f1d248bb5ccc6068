package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static List<Author> idols(Api api) {
        return api.myIdolsList(1, 20).blockingFirst().body().getItems();
    }
}
