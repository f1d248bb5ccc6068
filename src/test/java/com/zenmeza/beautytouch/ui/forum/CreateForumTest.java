/*
 * Drives the forum composer under Robolectric against a per-test backend. openComposer reaches the
 * composer from home's forum tab and picks a tag, send types text and taps send, and the tests
 * then read ForumPostQueueManager's tasks. ForumPostSyncService is started by hand through a
 * ServiceController and either uploads the queued post or, with the server stopped, leaves the
 * task in the queue. composerWithGalleryOf fills a MediaStore provider with small red JPEGs before
 * launch, so that openPicker and tapCell can pick photos. The last test follows a filtered photo
 * to the server and reads it back.
 */
package com.zenmeza.beautytouch.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeza.beautytouch.imagespickers.ImagePickerTest;
import com.zenmeza.beautytouch.services.ForumPostSyncService;
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager;
import com.zenmeza.common.data.model.Author;
import com.zenmeza.common.data.model.Post;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppTestSupport;
import unnamed.ContentNavigator;
import unnamed.UserHelper;

/** A post written in the forum tab's composer is queued, ForumPostSyncService sends it to the server, and one's profile lists it. */
@RunWith(RobolectricTestRunner.class)
public class CreateForumTest {
    /**
     * JUnit applies this rule around each test. The failure tests stop the server it holds through
     * backend.server().
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /** Home's forum tab, its write button, and a tag picked from the composer's tag list; returns the composer. */
    static CreateForumFragment openComposer(SplashActivity activity) {
        // openTab returns the tab's fragment, whose view holds the write button. idle lets the
        // resulting fragment transaction run before getCurrentFragment is read.
        AppTestSupport.openTab(activity, 3).getView().findViewById(R.id.ivSendForum).performClick();
        AppTestSupport.idle();
        CreateForumFragment composer = (CreateForumFragment) activity.getCurrentFragment();
        // The tag label opens a tag list on top, and its first laid-out row (child 0) is the tag
        // chosen. Later asserts read that tag back from tvTopicTag.
        composer.getView().findViewById(R.id.tvTopicTag).performClick();
        AppTestSupport.idle();
        RecyclerView tags = activity.getCurrentFragment().getView().findViewById(R.id.rvForumList);
        tags.getChildAt(0).performClick();
        AppTestSupport.idle();
        return composer;
    }

    /** Types the text and taps send (the button takes one tap per 1.5 s of real time: RxView throttleFirst). */
    static void send(CreateForumFragment composer, String text) throws InterruptedException {
        // 1600 ms is 100 ms past the throttle window, so back-to-back calls of send each get their
        // tap through.
        Thread.sleep(1600);
        ((EditText) composer.getView().findViewById(R.id.etSendPost)).setText(text);
        ((TextView) composer.getView().findViewById(R.id.tvSend)).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void textOf19Or5001CharactersIsRefusedAnd20IsQueued() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();
        CreateForumFragment composer = openComposer(activity);
        // "nineteen characters" is 8 letters, a space and 10 letters, which makes 19 characters.
        send(composer, "nineteen characters");
        assertEquals(activity.getString(R.string.post_too_short), ShadowToast.getTextOfLatestToast());
        // new char[5001] starts as 5001 NUL characters, and replace turns each one into 'a',
        // giving 5001 letters.
        send(composer, new String(new char[5001]).replace('\0', 'a'));
        assertEquals(activity.getString(R.string.post_too_long), ShadowToast.getTextOfLatestToast());
        ForumPostQueueManager queue = App.getApp().getAppComponent().getForumPostQueueManager();
        // The queue is checked before the valid send, so an enqueue of either refused text would
        // show up here.
        assertTrue(queue.getTasks().isEmpty());

        // "twenty characters!!!" is 6 + 1 + 10 + 3 = 20 characters, the shortest text accepted.
        send(composer, "twenty characters!!!");
        // The task is polled for rather than read at once after idle.
        AppTestSupport.waitFor(() -> !queue.getTasks().isEmpty());
        assertEquals("twenty characters!!!", queue.getTasks().get(0).getPost().getContent());
    }

    @Test
    public void postThatFailedToUploadStaysQueued() throws Exception {
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();
        send(openComposer(activity), "A post written while the server is unreachable.");
        ForumPostQueueManager queue = App.getApp().getAppComponent().getForumPostQueueManager();
        AppTestSupport.waitFor(() -> !queue.getTasks().isEmpty());

        // The server is stopped only after the post is queued, so that the service's upload is the
        // step that fails.
        backend.server().stop();
        // create followed by startCommand(0, 1) runs the service's lifecycle by hand with flags 0
        // and start id 1, using the Intent that startedService builds.
        ServiceController<ForumPostSyncService> service = Robolectric.buildService(ForumPostSyncService.class, AppTestSupport.startedService(ForumPostSyncService.class));
        service.create().startCommand(0, 1);
        // The task's flags are read only once the service has called stopSelf.
        AppTestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(1, queue.getTasks().size());
        // After the failed upload the single task is still queued, with success and uploading both
        // false.
        assertFalse(queue.getTasks().get(0).getSuccess());
        assertFalse(queue.getTasks().get(0).getUploading());
    }

