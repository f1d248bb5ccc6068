// Stand-in for the outside fragment-navigation library that BaseActivity extended (its obfuscated base
// class is not served by any registry): pages stacked as support fragments in one container.
package unnamed

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * The activity side of the app's fragment navigation: pages are support fragments stacked in one
 * container of the activity with its FragmentManager. A started page hides the page under it and
 * goes on the back stack, so Back (or [popFragment]) brings the page under it back.
 */
open class FragmentHostActivity : AppCompatActivity() {

    /** The view that started pages are put in; the whole content area unless a subclass says. */
    open val fragmentContainerId: Int
        get() = android.R.id.content

    /** The page on top: the last visible fragment of the container, or null. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.fragments.lastOrNull {
            it != null && it.isAdded && !it.isHidden && it.id != 0
        }

    /** The fragment of this class that this activity holds, or null. */
    fun <T : Fragment> findFragment(fragmentClass: Class<T>): T? {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentClass.name)
            ?: supportFragmentManager.fragments.firstOrNull { fragmentClass.isInstance(it) }
        return fragment?.let { fragmentClass.cast(it) }
    }

    /** Puts [fragment] in [containerId] in place of what the container held, without back stack. */
    fun replaceFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /** Adds [fragment] to [containerId] over what the container holds, without back stack. */
    fun addFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /**
     * Starts [fragment] as a new page over the current one; Back returns to the current one. A
     * [BaseBottomSheet] slides up from the bottom and back down.
     */
    fun startFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment is BaseBottomSheet) {
            transaction.setCustomAnimations(R.anim.core_sheet_in, 0, 0, R.anim.core_sheet_out)
        }
        currentFragment?.let { transaction.hide(it) }
        transaction.add(fragmentContainerId, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /** Same as [startFragment]. */
    fun showFragment(fragment: Fragment) = startFragment(fragment)

    /** Same as [startFragment]. */
    fun openFragment(fragment: Fragment) = startFragment(fragment)

    /**
     * Closes [fragment] when it is the page on top of the back stack, else removes it alone.
     * Returns false when there was nothing to close.
     */
    fun popFragment(fragment: Fragment): Boolean {
        val manager = fragment.fragmentManager
        if (manager == null || manager.isStateSaved || !fragment.isAdded) {
            return false
        }
        if (manager === supportFragmentManager && manager.backStackEntryCount > 0 && currentFragment === fragment) {
            manager.popBackStack()
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        return true
    }

    /**
     * The page on top may take Back first (a [BaseFragment] returning true from onBackPressed);
     * else the back stack is popped, and with an empty back stack the activity handles it.
     */
    override fun onBackPressed() {
        val top = currentFragment
        if (top is BaseFragment && top.onBackPressed()) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0 && !supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
