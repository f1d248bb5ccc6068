/*
 * Wraps the recorded symptom strings into a list card titled with the symptoms label. Null or
 * empty input yields a card marked as having no records, and the text and bean builders return
 * null.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.R;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;

import java.util.List;

import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.ResourceStrings;

class StringAnalysisFactory implements RecordAnalysisProvider<String> {
    @Override
    public RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord daily, List<String> args) {
        try {
            ListAnalysisResult result = new ListAnalysisResult();
            result.title = ResourceStrings.getStringRes(R.string.title_record_symptoms);
            result.day = day;
            if (args == null || args.isEmpty()) {
                result.hasRecords = false;
            } else {
                // The caller's list is assigned by reference, so the card shows whatever the list
                // holds later.
                result.values = args;
                result.hasRecords = true;
            }
            return result;
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    /**
     * This record type has no summary sentence.
     */
    @Override
    public CharSequence buildText(LocalDate day, DailyRecord daily, List<String> args) {
        return null;
    }

    @Override
    public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord dailyRecord, List<String> args) {
        return null;
    }
}
