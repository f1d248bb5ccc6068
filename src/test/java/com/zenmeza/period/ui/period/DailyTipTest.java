/*
 * Tests home's daily-tip entry and the tip pages in one Robolectric test. It first checks that the
 * flower icon reads on white. It then scrolls today's record page in 8 px steps and hit-tests each
 * visible tile's centre, to show that nothing lies over any tile. After that it opens the tips and
 * likes and unlikes today's tip, checking the on-screen count against what servedToday reads back
 * from the API. It ends with the shared picture's size and text placement.
 */
package com.zenmeza.period.ui.period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmeza.beautytouch.ui.forum.PostDetailTest;
import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.model.PrayerItem;
import com.zenmeza.period.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;


import unnamed.AppTestSupport;
import unnamed.DateProvider;

/** The record tab's daily-tip entry, over none of the record tiles, opens the tips on today's; a like and its unlike count on screen and on the server. */
@RunWith(RobolectricTestRunner.class)
public class DailyTipTest {
    /**
     * JUnit applies this rule around the test, giving it the backend that servedToday queries.
     */
    @Rule
    public final AppTestSupport.Backend backend = new AppTestSupport.Backend();

    @Test
    public void openTipsAndLikeToday() throws InterruptedException {
        SplashActivity home = AppTestSupport.launchHome();
        PostDetailTest.signIn(); // likes need a signed-in user
        ImageView flower = home.findViewById(R.id.ivDailyTip);
        // 3:1 is the contrast asked of graphics, against the white the icon sits on.
        assertTrue(AppTestSupport.contrast(AppTestSupport.paintedColour(flower.getDrawable()), Color.WHITE) >= 3);
        // At every scroll of today's page, a finger at the centre of each record tile in sight reaches that tile (the flower covers none).
        PeriodRecordView day = AppTestSupport.find(home.getWindow().getDecorView(), PeriodRecordView.class, view -> DateProvider.today().equals(view.getMDate()));
        ScrollView scroll = AppTestSupport.find(day, ScrollView.class, view -> true);
        ViewGroup tiles = day.findViewById(R.id.layoutRecordGridContainer);
        // scrollAt stays fixed; at is reused for each tile's position.
        int[] scrollAt = new int[2], at = new int[2];
        scroll.getLocationInWindow(scrollAt);
        Set<View> reached = new HashSet<>();
        // y runs from 0 to the largest scroll, the content's height minus the viewport's; if the
        // content fits, the loop does not run and the count check below fails unless there are no
        // tiles.
        for (int y = 0; y <= scroll.getChildAt(0).getHeight() - scroll.getHeight(); y += 8) {
            scroll.scrollTo(0, y);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                tile.getLocationInWindow(at);
                float centre = at[1] + tile.getHeight() / 2f;
                // Only centres inside the viewport count: its top edge is included and its bottom
                // excluded, so with the scroll at window y 100 and 500 px high, a centre at 600 is
                // skipped.
                if (centre < scrollAt[1] || centre >= scrollAt[1] + scroll.getHeight()) continue;
                assertSame(tile, AppTestSupport.hit(home.getWindow().getDecorView(), at[0] + tile.getWidth() / 2f, centre));
                reached.add(tile);
            }
        }
        // Every tile must have been hit at some scroll position, so none is covered at all of
        // them.
        assertEquals(tiles.getChildCount(), reached.size());
        // Scrolls back to the top before the flower is tapped.
        scroll.scrollTo(0, 0);
        flower.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DailyTipActivity.class.getName(), open.getComponent().getClassName());
        DailyTipActivity tips = Robolectric.buildActivity(DailyTipActivity.class, open).setup().get();
        ViewPager pager = tips.findViewById(R.id.prayerViewPager);
        // Waits until more than the first page is loaded, then expects exactly 20.
        AppTestSupport.waitFor(() -> pager.getAdapter().getCount() > 1);
        assertEquals(20, pager.getAdapter().getCount());
        // Gets the fragment at the current position to reach today's tip.
        PrayerDetailFragment page = (PrayerDetailFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertEquals(DateProvider.today(), page.getPrayerItem().getDate());
        TextView likes = page.requireView().findViewById(R.id.tvPrayLikeCount);
        assertEquals("0", likes.getText().toString());

        AppTestSupport.tap(likes);
        // The server's state, not the screen, decides when the like has gone through.
        AppTestSupport.waitFor(() -> servedToday().getLiked());
        assertEquals("1", likes.getText().toString());
        assertTrue(likes.isSelected());
        assertEquals(1, servedToday().getLikeCount());

        Thread.sleep(1600); // the like button takes one tap per 1.5 s (wall clock)
        AppTestSupport.tap(likes);
        AppTestSupport.waitFor(() -> !servedToday().getLiked());
        assertEquals("0", likes.getText().toString());
        assertEquals(0, servedToday().getLikeCount());

        // Share as picture: the tip's picture and caption, with the tip's text laid on the picture.
        AppTestSupport.tap(page.requireView().findViewById(R.id.tvPrayerShareMore));
        // The share action writes the picture to this file in the external cache directory.
        File shared = new File(tips.getExternalCacheDir(), "prayer_share.png");
        AppTestSupport.waitFor(shared::exists);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read; no pixels are decoded.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shared.getPath(), size);
        View picture = page.requireView().findViewById(R.id.ivDailyTipImage);
        TextView text = page.requireView().findViewById(R.id.tvPrayContent);
        assertEquals(picture.getWidth(), size.outWidth);
        // Same width as the shown picture and taller, with room for the caption under it.
        assertTrue(size.outHeight > picture.getHeight());
        assertEquals(page.getPrayerItem().getContent(), text.getText().toString());
        // The text must lie within the picture's width and end above the picture's bottom, so it
        // is drawn on the picture.
        assertTrue(text.getWidth() > 0 && text.getRight() <= size.outWidth && text.getBottom() <= picture.getBottom());
        // The picture's flower on the picture's background, each taken as the picture takes them (after home has shown).
        assertTrue(AppTestSupport.contrast(AppTestSupport.paintedColour(ContextCompat.getDrawable(tips, R.drawable.ic_flower)),
                AppTestSupport.paintedColour(ContextCompat.getDrawable(tips, R.drawable.bg_daily_tip))) >= 3);
    }

    /**
     * Asks the API for one tip of today, blocking for the first response, and takes its first
     * item; an empty list throws.
     */
    private static PrayerItem servedToday() {
        return App.getApp().getAppComponent().getApi().getDailyTipList(DateProvider.today().toString(), "old", 1, 1)
                .blockingFirst().body().getItems().get(0);
    }
}
