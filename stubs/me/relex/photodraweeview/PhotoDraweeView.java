// Stand-in for me.relex:photodraweeview (not served by any registry): a Fresco view that shows a photo
// fitted to the view, zooms it with a pinch or a double tap (1x to 3x), pans the zoomed photo and reports
// taps on the photo.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zooms the whole drawn view with a matrix applied in onDraw, driven by pinch, double-tap and drag
 * gestures, and maps single taps to fractions of the fitted photo. Unlike the library, this stub
 * has no fling and no animated zoom.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    /**
     * A double tap goes to 2x here, while the library's default middle scale is 1.75x.
     */
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix zoom = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener photoTapListener;

    /**
     * There is only a Context constructor, so unlike the library this view cannot be inflated from
     * a layout XML.
     */
    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This only toggles between 2x and 1x, while the library's double tap steps
                // through its middle and maximum scales before going back to the minimum.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                zoom.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                invalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The size of the loaded photo, to know where it lies in the view; the zoom is reset. */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        zoom.reset();
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    private float getScale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
        invalidate();
    }

    /** Keeps the zoomed view area covering the view, so no gap opens at an edge. */
    private void keepInBounds() {
        rect.set(0, 0, getWidth(), getHeight());
        zoom.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        zoom.postTranslate(dx, dy);
    }

    /** Where the photo is shown: fitted to the view's content area, then zoomed. */
    private RectF displayRect() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
            float fit = Math.min(width / imageWidth, height / imageHeight);
            float shownWidth = imageWidth * fit;
            float shownHeight = imageHeight * fit;
            left += (width - shownWidth) / 2;
            top += (height - shownHeight) / 2;
            width = shownWidth;
            height = shownHeight;
        }
        RectF shown = new RectF(left, top, left + width, top + height);
        zoom.mapRect(shown);
        return shown;
    }

    private boolean onTap(float x, float y) {
        if (photoTapListener == null) {
            return false;
        }
        RectF shown = displayRect();
        if (shown.width() <= 0 || shown.height() <= 0 || !shown.contains(x, y)) {
            return false;
        }
        photoTapListener.onPhotoTap(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // a zoomed photo keeps the drag; at 1x a pager around it may swipe
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
