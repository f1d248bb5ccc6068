/*
 * Draws a Fresco progress indicator as a ring centred in the drawable's bounds, with a percentage
 * label in the middle. onLevelChange stores the level and asks for a redraw. draw then paints a
 * full background ring, a partial ring in the progress colour and the text. setCircleSize and
 * setBorderWidth must be called before drawing, because both default to zero.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public class CircleProgressBarDrawable extends ProgressBarDrawable {
    private int circleSize;
    private int borderWidth;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level = 0;
    /**
     * Matches the 0 to 10000 range of Drawable levels, so a full level draws a full circle.
     */
    private int maxLevel = 10000;
    private RectF arcBounds = new RectF();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();

    @Override
    protected boolean onLevelChange(int level) {
        Logger.debug("CircleProgressBarDrawable", "level change: " + level);
        this.level = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(final Canvas canvas) {
        // With hide-when-zero set, nothing at all is drawn before any progress arrives, not even
        // the background ring or the "0%" label.
        if (getHideWhenZero() && level == 0) {
            return;
        }
        drawRing(canvas, maxLevel, getBackgroundColor());
        drawRing(canvas, level, getColor());
        final Rect bounds = getBounds();
        // Example: level 2500 gives 2500 / 10000 * 100 = 25, so the label is "25%". The cast
        // truncates, so 9999 shows "99%".
        final String text = (int)((float)level / maxLevel * 100) + "%";
        // The label uses the background colour, the same colour as the full ring.
        textPaint.setColor(getBackgroundColor());
        textPaint.setTextSize(circleSize / 4F);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // drawText takes a baseline, so half the text height is added to move the glyphs down onto
        // the centre.
        canvas.drawText(text, bounds.centerX() - textBounds.width() / 2F, bounds.centerY() + textBounds.height() / 2F, textPaint);
    }

    public void setCircleSize(final int circleSize) {
        this.circleSize = circleSize;
    }

    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
    }

    private void drawRing(final Canvas canvas, final int level, final int color) {
        final Rect bounds = getBounds();
        arcBounds.set(bounds.centerX() - circleSize / 2F, bounds.centerY() - circleSize / 2F,
                bounds.centerX() + circleSize / 2F,
                bounds.centerY() + circleSize / 2F);
        backgroundPaint.setColor(color);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(borderWidth);
        // The paint is still set up when the level is 0, but a zero sweep draws nothing, so the
        // call is skipped.
        if (level == 0) {
            return;
        }
        // The sweep uses integer maths, starting at 0 degrees (the right-hand side) and going
        // clockwise. Example: level 2500 gives 2500 * 360 / 10000 = 90 degrees, a quarter ring.
        canvas.drawArc(arcBounds, 0F, level * 360 / maxLevel, false, backgroundPaint);
    }
}
