/*
 * createPresenter makes a new FacebookAdManager from its argument, not the stored activity.
 */
package unnamed

import android.support.v4.app.FragmentActivity

class ActivityWrapper(val activity: FragmentActivity) {
    fun createPresenter(activity: FragmentActivity): FacebookAdManager {
        return FacebookAdManager(activity)
    }
}
