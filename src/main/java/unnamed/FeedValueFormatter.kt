package unnamed

import com.zenmeza.period.data.model.FeedsBean

/**
 * Reads the record values of one day (FeedsBean.FeedValuesBean): the number of a numeric item
 * (0 when none is recorded), whether an item is recorded, the recorded entries and their text
 * (the entries joined by ", ").
 */
object FeedValueFormatter {

    private fun number(values: List<Float>?): Float = values?.firstOrNull() ?: 0f

    private fun checked(values: List<*>?): Boolean = !values.isNullOrEmpty()

    private fun list(values: List<String>?): List<String> = values.orEmpty()

    private fun text(values: List<String>?): String = values.orEmpty().joinToString(", ")

    fun getBmi(values: FeedsBean.FeedValuesBean?): Float = number(values?.bmi)

    fun getWeight(values: FeedsBean.FeedValuesBean?): Float = number(values?.weight)

    fun getHeight(values: FeedsBean.FeedValuesBean?): Float = number(values?.height)

    fun getTemperature(values: FeedsBean.FeedValuesBean?): Float = number(values?.temperature)

    fun weightValue(values: FeedsBean.FeedValuesBean?): Float = getWeight(values)

    fun temperatureValue(values: FeedsBean.FeedValuesBean?): Float = getTemperature(values)

    fun waterValue(values: FeedsBean.FeedValuesBean?): Float = number(values?.water_drink)

    fun waterChecked(values: FeedsBean.FeedValuesBean?): Boolean = waterValue(values) > 0f

    fun bloodFlowChecked(values: FeedsBean.FeedValuesBean?): Boolean = checked(values?.blood_flow)

    fun bloodFlowList(values: FeedsBean.FeedValuesBean?): List<String> = list(values?.blood_flow)

    fun bloodFlowText(values: FeedsBean.FeedValuesBean?): String = text(values?.blood_flow)

    fun emotionChecked(values: FeedsBean.FeedValuesBean?): Boolean = checked(values?.emotion)

    fun emotionList(values: FeedsBean.FeedValuesBean?): List<String> = list(values?.emotion)

    fun emotionText(values: FeedsBean.FeedValuesBean?): String = text(values?.emotion)

    fun secretionsChecked(values: FeedsBean.FeedValuesBean?): Boolean = checked(values?.secretions)

    fun secretionsList(values: FeedsBean.FeedValuesBean?): List<String> = list(values?.secretions)

    fun secretionsText(values: FeedsBean.FeedValuesBean?): String = text(values?.secretions)

    fun sexLifeChecked(values: FeedsBean.FeedValuesBean?): Boolean = checked(values?.sex_life)

    fun sexLifeList(values: FeedsBean.FeedValuesBean?): List<String> = list(values?.sex_life)

    fun sexLifeText(values: FeedsBean.FeedValuesBean?): String = text(values?.sex_life)

    fun symptomChecked(values: FeedsBean.FeedValuesBean?): Boolean = checked(values?.symptom)

    fun symptomList(values: FeedsBean.FeedValuesBean?): List<String> = list(values?.symptom)

    fun symptomText(values: FeedsBean.FeedValuesBean?): String = text(values?.symptom)

    fun dailyNoteChecked(values: FeedsBean.FeedValuesBean?): Boolean = !dailyNoteText(values).isNullOrBlank()

    fun dailyNoteText(values: FeedsBean.FeedValuesBean?): String? = values?.daily_note?.firstOrNull()

    fun ovulationChecked(values: FeedsBean.FeedValuesBean?): Boolean = isOvulationTested(values)

    /**
     * True when the day's ovulation_test entry is a positive mark.
     */
    fun isOvulationTested(values: FeedsBean.FeedValuesBean?): Boolean =
            values?.ovulation_test?.firstOrNull()?.toString()?.toBoolean() == true
}
