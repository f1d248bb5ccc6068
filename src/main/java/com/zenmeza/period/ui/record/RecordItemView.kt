/*
 * Builds the checkable tiles used on the record screen, each an inflated item_record layout with
 * an icon and a title. The factory methods differ only in where the title comes from and in their
 * pair of checked and unchecked drawables. All of them go through buildItem, which sets the
 * starting state and stores both drawables on the view. bindItem later switches an item between
 * those stored icons and can replace its title.
 */
package com.zenmeza.period.ui.record

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmeza.period.R
import unnamed.CrashReporter
import unnamed.Logger
import unnamed.ResourceFormatter
import unnamed.runSafely

class RecordItemView(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0
) : QuarterWidthLayout(context, attributeSet, defStyleAttr) {

	/**
	 * Drawable ids for the two states. They stay 0 until buildItem sets them, and bindItem relies
	 * on them.
	 */
	private var checkedIcon: Int = 0
	private var uncheckedIcon: Int = 0

	init {
		// Inflates item_record into this view itself, which supplies the ivIcon and tvTitle
		// children that every other method looks up.
		LayoutInflater.from(context).inflate(R.layout.item_record, this)
	}

	/**
	 * Updates an existing item without rebuilding it. It picks the icon from isChecked, makes the
	 * icon visible, and sets the title only when text is non-null, so passing null keeps the
	 * current title.
	 */
	fun bindItem(itemView: RecordItemView, text: String?, isChecked: Boolean) {
		runSafely {
			itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(
				if (isChecked) itemView.checkedIcon
				else uncheckedIcon
			)
			itemView.findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
			text?.let {
				itemView.findViewById<TextView>(R.id.tvTitle).text = it
			}
		}
	}

	/**
	 * The two methods without a text parameter read their title from a string resource through
	 * createItemFromResource; the rest take the caller's text. Each one names its own checked and
	 * unchecked drawables.
	 */
	companion object factory {

		fun createCheckItem(context: Context, isChecked: Boolean): RecordItemView? {
			return createItemFromResource(
				context,
				R.string.record,
				R.drawable.ic_record_check,
				R.drawable.ic_record_uncheck,
				isChecked
			)
		}

		fun createTitledCheckItem(
			context: Context, text: String?,
			isChecked: Boolean
		): RecordItemView? {
			return buildItem(
				context,
				text,
				R.drawable.ic_record_check_v2,
				R.drawable.ic_record_uncheck_v2,
				isChecked
			)
		}

		fun createAltCheckItem(context: Context, isChecked: Boolean): RecordItemView? {
			return createItemFromResource(
				context,
				R.string.report_mood_okay,
				R.drawable.ic_report_okay_checked,
				R.drawable.ic_report_okay_normal,
				isChecked
			)
		}

		fun createAltTitledItem(
			context: Context, text: String?,
			isChecked: Boolean
		): RecordItemView? {
			return buildItem(
				context,
				text,
				R.drawable.ic_report_check_v2,
				R.drawable.ic_report_uncheck_v2,
				isChecked
			)
		}

		fun createCategoryItem(
			context: Context, text: String?,
			isChecked: Boolean
		): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_category_check_v2,
				R.drawable.ic_category_uncheck_v2,
				isChecked
			)
		}

		fun createSymbolItem(
			context: Context, text: String?,
			isChecked: Boolean
		): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_symbol_check_v2,
				R.drawable.ic_symbol_uncheck_v2,
				isChecked
			)
		}

		fun createFlowItem(context: Context, text: String?, isChecked: Boolean): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_flow_check_v2,
				R.drawable.ic_flow_uncheck_v2,
				isChecked
			)
		}

		fun createMoodItem(context: Context, text: String?, isChecked: Boolean): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_mood_check_v2,
				R.drawable.ic_mood_uncheck_v2,
				isChecked
			)
		}

		fun createSymptomItem(
			context: Context, text: String?,
			isChecked: Boolean
		): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_symptom_check_v2,
				R.drawable.ic_symptom_uncheck_v2,
				isChecked
			)
		}

		fun createNoteItem(context: Context, text: String?, isChecked: Boolean): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_note_check_v2,
				R.drawable.ic_note_uncheck_v2,
				isChecked
			)
		}

		fun createActivityItem(
			context: Context, text: String?,
			isChecked: Boolean
		): QuarterWidthLayout? {
			return buildItem(
				context,
				text,
				R.drawable.ic_activity_check_v2,
				R.drawable.ic_activity_uncheck_v2,
				isChecked
			)
		}

		/**
		 * Turns textRes into a string with ResourceFormatter, then builds the item as the
		 * text-based factories do.
		 */
		private fun createItemFromResource(
			context: Context,
			textRes: (Int),
			checkedIconRes: (Int),
			uncheckedIconRes: (Int),
			isChecked: Boolean
		): RecordItemView? {
			return buildItem(
				context,
				ResourceFormatter.getStringRes(textRes),
				checkedIconRes,
				uncheckedIconRes,
				isChecked
			)
		}

		/**
		 * Sets the title and the icon for the starting state, then stores both drawable ids for
		 * later bindItem calls. For example, createFlowItem(context, "Heavy", true) shows
		 * ic_flow_check_v2 and keeps ic_flow_uncheck_v2 for when the item is unchecked.
		 */
		private fun buildItem(
			context: Context,
			text: String?,
			checkedIconRes: (Int),
			uncheckedIconRes: (Int),
			isChecked: Boolean
		): RecordItemView? {
			val item = RecordItemView(context)
			return try {
				item.also {
					it.findViewById<TextView>(R.id.tvTitle).text = text
					it.findViewById<ImageView>(R.id.ivIcon).setImageResource(
						if (isChecked) checkedIconRes
						else uncheckedIconRes
					)
					it.checkedIcon = checkedIconRes
					it.uncheckedIcon = uncheckedIconRes
				}
			} catch (e: Exception) {
				CrashReporter.report(e)
				Logger.logThrowable(e)
				null
			}
		}

	}

}
