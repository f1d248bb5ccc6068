/*
 * Holds a FragmentActivity as one injectable value under ActivityScope.
 */
package unnamed

import android.support.v4.app.FragmentActivity

@ActivityScope
class ActivityHolder(val activity: FragmentActivity)
