/*
 * Inflates its layout into itself and keeps the four child views: the comment entry, the comment
 * count, the favourite toggle and share. The setters pass click listeners and visibility straight
 * through to those views. The favourite flag is held in a field and mirrored onto the toggle's
 * look.
 */
package com.zenmeza.beautytouch.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.period.R;

import kotlin.jvm.functions.Function0;

/**
 * The bar under an article or a forum post: the comment entry, the comment count (opens the
 * comments), the favourite toggle and share.
 */
public class BeautyContentBottomBar extends FrameLayout {
    private final TextView inputView;
    private final TextView commentView;
    private final ImageView favouriteView;
    private final ImageView shareView;
    /**
     * Kept here and not read back from the view, so isFavourite returns the last value given to
     * setFavourite, or false before any call.
     */
    private boolean favourite;

    public BeautyContentBottomBar(Context context) {
        this(context, null);
    }

    public BeautyContentBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout makes the layout's views its children, so the findViewById
        // calls below must come after the inflation.
        LayoutInflater.from(context).inflate(R.layout.beauty2_content_bottom_bar, this, true);
        inputView = findViewById(R.id.beauty2_bar_input);
        commentView = findViewById(R.id.beauty2_bar_comment);
        favouriteView = findViewById(R.id.beauty2_bar_favourite);
        shareView = findViewById(R.id.beauty2_bar_share);
        // Shows "0" until a caller sets a real count.
        setCommentCount(0);
    }

    public void setInputCommentClickListener(OnClickListener listener) {
        inputView.setOnClickListener(listener);
    }

    public void setOnCommentClickListener(OnClickListener listener) {
        commentView.setOnClickListener(listener);
    }

    public void setOnFavouriteClickListener(OnClickListener listener) {
        favouriteView.setOnClickListener(listener);
    }

    public void setOnShareClickListener(OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    public void setCommentCount(int count) {
        // The count is shown as a plain decimal: 12 shows "12", and -1 shows "-1".
        commentView.setText(String.valueOf(count));
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        // Selection lets a state-list drawable switch the icon, while alpha 1 keeps a favourite at
        // full strength and 0.4 dims a non-favourite.
        favouriteView.setSelected(favourite);
        favouriteView.setAlpha(favourite ? 1f : 0.4f);
    }

    public boolean getShowComment() {
        // Only VISIBLE reads as true, so a view made INVISIBLE elsewhere also reads as false. The
        // setters use GONE, which also frees the view's space in the layout.
        return commentView.getVisibility() == VISIBLE;
    }

    public void setShowComment(boolean show) {
        commentView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getShowFavourite() {
        return favouriteView.getVisibility() == VISIBLE;
    }

    public boolean isShowFavourite() {
        // Same result as getShowFavourite; both names exist side by side.
        return getShowFavourite();
    }

    public void setShowFavourite(boolean show) {
        favouriteView.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getShowShare() {
        return shareView.getVisibility() == VISIBLE;
    }

    public boolean isShowShare() {
        return getShowShare();
    }

    public void setShowShare(boolean show) {
        shareView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the bar when the condition holds, hides it otherwise. */
    public void setVisibleState(Function0<Boolean> condition) {
        // The condition is evaluated once per call, so the bar does not follow later changes until
        // this is called again.
        setVisibility(condition.invoke() ? VISIBLE : GONE);
    }
}
