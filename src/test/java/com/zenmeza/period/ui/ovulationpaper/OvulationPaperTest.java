/*
 * Drives the ovulation-strip screens end to end in one Robolectric test, from home through picking
 * and cutting out a photo, listing, marking, charting, the help pages and deleting. Robolectric
 * only records the intents a screen starts, so each next activity is built by hand from the intent
 * its caller last started, and results are fed back with receiveResult. The list's RecyclerView is
 * looked up once and then watched across the cut-out, mark and delete steps. The helpers open the
 * chart, check help pages' pictures, check text contrast and write a photo file.
 */
package com.zenmeza.period.ui.ovulationpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.beautytouch.imagespickers.ImageSelectionActivity;
import com.zenmeza.period.R;
import com.zenmeza.period.base.ChartNavigator;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AppTestSupport;

/** The test strips (ChartNavigator.openOvulationPaper): a picked photo is cut out and uploaded, listed unmarked, marked, charted and deleted. */
@RunWith(RobolectricTestRunner.class)
public class OvulationPaperTest {
    /**
     * JUnit applies this rule around the test, giving it the backend it runs against.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void uploadMarkAndChartAStrip() throws Exception {
        SplashActivity home = AppTestSupport.launchHome();
        ChartNavigator.openOvulationPaper(home);
        // setup() takes the activity built from the recorded intent through create, start and
        // resume, so its views exist before they are looked up.
        OvulationPaperActivity papers = Robolectric.buildActivity(OvulationPaperActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets pending work run before the list is counted, so the zero below is the count after
        // the list's first load.
        AppTestSupport.idle();
        RecyclerView list = papers.findViewById(R.id.rv_ovulation_paper);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no strip yet the chart shows the empty columns it counts, all across the screen.
        RecyclerView empty = openChart(papers).findViewById(R.id.rv_ovulation_paper_chart);
        AppTestSupport.idle();
        // One child for each adapter item means no column of the empty chart is scrolled out of
        // the RecyclerView.
        assertEquals(empty.getAdapter().getItemCount(), empty.getChildCount());
        for (int i = 0; i < empty.getChildCount(); i++) {
            View column = empty.getChildAt(i);
            assertTrue(AppTestSupport.onScreen(column.findViewById(R.id.progressbar)) && column.getLeft() >= 0 && column.getRight() <= empty.getWidth());
        }

        AppTestSupport.tap(papers.findViewById(R.id.tv_ovulation_take_photo));
        // The picker itself is never run; only the request it was started with is checked.
        ShadowActivity.IntentForResult pick = shadowOf(papers).getNextStartedActivityForResult();
        assertEquals(ImageSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> images = new ArrayList<>();
        images.add(photo(papers));
        // Hands back the picker's result as a RESULT_OK with one image path, as the picker would,
        // which makes the list screen start the cut-out screen.
        shadowOf(papers).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectionActivity.RESULT_IMAGES, images));
        Intent cutIntent = shadowOf(papers).getNextStartedActivity();
        assertEquals(CutOutOvulationPaperActivity.class.getName(), cutIntent.getComponent().getClassName());
        CutOutOvulationPaperActivity cut = Robolectric.buildActivity(CutOutOvulationPaperActivity.class, cutIntent)
                .setup().get();
        // The photo appears in the cut-out view after a delay, so the test waits until a drawable
        // is set.
        AppTestSupport.waitForInSteps(() -> ((OvulationImageView) cut.findViewById(R.id.ivCutOut)).getDrawable() != null);
        // The photo fills the screen, so the band the screen cuts at its middle (312 x 40 dp) is on the photo.
        OvulationImageView photo = cut.findViewById(R.id.ivCutOut);
        // Maps the drawable's bounds through the image matrix to view coordinates, then adds the
        // view's window position, giving the shown image in window coordinates; at density 2.0 the
        // band checked below is 624 x 80 px around the screen's centre.
        RectF shown = new RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(shown);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        shown.offset(at[0], at[1]);
        DisplayMetrics screen = cut.getResources().getDisplayMetrics();
        float x = screen.widthPixels / 2f, y = screen.heightPixels / 2f, w = 156 * screen.density, h = 20 * screen.density;
        assertTrue(shown.toString(), shown.contains(x - w, y - h, x + w, y + h));
        assertTrue(((android.support.design.widget.FloatingActionButton) cut.findViewById(R.id.fabConfirm)).getDrawable() != null);
        AppTestSupport.tap(cut.findViewById(R.id.fabConfirm));
        // Confirm finishes the cut-out screen; the list screen, built earlier and still held, then
        // shows the new strip.
        AppTestSupport.waitForInSteps(cut::isFinishing);
        AppTestSupport.waitForInSteps(() -> list.getAdapter().getItemCount() == 1);

        AppTestSupport.idle();
        // findViewHolderForAdapterPosition gives null for a row not laid out, hence the idle
        // before it.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppTestSupport.onScreen(row.findViewById(R.id.ivOvulationPaper)));
        TextView mark = row.findViewById(R.id.tvMart);
        assertEquals(papers.getString(R.string.str_ovulation_state_stash), mark.getText().toString());
        // The row's time and delete read on the page, its mark on its own background.
        int page = AppTestSupport.paintedColour(papers.findViewById(R.id.frameLayout).getBackground());
        reads(row.findViewById(R.id.tvTime), page);
        reads(row.findViewById(R.id.tvDelete), page);
        reads(mark, AppTestSupport.paintedColour(mark.getBackground()));
        // Marked positive through the dialog's words.
        AppTestSupport.tap(mark);
        AppTestSupport.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.clickText(dialog, papers.getString(R.string.period_ovulation_result_positive));
        // The dialog's confirm button is found by this literal label.
        AppTestSupport.clickText(dialog, "Confirm");
        AppTestSupport.waitFor(() -> mark.getText().toString().equals(papers.getString(R.string.str_ovulation_state_positive)));
        reads(mark, AppTestSupport.paintedColour(mark.getBackground()));
        OvulationChartActivity chart = openChart(papers);
        RecyclerView bars = chart.findViewById(R.id.rv_ovulation_paper_chart);
        AppTestSupport.waitForInSteps(() -> bars.getAdapter().getItemCount() == 1);
        AppTestSupport.idle();
        // The strip's column: its bar, then its time, date and result under it.
        View column = bars.getChildAt(0);
        // Each view must start at or below the bottom of the one before it, which checks the order
        // bar, time, date, status from top to bottom.
        int top = column.findViewById(R.id.progressbar).getBottom();
        for (int word : new int[] {R.id.tvTime, R.id.tvDate, R.id.tvStatus}) {
            View under = column.findViewById(word);
            assertTrue(AppTestSupport.onScreen(under) && under.getTop() >= top);
            top = under.getBottom();
        }
        // Under the chart the legend starts a line of its own, apart from the remark.
        TextView remark = chart.findViewById(R.id.tv_ovulation_chart_remark);
        int legend = remark.getText().toString().indexOf(chart.getString(R.string.ovulation_test_positive));
        assertEquals(legend, remark.getLayout().getLineStart(remark.getLayout().getLineForOffset(legend)));

        // Its help rows open the help pages, which show their pictures.
        AppTestSupport.tap(chart.findViewById(R.id.ll_ovulation_method));
        showsPictures(chart, OvulationTestMethodActivity.class, R.id.iv_test_theory);
        AppTestSupport.idle();
        AppTestSupport.tap(chart.findViewById(R.id.ll_ovulation_skill));
        showsPictures(chart, OvulationTakePicSkillActivity.class, R.id.iv_take_pic_skill_1, R.id.iv_take_pic_skill_2,
                R.id.iv_take_pic_skill_3, R.id.iv_take_pic_skill_4);

        // The row's delete, confirmed, empties the list.
        AppTestSupport.tap(row.findViewById(R.id.tvDelete));
        AppTestSupport.idle();
        AppTestSupport.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Taps the strip list's chart item and gives the chart it opens. */
    private static OvulationChartActivity openChart(OvulationPaperActivity papers) {
        // Tapping records the chart's intent; the chart activity is then built from it and set up.
        AppTestSupport.tap(AppTestSupport.barItem(papers, "chart"));
        return Robolectric.buildActivity(OvulationChartActivity.class, shadowOf(papers).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds the help page the last tap on the given activity started and checks that each listed
     * image is on screen with a drawable.
     */
    private static void showsPictures(Activity from, Class<? extends Activity> type, int... pictures) {
        Activity page = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        for (int id : pictures) {
            ImageView picture = page.findViewById(id);
            assertTrue(AppTestSupport.onScreen(picture) && picture.getDrawable() != null);
        }
    }

    /** The word reads (4.5:1) on the colour behind it. */
    private static void reads(TextView word, int behind) {
        // compositeColors lays the text colour over the background first, so a translucent text
        // colour is judged by the colour it shows; an opaque one is unchanged.
        double ratio = AppTestSupport.contrast(ColorUtils.compositeColors(word.getCurrentTextColor(), behind), behind);
        assertTrue(word.getText() + " reads " + ratio + ":1", ratio >= 4.5);
    }

    /** A photo of a strip, as the camera or gallery leaves it in a file. */
    static String photo(Activity context) throws Exception {
        // A plain 480 x 800 magenta bitmap written as a quality-90 JPEG to strip.jpg in the cache
        // directory, replacing any earlier file there; try-with-resources closes the stream before
        // the path is returned.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File file = new File(context.getCacheDir(), "strip.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
