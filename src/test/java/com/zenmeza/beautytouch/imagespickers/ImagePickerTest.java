/*
 * Drives a photo pick from the ovulation paper screen under Robolectric. MediaRows answers queries
 * for the MediaStore authority. setUp empties its rows, registers it and grants storage read
 * permission, and the test then fills it with two files written by photo. The test taps the
 * take-photo button, starts the picker from the captured for-result intent, lays out its grid and
 * taps the first photo cell. It then hands the picker's result back to the paper screen and checks
 * that the cut-out screen is started with the chosen file's path.
 */
package com.zenmeza.beautytouch.imagespickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeza.period.R;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.ui.SplashActivity;
import com.zenmeza.period.ui.ovulationpaper.CutOutOvulationPaperActivity;
import com.zenmeza.period.ui.ovulationpaper.OvulationPaperActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppTestSupport;

/** The image picker from the test-strip list: the MediaStore photos after the camera cell; a tap returns one to the cut-out screen. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /** The MediaStore images the device holds: path, date added, id. */
    public static class MediaRows extends ContentProvider {
        /**
         * Every test in the class shares this list, so setUp clears it. Each row must have exactly
         * as many values as the query's projection has columns, or MatrixCursor.addRow rejects it.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: rows come back in list order under
            // the caller's column names.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Before
    public void setUp() throws Exception {
        MediaRows.ROWS.clear();
        // Registers MediaRows under MediaStore.AUTHORITY, so the picker's MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void pickAPhotoFromTheGallery() throws Exception {
        SplashActivity home = AppTestSupport.launchHome();
        ChartNavigator.openOvulationPaper(home);
        OvulationPaperActivity papers = Robolectric.buildActivity(OvulationPaperActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        String older = photo(papers, "older.jpg", 100L);
        String newer = photo(papers, "newer.jpg", 200L);
        // Newer goes first because MediaRows does not sort. The three values line up with path,
        // date added and id.
        MediaRows.ROWS.add(new Object[]{newer, 2L, 2L}); // the query's order: _id descending
        MediaRows.ROWS.add(new Object[]{older, 1L, 1L});

        papers.findViewById(R.id.tv_ovulation_take_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(papers).getNextStartedActivityForResult();
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class, pick.intent)
                .setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvImageSelection);
        // Three items are expected: the camera cell at position 0 and one cell for each of the two
        // rows.
        AppTestSupport.waitForInSteps(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Measuring and laying out at 480 by 800 pixels creates the view holders. Without this,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(R.layout.base_camera_item, grid.getAdapter().getItemViewType(0));

        // Position 1 is the first photo cell, which holds the newer file because the rows keep
        // their query order.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Feeds the picker's result back as the paper screen's activity result, which is what
        // starts the cut-out screen.
        shadowOf(papers).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent cut = shadowOf(papers).getNextStartedActivity();
        assertEquals(CutOutOvulationPaperActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(newer, cut.getStringExtra("path"));
    }

    private static String photo(Activity context, String name, long modified) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        // setLastModified takes milliseconds, so 100 becomes 100000. The call returns false if the
        // time cannot be set.
        assertTrue(file.setLastModified(modified * 1000L));
        return file.getPath();
    }
}
