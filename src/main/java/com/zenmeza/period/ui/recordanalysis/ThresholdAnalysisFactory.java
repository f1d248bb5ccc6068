/*
 * Turns the first recorded period threshold value into a card with a pad-count summary and a low
 * or high message. buildText chooses the message by the 1.5 cut-off. buildAnalysis fills a
 * PieAnalysisResult that has no slices or count and always leaves hasData false.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;

import java.util.List;

import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.ResourceStrings;

class ThresholdAnalysisFactory implements RecordAnalysisProvider<Float> {

    @Override
    public CharSequence buildText(LocalDate day, DailyRecord daily, List<Float> args) {
        if (args == null || args.size() == 0) {
            return null;
        }

        Float threshold = args.get(0);
        String text;
        // Values below 1.5 get the low message, and everything else, including 1.5 itself, gets
        // the high one.
        if (threshold < 1.5) {
            text = ResourceStrings.getStringRes(R.string.wellness_summary_card_body_low_menstrual_threshold);
        } else {
            text = ResourceStrings.getStringRes(R.string.wellness_summary_card_body_high_menstrual_threshold);
        }
        return text;
    }

    @Override
    public RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord daily, List<Float> args) {
        try {
            PieAnalysisResult result = new PieAnalysisResult();
            String analysisTitle = ResourceStrings.getStringRes(R.string.yellow_sticker_tag_period);
            String description = ResourceStrings.getStringRes(R.string.wellness_summary_card_description_period_threshold);
            result.title = analysisTitle;
            result.description = description;
            result.day = day;
            // hasData is false in both branches, so only hasRecords reports whether a value was
            // usable.
            result.hasData = false;

            // !(x > 0) rejects zero, negatives and NaN in one test, so only positive values
            // produce a summary.
            if (args == null || args.isEmpty() || !(args.get(0) > 0)) {
                result.hasRecords = false;
            } else {
                // The pad count is the value divided by 0.25, truncated to an int: 1.6 gives 6.4
                // and so 6. The int widens back to float for formatting.
                String pads = ResourceStrings.formatFloat((int) (args.get(0) / 0.25f));
                String num = ResourceStrings.formatFloat(args.get(0));
                String summaryText = ResourceStrings.getFormattedString(
                        R.string.overview_period_average_summary_format, pads, num);
                SpannableString text = new SpannableString(summaryText);
                // Colour starts at the first occurrence of the pad count, so it also covers the
                // threshold number and any text between them.
                text.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(App.getApp(), R.color.color_text)),
                        summaryText.indexOf(pads),
                        summaryText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The low or high message is built from the same list and shown as the card's
                // content.
                CharSequence content = buildText(day, daily, args);

                result.text = text;
                result.content = content;
                result.hasRecords = true;
            }
            return result;
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    @Override
    public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord dailyRecord, List<Float> args) {
        return null;
    }
}
