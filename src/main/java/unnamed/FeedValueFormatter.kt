package unnamed

import com.zenmeza.period.base.App
import com.zenmeza.period.data.model.FeedsBean

/**
 * Reads one day's record values (FeedsBean.FeedValuesBean) for the record screens: the value of a
 * number record (first entry, 0 when none), the item codes of a list record, whether a record is
 * filled in, and the text a record tile shows (the catalog label of its first item, else the
 * record's name).
 */
object FeedValueFormatter {

    fun temperatureValue(values: FeedsBean.FeedValuesBean?): Float = firstValue(values?.temperature)

    fun weightValue(values: FeedsBean.FeedValuesBean?): Float = firstValue(values?.weight)

    fun heightValue(values: FeedsBean.FeedValuesBean?): Float = firstValue(values?.height)

    fun bmiValue(values: FeedsBean.FeedValuesBean?): Float = firstValue(values?.bmi)

    fun waterValue(values: FeedsBean.FeedValuesBean?): Float = firstValue(values?.water_drink)

    fun waterChecked(values: FeedsBean.FeedValuesBean?): Boolean = waterValue(values) > 0f

    fun bloodFlowList(values: FeedsBean.FeedValuesBean?): List<String> = values?.blood_flow ?: emptyList()

    fun symptomList(values: FeedsBean.FeedValuesBean?): List<String> = values?.symptom ?: emptyList()

    fun emotionList(values: FeedsBean.FeedValuesBean?): List<String> = values?.emotion ?: emptyList()

    fun sexLifeList(values: FeedsBean.FeedValuesBean?): List<String> = values?.sex_life ?: emptyList()

    fun secretionsList(values: FeedsBean.FeedValuesBean?): List<String> = values?.secretions ?: emptyList()

    fun bloodFlowChecked(values: FeedsBean.FeedValuesBean?): Boolean = bloodFlowList(values).isNotEmpty()

    fun symptomChecked(values: FeedsBean.FeedValuesBean?): Boolean = symptomList(values).isNotEmpty()

    fun emotionChecked(values: FeedsBean.FeedValuesBean?): Boolean = emotionList(values).isNotEmpty()

    fun sexLifeChecked(values: FeedsBean.FeedValuesBean?): Boolean = sexLifeList(values).isNotEmpty()

    fun secretionsChecked(values: FeedsBean.FeedValuesBean?): Boolean = secretionsList(values).isNotEmpty()

    fun ovulationChecked(values: FeedsBean.FeedValuesBean?): Boolean = values?.ovulation_test?.firstOrNull() == true

    /** The day's note, or null when none is written. */
    fun dailyNoteText(values: FeedsBean.FeedValuesBean?): String? = values?.daily_note?.firstOrNull()

    fun dailyNoteChecked(values: FeedsBean.FeedValuesBean?): Boolean = !dailyNoteText(values).isNullOrEmpty()

    fun bloodFlowText(values: FeedsBean.FeedValuesBean?): String =
        firstLabel(bloodFlowList(values), R.string.blood_flow)

    fun symptomText(values: FeedsBean.FeedValuesBean?): String =
        firstLabel(symptomList(values), R.string.title_record_symptoms)

    fun emotionText(values: FeedsBean.FeedValuesBean?): String =
        firstLabel(emotionList(values), R.string.emotion)

    fun sexLifeText(values: FeedsBean.FeedValuesBean?): String =
        firstLabel(sexLifeList(values), R.string.record_param_sex_life_label)

    fun secretionsText(values: FeedsBean.FeedValuesBean?): String =
        firstLabel(secretionsList(values), R.string.secretions)

    private fun firstValue(list: List<Float>?): Float = list?.firstOrNull() ?: 0f

    /** The record's name (nameRes) when nothing is recorded or the code is not in the catalog. */
    private fun firstLabel(codes: List<String>, nameRes: Int): String =
        codes.firstOrNull()?.let { App.getApp().getRecordController().findItem(it)?.label }
            ?: ResourceFormatter.getStringRes(nameRes)
}
