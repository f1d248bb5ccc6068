/*
 * Builds the analysis for a day's behavior records. Each item id maps to a string array resource
 * named "ra_period_<id>" on a menstruation day and "ra_not_period_<id>" on other days. buildText
 * joins one random line for each id that has such an array. buildBeans emits the same lines as
 * name/text beans in a fixed group order through addMatchingBeans and randomAnalysisText.
 * buildAnalysis puts the joined text in a ListAnalysisResult under the behavior title. Ids with no
 * matching array add nothing to the text or the beans.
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
 * 日记录分析内容提供器
 */
public class DailyRecordAnalysisProvider implements
    RecordAnalysisProvider<String> {

  @Override
  public CharSequence buildText(LocalDate day, DailyRecord record, List<String> items) {
    if (items == null || items.size() == 0) {
      return null;
    }
    // Example: the ids ["17", "19"] on a menstruation day look up the arrays ra_period_17 and
    // ra_period_19.
    String prefix =
        (record.getDayKind() == DailyRecord.DayKind.menstruationDayIndex) ? "ra_period_"
            : "ra_not_period_";
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < items.size(); i++) {
      String name = prefix + items.get((i));
      String[] strArray = ResourceFormatter
          .getStringArrayByName(App.getApp(), name);
      if (strArray != null) {
        // The separator goes only between entries, so the text reads "Name: line", a blank line,
        // then "Name: line", with no leading blank lines.
        if (!TextUtils.isEmpty(builder.toString())) {
          builder.append("\n\n");
        }
        builder.append(App.getApp().getRecordController()
            .findItem(items.get(i)).getName());
        builder.append(": ");
        if (strArray.length > 1) {
          builder.append(strArray[new Random().nextInt(strArray.length)]);
        } else {
          builder.append(strArray[0]);
        }
      }
    }
    // If no id has an array, an empty string comes back, not null.
    return builder.toString();
  }

  @Override
  public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord record, List<String> items) {
    if (items == null || items.isEmpty()) {
      return null;
    }
    List<RecordAnalysisBean> dataList = new ArrayList<>();
    RecordRepository recordRepository = App.getApp().getRecordController();
    // Each call appends the beans for one id group, so beans are ordered by these calls and not by
    // the order of items; ids that are in no group produce no bean.
    addMatchingBeans(dataList, recordRepository, items, record, "17", "38", "40");
    addMatchingBeans(dataList, recordRepository, items, record, "19");
    addMatchingBeans(dataList, recordRepository, items, record, "42", "43", "16", "39");
    addMatchingBeans(dataList, recordRepository, items, record, "44", "45", "18", "46");
    addMatchingBeans(dataList, recordRepository, items, record, "47");
    return dataList;
  }

  private void addMatchingBeans(List<RecordAnalysisBean> beans,
      RecordRepository recordRepository, List<String> items, DailyRecord dailyRecord,
      String... names) {
    // An id that appears twice in items adds a bean each time.
    for (int i = 0; i < items.size(); i++) {
      String itemName = items.get(i);
      boolean contains = false;
      for (int j = 0; j < names.length; j++) {
        contains = TextUtils.equals(itemName, names[j]);
        if (contains) {
          break;
        }
      }
      if (contains) {
        SymptomCatalog.CatalogItem catalogItem = recordRepository
            .findItem(items.get(i));
        if (catalogItem != null) {
          String name = catalogItem.getName();
          String content = randomAnalysisText(dailyRecord, items.get(i));
          if (!TextUtils.isEmpty(content)) {
            beans.add(new RecordAnalysisBean(name, content));
          }
        }
      }
    }
  }

  /**
   * Returns an empty string when no array exists for the prefixed name, and addMatchingBeans then
   * adds nothing for that id.
   */
  private String randomAnalysisText(DailyRecord record, String itemName) {
    String prefix =
        (record.getDayKind() == DailyRecord.DayKind.menstruationDayIndex) ? "ra_period_"
            : "ra_not_period_";
    StringBuilder builder = new StringBuilder();
    String name = prefix + itemName;
    String[] strArray = ResourceFormatter
        .getStringArrayByName(App.getApp(), name);
    if (strArray != null) {
      if (strArray.length > 1) {
        builder.append(strArray[new Random().nextInt(strArray.length)]);
      } else {
        builder.append(strArray[0]);
      }
    }
    return builder.toString();
  }

  /**
   * bindAnalysis matches the behavior title set here, and then shows both the item list and this
   * text.
   */
  @Override
  public RecordAnalysisItem buildAnalysis(
      LocalDate day,
      DailyRecord record,
      List<String> items) {
    try {
      ListAnalysisResult result = new ListAnalysisResult();
      result.title = ResourceFormatter.getStringRes(R.string.title_daily_menstrual_behavior);
      result.day = day;
      if (items != null && !items.isEmpty()) {
        result.values = items;
        result.content = buildText(day, record, items);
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
}
