/*
 * Turns a recorded weight and the first stored height into a body mass index reading and the data
 * for a six-slice pie card. buildText picks a summary string from six BMI bands. buildAnalysis
 * fills a PieAnalysisResult whose count is the band index from classifyBmi, whose text highlights
 * the weight and BMI figures, and whose content is buildText's output for the same arguments. When
 * no height is known, both builders fall back to weight-only strings and no band is chosen. Only
 * the first element of each list is read.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;
import com.zenmeza.period.ui.record.PieChartView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.ResourceStrings;

class BmiAnalysisFactory implements RecordAnalysisProvider<Float> {

    /**
     * Heights are divided by 100 to get metres, so they are read as centimetres. Only index 0 is
     * used, and a null or empty list switches both builders to weight-only output.
     */
    private List<Float> heights;
    private Context context;

    BmiAnalysisFactory(List<Float> heights, Context context) {
        this.heights = heights;
        this.context = context;
    }

    @Override
    public CharSequence buildText(LocalDate day, DailyRecord daily, List<Float> args) {
        // Without a weight there is nothing to describe, so the caller gets null rather than a
        // string.
        if (args == null || args.size() == 0) {
            return null;
        }

        Float weight = args.get(0);
        String text;

        if (heights == null || heights.size() == 0) {
            return ResourceStrings.getFormattedString(R.string.profile_weightloss_message_no_height, ResourceStrings.formatFloat(weight));
        } else {
            // Converts centimetres to metres so BMI is weight over metres squared. For example,
            // 170 becomes 1.7, and a weight of 60 gives 60 / 2.89, about 20.8, which lands in the
            // 18.5 to 24.9 branch. A zero height makes the quotient infinite and selects the last
            // branch.
            Float height = heights.get(0) / 100.0f;
            Float bmi = weight / (height * height);

            // Bands are tested from lowest upward, so each branch only needs its upper bound. A
            // BMI between 24.9 and 25, such as 24.95, fails the 24.9 test and is reported in the
            // 25 to 29.9 band. Underweight passes gained=false so the gap is measured up to 18.5.
            if (bmi < 18.5) {
                String difference = formatBmiGap(bmi, height, false);
                text = ResourceStrings.getFormattedString(
                        R.string.overview_bmi_summary_lessthan_18_5,
                        ResourceStrings.formatFloat(bmi),
                        difference);
            } else if (bmi <= 24.9) {
                text = ResourceStrings.getFormattedString(
                        R.string.overview_bmi_summary_between_18_5_and_24_9,
                        ResourceStrings.formatFloat(bmi));
            } else if (bmi <= 29.9) {
                String difference = formatBmiGap(bmi, height, true);
                text = ResourceStrings.getFormattedString(
                        R.string.overview_bmi_summary_between_25_and_29_9,
                        ResourceStrings.formatFloat(bmi),
                        difference);
            } else if (bmi <= 34.9) {
                String difference = formatBmiGap(bmi, height, true);
                text = ResourceStrings.getFormattedString(
                        R.string.overview_bmi_summary_between_30_and_34_9,
                        ResourceStrings.formatFloat(bmi),
                        difference);
            } else if (bmi <= 39.9) {
                String difference = formatBmiGap(bmi, height, true);
                text = ResourceStrings.getFormattedString(
                        R.string.overview_bmi_summary_between_35_and_39_9,
                        ResourceStrings.formatFloat(bmi),
                        difference);
            } else {
                String difference = formatBmiGap(bmi, height, true);
                text = ResourceStrings.getFormattedString(
                        R.string.overview_bmi_summary_greaterthan_40,
                        ResourceStrings.formatFloat(bmi),
                        difference);
            }
        }

        return text;
    }

    @Override
    public RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord daily, List<Float> args) {
        // Any exception while building, such as a null element failing to unbox, is logged and
        // turned into a null item.
        try {
            PieAnalysisResult result = new PieAnalysisResult();
            String analysisTitle = ResourceStrings.getStringRes(R.string.wellness_weight);
            String description = ResourceStrings.getStringRes(R.string.wellness_summary_card_description_bmi);
            List<PieChartView.Slice> rawSlices = new ArrayList<>();
            // Six equal grey slices, one per band index that classifyBmi can return, so the chart
            // shape does not depend on the data.
            for (int i = 0; i < 6; ++i) {
                PieChartView.Slice slice = new PieChartView.Slice();
                slice.setColor(ContextCompat.getColor(App.getApp(), R.color.piechart_slice_empty));
                slice.setValue(1);
                rawSlices.add(slice);
            }
            result.title = analysisTitle;
            result.description = description;
            result.slices = rawSlices;
            result.day = day;
            // With no weight, count is -1 and both flags are false, and text and content stay
            // unset.
            if (args == null || args.isEmpty()) {
                result.count = -1;
                result.hasData = false;
                result.hasRecords = false;
            } else {
                SpannableString text;
                int count;
                if (heights == null || heights.isEmpty()) {
                    String weight = ResourceStrings.formatFloat(args.get(0));
                    String summaryText = ResourceStrings.getFormattedString(
                            R.string.overview_weight_summary_format, weight);
                    text = new SpannableString(summaryText);
                    // Colours the final weight.length() characters, which is the weight only while
                    // the format string ends with it.
                    text.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(App.getApp(), R.color.color_text)),
                            summaryText.length() - weight.length(),
                            summaryText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // -1 marks that no band applies, because BMI cannot be computed without a
                    // height.
                    count = -1;
                } else {
                    Float height = heights.get(0) / 100.0f;
                    Float bmi = args.get(0) / (height * height);
                    count = classifyBmi(bmi);
                    String weight = ResourceStrings.formatFloat(args.get(0));
                    String summaryText = ResourceStrings.getFormattedString(
                            R.string.overview_weight_summary_format, weight);
                    String bmiValue = ResourceStrings.formatFloat(bmi);
                    String bmiSummary = ResourceStrings.getFormattedString(
                            R.string.overview_weight_bmi_summary_format_bmi, bmiValue);
                    String content = summaryText + bmiSummary;
                    text = new SpannableString(content);
                    // The weight is located by its first occurrence in the combined string. The
                    // BMI figure is then coloured as the tail of content, since bmiSummary is
                    // appended last.
                    text.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(App.getApp(), R.color.color_text)),
                            content.indexOf(weight),
                            content.indexOf(weight) + weight.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(App.getApp(), R.color.color_text)),
                            content.length() - bmiValue.length(),
                            content.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // buildText repeats the BMI calculation with the same arguments, so the sentence
                // and count agree on the band.
                CharSequence content = buildText(day, daily, args);

                result.count = count;
                result.text = text;
                result.content = content;

                result.hasData = true;
                result.hasRecords = true;
            }
            return result;
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    /**
     * Returns the weight difference to the nearest healthy bound. Above the healthy range, (bmi -
     * 24.9) times height squared is the excess over the weight at BMI 24.9. Below it, (18.5 - bmi)
     * times height squared is the shortfall. Example: height 1.6 and BMI 17 give 1.5 * 2.56 =
     * 3.84.
     */
    private String formatBmiGap(float bmi, float height, boolean gained) {
        if (gained) {
            return ResourceStrings.formatFloat((float) ((bmi - 24.9) * (height * height)));
        } else {
            return ResourceStrings.formatFloat((float) ((18.5 - bmi) * (height * height)));
        }
    }

    /**
     * Maps BMI to band indices 0 to 5 using the same bounds as buildText. For example, 32 gives 3
     * and 41 gives 5.
     */
    private int classifyBmi(float bmi) {
        if (bmi < 18.5) {
            return 0;
        } else if (bmi <= 24.9) {
            return 1;
        } else if (bmi <= 29.9) {
            return 2;
        } else if (bmi <= 34.9) {
            return 3;
        } else if (bmi <= 39.9) {
            return 4;
        }
        return 5;
    }

    /**
     * No bean list is produced for this record type.
     */
    @Override
    public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord dailyRecord, List<Float> args) {
        return null;
    }
}