    @Test
    public void postWhosePictureFailedToUploadIsNotLeftUploading() throws Exception {
        // One photo gives the picker two cells, because the photos start at position 1.
        CreateForumFragment composer = composerWithGalleryOf(1);
        View picker = openPicker(composer, 2);
        tapCell(picker, 1);
        // Tapping categoryText, the picker's title, hands the checked photo back to the composer.
        picker.findViewById(R.id.categoryText).performClick();
        AppTestSupport.idle();
        send(composer, "A post with a picture written while the server is unreachable.");
        ForumPostQueueManager queue = App.getApp().getAppComponent().getForumPostQueueManager();
        AppTestSupport.waitFor(() -> !queue.getTasks().isEmpty());

        backend.server().stop();
        ServiceController<ForumPostSyncService> service = Robolectric.buildService(ForumPostSyncService.class, AppTestSupport.startedService(ForumPostSyncService.class));
        service.create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(1, queue.getTasks().size());
        // After the picture's upload fails, the task must not be left marked as uploading.
        assertFalse(queue.getTasks().get(0).getUploading());
    }

    /** With this many small red photos in the gallery (MediaStore), starts on home, signs in and opens the composer. */
    @SuppressWarnings("unchecked")
    static CreateForumFragment composerWithGalleryOf(int count) throws Exception {
        // MediaRows keeps its rows in a static ROWS field, which is reached by reflection.
        // Clearing it first leaves the gallery with exactly count rows.
        java.lang.reflect.Field rows = ImagePickerTest.MediaRows.class.getDeclaredField("ROWS");
        rows.setAccessible(true);
        ((List<Object[]>) rows.get(null)).clear();
        for (int i = 0; i < count; i++) {
            // Each photo is a 6x4 red JPEG in the app's cache dir, named skin0.jpg, skin1.jpg and
            // so on. The last test checks this 6x4 size on the server's copy.
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "skin" + i + ".jpg");
            try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
                Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
                red.eraseColor(Color.RED);
                red.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ((List<Object[]>) rows.get(null)).add(new Object[]{photo.getPath(), (long) i + 1, (long) i + 1});
        }
        // Registers MediaRows under MediaStore.AUTHORITY, so the picker's MediaStore queries read
        // these rows. The read permission is granted in the same setup.
        Robolectric.setupContentProvider(ImagePickerTest.MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The app is launched only after the provider and the permission are in place.
        SplashActivity activity = AppTestSupport.launchHome();
        PostDetailTest.signIn();
        return openComposer(activity);
    }

    /** The add-picture button opens the picker over the composer; returns the picker's page once its grid has the cells. */
    static View openPicker(CreateForumFragment composer, int cells) throws Exception {
        composer.getView().findViewById(R.id.ivAddPic).performClick();
        AppTestSupport.idle();
        // The picker becomes the current fragment. Its whole view is returned so callers can reach
        // both its grid and its categoryText title.
        View picker = ((SplashActivity) composer.getActivity()).getCurrentFragment().getView();
        RecyclerView grid = picker.findViewById(R.id.rvImageSelection);
        // Waits for the exact cell count, count + 1; for 10 photos that is 11 cells.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == cells);
        return picker;
    }

