/*
 * Supplies the note section of the day analysis. buildAnalysis shows the first string of the list
 * as content under the note title, and buildText and buildBeans always return null.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.R;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;

import java.util.List;

import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.ResourceFormatter;

/**
 * 记录分析的内容提供器，笔记
 */
public class NoteRecordAnalysisProvider implements RecordAnalysisProvider<String> {

  @Override
  public RecordAnalysisItem buildAnalysis(
      LocalDate day,
      DailyRecord record,
      List<String> items) {
    try {
      ListAnalysisResult result = new ListAnalysisResult();
      result.title = ResourceFormatter.getStringRes(R.string.title_my_note);
      result.day = day;
      if (items != null && !items.isEmpty()) {
        result.values = items;
        // Only the first entry is shown as text; any further strings are kept in values only.
        result.content = items.get(0);
        result.hasRecords = true;
      } else {
        result.hasRecords = false;
      }
      return result;
    } catch (Exception e) {
      Logger.logThrowable(e);
      return null;
    }
  }

  @Override
  public CharSequence buildText(LocalDate day, DailyRecord record, List<String> items) {
    return null;
  }

  @Override
  public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord record,
      List<String> items) {
    return null;
  }
}
