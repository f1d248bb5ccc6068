/*
 * Draws a fixed row of password boxes and holds up to digitCount entries that callers add through
 * addDigit, deleteLast and clear. Filled slots live in the digits array, and filledCount is the
 * next free index. Each change calls postInvalidate, so onDraw repaints a white bordered frame,
 * dividers between the boxes and a mask star in every filled box. When the last slot fills, the
 * registered PasswordListener gets the joined entries 200 ms later. Sizes and colours come from
 * styled attributes read once in the constructor.
 */
package com.zenmeza.period.ui.pswlock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenmeza.period.R;

import unnamed.AndroidUtils;

public class PasswordEditText extends View {

  private Paint paint;
  /**
   * Only used by onMeasure when the width is wrap_content or unspecified; onDraw overwrites it
   * with a value derived from the real view width.
   */
  private int digitWidth = (int) AndroidUtils.dpToPx(getContext(), 40f);
  /**
   * Sets both the length of the digits array and the box layout; the constructor sizes the array
   * from it as its last step.
   */
  private int digitCount = 4;
  /**
   * Count of filled slots, which is also the index that addDigit writes next.
   */
  private int filledCount;
  private int borderColor;
  private int borderWidth;
  private int cornerRadius;
  private int dividerColor;
  private int gap;
  private int textColor;
  private PasswordListener listener;
  private String[] digits;
  private static String mask = "*";

  public interface PasswordListener {

    void onPasswordComplete(String password);
  }

  public PasswordEditText(Context context) {
    this(context, null);
  }

  public PasswordEditText(Context context, AttributeSet attrs) {
    // The size fallbacks assigned here are in dp and are converted to pixels inside
    // initAttributes, so they must be set before that call.
    super(context, attrs);
    borderColor = ContextCompat.getColor(getContext(), R.color.color_line);
    borderWidth = 1;
    cornerRadius = 2;
    dividerColor = borderColor;
    gap = 1;
    textColor = ContextCompat.getColor(getContext(), R.color.color_text_content);
    setBackground(null);
    initPaint();
    initAttributes(context, attrs);
    digits = new String[digitCount];
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // Attributes are read by index; an absent attribute keeps the fallback already assigned, and
    // dimension results are cut down to whole pixels.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
    gap = (int) typedArray.getDimension(6,
        AndroidUtils.dpToPx(context, gap));
    borderWidth = (int) typedArray.getDimension(2,
        AndroidUtils.dpToPx(context, borderWidth));
    cornerRadius = (int) typedArray.getDimension(1,
        AndroidUtils.dpToPx(context, cornerRadius));
    borderColor = typedArray.getColor(0, borderColor);
    dividerColor = typedArray
        .getColor(5, dividerColor);
    textColor = typedArray.getColor(8, textColor);
    typedArray.recycle();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measureWidth = 0;
    int measureHeight = 0;
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
      // For wrap content, a digitWidth of 120 px and a gap of 3 px give 4*120 + 3*3 = 489 px wide
      // and 120 px tall, one square box per entry.
      measureWidth = digitCount * digitWidth + (digitCount - 1) * gap;
      measureHeight = digitWidth;
    } else if (widthMode == MeasureSpec.EXACTLY) {
      measureWidth = MeasureSpec.getSize(widthMeasureSpec);
      // For an exact width the height equals one box width: 400 px with a gap of 4 gives (400 -
      // 12) / 4 = 97 px.
      measureHeight = (measureWidth - gap * (digitCount - 1)) / digitCount;
    }
    setMeasuredDimension(measureWidth, measureHeight);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Recomputed on every draw with the same formula, so the boxes always fill the laid-out width
    // whichever measure mode applied.
    digitWidth = (getWidth() - (digitCount - 1) * gap) / digitCount;
    // The order matters. drawBorder first clears the canvas to white and leaves the paint in
    // stroke mode, which drawDividers relies on, and only then does drawDigits switch the paint to
    // fill.
    drawBorder(canvas);
    drawDividers(canvas);
    drawDigits(canvas);
  }

  private void drawBorder(Canvas canvas) {
    canvas.drawColor(Color.WHITE);
    paint.setColor(borderColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(borderWidth);
    // Inset by the stroke width on every side.
    RectF borderF = new RectF(borderWidth, borderWidth, getWidth() - borderWidth,
        getHeight() - borderWidth);
    if (cornerRadius == 0) {
      canvas.drawRect(borderF, paint);
    } else {
      canvas.drawRoundRect(borderF, cornerRadius, cornerRadius, paint);
    }
  }

  private void drawDigits(Canvas canvas) {
    // Only filled slots are counted, and for each one the mask is drawn rather than the digit.
    int digitLen = getPassword().length();
    paint.setColor(textColor);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(AndroidUtils.spToPx(getContext(),38f));
    Rect rect = new Rect();
    canvas.getClipBounds(rect);
    int cHeight = rect.height();
    paint.getTextBounds(mask, 0, mask.length(), rect);
    int textW = rect.width();
    float textH = rect.height();
    // Baseline that centers the mask glyph vertically
    float baseLineY = cHeight / 2f + textH / 2f - rect.bottom;
    for (int i = 0; i < digitLen && i < digitCount; i++) {
      float textX = borderWidth + (i + 1) * digitWidth + i * gap - textW / 2;
      canvas.drawText(
          mask, digitWidth / 2 + textX - digitWidth, baseLineY,
          paint);
    }
  }

  private void drawDividers(Canvas canvas) {
    // Divider lines are as thick as the gap between boxes.
    paint.setStrokeWidth(gap);
    paint.setColor(dividerColor);
    for (int i = 0; i < digitCount - 1; i++) {
      // With digitWidth 100, gap 3 and borderWidth 3, the first divider (i=0) sits at x = 106.
      float x = borderWidth + (i + 1) * digitWidth + (i + 1) * gap;
      canvas.drawLine(x, borderWidth, x, getHeight() - borderWidth, paint);
    }
  }

  public void clear() {
    for (int i = 0; i < digits.length; i++) {
      digits[i] = null;
    }
    filledCount = 0;
    postInvalidate();
  }

  public void deleteLast() {
    // With nothing filled there is nothing to remove, so only a redraw follows.
    if (filledCount > 0) {
      digits[filledCount - 1] = null;
      filledCount--;
    } else if (filledCount == 0) {
      digits[filledCount] = null;
    }
    postInvalidate();
  }

  public String addDigit(String digit) {
    String addedDigit = null;
    // Once all slots are full the digit is dropped and null is returned.
    if (filledCount < digitCount) {
      addedDigit = digit;
      digits[filledCount] = addedDigit;
      filledCount++;
      if (filledCount == digitCount && listener != null) {
        // Scheduled only when the count reaches digitCount exactly and a listener is set at that
        // moment. The callback runs 200 ms later on the view's thread, after this method's
        // postInvalidate.
        postDelayed(() -> notifyComplete(), 200);
      }
    }

    postInvalidate();
    return addedDigit;
  }

  private void notifyComplete() {
    listener.onPasswordComplete(getPassword());
  }

  public String getPassword() {
    StringBuilder psw = new StringBuilder();
    // Null or empty slots are skipped, so an empty string passed to addDigit takes a slot but adds
    // nothing to the result.
    for (String digit : digits) {
      if (!TextUtils.isEmpty(digit)) {
        psw.append(digit);
      }
    }
    return psw.toString();
  }

  public void setOnPasswordListener(PasswordListener listener) {
    this.listener = listener;
  }
}
