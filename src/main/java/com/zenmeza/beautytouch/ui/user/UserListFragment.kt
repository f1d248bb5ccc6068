/*
 * Shows a paged list of Author users, choosing one of five list kinds from the creation arguments
 * and the signed-in user. onCreate reads the arguments, and onViewCreated injects dependencies,
 * derives type, logs it and builds the adapter and toolbar. The base list fragment then calls
 * fetchPage, followed by onPageLoaded or onLoadError, for each page. Follow-state events from
 * RxBus update matching rows while the view exists.
 */
package com.zenmeza.beautytouch.ui.user

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.PageResult
import com.zenmeza.framework.http.ApiError

import kotlinx.android.synthetic.main.fragment_user_list.*

import retrofit2.Response

import unnamed.AppComponentHolder
import unnamed.BaseListFragment
import unnamed.EventName
import io.reactivex.Observable
import unnamed.PageAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import unnamed.UserHelper
import unnamed.logEvent
import unnamed.showToastMessage

/**
 * Fragment for showing user list. which can be kol list and follow list.
 */
class UserListFragment : BaseListFragment<PageResult<Author>>() {
  lateinit var api: Api
  private lateinit var type: ListType
  lateinit var userHelper: UserHelper

  /**
   * Created in setupViews, so it stays null until the view exists, and getAdapter returns null
   * before then.
   */
  private var mAdapter: UserPageAdapter? = null
  private var userId: String? = null
  private var isKol = false
  private var isFollowList = true

  companion object {
    /**
     * A null isFollowList or isKol leaves that key out of the bundle, and onCreate then reads it
     * as its default.
     */
    fun newInstance(
      userId: String? = null,
      isFollowList: Boolean? = null,
      isKol: Boolean? = false
    ): UserListFragment {
      val args = Bundle()
      args.putString("id", userId)
      isFollowList?.let {
        args.putBoolean("is_follow_list", isFollowList)
      }
      isKol?.let {
        args.putBoolean("is_kol", isKol)
      }

      return UserListFragment().apply { arguments = args }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    isKol = arguments?.getBoolean("is_kol") ?: false
    // For the Kol list the id and follow flag are not read, so userId stays null and isFollowList
    // stays true.
    if (!isKol) {
      arguments?.let { userId = it.getString("id") }
      // A missing "is_follow_list" key or null arguments both fall back to the true default.
      isFollowList = arguments?.getBoolean("is_follow_list", true) ?: true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(2131427448, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Injection must come first because the type choice below reads userHelper.
    AppComponentHolder.getComponent().inject(this)

    type =
        if (isKol) ListType.Kol
        else {
          // For example, a userId equal to the current user's id with isFollowList false gives
          // MyIdols; any other id with true gives OtherFans.
          if (userId == userHelper.getCurrentUserId())
            if (isFollowList) ListType.MyFans else ListType.MyIdols
          else
            if (isFollowList) ListType.OtherFans else ListType.OtherIdols
        }

    context?.let {
      logEvent(it, EventName.follow_list, "type" to type.name)
    }
    setupViews()
    // Registering here pairs with the unregister in onDestroyView, so events reach only a live
    // view.
    RxBus.get().register(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    RxBus.get().unregister(this)
  }

  override fun getSwipeRefreshLayout(): SwipeRefreshLayout = srlList

  override fun getRecyclerView(): RecyclerView = rvList

  override fun getAdapter(): PageAdapter<*>? = mAdapter

  /**
   * Every list asks for 20 items per page; the Other lists return null when no userId was given.
   */
  override fun fetchPage(page: Int): Observable<Response<PageResult<Author>>>? {
    return when (type) {
      ListType.MyFans -> api.myFansList(page, 20)
      ListType.OtherFans -> userId?.let {
        api.otherFansList(page, 20, it)
      }
      ListType.MyIdols -> api.myIdolsList(page, 20)
      ListType.OtherIdols -> userId?.let {
        api.otherIdolsList(page, 20, it)
      }
      ListType.Kol -> api.kolUsers(page, 20)
    }
  }

  override fun onPageLoaded(result: PageResult<Author>?, page: Int) {
    // A null result adds nothing to the adapter.
    result?.let { result -> mAdapter?.addResult(page, result) }
  }

  override fun onLoadError(error: ApiError) {
    context?.let { context ->
      showToastMessage(context, error.message)
    }
  }

  /**
   * type must already be set; if no context is attached, neither the adapter nor the toolbar is
   * set up.
   */
  private fun setupViews() {
    context?.let { context ->
      rvList.clearAnimation()
      mAdapter = UserPageAdapter(type = type).apply {
        // The adapter's page requests go back through the base fragment's loadPage.
        pageListener = { page -> loadPage(page) }
      }

      toolbar.apply {
        setTitle(
            when (type) {
              ListType.MyFans -> context.getText(2131755426)
              ListType.OtherFans -> context.getText(2131755502)
              ListType.MyIdols -> context.getText(2131755427)
              ListType.OtherIdols -> context.getText(2131755504)
              ListType.Kol -> context.getText(2131755421)
            }
        )
        setBack({
          pop()
        })
      }
    }
  }

  @Subscribe(tags = [Tag("event_user_follow_change")], thread = EventThread.MAIN_THREAD)
  fun onFollowStatusChange(user: Author) {
    // Copies the event's isFollowed onto each list item whose id matches the changed user.
    mAdapter?.updateItem({ item -> item.id == user.id }, {
      it.isFollowed = user.isFollowed
    }, false)
  }

  enum class ListType {
    MyFans, OtherFans, MyIdols, OtherIdols, Kol
  }
}
