/*
 * Shows a popup placed next to an on-screen anchor view, where the user picks reasons and article
 * keywords for not wanting an article. newInstance packs the anchor's screen position, size and
 * padding, plus the article, into the arguments, and onCreate copies them into fields.
 * onViewCreated builds the choices, lays them out in a two-column grid and wires the submit
 * button, which posts an RxBus event, reports to BehaviorTracker and dismisses. onStart measures
 * the content, then places the dialog below the anchor, above it or centered, and aligns a pointer
 * row with the anchor's center. KeywordAdapter holds the selected reasons and keywords as sets and
 * reports every toggle through a callback that rewrites the button and title texts.
 */
package com.zenmeza.beautytouch.ui.article

import android.app.Dialog
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmeza.common.data.model.Article
import com.zenmeza.period.R
import unnamed.AndroidUtils
import unnamed.AppComponentHolder
import unnamed.BehaviorTracker
import com.hwangjr.rxbus.RxBus
import unnamed.Logger
import unnamed.dpToPx
import unnamed.getFormattedString
import unnamed.getLocationOnScreen
import unnamed.getStatusBarHeight
import unnamed.getStringRes
import unnamed.isArabic
import unnamed.onThrottledClick
import unnamed.spToPx

class NotInterestedDialogFragment : DialogFragment() {
    companion object {
        /**
         * The anchor's geometry is read once, at call time, so the popup is placed against where
         * the view was when it was built, not where it is when shown.
         */
        fun newInstance(article: Article, view: View): NotInterestedDialogFragment {
            val location = getLocationOnScreen(view)
            val x = location[0]
            val y = location[1]

            return NotInterestedDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("anchor_x", x)
                    putInt("anchor_y", y)
                    putInt("anchor_width", view.width)
                    putInt("anchor_height", view.height)
                    putInt("anchor_padding_top", view.paddingTop)
                    putInt("anchor_padding_bottom", view.paddingBottom)
                    putParcelable("article", article)
                }
            }
        }
    }

    private var anchorX = 0
    private var anchorY = 0
    private var anchorWidth = 0
    private var anchorHeight = 0
    private var anchorPaddingTop = 0
    private var anchorPaddingBottom = 0
    /**
     * Extra gap in pixels added to both margin formulas in onStart; it falls back to 10 whenever
     * dpToPx on the context yields null.
     */
    private var itemMargin = context?.dpToPx(5f)?.toInt() ?: 10

    private var adapter: KeywordAdapter? = null

    private var article: Article? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave every anchor value at 0 and the article null; a null article
        // gives only the two fixed reasons and no tracking on submit.
        anchorX = arguments?.getInt("anchor_x") ?: 0
        anchorY = arguments?.getInt("anchor_y") ?: 0
        anchorWidth = arguments?.getInt("anchor_width") ?: 0
        anchorHeight = arguments?.getInt("anchor_height") ?: 0
        anchorPaddingTop = arguments?.getInt("anchor_padding_top") ?: 0
        anchorPaddingBottom = arguments?.getInt("anchor_padding_bottom") ?: 0
        article = arguments?.getParcelable("article")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title feature must be requested before the dialog gets its content, which is why
            // it happens here rather than after the view is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131427422, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridLayoutManager = GridLayoutManager(context, 2)
        val rvKeywords =
            requireView().findViewById<RecyclerView>(R.id.rvNotInterestedKeyword).apply {
                layoutManager = gridLayoutManager
            }

        val paint = Paint().apply {

            textSize = AppComponentHolder.getApplication().spToPx(14f)
        }
        // Usable row width: screen width less four times a dimension resource and twice 26dp; half
        // of it decides whether a keyword fits in one column. For example, a 1080 px screen, a
        // dimension of 20 and 26dp of 78 give 1080 - (80 + 156) = 844, so itemWidth is 422.
        val width =
            resources.displayMetrics.widthPixels - (resources.getDimension(2131165354) * 4 +
            AppComponentHolder.getApplication().dpToPx(26f) * 2)
        val itemWidth = width / 2f
        val keywordList: MutableList<String> = ArrayList()
        // The first two entries are the fixed reasons "read" and "low_quality"
        keywordList.add(getStringRes(2131755196))
        keywordList.add(getStringRes(2131755195))
        article?.keywords?.let {
            keywordList.addAll(it)
        }

        // Caps the list at six entries, the two fixed reasons plus at most four keywords; the span
        // calculation below uses this same list, so its positions match the adapter's.
        val limitedList: List<String> = if (keywordList.size > 6) {
            keywordList.subList(0, 6)
        } else {
            keywordList
        }

        // Runs after every toggle: with nothing selected the default texts come back, otherwise
        // the title shows the combined count of reasons and keywords through a formatted HTML
        // string.
        val adapter = KeywordAdapter(limitedList) { reasons, keywords ->
            if (reasons.isEmpty() && keywords.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvNotInterested)
                    .setText(2131755490)

                requireView().findViewById<TextView>(R.id.tvNotInterestedTitle)
                    .setText(2131755768)
            } else {
                requireView().findViewById<TextView>(R.id.tvNotInterested)
                    .setText(2131755186)

                val commit =
                    getFormattedString(2131755678, reasons.size + keywords.size)
                requireView().findViewById<TextView>(R.id.tvNotInterestedTitle).apply {
                    text = Html.fromHtml(commit)
                }

            }
        }
        this.adapter = adapter
        rvKeywords.adapter = adapter

        // Items whose text does not fit into half the width take both spans
        val keywordMap = LinkedHashMap<Int, Int>()
        limitedList.forEachIndexed { index, keyword ->
            val textWidth = paint.measureText(keyword)
            val isExceed = textWidth > itemWidth
            keywordMap[index] = if (isExceed) 2 else 1
        }

        // Pack the items into rows of at most two spans
        val rows = mutableListOf<MutableList<Pair<Int, Int>>>()
        // Packs in list order without reordering, so flattened positions still match adapter
        // positions. For example, spans 1, 2, 1, 1 become rows [0], [1], [2, 3]: item 1 can't join
        // row one (1 + 2 > 2), item 2 can't join row two (2 + 1 > 2), and item 3 fills row three.
        keywordMap.forEach { (index, width) ->
            var currentRow = rows.lastOrNull()
            if (currentRow == null) {
                currentRow = mutableListOf()
                rows.add(currentRow)
            }

            val currentRowWidth = currentRow.sumBy { it.second }

            if (currentRowWidth + width > 2) {
                currentRow = mutableListOf()
                rows.add(currentRow)
            }

            currentRow.add(Pair(index, width))
        }

        // A single short item alone in its row is stretched to the full row
        rows.forEach {
            // In the example above, row [0] holds one span-1 item, so it becomes span 2 and the
            // grid leaves no half-empty row.
            if (it.size == 1 && it[0].second == 1) {
                it[0] = it[0].copy(second = 2)
            }
        }

        val flatRows = rows.flatten()

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions past the computed list fall back to one span.
                return flatRows.getOrNull(position)?.second ?: 1
            }
        }

        requireView().findViewById<TextView>(R.id.tvNotInterested).onThrottledClick {
            val articleId = article?.id
            // The event is posted even when the article is null, in which case it carries a null
            // id; tracking and logging below run only for a non-null article.
            RxBus.get().post("event_article_not_interested", articleId)

            article?.apply {
                // Each set becomes a comma-separated string; an empty set gives an empty string.
                val commitReason = adapter.reasons.joinToString(",")
                val commitKeywords = adapter.keywords.joinToString(",")

                BehaviorTracker.trackDislike(
                    this,
                    commitReason,
                    commitKeywords
                )

                Logger.debug(
                    "NotInterestedDialogFragment_TAG",
                    "commit reasons = $commitReason, keywords = $commitKeywords"
                )
            }

            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // (1 shl 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it measures
        // the content at its natural height before the window is sized.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        view?.measure(widthMeasureSpec, heightMeasureSpec)
        val height = view?.measuredHeight ?: 0
        Logger.debug("NotInterestedDialogFragment_TAG", "view height = $height")
        dialog.window?.apply{
            setBackgroundDrawable(ColorDrawable(resources.getColor(2131099871)))

            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val attributes = this.attributes.apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // The height of the visible display frame is the screen extent that every placement
            // test below compares against.
            val rect = Rect().also { this.decorView.getWindowVisibleDisplayFrame(it) }
            val bottom = rect.height()

            val itemHeight = this@NotInterestedDialogFragment.context?.dpToPx(4f)?.toInt() ?: 0
            val statusBarHeight = this@NotInterestedDialogFragment.context?.getStatusBarHeight() ?: 0

            val indicatorsTop =
                requireView().findViewById<LinearLayout>(
                    R.id.layoutIndicatorsTop)
            val (screenWidth, _) = AndroidUtils.getScreenSize(indicatorsTop.context)

            // Anchor in the upper half: place the dialog below it, otherwise above it
            if (anchorY * 2 < bottom) {
                val dialogHeight = anchorY - statusBarHeight + anchorHeight - (anchorPaddingBottom) + itemMargin
                requireView().findViewById<LinearLayout>(R.id.layoutIndicatorsBottom).visibility = View.GONE

                if (dialogHeight + height > bottom) {
                    requireView().findViewById<LinearLayout>(R.id.layoutIndicatorsTop).visibility = View.GONE
                    attributes.gravity = Gravity.CENTER
                } else {

                    attributes.gravity = Gravity.TOP
                    (requireView().findViewById<LinearLayout>(
                        R.id.layoutIndicatorsTop)
                        .layoutParams as? MarginLayoutParams)?.apply {
                        if (indicatorsTop.context.isArabic()) {
                            // For Arabic, the left margin puts the pointer 4dp left of the
                            // anchor's center; otherwise the right margin does the same from the
                            // right edge. For example, anchorX 900, width 100, 4dp of 12 and
                            // screen width 1080 give a right margin of 1080 - (950 + 12) = 118.
                            leftMargin = (anchorX + (anchorWidth / 2.0f).toInt() - itemHeight)
                        } else {
                            rightMargin = screenWidth - (anchorX + (anchorWidth / 2.0f).toInt() + itemHeight)
                        }
                        topMargin = dialogHeight
                    }
                }
            } else {
                // Bottom margin from the anchor's top edge, less its top padding, to the bottom of
                // the visible frame, with anchorY taken from below the status bar. For example,
                // bottom 2000, anchorY 1400, status bar 60, padding 20 and margin 10 give 650.
                val dialogHeight = bottom - (anchorY - statusBarHeight) - anchorPaddingTop + itemMargin
                requireView().findViewById<LinearLayout>(R.id.layoutIndicatorsTop).visibility = View.GONE

                // The content has to fit in the space left above the bottom margin; if it does
                // not, the dialog is centered and the bottom pointer hidden.
                if (height > bottom - dialogHeight) {
                    requireView().findViewById<LinearLayout>(R.id.layoutIndicatorsBottom).visibility = View.GONE
                    attributes.gravity = Gravity.CENTER
                } else {

                    attributes.gravity = Gravity.BOTTOM
                    (requireView().findViewById<LinearLayout>(
                        R.id.layoutIndicatorsBottom)
                        .layoutParams as? MarginLayoutParams)?.apply {
                        if (this@NotInterestedDialogFragment.context?.isArabic() == true) {
                            leftMargin = (anchorX + (anchorWidth / 2.0f).toInt() - itemHeight)
                        } else {
                            rightMargin = screenWidth - (anchorX + (anchorWidth / 2.0f).toInt() + itemHeight)
                        }
                        bottomMargin = dialogHeight
                    }
                }
            }
            // The changed attributes take effect only once they are assigned back to the window.
            this.attributes = attributes
        }

        // The full-width parent fills the area around the content, so a tap there closes the
        // dialog, much like touching outside it.
        requireView().findViewById<LinearLayout>(
                R.id.layoutNotInterestedParent)
                .onThrottledClick {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The selection state lives here: reasons holds the fixed keys of positions 0 and 1, keywords
     * holds keyword texts, and the submit handler reads both sets directly.
     */
    class KeywordAdapter(list: List<String>?,
                         private val onSelectedItemChange: (Set<String>, Set<String>) -> Unit)
        : RecyclerView.Adapter<KeywordViewHolder>() {
        private val items = mutableListOf<String>()
        val reasons = mutableSetOf<String>()
        val keywords = mutableSetOf<String>()

        init {
            list?.apply {
                // Applies the same cap of six entries as onViewCreated, so a longer list passed
                // straight in is also cut.
                if (list.size > 6) {
                    items.addAll(subList(0, 6))
                } else {
                    items.addAll(list)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
            return inflateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun inflateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                2131427517,
                parent,
                false
            )
            return KeywordViewHolder(view)
        }

        fun bindItem(holder: KeywordViewHolder, position: Int) {
            val textView = holder.itemView.findViewById<TextView>(
                    R.id.tvNotInterestedItem)
            textView.apply {
                text = items[position]
            }

            // The first two positions are reasons, identified by fixed keys
            val keyword = when (position) {
                0 -> "read"
                1 -> "low_quality"
                else -> items[position]
            }

            // An item is shown as selected when its key is in either set, so duplicate keyword
            // texts share one entry and toggle together.
            if (reasons.contains(keyword) || keywords.contains(keyword)) {
                textView.isSelected = true
                holder.itemView.findViewById<FrameLayout>(
                    R.id.layoutNotInterestedItem)
                    .setBackgroundResource(2131231312)
            } else {
                textView.isSelected = false
                holder.itemView.findViewById<FrameLayout>(
                    R.id.layoutNotInterestedItem)
                    .setBackgroundResource(2131231313)
            }

            // The listener captures this bind's position and key; notifyDataSetChanged rebinds
            // every item, so listeners and backgrounds are refreshed after each toggle.
            holder.itemView.onThrottledClick {
                if (position <= 1) {
                    if (reasons.contains(keyword)) {
                        reasons.remove(keyword)
                    } else {
                        reasons.add(keyword)
                    }
                } else {
                    if (keywords.contains(keyword)) {
                        keywords.remove(keyword)
                    } else {
                        keywords.add(keyword)
                    }
                }
                // The callback receives the live mutable sets, not copies, so later toggles show
                // through any reference kept to them.
                onSelectedItemChange(reasons, keywords)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class KeywordViewHolder(view: View): RecyclerView.ViewHolder(view)
}
