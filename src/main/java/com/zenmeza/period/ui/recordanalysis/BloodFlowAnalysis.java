/*
 * Builds blood-flow analysis for one day from catalog item codes in three forms: one text block
 * from buildText, titled cards from buildBeans, and a ListAnalysisResult from buildAnalysis. The
 * cards get each code's display name from the app's RecordRepository and use the same string
 * resources as the text. buildAnalysis also calls applyCycleDays. That method reads daily records
 * from the app's PeriodCalendar and the user's menses interval to set a countdown description and
 * color. Every lookup goes through the App singleton.
 */
package com.zenmeza.period.ui.recordanalysis;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;
import com.zenmeza.period.data.model.SymptomCatalog;
import com.zenmeza.period.ui.record.RecordRepository;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DateTimeConversionsKt;
import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.PeriodCalendar;
import unnamed.ResourceFormatter;

public class BloodFlowAnalysis implements RecordAnalysisProvider<String> {

  /**
   * Returns null for a null or empty list. If any code is 4, 5, 6, 7 or 26, one doctor-advice line
   * comes first, followed by a blank line. Then one flow text is added per recognised code, in
   * list order, with no separator. Empty and unknown codes are skipped, and duplicates are added
   * twice. Example: ["5", "28"] gives the doctor text, two newlines, then the excessive-flow text.
   * ["99"] gives an empty string, not null.
   */
  @Override
  public CharSequence buildText(LocalDate day, DailyRecord state, List<String> catalogItemCodes) {
    if (catalogItemCodes == null || catalogItemCodes.isEmpty()) {
      return null;
    }

    StringBuilder stringBuilder = new StringBuilder();
    if (catalogItemCodes.contains("4")
        || catalogItemCodes.contains("5")
        || catalogItemCodes.contains("6")
        || catalogItemCodes.contains("7")
        || catalogItemCodes.contains("26")) {
      stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_action_doctor));
      stringBuilder.append("\n\n");
    }

    for (int i = 0; i < catalogItemCodes.size(); i++) {
      String catalogCode = catalogItemCodes.get(i);
      if (TextUtils.isEmpty(catalogCode)) {
        continue;
      }
      switch (catalogCode) {
        case "27":
          stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_normal_menstrual));
          break;

        case "28":
          stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_excessive_blood_flow));
          break;

        case "48":
          stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_very_excessive_blood_flow));
          break;

        case "29":
          stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_low_blood_flow));
          break;

        case "30":
          stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_too_low_blood_flow));
          break;

        case "31":
          stringBuilder.append(ResourceFormatter.getStringRes(R.string.ra_extremely_low_blood_flow));
          break;
      }
    }

    return stringBuilder.toString();
  }

  /**
   * Returns null for null or empty input. Otherwise it returns a list of at most two cards,
   * possibly empty: a doctor-advice card, then one flow card. A code whose catalog item the
   * repository cannot find produces no card.
   */
  @Override
  public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord state, List<String> catalogItemCodes) {
    if (catalogItemCodes == null || catalogItemCodes.isEmpty()) {
      return null;
    }

    List<RecordAnalysisBean> rs = new ArrayList<>();
    RecordRepository repository = App.getApp().getRecordController();
    StringBuilder stringBuilder0 = new StringBuilder();
    String stringBuilder = "";
    // Takes the first advice code that has a known catalog item. The break keeps this to one card
    // titled with that item's name, even when several advice codes are present.
    for (int i = 0; i < catalogItemCodes.size(); i++) {
      if (TextUtils.equals(catalogItemCodes.get(i), "4")
          || TextUtils.equals(catalogItemCodes.get(i), "5")
          || TextUtils.equals(catalogItemCodes.get(i), "6")
          || TextUtils.equals(catalogItemCodes.get(i), "7")
          || TextUtils.equals(catalogItemCodes.get(i), "26")) {
        SymptomCatalog.CatalogItem item = repository.findItem(catalogItemCodes.get(i));
        if (item != null) {
          stringBuilder0.append(ResourceFormatter.getStringRes(R.string.ra_action_doctor));
          RecordAnalysisBean bean = new RecordAnalysisBean(item.getName(), stringBuilder0.toString());
          rs.add(bean);
          break;
        }
      }
    }

    // Only the first flow code with a known catalog item yields a card, because the return inside
    // the loop ends the method. Example: ["29", "28"] with both items known gives only the
    // low-flow card.
    for (int i = 0; i < catalogItemCodes.size(); i++) {
      if (TextUtils.equals(catalogItemCodes.get(i), "27") || TextUtils.equals(catalogItemCodes.get(i), "28")
          || TextUtils.equals(catalogItemCodes.get(i), "48") || TextUtils.equals(catalogItemCodes.get(i), "29")
          || TextUtils.equals(catalogItemCodes.get(i), "30") || TextUtils.equals(catalogItemCodes.get(i), "31")) {
        SymptomCatalog.CatalogItem item = repository.findItem(catalogItemCodes.get(i));
        if (item == null) {
          continue;
        }

        switch (catalogItemCodes.get(i)) {
          case "27":
            stringBuilder = ResourceFormatter.getStringRes(R.string.ra_normal_menstrual);
            break;

          case "28":
            stringBuilder = ResourceFormatter.getStringRes(R.string.ra_excessive_blood_flow);
            break;

          case "48":
            stringBuilder = ResourceFormatter.getStringRes(R.string.ra_very_excessive_blood_flow);
            break;

          case "29":
            stringBuilder = ResourceFormatter.getStringRes(R.string.ra_low_blood_flow);
            break;

          case "30":
            stringBuilder = ResourceFormatter.getStringRes(R.string.ra_too_low_blood_flow);
            break;

          case "31":
            stringBuilder = ResourceFormatter.getStringRes(R.string.ra_extremely_low_blood_flow);
            break;

          default:
            stringBuilder = "";
            break;

        }
        if (!TextUtils.isEmpty(stringBuilder)) {
          RecordAnalysisBean bean = new RecordAnalysisBean(item.getName(), stringBuilder);
          rs.add(bean);
        }
        return rs;
      }
    }

    return rs;
  }

  /**
   * Any exception, including one from the record lookups in applyCycleDays, is logged and turns
   * into a null result. With no codes, hasRecords is false and values and content stay unset, but
   * the cycle countdown is still filled.
   */
  @Override
  public RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord state, List<String> catalogItemCodes) {
    try {
      ListAnalysisResult result = new ListAnalysisResult();
      result.title = ResourceFormatter.getStringRes(R.string.title_daily_menstrual);
      result.day = day;

      applyCycleDays(day, result);

      if (catalogItemCodes != null && !catalogItemCodes.isEmpty()) {
        result.values = catalogItemCodes;
        result.content = buildText(day, state, catalogItemCodes);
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

  /**
   * Leaves description and color unset if no later menstruation run ends within the 101-day
   * window, or if there is no user.
   */
  private void applyCycleDays(LocalDate day, ListAnalysisResult result) {
    PeriodCalendar preferenceStore = App.getApp().getPreferenceStore();
    DailyRecord dayState = preferenceStore.dailyRecord(day);
    boolean menstruation = dayState.getDayKind() == DailyRecord.DayKind.menstruationDayIndex;
    LocalDate firstMenstruationDay = (menstruation) ? day : null;
    LocalDate lastMenstruationDay = null;
    boolean menstruationEnded = false;
    boolean menstruated = false;
    // Scans day+1 to day+101. Phase one runs only when day itself is a menstruation day. It walks
    // the rest of that run, so firstMenstruationDay ends on the run's final day, and menstruated
    // turns true on the first non-menstruation day. Phase two never sees that day, because of the
    // continue. Phase two records the final day of the next run and flags its end. Example: day
    // through day+2 and day+30 through day+34 are menstruation days. Then firstMenstruationDay =
    // day+2, lastMenstruationDay = day+34, and the loop breaks at i = 35.
    for (int i = 1; i <= 101; i++) {
      DailyRecord state = preferenceStore.dailyRecord(day.plusDays(i));

      if (menstruation && !menstruated) {
        if (state.getDayKind() == DailyRecord.DayKind.menstruationDayIndex) {
          firstMenstruationDay = day.plusDays(i);
        } else {
          menstruated = true;
        }

        continue;
      }

      if (!menstruationEnded) {
        if (state.getDayKind() == DailyRecord.DayKind.menstruationDayIndex) {
          lastMenstruationDay = day.plusDays(i);
        } else if (lastMenstruationDay != null) {
          menstruationEnded = true;
        }
      }

      // When day is not a menstruation day, menstruated stays false, so this never breaks and all
      // 101 iterations run.
      if (menstruationEnded && menstruated) {
        break;
      }
    }

    if (lastMenstruationDay == null || !menstruationEnded) {
      return;
    }

    if (App.getApp().getSyncManager().getUser() == null) {
      return;
    }

    // Projected start of the following period: the last day of the run found, plus the user's
    // interval in days.
    LocalDate nextDay = lastMenstruationDay.plusDays(App.getApp().getSyncManager().getUser().getMensesInterval());

    // Counted from the end of the current run when day is inside one; otherwise counted from day
    // itself.
    final int result_compare;
    if (firstMenstruationDay != null) {
      result_compare = DateUtils.daysBetween(firstMenstruationDay,
          nextDay);
    } else {
      result_compare = DateUtils.daysBetween(day,
          nextDay);
    }

    // A positive count uses after_days_coming in orange, zero uses today_is_due in green, and a
    // negative count uses after_days_come with the sign removed, in blue.
    if (result_compare > 0) {
      result.description = ResourceFormatter.getFormattedString(R.string.after_days_coming, ResourceFormatter
          .intToString(result_compare));
      result.color = ContextCompat.getColor(App.getApp(), R.color.orange);
    } else if (result_compare == 0) {
      result.description = ResourceFormatter.getStringRes(R.string.today_is_due);
      result.color = ContextCompat.getColor(App.getApp(), R.color.green);
    } else {
      result.description = ResourceFormatter.getFormattedString(R.string.after_days_come, ResourceFormatter
          .intToString(-result_compare));
      result.color = ContextCompat.getColor(App.getApp(), R.color.blue);
    }
  }
}
