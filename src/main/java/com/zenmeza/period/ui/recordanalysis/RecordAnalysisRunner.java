/*
 * setDate stores a date together with its daily record from the app's preference store. analyze
 * passes both, with the data list, to the provider's buildAnalysis, so setDate must be called
 * first.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;

import java.util.List;

import org.threeten.bp.LocalDate;

public class RecordAnalysisRunner {
  private LocalDate date;
  private DailyRecord dayState;


  public void setDate(LocalDate d) {
    this.date = d;
    this.dayState = App.getApp().getPreferenceStore().dailyRecord(d);
  }

  public <T> RecordAnalysisItem analyze(List<T> data, RecordAnalysisProvider<T> generator) {
    return generator.buildAnalysis(date, dayState, data);
  }
}
