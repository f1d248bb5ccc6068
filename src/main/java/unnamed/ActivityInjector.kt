/*
 * Declares an inject method for each of four activity types, each taking the activity instance.
 * Whatever implements this interface decides what each call sets on the activity it is given.
 */
package unnamed

import com.zenmeza.beautytouch.ui.login.LoginDelegateActivity
import com.zenmeza.beautytouch.ui.user.UserActivity
import com.zenmeza.common.ui.login.LoginActivity

interface ActivityInjector
{
    fun injectFaceBookRebindActivity(activity:
                                     com.zenmeza.period.ui.home.FaceBookRebindActivity)

    fun injectLoginActivity(loginActivity: LoginActivity)
    fun injectUserActivity(activity: UserActivity)
    fun injectLoginDelegateActivity(activity: LoginDelegateActivity)
}
