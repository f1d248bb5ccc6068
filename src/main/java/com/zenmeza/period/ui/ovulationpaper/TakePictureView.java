/*
 * A shutter-style layout whose inner image shrinks to half size on touch-down and grows back over
 * 300 ms on release or cancel. The registered listener is called only when the grow-back that
 * follows a release finishes, so a cancelled touch never takes a picture. onTouchEvent consumes
 * down, up and cancel events. animatePress turns each into a from/to scale pair and starts the
 * animation.
 */
package com.zenmeza.period.ui.ovulationpaper;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeza.period.R;
import android.animation.AnimatorListenerAdapter;

public class TakePictureView extends RelativeLayout {

    @BindView(R.id.iv_take_pic)
    ImageView mIvTakePic;

    /**
     * This may be null. In that case a release still animates but notifies no one.
     */
    private OnTakePicListener listener;

    public interface OnTakePicListener {
        void onTakePic();
    }

    public TakePictureView(Context context) {
        this(context, null);
    }

    public TakePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views as children, which
        // ButterKnife.bind needs in order to find iv_take_pic.
        LayoutInflater.from(context).inflate(2131427649, this);

        ButterKnife.bind(this);

        setBackgroundResource(2131231285);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the view receive the later ACTION_UP or
        // ACTION_CANCEL of the same gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animatePress(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_UP:
                animatePress(MotionEvent.ACTION_UP);
                return true;
            case MotionEvent.ACTION_CANCEL:
                animatePress(MotionEvent.ACTION_CANCEL);
                return true;
        }
        // Other actions, such as moves, go to the default handling.
        return super.onTouchEvent(event);
    }

    private void animatePress(final int state) {
        mIvTakePic.clearAnimation();

        float fromScale = 1.0f;
        float toScale = 0.5f;
        switch (state) {
            case MotionEvent.ACTION_DOWN: {
                fromScale = 1.0f;
                toScale = 0.5f;
                break;
            }
            case MotionEvent.ACTION_UP: {
                fromScale = 0.5f;
                toScale = 1.0f;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                fromScale = 0.5f;
                toScale = 1.0f;
                break;
            }
            default: {
                fromScale = 1.0f;
                toScale = 1.0f;
                break;
            }
        }
        // Setting the start scale directly means each phase begins from a fixed value, not from
        // wherever an interrupted animation stopped.
        mIvTakePic.setScaleX(fromScale);
        mIvTakePic.setScaleY(fromScale);
        mIvTakePic.animate()
                .scaleY(toScale)
                .scaleX(toScale)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a release notifies the listener. A cancel runs the same grow-back
                        // animation without taking a picture.
                        if (state == MotionEvent.ACTION_UP) {
                            if (listener != null) {
                                listener.onTakePic();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Passing null stops later releases from notifying anyone.
     */
    public void setOnTakePicListener(OnTakePicListener listener) {
        this.listener = listener;
    }
}
