/*
 * Shows a bottom sheet where the user writes a forum post with text, a topic tag, an anonymity
 * switch and images, then queues the post for background upload. Options packed by create() are
 * read in onCreate, and the views are wired in onViewCreated. Both the activity-scoped
 * FilterViewModel and the image picker callback feed the shared `images` list, and each then
 * rebuilds the thumbnail grid. On send, submitPost validates the input, runs the images through
 * FilterFactory.loadItems, builds a Post and hands it to ForumPostQueueManager. The fragment
 * registers on RxBus in onViewCreated and unregisters in onDestroyView, so tag-selection events
 * are only handled while its views exist.
 */
package com.zenmeza.beautytouch.ui.forum

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.zenmeza.beautytouch.services.ForumPostSyncService
import com.zenmeza.beautytouch.ui.forum.sync.ForumPostQueueManager
import com.zenmeza.beautytouch.ui.widget.HayaaSimpleDraweeView
import com.zenmeza.beautytouch.imagespickers.ImagePicker
import com.zenmeza.common.data.model.Author
import com.zenmeza.common.data.model.Post
import com.zenmeza.common.ui.PostEvent
import com.zenmeza.common.ui.TagSelectedEvent
import com.zenmeza.period.R
import kotlinx.android.synthetic.main.fragment_send_forum.*
import unnamed.AppComponentHolder
import unnamed.BaseBottomSheet
import unnamed.EventName
import unnamed.EventTracker
import unnamed.FilterFactory
import unnamed.FilterItem
import unnamed.FilterPostprocessor
import unnamed.FilterSelection
import unnamed.Logger
import com.hwangjr.rxbus.RxBus
import unnamed.SharePreferenceUtils
import unnamed.UserHelper
import unnamed.createAlertBuilderWithTitle
import unnamed.dismissDialog
import unnamed.dpToPx
import unnamed.getScreenSize
import unnamed.getWindowToken
import unnamed.hideKeyboard
import unnamed.intToString
import unnamed.launchFragmentFromContext
import unnamed.load
import unnamed.onThrottledClick
import unnamed.setPositiveNegativeButtons
import unnamed.setSelectedState
import unnamed.setVisibleState
import unnamed.showLoadingDialog
import unnamed.showToast
import unnamed.showToastMessage
import java.util.UUID
import javax.inject.Inject

class CreateForumFragment : BaseBottomSheet() {


    companion object {
        /**
         * Packs the options into a Bundle whose keys must match those read back in readArguments;
         * the default image maximum of 9 matches the picker's own cap.
         */
        fun create(
            tag: String? = null,
            from: String = "forum_tab",
            topicTag: String? = null,
            tagEditable: Boolean = true,
            isAnonymous: Boolean = false,
            anonymousChangeable: Boolean = true,
            imageMinCount: Int = 0,
            imageMaxCount: Int = 9,
            isAsync: Boolean = false
        ): CreateForumFragment {
            val args = Bundle().apply {
                putString("tag", topicTag)
                putBoolean("tag_editable", tagEditable)
                putString("from", from)
                putBoolean("is_anonymous", isAnonymous)
                putBoolean("anonymous_changeable", anonymousChangeable)
                putInt("image_min_count", imageMinCount)
                putInt("image_max_count", imageMaxCount)
                putBoolean("is_async", isAsync)
            }
            return newInstance(args)


        }


        /**
         * Builds the fragment through arguments rather than constructor parameters, because
         * Android recreates fragments with the no-arg constructor and restores only the arguments.
         */
        fun newInstance(args: Bundle): CreateForumFragment {
            return CreateForumFragment().apply {
                arguments = args
            }
        }


    }


    private var isAnonymous = false

    private var anonymousChangeable = true

    /**
     * These bounds are enforced only in submitPost; the picker itself always allows up to 9
     * images.
     */
    private var mImageMinCount: Int = 0
    private var mImageMaxCount: Int = 0

    private var tagEditable = true

    /**
     * The current image selection. It is replaced outright by the view-model observer and passed
     * by reference to FilterFactory.updateFilters and removeFilter.
     */
    private var images = ArrayList<FilterItem>()

    /**
     * Kept as a field so onActivityResult can route the picker's result back to the same instance
     * that started it.
     */
    private val imagePicker = ImagePicker()

    @Inject
    lateinit var postqueueManager: ForumPostQueueManager

    @Inject
    lateinit var userHelper: UserHelper

    @Inject
    lateinit var sharePreferenceUtils: SharePreferenceUtils

    private var tag: String? = null

    private var from: String? = "forum_tab"

