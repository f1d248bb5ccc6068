/*
 * Screen listing a user's post invite messages, built on a base list fragment that drives paging
 * through fetchPage, onPageLoaded and onLoadError. Dependencies are injected in onCreate, and the
 * adapter is created in onViewCreated, so both exist before any page is fetched. Each loaded page
 * is appended to the adapter. Any pending red-point count is cleared, and the server is told to
 * mark all invites read. The toolbar's confirm button clears every invite after a confirmation
 * dialog, and it is shown only while the list holds data.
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
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.ApiError
import com.zenmeza.period.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_post_invite.*
import retrofit2.Response
import io.reactivex.Observable
import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.CollectionUtils
import unnamed.ContentNavigator
import unnamed.PageAdapter
import unnamed.PostInviteMessage
import unnamed.RedPointSettings
import unnamed.UiUtils

class PostInviteFragment : BaseListFragment<PageResult<PostInviteMessage>>() {
  @Inject
  lateinit var api: Api
  @Inject
  lateinit var messageHelper: MessageHelper
  @Inject
  lateinit var redPointManager: RedPointSettings
  private var listAdapter: PostInviteListAdapter? = null
  private var loadingDialog: Dialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before api, messageHelper or redPointManager are touched; these lateinit fields
    // throw if read uninjected.
    AppComponentHolder.getComponent().inject(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_post_invite, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
  }

  private fun setupToolbar() {
    toolbar.setBack { onBackPressed() }
    toolbar.setTitle(getString(R.string.activity_notification))
    toolbar.setTvConfirmEnable(true)
    toolbar.setTvConfirmText(getString(R.string.clean))

    toolbar.setMenuConfirmCallback {
      sendInvite()
    }
    view?.setBackgroundResource(R.color.mms_gray02)
    // Page size 20 matches the size requested in fetchPage.
    listAdapter = PostInviteListAdapter(20)
    // Items without a forum post id do nothing when clicked.
    listAdapter?.setOnItemClickListener({ bean, _ ->
      bean.forum?.postId?.let { contentId ->
        context?.let {
          ContentNavigator.openPost(it, contentId, null, false, "forum_invite")
        }
      }
    })
    listAdapter?.pageListener = { page ->
      loadPage(page)
    }
  }

  // Asks for confirmation, then clears all invite messages.
  private fun sendInvite() {
    context?.also { ctx ->
      val builder = UiUtils.createAlertBuilderWithTitle(ctx, getString(R.string.clear_confirm))

      UiUtils.setPositiveNegativeButtons(builder, onPositive = {
        loadingDialog = UiUtils.showLoadingDialog(ctx)

        messageHelper.deleteAllMessages(this, "post_invite") { success, error ->
          if (success) {
            // After a successful server delete, clears the local badge, loads an empty list as
            // page 1 and hides the clear button. The loading dialog is dismissed on both outcomes.
            redPointManager.newTopicInvite.clear()
            listAdapter?.addData(1, CollectionUtils.emptyList(), true)
            toolbar.setTvConfirmIsVisible(false)
            loadingDialog?.also { UiUtils.dismissDialog(it) }
          } else {
            error?.also { UiUtils.showToastMessage(ctx, it) }
            loadingDialog?.also { UiUtils.dismissDialog(it) }
          }
        }
      })
    }
  }

  override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
    return srlMsgList
  }

  override fun getRecyclerView(): RecyclerView {
    return rvMsgList
  }

  override fun getAdapter(): PageAdapter<*>? {
    return listAdapter
  }

  override fun fetchPage(page: Int): Observable<Response<PageResult<PostInviteMessage>>> {
    return api.postInviteList(page, 20)
  }

  override fun onPageLoaded(result: PageResult<PostInviteMessage>?, page: Int) {
    result?.also { listAdapter?.addResult(page, it) }
    // Marks messages read only when the badge count is positive, which avoids a server call on
    // every page load. The result of that call is ignored.
    if (redPointManager.newTopicInvite.count > 0) {
      redPointManager.newTopicInvite.clear()
      messageHelper.markAllAsRead(this, "post_invite", EmptyResultCallback)
    }

    // A null adapter counts as zero items, which hides the clear button.
    toolbar.setTvConfirmIsVisible((listAdapter?.getDataCount()?:0)>0)
  }

  override fun onLoadError(error: ApiError) {
    context?.also { UiUtils.showToastMessage(it, error.message) }
  }

  companion object {

    fun newInstance(): PostInviteFragment {
      return PostInviteFragment()
    }
  }
}