    /** Lays the picker's grid out, tall enough for every cell, and taps the cell at the position. */
    static void tapCell(View picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.rvImageSelection);
        // The explicit measure and layout, at 480 by 4000 pixels, bind a holder for every cell.
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, and the
        // click below would then throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickerRefusesATenthPictureAndNineLeaveNoAddControl() throws Exception {
        // Ten photos give 11 cells. Tapping positions 1 to 10 tries to pick all ten; the tenth tap
        // draws the not-available toast and leaves nine picked.
        CreateForumFragment composer = composerWithGalleryOf(10);
        View picker = openPicker(composer, 11);
        for (int position = 1; position <= 10; position++) {
            tapCell(picker, position);
            AppTestSupport.idle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label___feature_not_available),
                ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.categoryText).performClick();
        AppTestSupport.idle();
        assertTrue(((SplashActivity) composer.getActivity()).getCurrentFragment() == composer);
        // nine pictures and no add tile in the grid, and the add-picture button is gone
        assertEquals(9, ((ViewGroup) composer.getView().findViewById(R.id.picContainer)).getChildCount());
        assertFalse(composer.getView().findViewById(R.id.ivAddPic).getVisibility() == View.VISIBLE);
    }

    /** In the picker a tapped picture shows its cover (the chosen mark); an untapped one does not. */
    @Test
    public void pickedPictureShowsItsCoverAndAnotherDoesNot() throws Exception {
        CreateForumFragment composer = composerWithGalleryOf(2);
        View picker = openPicker(composer, 3);
        tapCell(picker, 1);
        AppTestSupport.idle();
        RecyclerView grid = picker.findViewById(R.id.rvImageSelection);
        // Laying the grid out again rebinds the cells after the tap, so cover reads their current
        // state.
        grid.layout(0, 0, 480, 4000);
        assertEquals(View.VISIBLE, cover(grid, 1).getVisibility());
        assertEquals(View.GONE, cover(grid, 2).getVisibility());
    }

    /** The cover of the picker's cell at the position (its binding's ivCover). */
    private static View cover(RecyclerView grid, int position) {
        // getBinding works only if the cell's view was inflated through data binding. ivCover is
        // read from that binding.
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        return android.databinding.DataBindingUtil.<unnamed.BaseImageItemBinding>getBinding(cell).ivCover;
    }

    @Test
    public void writtenPostWithAPictureIsQueuedAndTheServiceSendsIt() throws Exception {
        CreateForumFragment composer = composerWithGalleryOf(1);
        SplashActivity activity = (SplashActivity) composer.getActivity();
        // The tag openComposer picked is read now and later compared with the server's getTagName.
        String tag = ((TextView) composer.getView().findViewById(R.id.tvTopicTag)).getText().toString();
        assertFalse(tag.isEmpty());
        // The tag and the anonymous switch beside it stand apart.
        View tagView = composer.getView().findViewById(R.id.tvTopicTag), anonymous = composer.getView().findViewById(R.id.anonymousSB);
        // The strict > 0 fails when the two views touch or overlap.
        assertTrue(tagView.getLeft() - anonymous.getRight() > 0 || anonymous.getLeft() - tagView.getRight() > 0);
        // The picker opens over the composer; a tap checks the photo, its title returns it.
        View picker = openPicker(composer, 2);
        tapCell(picker, 1);
        picker.findViewById(R.id.categoryText).performClick();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() == composer);
        // A tap on the picture opens the filter editor; INKWELL (black and white) is chosen and back returns.
        ((ViewGroup) composer.getView().findViewById(R.id.picContainer)).getChildAt(0).performClick();
        AppTestSupport.idle();
        // findViewWithTag finds the filter editor's view whose tag equals FilterType.INKWELL.
        activity.getCurrentFragment().getView().findViewWithTag(unnamed.FilterType.INKWELL).performClick();
        activity.onBackPressed();
        AppTestSupport.idle();
        assertTrue(activity.getCurrentFragment() == composer);

        String text = "Before and after a week of the new serum, what do you think?";
        send(composer, text);
        ForumPostQueueManager queue = App.getApp().getAppComponent().getForumPostQueueManager();
        AppTestSupport.waitFor(() -> !queue.getTasks().isEmpty());
        // It is sent while another user's profile is open: her posts tab does not list it.
        Author other = new Author();
        // otherUser creates a second account on the backend; only its id is needed to open that
        // account's profile.
        other.setId(PostDetailTest.otherUser(backend.server()).get("id").getAsString());
        ContentNavigator.INSTANCE.openUserProfile(activity, other);
        AppTestSupport.idle();
        Fragment others = activity.getCurrentFragment();
        // The sync starts while the other account's profile is on top, so the assert below shows
        // the upload does not reach her list.
        Robolectric.buildService(ForumPostSyncService.class, AppTestSupport.startedService(ForumPostSyncService.class)).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> !myPosts().isEmpty());
        assertNull(AppTestSupport.findText(others.getView(), text));
        List<Post> mine = myPosts();
        assertEquals(1, mine.size());
        assertEquals(text, mine.get(0).getContent());
        assertEquals(tag, mine.get(0).getTagName());
        List<com.zenmeza.common.data.model.ForumReply> images = mine.get(0).getImages();
        assertEquals(1, images.size());
        // The server holds the filtered picture (as the queue's JPEG copy, same size): grey, not red.
        try (java.io.InputStream in = new java.net.URL(images.get(0).getUrl()).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // 6 by 4 matches the bitmap composerWithGalleryOf drew.
            assertEquals(6, stored.getWidth());
            assertEquals(4, stored.getHeight());
            int pixel = stored.getPixel(3, 2);
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.green(pixel)) < 16);
        }

        // One's own profile lists the post (its posts tab, ForumPostListFragment).
        Author me = new Author();
        // UserHelper holds the id that signIn stored.
        me.setId(UserHelper.getInstance().getUserId());
        ContentNavigator.INSTANCE.openUserProfile(activity, me);
        AppTestSupport.idle();
        Fragment profile = activity.getCurrentFragment();
        // The profile loads its posts from the server, so the text is polled for.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(profile.getView(), text) != null);
    }

    static List<Post> myPosts() {
        // Asks the app's own Api, as the signed-in user, for page 1 with up to 20 items;
        // blockingFirst waits for the answer.
        return App.getApp().getAppComponent().getApi().getMyUserCreatedPosts(1, 20).blockingFirst().body().getItems();
    }
}
