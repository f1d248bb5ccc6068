package unnamed

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

/**
 * A page shown as a sheet over the page that starts it: a toolbar with a back arrow and a title,
 * and under it the content the subclass makes in [onCreateView] (inflater, container). Back and
 * the arrow close the sheet unless the subclass handles them.
 */
abstract class BaseBottomSheet : BaseFragment() {

    /** The sheet's content, put under the toolbar. */
    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View?

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val sheet = inflater.inflate(R.layout.core_bottom_sheet, container, false)
        val content = sheet.findViewById<FrameLayout>(R.id.core_sheet_content)!!
        onCreateView(inflater, content)?.let { content.addView(it) }
        // Content with a toolbar of its own keeps that one as the sheet's toolbar.
        val sheetToolbar = sheet.findViewById<Toolbar>(R.id.toolbar)!!
        val contentToolbar = content.findViewById<Toolbar>(R.id.toolbar)
        if (contentToolbar != null) {
            (sheetToolbar.parent as ViewGroup).removeView(sheetToolbar)
        }
        (contentToolbar ?: sheetToolbar).apply {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener {
                if (!onBackPressed()) {
                    close()
                }
            }
        }
        return sheet
    }

    /** The sheet's toolbar, or null without a view. */
    fun getToolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    fun setTitle(@StringRes titleId: Int) {
        getToolbar()?.setTitle(titleId)
    }

    fun setTitle(title: CharSequence?) {
        getToolbar()?.title = title
    }

    /** Same as [setTitle] with a string resource. */
    fun setupToolbar(@StringRes titleId: Int) = setTitle(titleId)

    /** Same as [viewById]. */
    fun <T : View> find(id: Int): T = viewById(id)

    /** Tells the user that the sheet's data is loading. */
    fun showLoading(@StringRes messageId: Int) {
        context?.let { Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show() }
    }

    /** Whether Back goes to [consumeBackPress] instead of closing the sheet. */
    open fun shouldInterceptBack(): Boolean = false

    /** Back while [shouldInterceptBack]: closes the sheet; true as Back is handled. */
    open fun consumeBackPress(): Boolean {
        close()
        return true
    }

    override fun onBackPressed(): Boolean {
        if (shouldInterceptBack()) {
            return consumeBackPress()
        }
        return super.onBackPressed()
    }
}
