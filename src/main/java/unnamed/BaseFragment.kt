package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The base of the app's pages: a support fragment that its host activity's FragmentManager stacks
 * (see [FragmentHostActivity]). It starts and closes pages, passes a result back to the page that
 * started it for a result, and tells subclasses when they become visible or invisible.
 */
open class BaseFragment : Fragment() {

    /** The activity this page is attached to, or null while detached. */
    val mActivity: FragmentActivity?
        get() = activity

    /** Same as [mActivity]. */
    val hostActivity: FragmentActivity?
        get() = activity

    private var resultCode = Activity.RESULT_CANCELED
    private var resultData: Bundle? = null
    private var resultDelivered = false

    private var initState: Bundle? = null
    private var firstVisibleDone = false
    private var visible = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initState = savedInstanceState
        onInit(savedInstanceState)
    }

    /** Runs once the view is created and set up by onViewCreated. */
    open fun onInit(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        dispatchVisible(isShownToUser())
    }

    override fun onPause() {
        super.onPause()
        dispatchVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchVisible(isShownToUser())
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) {
            dispatchVisible(isShownToUser())
        }
    }

    private fun isShownToUser(): Boolean {
        if (!isResumed || isHidden || !userVisibleHint) {
            return false
        }
        val parent = parentFragment
        return parent !is BaseFragment || parent.visible
    }

    private fun dispatchVisible(shown: Boolean) {
        if (shown == visible) {
            return
        }
        visible = shown
        if (shown) {
            if (!firstVisibleDone) {
                firstVisibleDone = true
                onFirstVisible(initState)
            }
            onVisible()
        } else {
            onInvisible()
            onSupportInvisible()
        }
        if (isAdded) {
            childFragmentManager.fragments.forEach {
                (it as? BaseFragment)?.dispatchVisible(it.isShownToUser())
            }
        }
    }

    /** The first time this page is shown to the user. */
    open fun onFirstVisible(savedInstanceState: Bundle?) {
    }

    /** Each time this page is shown to the user. */
    open fun onVisible() {
    }

    /** Each time this page stops being shown to the user. */
    open fun onInvisible() {
    }

    /** Each time this page stops being shown, after [onInvisible]. */
    open fun onSupportInvisible() {
    }

    /** Whether this page is tracked as a page view; no page is unless it says so. */
    open fun shouldTrackPage(): Boolean = false

    /** The view of this page; it must exist. */
    fun requireView(): View = view
        ?: throw IllegalStateException("Fragment $this has no view: not created yet, or destroyed")

    /** The view of this page with [id]; null once the view is gone (as Kotlin's synthetic accessors answer). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> viewById(id: Int): T = view?.findViewById<View>(id) as T

    /** The view of this page with [id], or null. */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Forgets the views [findCachedView] kept. */
    open fun clearViewCache() {
    }

    /** Focuses [view] and shows the soft keyboard for it. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the soft keyboard of this page. */
    fun hideKeyboard() {
        val focused = mActivity?.currentFocus ?: view ?: return
        (focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** Back pressed while this page is on top: true when the page handled it. */
    open fun onBackPressed(): Boolean = false

    private val navigationHost: FragmentHostActivity?
        get() = mActivity as? FragmentHostActivity

    /** Starts [fragment] as a new page over this one. */
    fun startFragment(fragment: Fragment) {
        navigationHost?.startFragment(fragment)
            ?: Log.e("Support_Start_Fragment", "$this start fragment failed")
    }

    /** Same as [startFragment]. */
    fun start(fragment: Fragment) = startFragment(fragment)

    /** Same as [startFragment]. */
    fun showFragment(fragment: Fragment) = startFragment(fragment)

    /** Same as [startFragment]. */
    fun openFragment(fragment: Fragment) = startFragment(fragment)

    /**
     * Starts [fragment]; what it passes to [setResult] comes back to this page's
     * onActivityResult(requestCode, resultCode, data: Bundle?) when it closes.
     */
    fun startFragmentForResult(fragment: Fragment, requestCode: Int) {
        fragment.setTargetFragment(this, requestCode)
        startFragment(fragment)
    }

    /** The result this page gives to the page that started it for a result. */
    fun setResult(resultCode: Int, data: Bundle?) {
        this.resultCode = resultCode
        this.resultData = data
    }

    /** The result of a page this one started with [startFragmentForResult]. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?) {
    }

    /** Closes this page. */
    fun pop() {
        deliverResult()
        navigationHost?.popFragment(this)
    }

    /** Same as [pop]. */
    fun dismiss() = pop()

    /** Same as [pop]. */
    fun close() = pop()

    /** Same as [pop]. */
    fun finish() = pop()

    /** Same as [pop]. */
    fun goBack() = pop()

    /** Same as [pop]. */
    fun navigateBack() = pop()

    /** Same as [pop]. */
    fun closePage() = pop()

    private fun deliverResult() {
        if (resultDelivered) {
            return
        }
        val target = targetFragment as? BaseFragment ?: return
        resultDelivered = true
        target.onActivityResult(targetRequestCode, resultCode, resultData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        if (isRemoving) {
            deliverResult()
        }
        super.onDestroy()
        onRelease()
    }

    /** Frees what this page holds; runs when it is destroyed. */
    open fun onRelease() {
    }
}
