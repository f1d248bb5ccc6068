/*
 * A follow button for an author. bind records the user and mode, fetches the profile when only an
 * id is given, and sets the button's label and selected state. A click passes through login checks
 * and then either opens the profile (a blocked user in mutual mode) or toggles follow state, with
 * unfollow asking for confirmation first. A successful toggle updates the cached Author in place,
 * adjusts its follower count and posts "event_user_follow_change" on RxBus. A fetched profile is
 * posted as "event_other_user_info". Injection and inflation run in init, so api and userHelper
 * are ready before bind.
 */
package com.zenmeza.beautytouch.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenmeza.beautytouch.data.Api
import com.zenmeza.beautytouch.ui.user.UserNavigation
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.ui.login.requireLogin
import com.zenmeza.framework.http.request
import com.zenmeza.period.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.common_widget_follow_user.view.*
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import com.hwangjr.rxbus.RxBus
import unnamed.EventName
import unnamed.EventTracker
import unnamed.Logger
import unnamed.UserHelper
import unnamed.createAlertBuilderWithTitle
import unnamed.onThrottledClick
import unnamed.runSafely
import unnamed.setPositiveNegativeButtons
import unnamed.setSelectedState
import unnamed.showToast
import unnamed.showToastMessage
import unnamed.withLifecycle

class FollowView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var userHelper: UserHelper

    // The id used for the profile fetch and for the own-profile check.
    var userId: String? = null
    var user: Author? = null

    var from: String? = null

    // In mutual mode a blocked user shows the unblock label in an unselected state, and a click
    // opens the profile.
    private var isMutual = false

    init {
        // Must run before any bind call, because bind reaches api and userHelper.
        AppComponentHolder.getComponent().inject(this)
        View.inflate(context, R.layout.common_widget_follow_user, this)
    }

    fun bind(user: Author?, id: String? = null, from: String? = null, isMutual: Boolean = false) {
        Logger.debug("follow postUser ； " + user)
        Logger.debug("follow id ； " + id)
        this.user = user
        // An explicit id wins over user.id. For example, bind(null, "42") keeps userId "42" and
        // leaves user null, so the profile is fetched.
        this.userId = id ?: this.user?.id
        this.from = from
        this.isMutual = isMutual
        // With no id, bind sets no click handler and leaves visibility untouched.
        if (TextUtils.isEmpty(userId)) {
            return
        }

        if (this.user == null) {
            // Hidden until the fetch succeeds and updateFollowButton makes it visible. On failure
            // it stays hidden and only a toast is shown.
            visibility = View.GONE
            getOtherUser()
        } else {
            updateFollowButton()
        }

        onThrottledClick {
            // A click on the signed-in user's own button does nothing here, even though its label
            // reads edit_profile.
            if (TextUtils.equals(userHelper.userId, userId)) {
                return@onThrottledClick
            }
            requireLogin(context) {
                requireLogin(context) {
                    // isMutual here is the bind argument, while this.user is the current
                    // property. A blocked user in mutual mode opens the profile instead of
                    // changing follow state.
                    if (isMutual && this.user?.isBlocked == true) {
                        this.user?.let { UserNavigation.open(it, context) }
                    }
                    else {
                        this.user?.let {
                            if (it.isFollowing == true) {
                                // Unfollowing waits for the positive button of a confirmation
                                // dialog. Following happens at once.
                                createAlertBuilderWithTitle(context, context.getString(R.string.follow_confirm_hint)).setPositiveNegativeButtons(onPositive = {
                                    toggleFollow()
                                })
                            }
                            else {
                                toggleFollow()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getOtherUser() {
        runSafely {
            userId?.let {
                // The response's data.data replaces any earlier user before the button is redrawn.
                api.getOtherUser(it).request(
                        onSuccess = {
                            user = it.data.data
                            RxBus.get().post("event_other_user_info", user)
                            updateFollowButton()
                        },
                        onFail = { showToastMessage(context, it.message) }
                )
            }
        }
    }

    private fun toggleFollow() {
        val activity = context
        // Only a BaseActivity context can toggle, because the request is tied to its lifecycle and
        // event logging uses it. With any other context the click does nothing.
        if (activity is BaseActivity) {
            user?.id?.let {
                // The request and the new state come from the current isFollowing, so a null or
                // false value means follow.
                val (request, follow) = if (user?.isFollowing == true) {
                    EventTracker.logEvent(activity, EventName.canel_follow_user, Pair("from", from))
                    Pair(api.friendShipCancelFollow(it), false)
                }
                else {
                    EventTracker.logEvent(activity, EventName.follow_user, Pair("from", from))
                    Pair(api.friendShipFollow(it), true)
                }

                request.withLifecycle(activity).request(activity,
                        onSuccess = {
                            if (follow) {
                                showToast(activity, R.string.follow_success)
                                user?.isFollowing = true
                            }
                            else {
                                showToast(activity, R.string.unfollow_success)
                                user?.isFollowing = false
                            }
                            updateFollowButton()

                            user?.let {
                                // The count follows the new state: 10 followers become 11 after a
                                // follow and 9 after an unfollow. updateFollowButton has already
                                // run and does not show the count.
                                it.followerCount = if (it.isFollowing == true) it.followerCount + 1 else it.followerCount - 1
                            }
                            RxBus.get().post("event_user_follow_change", user)
                        },
                        onFail = { _, msg -> showToastMessage(activity, msg) }
                )
            }
        }
    }

    private fun updateFollowButton() {
        val user = this.user ?: return
        visibility = View.VISIBLE
        // Order matters. Unblock is checked before own profile, and a mutual follow before a
        // one-way follow, so isFollowing and isFollowedBy both true gives following_each.
        val content: Int = when {
            isMutual && user.isBlocked == true -> R.string.unblock
            userHelper.userId == userId -> R.string.edit_profile
            user.isFollowing == true && user.isFollowedBy == true -> R.string.following_each
            user.isFollowing == true -> R.string.following
            else -> R.string.follow
        }

        tvFollow.setText(content)

        if (isMutual && user.isBlocked == true) {
            // A blocked user in mutual mode is drawn unselected whatever isFollowing says.
            tvFollow.setSelectedState { false }
        } else {
            tvFollow.setSelectedState { user.isFollowing == true }
        }
    }

    companion object {
        @JvmStatic
        fun bindUser(view: FollowView, user: Author?) {
            view.bind(user)
        }
    }
}
