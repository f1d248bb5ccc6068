/*
 * Tests the forum post page and the forum list against the backend, and holds helpers shared with
 * the other forum tests. call POSTs straight to the backend's api/ path with OkHttp, optionally
 * with another account's token, and unwraps the answer's data object. otherUser and otherUsersPost
 * build on call to seed a second account and its post with one comment. signIn logs in through the
 * app's login API and copies the account's id, token and guid into UserHelper. Each test seeds the
 * server first, then launches the app, and checks the results by reading the post back through
 * detail.
 */
package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.common.data.model.Post;
import com.zenmeza.common.data.model.UserInfo;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.AppTestSupport;
import unnamed.UserHelper;

/** A posts/ link or the forum list opens another user's post with its comments (one header, its count current); like, collect and follow reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    /**
     * JUnit applies this rule around each test, and call's server argument comes from it.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /** Another user's call to the server replacement (no app-sign: the server checks only a given one). */
    public static JsonObject call(BackendServer server, String token, String path, RequestBody body) throws IOException {
        // The URL is the server's base followed by api/ and the path, and every call is a POST.
        // The token header is set only when a token is given, so otherUser can call without one.
        Request.Builder request = new Request.Builder().url(server.url() + "api/" + path).post(body);
        if (token != null) request.header("reserved-user-token", token);
        // A fresh OkHttpClient sends the request, not the app's client.
        String answer = new OkHttpClient().newCall(request.build()).execute().body().string();
        // Returns only the answer's data object; an answer with no data member gives null.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** Another device's user: its id, name and token. */
    public static JsonObject otherUser(BackendServer server) throws IOException {
        // The device id is a fixed string and no token is sent.
        return call(server, null, "v1/users/create_anonymous_user.json", new FormBody.Builder().add("device_unique_id", "other-device").build());
    }

    /** Another user writes a post with one comment; returns its token and the post's id. */
    static String[] otherUsersPost(BackendServer server) throws IOException {
        String token = otherUser(server).get("token").getAsString();
        String postId = call(server, token, "v2/posts.json", RequestBody.create(MediaType.parse("application/json"),
                "{\"content\":\"Which cream helps dry skin in winter?\",\"prevent_repeat_uuid\":\"u1\"}")).get("id").getAsString();
        // make_comment takes form fields rather than JSON, and target_id ties the comment to the
        // post just created.
        call(server, token, "v1/posts/make_comment.json",
                new FormBody.Builder().add("target_id", postId).add("content", "Shea butter works for me").build());
        // Index 0 is the token and index 1 the post id. The tests here take [1] to open the post,
        // and ForumTabsTest takes [0] to post again as that account.
        return new String[] {token, postId};
    }

    /** Signs in to an account as the login screen does (the Google stand-in's token), keeping the profile. */
    public static void signIn() {
        // Only id, token and guid from the login answer are copied into the stored user info;
        // setUserInfo then stores it back.
        UserInfo account = App.getApp().getAppComponent().getLoginApi().login("google", "google-token-1", "")
                .blockingFirst().body().getData();
        UserInfo user = UserHelper.getInstance().getUserInfo();
        user.setId(account.getId());
        user.setToken(account.getToken());
        user.setGuid(account.getGuid());
        UserHelper.getInstance().setUserInfo(user);
    }

    @Test
    public void linkOpensPostWithCommentsAndCollectAndFollowReachTheServer() throws Exception {
        String postId = otherUsersPost(backend.server())[1];
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://posts/" + postId);
        ForumDetailFragment detail = (ForumDetailFragment) activity.getCurrentFragment();
        // Waiting for the comment first means the asserts after it read a loaded page.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(detail.getView(), "Shea butter works for me") != null);
        assertNotNull(AppTestSupport.findText(detail.getView(), "Which cream helps dry skin in winter?"));
        // comment_section_title formatted with 1 is the header for the one seeded comment.
        assertNotNull(AppTestSupport.findText(detail.getView(), detail.getString(R.string.comment_section_title, 1)));
        assertNull(AppTestSupport.findText(detail.getView(), ") ("));
        // sharing opens the share sheet and counts the share on the server
        detail.getView().findViewById(R.id.beauty2_bar_share).performClick();
        ForumApi forum = App.getApp().getAppComponent().getForumApi();
        // detail reads the post from the server; the share count is polled until it reaches 1.
        AppTestSupport.waitFor(() -> detail(forum, postId).getShareCount() == 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Collecting and following need a signed-in account.
        signIn();
        detail.getView().findViewById(R.id.beauty2_bar_favourite).performClick();
        detail.getView().findViewById(R.id.titleFollowView).performClick();
        // Comparing with Boolean.TRUE treats a null from the server as not yet followed.
        AppTestSupport.waitFor(() -> Boolean.TRUE.equals(detail(forum, postId).getAuthor().isFollowing()));
        assertTrue(detail(forum, postId).isFavourite());

        // A comment sent from the page is listed under one header with the new count.
        detail.getView().findViewById(R.id.beauty2_bar_input).performClick();
        ((TextView) detail.getView().findViewById(R.id.beauty2_comment_edit)).setText("Jojoba oil too");
        detail.getView().findViewById(R.id.beauty2_comment_send).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(detail.getView(), "Jojoba oil too") != null);
        ArrayList<View> headers = new ArrayList<>();
        // Cutting the format at its first % leaves its fixed prefix, which matches a header
        // whatever count it shows. Exactly one header must exist, and it must read the count 2.
        detail.getView().findViewsWithText(headers, detail.getString(R.string.comment_section_title).split("%")[0], View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, headers.size());
        assertEquals(detail.getString(R.string.comment_section_title, 2), ((TextView) headers.get(0)).getText().toString());
    }

    @Test
    public void forumListRowLikesAndOpensThePost() throws Exception {
        String postId = otherUsersPost(backend.server())[1];
        SplashActivity activity = AppTestSupport.launchHome();
        signIn();
        RecyclerView list = forumList(activity);
        String text = "Which cream helps dry skin in winter?";
        AppTestSupport.waitFor(() -> row(list, text) != null);
        View row = row(list, text);

        // forumItemLike's text is the like count; after the server confirms the like it reads 1.
        row.findViewById(R.id.forumItemLike).performClick();
        ForumApi api = App.getApp().getAppComponent().getForumApi();
        AppTestSupport.waitFor(() -> detail(api, postId).isLiked());
        assertEquals("1", ((TextView) row.findViewById(R.id.forumItemLike)).getText().toString());
        // The behaviour log takes it as a like.
        assertEquals("like", backend.server().behaviors().get(0).get("action"));

        row.performClick();
        AppTestSupport.idle();
        // Tapping the row puts the post's id in the opened fragment's arguments under id.
        assertEquals(postId, activity.getCurrentFragment().getArguments().getString("id"));
        assertTrue(activity.getCurrentFragment() instanceof ForumDetailFragment);
    }

    /** From the post page's more menu: the author deletes her own post; another user's post is reported. */
    @Test
    public void ownPostIsDeletedAndAnothersReportedFromTheMenu() throws Exception {
        String otherId = otherUsersPost(backend.server())[1];
        SplashActivity activity = AppTestSupport.launchHome();
        signIn();
        // The own post is created through call with the signed-in user's token, so the server
        // records the app's user as its author.
        String mine = call(backend.server(), UserHelper.getInstance().getUserInfo().getToken(), "v2/posts.json", RequestBody.create(
                MediaType.parse("application/json"), "{\"content\":\"My routine for oily skin, step by step\",\"prevent_repeat_uuid\":\"u2\"}"))
                .get("id").getAsString();
        View page = open(activity, mine, "My routine for oily skin");
        menuItem(page, R.string.delete).performClick();
        AppTestSupport.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ForumApi api = App.getApp().getAppComponent().getForumApi();
        // The deletion counts as done once fetching the post's detail stops answering
        // successfully.
        AppTestSupport.waitFor(() -> !api.getForumPostDetail(mine, "").blockingFirst().isSuccessful());

        View other = open(activity, otherId, "Which cream helps dry skin in winter?");
        menuItem(other, R.string.report).performClick();
        AppTestSupport.idle();
        // tvSensitiveContent is one of the report dialog's choices; tapping it sends the report,
        // and the success toast is waited for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSensitiveContent).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(other.getContext().getString(R.string.report_comment_success), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the post as the app's lists do; gives its page once its text shows. */
    private static View open(SplashActivity activity, String postId, String text) throws InterruptedException {
        // This is the same call the app's lists make; the null, false and "other" arguments are
        // passed as they stand.
        unnamed.ContentNavigator.INSTANCE.openPost(activity, postId, null, false, "other");
        AppTestSupport.idle();
        View page = activity.getCurrentFragment().getView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(page, text) != null);
        return page;
    }

    /** The item labelled [label] of the menu the page's more button opens. */
    private static View menuItem(View page, int label) {
        page.findViewById(R.id.ivMore).performClick();
        AppTestSupport.idle();
        // The more menu is the latest popup window. Its content view is searched for the label,
        // which must match exactly one view.
        View menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        menu.findViewsWithText(found, page.getContext().getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Home's forum tab, selected: its list of posts. */
    static RecyclerView forumList(SplashActivity activity) {
        // Tab 3 is the forum tab, and rvList is its list of posts.
        return AppTestSupport.openTab(activity, 3).getView().findViewById(R.id.rvList);
    }

    /** The list's row that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        // Only direct children of the list count as rows, so a nested view that holds the text is
        // never returned.
        return AppTestSupport.find(list, View.class, row -> row.getParent() == list && AppTestSupport.findText(row, text) != null);
    }

    private static Post detail(ForumApi api, String postId) {
        // The second argument is passed empty. blockingFirst waits for the answer, and getData
        // unwraps the post.
        return api.getForumPostDetail(postId, "").blockingFirst().body().getData();
    }
}
