// Stand-in for me.relex:photodraweeview (not served by any registry): told of a tap on the photo.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /**
     * @param x where the tap fell across the photo, from 0 (left edge) to 1 (right edge)
     * @param y where the tap fell down the photo, from 0 (top edge) to 1 (bottom edge)
     */
    void onPhotoTap(View view, float x, float y);
}
