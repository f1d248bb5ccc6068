/*
 * A RelativeLayout that inflates a fixed resource into itself and shows an icon and a label taken
 * from its ShareItemView XML attributes. It then applies the same padding on all sides and a fixed
 * background.
 */
package com.zenmeza.beautytouch.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeza.period.R;

import unnamed.UiUtils;

public class ShareItemView extends RelativeLayout {
    private TextView textView;
    private ImageView imageView;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, 2131427569, this);
        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShareItemView, defStyleAttr, 0);
        // A missing icon attribute yields -1, which leaves drawable null, so the ImageView is
        // cleared instead of being given an invalid resource id.
        int drawableId = a.getResourceId(0, -1);
        Drawable drawable = null;
        if (drawableId != -1) {
            drawable = ContextCompat.getDrawable(context, drawableId);
        }
        String label = a.getString(1);
        // The TypedArray is recycled only after both values are read, because reading from it
        // after recycle is not allowed.
        a.recycle();

        imageView.setImageDrawable(drawable);
        textView.setText(label);

        // The float returned by UiUtils.dpToPx is truncated by the int cast, and the same value
        // pads all four sides.
        int padding = (int) UiUtils.dpToPx(context, 10.0F);
        setPadding(padding, padding, padding, padding);

        setBackgroundResource(2131231243);
    }
}
