/*
 * Turns the first recorded body temperature into a three-band reading: below 36.3, 36.3 to 37.2
 * inclusive, and above 37.2. buildText picks the matching summary string and classifyTemperature
 * gives the band index 0 to 2. buildAnalysis packs both, plus a highlighted temperature line, into
 * a PieAnalysisResult with three equal slices.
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

public class TemperatureAnalysisFactory implements RecordAnalysisProvider<Float> {
    private Context context;

    TemperatureAnalysisFactory(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence buildText(LocalDate day, DailyRecord daily, List<Float> args) {
        // No temperature means no sentence, so null is returned.
        if (args == null || args.size() == 0) {
            return null;
        }

        Float temp = args.get(0);
        String text;

        // The high case is tested first, so the middle branch covers both bounds. 37.2 and 36.3
        // each produce the in-range string, matching index 1 from classifyTemperature.
        if (temp > 37.2f) {
            text = ResourceStrings.getFormattedString(R.string.overview_tempertures_summary_greaterthan_37_2, ResourceStrings.formatFloat(temp));
        } else if (temp < 36.3f) {
            text = ResourceStrings.getFormattedString(R.string.overview_tempertures_summary_lessthan_36_3, ResourceStrings.formatFloat(temp));
        } else {
            text = ResourceStrings.getFormattedString(R.string.overview_tempertures_summary_between_36_3_37_2, ResourceStrings.formatFloat(temp));
        }

        return text;
    }

    @Override
    public RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord daily, List<Float> args) {
        // Any failure is logged and the caller receives null instead of a partial card.
        try {
            PieAnalysisResult result = new PieAnalysisResult();
            String analysisTitle = ResourceStrings.getStringRes(R.string.wellness_temperatures);
            String description = ResourceStrings.getStringRes(R.string.wellness_summary_card_description_body_temperature);
            List<PieChartView.Slice> rawSlices = new ArrayList<>();
            // One equal slice per band index that classifyTemperature can return.
            for (int i = 0; i < 3; ++i) {
                PieChartView.Slice slice = new PieChartView.Slice();
                slice.setColor(ContextCompat.getColor(App.getApp(), R.color.piechart_slice_empty));
                slice.setValue(1);
                rawSlices.add(slice);
            }
            result.title = analysisTitle;
            result.description = description;
            result.slices = rawSlices;
            result.day = day;
            // Empty input sets count to -1 and both flags to false, and text and content stay
            // unset.
            if (args == null || args.isEmpty()) {
                result.count = -1;
                result.hasData = false;
                result.hasRecords = false;
            } else {
                int count = classifyTemperature(args);
                String num = ResourceStrings.formatFloat(args.get(0));
                String summaryText = ResourceStrings.getFormattedString(
                        R.string.overview_tempertures_summary, num);

                SpannableString text = new SpannableString(summaryText);
                // Colouring runs from the first occurrence of the formatted value to the end of
                // the string, so any text after the number in the format is coloured too.
                text.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(App.getApp(),
                                        R.color.color_text)),
                        summaryText.indexOf(num),
                        summaryText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // content comes from buildText with the same list, so its wording and the count
                // share the same bounds.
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

    private int classifyTemperature(List<Float> args) {
        if (args == null || args.size() == 0) {
            return -1;
        }

        // Widening to double keeps the float value exactly, and the float literals compared with
        // it widen the same way, so the bounds match buildText. For example, 36.0 gives 0, 37.2
        // gives 1 and 37.5 gives 2.
        double temp = args.get(0);

        if (temp < 36.3f) {
            return 0;
        } else if (temp <= 37.2f) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord dailyRecord, List<Float> args) {
        return null;
    }
}
