/*
 * Turns one day's cycle records into analysis output, and looks only at the first item id in the
 * list. buildText returns a fixed string for id "1", or a random entry of the cycle_type_analysis
 * array for "2" and "3". buildAnalysis puts that text in a ListAnalysisResult under the
 * full-period title, and buildBeans pairs the same text with the item's catalog name.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.text.TextUtils;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;
import com.zenmeza.period.data.model.SymptomCatalog;
import com.zenmeza.period.ui.record.RecordRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.ResourceFormatter;

/**
 * 日记录分析内容提供器,周期
 */
public class CycleRecordAnalysisProvider implements
    RecordAnalysisProvider<String> {

  @Override
  public CharSequence buildText(LocalDate day, DailyRecord record, List<String> items) {
    // A null or empty list, or any other first id that falls through the switch, yields null.
    if (items != null && items.size() > 0) {
      switch (items.get(0)) {
        case "1":
          return ResourceFormatter.getStringRes(R.string.res_cycle_short);
        case "2":
        case "3":
          String[] arr = ResourceFormatter
              .getStringArray(R.array.cycle_type_analysis);
          // A new Random is made on each call, so the same record can show a different entry on
          // each rebuild; for a 3-entry array nextInt returns 0, 1 or 2.
          return arr[new Random().nextInt(arr.length)];
      }
    }
    return null;
  }

  @Override
  public RecordAnalysisItem buildAnalysis(
      LocalDate day,
      DailyRecord record,
      List<String> items) {
    // Any exception during building is logged and becomes a null result, which bindAnalysis in the
    // view ignores.
    try {
      ListAnalysisResult result = new ListAnalysisResult();
      result.title = ResourceFormatter.getStringRes(R.string.title_daily_menstrual_all);
      result.day = day;
      if (items != null && !items.isEmpty()) {
        result.values = items;
        result.content = buildText(day, record, items);
        result.hasRecords = true;
      } else {
        // An empty result still carries its title and day, so the view can show its no-record
        // state.
        result.hasRecords = false;
      }
      return result;
    } catch (Exception e) {
      Logger.logThrowable(e);
      return null;
    }
  }

  @Override
  public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord record, List<String> items) {
    if (items != null && !items.isEmpty()) {
      List<RecordAnalysisBean> dataList = new ArrayList<>();
      RecordRepository recordRepository = App.getApp().getRecordController();
      SymptomCatalog.CatalogItem catalogItem = recordRepository
          .findItem(items.get(0));
      // An id the repository does not know returns null rather than an empty list.
      if (catalogItem == null) {
        return null;
      }
      String name = catalogItem.getName();
      String content = "";
      switch (items.get(0)) {
        case "1":
          content = ResourceFormatter.getStringRes(R.string.res_cycle_short);
          break;
        case "2":
        case "3":
          String[] arr = ResourceFormatter
              .getStringArray(R.array.cycle_type_analysis);
          content = arr[new Random().nextInt(arr.length)];
          break;
      }
      // For a first id other than "1", "2" or "3", content stays empty, so an empty list is
      // returned, not null.
      if (!TextUtils.isEmpty(content)) {
        dataList.add(new RecordAnalysisBean(name, content));
      }
      return dataList;
    }
    return null;
  }
}
