/*
 * Answers questions about the home screen of a BaseActivity and opens the feedback forum screen.
 */
package unnamed

import android.content.Context
import com.zenmeza.beautytouch.ui.forum.ForumTagFragment
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.ui.home.HomeFragment

object FeedbackHelper {

    fun hasHomeFragment(baseActivity: BaseActivity): Boolean {
        return baseActivity.findFragment(HomeFragment::class.java) != null
    }

    fun isHomeEnabled(baseActivity: BaseActivity): Boolean {
        val fragment = baseActivity.findFragment(HomeFragment::class.java)
        // With no HomeFragment present the answer is false.
        return fragment?.isHomeEnabled() ?: false
    }

    fun shareFeedback(context: Context) {
        // Debug and release builds open ForumTagFragment with different tag strings.
        if (BuildConfig.DEBUG)
            launchFragmentFromContext(context, ForumTagFragment.newInstance("شاركينا رأيك وأقتراحاتك"))
        else
            launchFragmentFromContext(context, ForumTagFragment.newInstance("hayaafeedback"))
    }

}