    /**
     * Obtained from the activity, so other fragments of that activity share the same filters
     * LiveData.
     */
    private var filterViewModel: FilterViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before readArguments and before any injected field is touched.
        AppComponentHolder.component.inject(this)
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_send_forum, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.get().register(this)
        filterViewModel = activity?.run {
            ViewModelProviders.of(this).get(FilterViewModel::class.java)
        }
        // Bound to this fragment's lifecycle. A null value is ignored, so the current images stay.
        filterViewModel?.filters?.observe(this, android.arch.lifecycle.Observer {
            if (it != null) {
                images = it
                refreshImageViews()
            }
        })
        tvTopicTag.text = tag
        // The keyboard is hidden on every tap, but the tag list only opens when the arguments
        // allow editing the tag.
        tvTopicTag.onThrottledClick {
            hideKeyboard()
            if (tagEditable) context?.let {
                launchFragmentFromContext(it, ForumListFragment.newInstance("create_forum"))
            }
        }
        setupViews()
    }

    /**
     * If the fragment has no arguments, tagEditable and anonymousChangeable become false and both
     * image bounds become 0. In that case submitPost rejects a post with any image.
     */
    private fun readArguments() {
        from = arguments?.getString("from")
        tag = arguments?.getString("tag")
        tagEditable = arguments?.getBoolean("tag_editable") ?: false
        isAnonymous = arguments?.getBoolean("is_anonymous") ?: false
        anonymousChangeable = arguments?.getBoolean("anonymous_changeable") ?: false
        mImageMinCount = arguments?.getInt("image_min_count") ?: 0
        mImageMaxCount = arguments?.getInt("image_max_count") ?: 0
    }

    private fun setupViews() {
        // Scrolling the content dismisses the keyboard.
        svContent.setScrollCallback {
            hideKeyboard(etSendPost)
        }
        // Without a context nothing below is set up, including the toolbar and the send button.
        val ctx = context ?: return
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.title = getString(R.string.discuss_1)
        toolbar.inflateMenu(R.menu.menu_send_forum)
        // The send item uses a custom action view, so tvSend has to be looked up inside that view
        // rather than through menu clicks.
        findMenu().setActionView(R.layout.layout_send)
        updateMenuState()
        findMenu()?.actionView?.let {
            it.findViewById<TextView>(R.id.tvSend)?.run {
                onThrottledClick {
                    val text = etSendPost.text.toString()
                    // Only blank text is filtered here; the full length, tag and image checks
                    // happen in submitPost. The item is disabled here and re-enabled only when the
                    // queue insert fails.
                    if (!text.trim().isEmpty()) {
                        findMenu().isEnabled = false
                        hideKeyboard()
                        EventTracker.logEvent(ctx, EventName.send_forum, "from" to from)
                        // Gives the keyboard 300 ms to hide before the loading dialog appears.
                        etSendPost.postDelayed({
                            submitPost()
                        }, 300)
                    }
                }
            }
        }
        picContainer.setHorizontalSpacing(dpToPx(ctx, 8f))
        picContainer.setVerticalSpacing(dpToPx(ctx, 8f))
        // Every edit re-evaluates whether the send label looks active.
        etSendPost.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                updateMenuState()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        anonymousSB.setAnonymous(isAnonymous)
        // When the option is off, the switch shows the initial value and cannot be toggled.
        anonymousSB.isEnabled = anonymousChangeable
        showKeyboard(etSendPost)
        anonymousSB.onThrottledClick {
            anonymousSB.setAnonymous(!anonymousSB.isAnonymous)
        }
        ivAddPic.onThrottledClick {
            pickImages()
        }

    }

    /**
     * Marks the send label selected only when the trimmed text has at least 20 characters and a
     * tag is set. For example, 18 letters followed by 3 spaces stays unselected, while submitPost,
     * which checks the untrimmed length of 21, would accept it.
     */
    private fun updateMenuState() {
        findMenu()?.actionView?.findViewById<TextView>(R.id.tvSend)?.setSelectedState {
            val text = etSendPost.text.toString().trim()
            text.length >= 20 && tvTopicTag.text.toString().trim().isNotEmpty()
        }
    }

    /**
     * Preselects the current images by the path of each item's origin URI, so the picker opens
     * with them already checked.
     */
    private fun pickImages() {
        hideKeyboard(etSendPost)
        imagePicker.pickFromFragment(this) {
            setMaxCount(9)
            setShowCamera(true)
            val selectedImages = images.map {
                Uri.parse(it.origin).path
            }
            setSelectedImages(selectedImages)
            setCallback {
                // After the picker returns, the list handed to updateFilters decides the new
                // `images`. A tip toast is shown once, the first time images exist, and is guarded
                // by the preference flag.
                FilterFactory.updateFilters(images, it.toMutableList())
                if (images.isNotEmpty() && sharePreferenceUtils.getBoolean("edit_image_filter_tip", true)) {
                    sharePreferenceUtils.setBoolean("edit_image_filter_tip", false)
                    context?.showToast(R.string.edit_image_tips)
                }
                refreshImageViews()
            }
        }
    }

    private fun findMenu() = toolbar.menu.findItem(R.id.menu_send)

    /**
     * Checks run in this order and stop at the first failure: text length 20..5000, a non-blank
     * tag of at most 40 characters, then the image count between mImageMinCount and
     * mImageMaxCount.
     */
    private fun submitPost() {
        val ctx = context ?: return

        val text = etSendPost.text.toString()
        if (text.length < 20) {
            ctx.showToast(R.string.post_too_short)
            etSendPost.setSelection(text.length)
            return
        }
        if (text.length > 5000) {
            ctx.showToast(R.string.post_too_long)
            etSendPost.setSelection(text.length)
            return
        }
        val tagText = tvTopicTag.text.toString().trim()
        if (tagText.isEmpty()) {
            ctx.showToast(R.string.tag_empty)
            return
        }
        if (tagText.length > 40) {
            ctx.showToast(R.string.tag_too_long)
            return
        }
        if (images.size < mImageMinCount) {
            ctx.showToastMessage(getString(R.string.image_min_count, mImageMinCount.intToString()))
            return
        }
        if (images.size > mImageMaxCount) {
            ctx.showToastMessage(getString(R.string.image_max_count, mImageMaxCount.intToString()))
            return
        }
        hideKeyboard(etSendPost)
        val dialog = ctx.showLoadingDialog()
        // The Post is only built once loadItems calls back, and the result it passes becomes
        // post.images.
        FilterFactory.loadItems(ctx, images) {
            val post = Post()
            post.kind = Post.defaultKind
            // A random UUID is 36 characters; removing its four dashes leaves a 32-hex-character
            // id.
            post.uuid = UUID.randomUUID().toString().replace("-", "")
            post.anonymous = anonymousSB.isAnonymous
            post.content = if (text.length > 5000) text.substring(0, 5000) else text
            post.tagName = tagText
            post.from = from
            post.source = from
            val author = Author()
            val userInfo = userHelper.userInfo
            // Anonymous authors keep the avatar but get the localized anonymous name and no id.
            if (post.anonymous) {
                author.avatar = userInfo?.avatar
                author.name = getString(R.string.anonymous)
            } else {
                author.avatar = userInfo?.avatar
                author.id = userInfo?.id
                author.name = userInfo?.name
            }
            post.images = it
            post.author = author
            // The callback reports success as a Boolean. Success broadcasts the new post, starts
            // the sync service and closes the page. Failure re-enables the send item so the user
            // can retry.
            postqueueManager.insertPost(post) {
                dismissDialog(dialog)
                if (it) {
                    Logger.debug("send create forum event")
                    RxBus.get().post(PostEvent(false, post))
                    ForumPostSyncService.start(ctx)
                    ctx.showToast(R.string.in_queue)
                    closePage()
                } else {
                    findMenu().isEnabled = true
                    ctx.showToast(R.string.data_error_tips)
                }
            }
        }

    }


    /**
     * Non-OK results, such as a cancelled pick, never reach the picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilds the whole grid from `images`. Each square cell is (screen width − 48 dp) / 3. For
     * example, 1080 px at density 3 gives (1080 − 144) / 3 = 312 px.
     */
    private fun refreshImageViews() {
        val ctx = context ?: return
        picContainer.removeAllViews()
        val displayWidth = ctx.getScreenSize()
        val paddings = 16f + 16f + (2f * 8f)
        val columns = 3f
        val singleImageSize = ((displayWidth[0] - dpToPx(ctx, paddings)) / columns).toInt()
        images.forEach { item ->
            val view = LayoutInflater.from(ctx).inflate(R.layout.layout_send_forum_pic, null, false)
            val followAvatar = view.findViewById<HayaaSimpleDraweeView>(R.id.ivImageItem)
            followAvatar.load {
                url(item.origin)
                resizeWidth(singleImageSize)
                resizeHeight(singleImageSize)
                aspectRatio(1f)
                // A postprocessor is attached only when the item has a filter type and the factory
                // can build that filter; otherwise null is passed.
                postprocessor(item.filterType?.let { type ->
                    FilterFactory.createFilter(type, ctx)?.let { filter ->
                        FilterPostprocessor(ctx, filter, key = item.filterType?.name)
                    }
                })
            }
            followAvatar.hierarchy.setOverlayImage(ContextCompat.getDrawable(ctx, R.drawable.image_item_selected))

            view.onThrottledClick {
                hideKeyboard()
                // Opens the editor on the whole selection, starting at this item's position.
                openEditor(FilterSelection.create(images, images.indexOf(item)))
            }

            view.findViewById<View>(R.id.ivDel).visibility = View.VISIBLE
            view.findViewById<View>(R.id.ivDel).onThrottledClick {
                item.origin?.let { origin ->
                    removeImage(origin, view)
                }

            }
            picContainer.addView(view, ViewGroup.LayoutParams(singleImageSize, singleImageSize))

        }
        updateAddImageButton()
    }

    /**
     * Adds a trailing add tile only for 1 to 8 images. With 0 images there is no tile and ivAddPic
     * is the entry point, and at 9 nothing more can be added.
     */
    private fun updateAddImageButton() {
        val ctx = context ?: return
        val displayWidth = ctx.getScreenSize()
        val paddings = 16f + 16f + (2f * 8f)
        val columns = 3f
        val singleImageSize = ((displayWidth[0] - dpToPx(ctx, paddings)) / columns).toInt()
        if (images.size in (1..8)) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.layout_send_forum_pic, null, false)
            val followAvatar = view.findViewById<HayaaSimpleDraweeView>(R.id.ivImageItem)
            followAvatar.setImageResource(R.drawable.icon_add_picture)
            view.onThrottledClick {
                pickImages()
            }
            picContainer.addView(view, ViewGroup.LayoutParams(singleImageSize, singleImageSize))
        }
        // The standalone add button stays visible while fewer than 9 images are selected.
        ivAddPic.setVisibleState {
            images.size < 9
        }
    }


    /**
     * Asks for confirmation, then gives the path to FilterFactory.removeFilter. The resulting size
     * of `images` decides how the grid is updated.
     */
    private fun removeImage(path: String, view: View) {

        val ctx = context ?: return

        ctx.createAlertBuilderWithTitle(getString(R.string.delete_image))?.run {

            setPositiveNegativeButtons(onPositive = {
                FilterFactory.removeFilter(images, path)
                if (images.isNotEmpty()) {
                    // Only this tile is removed, so the other tiles and the add tile stay.
                    picContainer.removeView(view)
                } else {
                    // Clearing all views also drops the add tile, which matches
                    // updateAddImageButton showing none at 0 images.
                    picContainer.removeAllViews()
                }
                if (images.size == 8) {
                    // At 9 images there was no add tile, so dropping to 8 needs one appended.
                    updateAddImageButton()
                }

            })
        }
    }

    /**
     * Always reports the press as handled. Unsaved text or images lead to a confirmation;
     * otherwise the page closes after a 200 ms delay that lets the keyboard hide.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        val text = etSendPost.text.toString()
        if (text.trim().isNotEmpty() || images.isNotEmpty()) {
            showExitConfirm()
        } else {
            hideKeyboard()
            etSendPost?.postDelayed({
                closePage()
            }, 200)
        }
        return true
    }

    /**
     * Without a window token, the dialog is skipped and the page stays open. Any exception while
     * building the dialog is logged and the page closes instead.
     */
    private fun showExitConfirm() {

        val ctx = context ?: return
        try {

            ctx.getWindowToken() ?: return
            val builder = ctx.createAlertBuilderWithTitle(ctx.getString(R.string.send_post_exit))
            builder.setPositiveNegativeButtons(negativeText = R.string.continue_editing, onPositive = {
                hideKeyboard()
                closePage()
            }, onNegative = {
                showKeyboard(etSendPost)
            })
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            closePage()
        }

    }

    /**
     * Unregisters to pair with onViewCreated, and empties the shared filters so the next sheet
     * opened in this activity starts with no images.
     */
    override fun onDestroyView() {
        RxBus.get().unregister(this)
        filterViewModel?.filters?.value = ArrayList()
        super.onDestroyView()
    }

    /**
     * Receives tag selections on the main thread. A null tag leaves the text unchanged, but the
     * send state is still recomputed.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [(Tag("event_select_forum_tag"))])
    fun selectForumTag(event: TagSelectedEvent) {
        event.tag?.let {
            tvTopicTag.text = it
        }
        updateMenuState()
    }


}
