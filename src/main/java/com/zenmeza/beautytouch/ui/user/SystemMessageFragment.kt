/*
 * Displays the user's system messages as a paged list and lets the user clear them all.
 * Dependencies are injected in onCreate, and the toolbar and adapter are built in onViewCreated.
 * The overrides give the base list its refresh layout, recycler view, adapter and page source.
 * Each loaded page updates the list, resets the local red-point counter, reports the messages as
 * read, and shows the Clear button only while the list holds data. Clearing asks for confirmation
 * first, then deletes everything under the "system_message" key and empties the list.
 */
package com.zenmeza.beautytouch.ui.user

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.article.BeautyTouchToolbar
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import javax.inject.Inject
import unnamed.AppComponentHolder
import unnamed.AppNavigator
import unnamed.BaseListFragment
import unnamed.RedPointSettings
import unnamed.SystemMessage
import unnamed.UiUtils

class SystemMessageFragment : BaseListFragment<PageResult<SystemMessage>>() {

    companion object {
        fun newInstance() = SystemMessageFragment()
    }

    @Inject
    lateinit var api: Api
    @Inject
    lateinit var redPointManager: RedPointSettings
    @Inject
    lateinit var messageHelper: MessageHelper

    private var adapter: InviteMessageAdapter? = null
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit fields below must be injected here, before onViewCreated and page loads
        // touch api, redPointManager or messageHelper, or those accesses throw.
        AppComponentHolder.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_system_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<BeautyTouchToolbar>(R.id.toolbar)
        toolbar.setBack { navigateBack() }
        toolbar.setTitle(getString(R.string.system_msg))
        toolbar.setTvConfirmEnable(true)
        toolbar.setTvConfirmText(getString(R.string.clear))
        toolbar.setMenuConfirmCallback {
            showClearConfirm()
        }

        view?.setBackgroundResource(R.color.bgColorLightMine)

        // The adapter's 20 matches the page size requested in fetchPage, so both sides agree on
        // where one page ends.
        adapter = InviteMessageAdapter(20)
        adapter?.onRedirectClick = { url ->
            context?.let { AppNavigator.openUrl(it, url) }
        }
        // The adapter asks for further pages through this listener, which hands the page number to
        // the base class's loadPage.
        adapter?.pageListener = { loadPage(it) }
    }

    override fun getSwipeRefreshLayout() = view?.findViewById<SwipeRefreshLayout>(R.id.srlMsgList)

    override fun getRecyclerView() = view?.findViewById<RecyclerView>(R.id.rvMsgList)

    override fun getAdapter() = adapter

    /**
     * Pages are requested 20 items at a time, the same size given to the adapter.
     */
    override fun fetchPage(page: Int) = api.systemMessageBoxesList(page, 20)

    override fun onPageLoaded(result: PageResult<SystemMessage>?, page: Int) {
        result?.let { adapter?.addResult(page, it) }

        // Runs only when the counter is positive, so later page loads with nothing new skip the
        // read request.
        if (redPointManager.newSystemMsg.count > 0) {
            redPointManager.newSystemMsg.clear()
            messageHelper.markAllAsRead(this, "system_message") { success, msg ->

            }
        }

        // Recomputed after every page, for example 0 items hides the Clear button and 3 items
        // shows it.
        requireView().findViewById<BeautyTouchToolbar>(R.id.toolbar)
                .setTvConfirmIsVisible((adapter?.getDataCount() ?: 0) > 0)
    }

    override fun onLoadError(error: ApiError) {
        context?.let {
            UiUtils.showToastMessage(it, error.message)
        }
    }

    private fun showClearConfirm() {
        // A detached fragment has no context, so no dialog is shown.
        val context = this.context ?: return

        UiUtils.setPositiveNegativeButtons(
                UiUtils.createAlertBuilderWithTitle(context, getString(R.string.clear_confirm)),
                onPositive = {
                    loadingDialog = UiUtils.showLoadingDialog(context)

                    messageHelper.deleteAllMessages(this, "system_message") { success, message ->
                        if (success) {
                            // On success the local counter is reset and page 1 is replaced with an
                            // empty list, leaving nothing for the Clear button to act on.
                            redPointManager.newSystemMsg.clear()
                            adapter?.addData(1, emptyList(), true)
                            requireView().findViewById<BeautyTouchToolbar>(R.id.toolbar)
                                    .setTvConfirmIsVisible(false)
                            loadingDialog?.let { UiUtils.dismissDialog(it) }

                        } else {
                            // A failure with a null message shows no toast, but the loading dialog
                            // is dismissed in both branches.
                            message?.let {
                                UiUtils.showToastMessage(context, it)
                            }

                            loadingDialog?.let { UiUtils.dismissDialog(it) }
                        }
                    }
                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
