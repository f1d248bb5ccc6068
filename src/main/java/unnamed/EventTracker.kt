/*
 * Sends named analytics events with string parameters to Firebase Analytics, the Facebook app
 * events logger and Crashlytics Answers. reportError, track and the top-level logEvent forms all
 * lead into logEvent, which drops calls that have no Context. From there they go to sendEvent,
 * which trims names and values to fixed lengths before it hands them to each backend.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

object EventTracker {
    /**
     * Adds an err_name pair holding the error name after the given params and logs the result as
     * app_err_event; anything thrown on the way goes to logCrash.
     */
    fun reportError(context: Context, errorName: String, vararg params: Pair<String, String?>) {
        runSafely {
            val paramsWithErrorName = params.toMutableList()
            paramsWithErrorName.add(Pair("err_name", errorName))
            logEvent(context, EventName.app_err_event, *paramsWithErrorName.toTypedArray())
        }
    }

    @JvmStatic
    fun track(context: Context?, event: EventName, vararg params: Pair<String, String?>) = logEvent(context, event, *params)

    @JvmStatic
    fun logEvent(context: Context?, event: EventName, vararg params: Pair<String, String?>) {
        // A null Context drops the event silently.
        if (context == null) {
            return
        }

        sendEvent(context, event.name, *params)
    }

    @JvmStatic
    fun sendEvent(context: Context, eventName: String, vararg params: Pair<String, String?>) {
        // Pairs with a null value are skipped in both blocks. Firebase and Facebook share one
        // block and Answers has its own, so a failure in the first still lets Answers send.
        try {
            val bundle = Bundle()
            for (holder in params) {
                if (holder.second != null) {
                    bundle.putString(holder.first.truncateParamName(), holder.second!!.truncateParamValue())
                }
            }
            // Firebase gets the event name cut to 32 characters and Facebook to 40, so a
            // 45-character name reaches Firebase as its first 32 characters and Facebook as its
            // first 40.
            FirebaseAnalytics.getInstance(context).logEvent(eventName.truncateKey(), bundle)
            AppEventsLogger.newLogger(context).logEvent(eventName.truncateEventName(), bundle)

        } catch (e: Exception) {
            Logger.printStackTrace(e)
            logCrash(e)
        }

        try {
            val event = CustomEvent(eventName)
            for (holder in params) {
                if (holder.second != null) {
                    event.putCustomAttribute(holder.first.truncateParamName(), holder.second!!.truncateParamValue())
                }
            }
            Answers.getInstance().logCustom(event)
        } catch (e: Throwable) {
            Logger.printStackTrace(e)
        }
    }

    @JvmStatic
    private fun String.truncate(maxLength: Int) = if (length > maxLength) {
        substring(0, maxLength)
    } else {
        this
    }

    @JvmStatic
    private fun String.truncateKey() = truncate(32)

    @JvmStatic
    private fun String.truncateParamName() = truncate(40)

    @JvmStatic
    private fun String.truncateParamValue() = truncate(100)

    @JvmStatic
    private fun String.truncateEventName() = truncate(40)
}

// Top-level forms of EventTracker.logEvent.

fun logEvent(context: Context?, event: EventName, vararg params: Pair<String, String?>) = EventTracker.logEvent(context, event, *params)

/**
 * The JVM name avoids a signature clash with the top-level logEvent above, since both compile to
 * (Context, EventName, Pair[]).
 */
@JvmName("logEventFrom")
fun Context.logEvent(event: EventName, vararg params: Pair<String, String?>) = EventTracker.logEvent(this, event, *params)

fun Context.trackClickEvent(event: EventName, vararg params: Pair<String, String?>) = EventTracker.logEvent(this, event, *params)
