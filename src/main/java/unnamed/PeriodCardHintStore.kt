/*
 * Records, per hint key, the day a hint was last marked shown, in a private SharedPreferences
 * file, so a marked hint stays hidden until a later day. Each HintItem pairs a key with its text
 * and asks shouldShow on every read, so its result changes as soon as markShown writes that key.
 */
package unnamed

import android.content.Context
import org.threeten.bp.LocalDate

class PeriodCardHintStore(context: Context) {
    private val prefs = context.getSharedPreferences("period_card_hint", Context.MODE_PRIVATE)

    /**
     * True when no date is stored for the key; otherwise true only once today is after the stored
     * day. Example: markShown on the 10th hides the hint for the rest of the 10th and shows it
     * again on the 11th.
     */
    fun shouldShow(key: String): Boolean {
        val storedDate = readDate(key)
        return if (storedDate != null) {
            DateProvider.today() > storedDate
        } else {
            true
        }
    }

    val mensesDelayHint = HintItem("menses_delay", getStringRes(R.string.menses_quick_markpage_hint))
    val enterEasyPregnancyHint = HintItem("enter_easy_pregnancy", getStringRes(R.string.menses_open_easy_pregnancy_hint))
    /**
     * Several items share the key "ovulation_day", so marking any one of them shown hides all of
     * them for the day.
     */
    val ovulationDayHint = HintItem("ovulation_day", getStringRes(R.string.menses_ovulation_day_hint_tv))
    /**
     * Late-period and after-ovulation hints of the pregnancy-mode card (PeriodCalendar).
     */
    val longDelayHint = HintItem("long_delay", getStringRes(R.string.period_card_hint_long_delay))
    val shortDelayHint = HintItem("short_delay", getStringRes(R.string.period_card_hint_short_delay))
    val easyPregnancyAfterHint = HintItem("easy_pregnancy_after", getStringRes(R.string.period_card_hint_easy_pregnancy_after))
    val ovulationDayHint2 = HintItem("ovulation_day", getStringRes(R.string.period_segment_statistics_desc_two))
    val ovulationDayHint3 = HintItem("ovulation_day", getStringRes(R.string.period_segment_statistics_desc_three))
    val ovulationDayHint4 = HintItem("ovulation_day", getStringRes(R.string.period_segment_statistics_desc_four))

    private fun readDate(key: String): LocalDate? {
        // Returns null when the key is missing; the parse runs inside UiUtils.runSafelyForResult.
        return prefs.getString(key, null)?.let {
            UiUtils.runSafelyForResult { LocalDate.parse(it) }
        }
    }

    fun markShown(key: String) {
        // Stores today's date as a string; readDate parses it back with LocalDate.parse, so both must agree
        // on the format.
        prefs.edit().putString(key, DateProvider.today().toString()).apply()
    }

    inner class HintItem(
        private val hintKey: String,
        private val hintValue: String
    ) {
        /**
         * 获取显示的值，如果需要显示。
         */
        fun getValueIfVisible(): String? {
            // Visibility is checked on each call rather than cached, so a markShown made after
            // construction takes effect at once.
            return if (shouldShow(hintKey)) hintValue else null
        }

        /**
         * 获取显示的Key，如果需要显示。
         */
        fun getKeyIfVisible(): String? {
            return if (shouldShow(hintKey)) hintKey else null
        }
    }
}
