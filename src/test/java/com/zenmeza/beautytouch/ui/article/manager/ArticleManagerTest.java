/*
 * Saves 30 first pages under one key, trims them, and walks the pages left from the newest to
 * check which 25 survive and where the cut falls. A second test pins ArticleActions.formatCount on
 * each side of its thresholds, including null.
 */
package com.zenmeza.beautytouch.ui.article.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmeza.beautytouch.ui.article.ArticleActions;
import com.zenmeza.common.data.model.ArticleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import unnamed.AppComponentHolder;

/** The feed's rules: the feed's cached page index keeps the 25 newest pages; counts show as K and M (cut, not rounded). */
@RunWith(RobolectricTestRunner.class)
public class ArticleManagerTest {

    @Test
    public void trimmingKeepsTheNewest25Pages() {
        ArticleManager manager = AppComponentHolder.getComponent().getArticleCache();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Each id is inserted at index 0, so ids ends newest first: ids.get(0) is the 30th
            // save, ids.get(24) the 6th and ids.get(25) the 5th.
            ids.add(0, manager.saveFirstPage("feed", new ArticleList()));
        }
        manager.trimPages("feed");

        List<String> kept = new ArrayList<>();
        // Starts from a null key and passes each page's own id as the key for the next, until
        // getPage gives null. The assert below needs this walk to run newest first.
        for (Pair<String, ?> page = manager.getPage("feed", null); page != null; page = manager.getPage("feed", page.getFirst())) {
            kept.add(page.getFirst());
        }
        assertEquals(ids.subList(0, 25), kept);
        // ids.get(25) is the newest page trimmed away and ids.get(24) the oldest one kept, so
        // these two probe the exact boundary.
        assertFalse(manager.hasPageId("feed", ids.get(25)));
        assertTrue(manager.hasPageId("feed", ids.get(24)));
    }

    @Test
    public void countsAboveFiveDigitsShowInThousandsAndMillions() {
        // 123456 is 123.456 thousand, which is cut to 123.4K where rounding would give 123.5K.
        // 1234567 is 1.234567 million, which gives 1.2M.
        assertEquals("99999", ArticleActions.formatCount(99999));
        assertEquals("123.4K", ArticleActions.formatCount(123456));
        assertEquals("1.2M", ArticleActions.formatCount(1234567));
        assertEquals("0", ArticleActions.formatCount(null));
    }
}
