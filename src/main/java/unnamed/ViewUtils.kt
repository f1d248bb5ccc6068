/*
 * Extension helpers for views, contexts and fragments. formatRelativeTime turns a past
 * LocalDateTime into a relative label or a short date. animateFloatUp fades a view out while
 * moving it upward. The launch functions hand a fragment to the host BaseActivity, and log an
 * error when the host is not one. The @JvmName functions give Java callers the same launches with
 * the receiver as a plain argument.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import com.zenmeza.period.R
import org.threeten.bp.LocalDateTime

/**
 * Compares whole elapsed seconds against fixed thresholds. For example, 90 s gives minute "1".
 * Exactly 3600 s falls in the hour branch as "1", and exactly 86400 s as "24". From 30 days on, a
 * date is shown. A time in the future gives a negative delta, so it reads "just now".
 */
fun LocalDateTime.formatRelativeTime(): String {
    val nowDate = LocalDateTime.now()
    // elapsed time in seconds
    val delta = (nowDate.toEpochMillis() - this.toEpochMillis()) / 1000
    val minute = 60L
    val hour = 3600L
    val day = 86400L
    return when {
        delta <= minute -> {
            getStringRes(R.string.time_just_now)
        }
        delta < hour -> {
            getFormattedString(
                    R.string.time_minute_ago,
                    (delta / minute).toString()
            )
        }
        delta <= day -> {
            getFormattedString(
                    R.string.time_hour_ago,
                    (delta / hour).toString()
            )
        }
        delta < day * 30 ->
            getFormattedString(
                    R.string.time_day_ago,
                    (delta / day).toString()
            )
        else -> DateFormatter.formatDateWithPattern(
                getStringRes(R.string.format_short_year_and_date),
                this.toLocalDate()
        )
    }
}

fun Context.getColorCompat(@ColorRes color: Int): Int {
    return ContextCompat.getColor(this, color)
}

/**
 * Makes the view visible, then over 800 ms fades alpha from 1 to 0 and moves it up by twice its
 * height. Nothing resets visibility, alpha or translation afterwards.
 */
fun View.animateFloatUp() {
    visibility = View.VISIBLE
    val startAnimation = {
        bringToFront()
        val floatAnimationSet = AnimatorSet().apply {
            duration = 800
            playTogether(
                    ObjectAnimator.ofFloat(this@animateFloatUp, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(
                            this@animateFloatUp,
                            "translationY",
                            0f,
                            0 - 2f * height
                    )
            )
        }
        floatAnimationSet.start()
    }
    // wait for layout when the view has not been measured yet
    if (height == 0) {
        // Height is read inside the lambda, so the deferred run uses the measured height rather
        // than 0.
        post { startAnimation() }
    } else {
        startAnimation()
    }
}

/**
 * Uses the host activity's startFragment. If the activity is missing or not a BaseActivity, it
 * logs an error instead.
 */
infix fun BaseFragment.launchFragment(fragment: BaseFragment) {
    safely {
        (activity as? BaseActivity)?.startFragment(fragment) ?: Logger.error(
                "Support_Start_Fragment",
                "$this start fragment failed"
        )
    }
}

/**
 * Same as launchFragment, but goes through the activity's showFragment.
 */
infix fun BaseFragment.launchFragmentOnActivity(fragment: BaseFragment) {
    safely {
        (activity as? BaseActivity)?.showFragment(fragment) ?: Logger.error(
                "Support_Start_Fragment",
                "$this start fragment failed"
        )
    }
}

/**
 * The Context itself must be a BaseActivity. An application context, for example, only logs the
 * error.
 */
infix fun Context.launchFragmentFromContext(fragment: BaseFragment) {
    safely {
        (this as? BaseActivity)?.showFragment(fragment) ?: Logger.error(
                "Support_Start_Fragment",
                "$this start fragment failed"
        )
    }
}

/** The same three launches called with their receiver as the first argument. */
@JvmName("launchFragmentFrom")
fun launchFragment(from: BaseFragment, fragment: BaseFragment) = from.launchFragment(fragment)

@JvmName("launchFragmentOnActivityFrom")
fun launchFragmentOnActivity(from: BaseFragment, fragment: BaseFragment) = from.launchFragmentOnActivity(fragment)

@JvmName("launchFragmentFromContextOf")
fun launchFragmentFromContext(context: Context, fragment: BaseFragment) = context.launchFragmentFromContext(fragment)
