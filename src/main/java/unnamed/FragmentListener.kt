/*
 * Returns the host BaseActivity's activityComponent; throws unless attached to a BaseActivity.
 */
package unnamed

import android.support.v4.app.Fragment

fun Fragment.getListener(): ContentActionListener {
    return (this.activity as BaseActivity).activityComponent
}
