/*
 * Checks the article comment pages against the server that the Backend rule supplies. The helpers
 * open article a4's comment page signed in, send a text, read the listed comment texts, fetch the
 * stored first page, and open a comment's action menu. The first test sends and deletes an own
 * comment, the second reports another user's comment, and the third opens a comment's replies page
 * by link. othersComment posts as a second user straight to the server before the page opens, so
 * that comment is part of the first load.
 */
package com.zenmeza.beautytouch.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.beautytouch.data.ForumApi;
import com.zenmeza.period.R;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.zenmeza.beautytouch.ui.forum.PostDetailTest;
import okhttp3.FormBody;
import unnamed.AppComponentHolder;
import unnamed.AppTestSupport;
import unnamed.Comment;

/** Comments on an article, opened from its detail page's comment button. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentTest {
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /** The video article a4 from its link, the user signs in (as the log-in screen does), then its comment page. */
    private static View openComments() {
        // Sign-in happens after the link launch but before the comment button is tapped.
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://videos/a4");
        PostDetailTest.signIn();
        activity.getCurrentFragment().getView().findViewById(R.id.beauty2_bar_comment).performClick();
        AppTestSupport.idle();
        Fragment comments = activity.getCurrentFragment();
        // The message names the actual fragment if another page opened instead.
        assertTrue(String.valueOf(comments), comments instanceof ArticleFragment);
        return comments.getView();
    }

    private static void write(View page, String text) {
        ((TextView) page.findViewById(R.id.beauty2_comment_edit)).setText(text);
        page.findViewById(R.id.beauty2_comment_send).performClick();
        AppTestSupport.idle();
    }

    /** The comment rows' texts as shown. */
    private static List<String> shown(View page) {
        RecyclerView list = page.findViewById(R.id.rvArticleComments);
        List<String> texts = new ArrayList<>();
        // Only rows currently attached as children are read. Rows without a comment content view,
        // such as the article row, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.beauty2_comment_content);
            if (content != null) texts.add(String.valueOf(content.getText()));
        }
        return texts;
    }

    private static List<Comment> stored(String articleId) {
        ForumApi api = AppComponentHolder.getComponent().getForumApi();
        // Reads page 1 with up to 20 comments and blocks until the first response arrives, so it
        // reflects the server's state rather than the list's.
        return api.getArticleComments(articleId, 1, 20).blockingFirst().body().getItems();
    }

    /** The menu a tap on the first comment's row (under the article's and the header row) opens. */
    private static View menuOf(View page) {
        RecyclerView list = page.findViewById(R.id.rvArticleComments);
        int row = 0;
        while (list.getChildAt(row).findViewById(R.id.beauty2_comment_content) == null) row++;
        list.getChildAt(row).performClick();
        AppTestSupport.idle();
        // The dialog's root is reached through btnReport, so callers can check both btnReport and
        // btnDeleteComment on the same view.
        return ShadowDialog.getLatestDialog().findViewById(R.id.btnReport).getRootView();
    }

    @Test
    public void sentCommentIsListedAndOwnCommentDeleted() {
        View page = openComments();
        page.findViewById(R.id.beauty2_bar_input).performClick();
        write(page, "Nice video");
        assertEquals("[Nice video]", shown(page).toString());
        assertEquals("Nice video", stored("a4").get(0).getContent());

        View menu = menuOf(page);
        // The own comment's menu hides Report, while another user's menu hides Delete, as the
        // second test checks.
        assertEquals(View.GONE, menu.findViewById(R.id.btnReport).getVisibility());
        menu.findViewById(R.id.btnDeleteComment).performClick();
        AppTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // The stored comment is only flagged deleted and stays in the fetched page, while the
        // shown list drops it.
        assertTrue(stored("a4").get(0).isDeleted());
        assertFalse(shown(page).toString(), shown(page).contains("Nice video"));

        // The article's own row heads the list; a tap opens its content page.
        View article = ((RecyclerView) page.findViewById(R.id.rvArticleComments)).getChildAt(0);
        String title = String.valueOf(((TextView) article.findViewById(R.id.tvArticleTitle)).getText());
        assertFalse(title.isEmpty());
        article.performClick();
        AppTestSupport.idle();
        SplashActivity activity = (SplashActivity) page.getContext();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof ArticleContentFragment);
    }

    @Test
    public void anotherUsersCommentIsReported() throws Exception {
        // Posted before the page opens, so the first load already holds it.
        othersComment("v1/contents", "a4", "Buy now");
        View page = openComments();
        assertEquals("[Buy now]", shown(page).toString());

        View menu = menuOf(page);
        assertEquals(View.GONE, menu.findViewById(R.id.btnDeleteComment).getVisibility());
        menu.findViewById(R.id.btnReport).performClick();
        AppTestSupport.idle();
        // Picks a report reason, and the success toast confirms the report went through.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSensitiveContent).performClick();
        AppTestSupport.idle();
        assertEquals(page.getContext().getString(R.string.report_comment_success), ShadowToast.getTextOfLatestToast());
    }

    /** A blank text is not sent; on a comment's replies page (its link) the text goes as a reply to it, and the title counts its replies. */
    @Test
    public void blankIsNotSentAndReplyPageSendsReply() throws Exception {
        String id = othersComment("v1/contents", "a4", "Hello");
        // A reply posted to the new comment's id through v2/comments.
        othersComment("v2/comments", id, "Hi");
        SplashActivity activity = AppTestSupport.launchHome("hayaaonemena://comments/" + id);
        Fragment replies = activity.getCurrentFragment();
        assertTrue(String.valueOf(replies), replies instanceof CommentDetailFragment);
        View page = replies.getView();
        page.findViewById(R.id.beauty2_bar_input).performClick();
        // Spaces only. The test takes the input view staying visible as the sign that nothing was
        // sent.
        write(page, "  ");
        assertEquals(View.VISIBLE, page.findViewById(R.id.commentView).getVisibility());
        write(page, "Thanks");

        List<String> shown = new ArrayList<>();
        // Reads the adapter's items rather than the child views, so replies outside the laid-out
        // area count too. Items that are not Comments are skipped.
        for (Object item : ((com.zenmeza.beautytouch.ui.common.PagedListAdapter) ((CommentDetailFragment) replies).getAdapter()).getItems()) {
            if (item instanceof Comment) shown.add(((Comment) item).getContent());
        }
        assertEquals("[Hi, Thanks]", shown.toString());
        // a4 still has one comment, so the reply was not posted as a comment on the article.
        assertEquals(1, stored("a4").size());
        List<Comment> sent = AppComponentHolder.getComponent().getApi().getCommentReply(id, 1, 20).blockingFirst().body().getItems();
        // Index 1, because the earlier reply Hi sits at index 0.
        assertEquals("Thanks", sent.get(1).getContent());
        // The title counts the replies the comment had when the page fetched it.
        assertEquals("Comment details (1)", ((TextView) page.findViewById(R.id.beauty2_toolbar_title)).getText().toString());
    }

    /** Another device's user comments on an article (v1/contents) or a comment (v2/comments); gives the comment's id. */
    private String othersComment(String kind, String target, String text) throws Exception {
        // Uses a second user's token, so the comment is not owned by the signed-in user.
        String token = PostDetailTest.otherUser(backend.server()).get("token").getAsString();
        // Posts target_id and content to kind plus /make_comment.json and returns the id field of
        // the JSON answer.
        return PostDetailTest.call(backend.server(), token, kind + "/make_comment.json",
                new FormBody.Builder().add("target_id", target).add("content", text).build()).get("id").getAsString();
    }
}
