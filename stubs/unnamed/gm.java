/**
 * Stand-in for an obfuscated library entry point (gm.ʻ()) that BaseArticleListFragment calls when the
 * article list is hidden, most likely to stop the video playing in the list. The video player it
 * belongs to is not rebuilt here, so there is nothing to stop.
 */
package unnamed;

public final class gm {
    private gm() {
    }

    public static void ʻ() {
    }
}
