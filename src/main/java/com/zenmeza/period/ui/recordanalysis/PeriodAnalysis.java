/*
 * Turns codes into analysis text by looking up, for each code, a string resource named ra_period_
 * followed by that code. Codes with no such resource are skipped. buildText joins those texts, and
 * buildBeans puts the same joined text in one card titled with the first code's catalog name.
 * buildAnalysis packs the codes and text into a ListAnalysisResult titled with the period
 * notification string.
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

import org.threeten.bp.LocalDate;
import unnamed.Logger;
import unnamed.ResourceFormatter;

public class PeriodAnalysis implements RecordAnalysisProvider<String> {

  @Override
  public CharSequence buildText(LocalDate day, DailyRecord state, List<String> catalogItemCodes) {
    if (catalogItemCodes == null || catalogItemCodes.size() == 0) {
      return null;
    }

    // Example: codes ["2", "5"] look up ra_period_2 and ra_period_5 and join the results with no
    // separator. If neither resource exists, the result is an empty string.
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < catalogItemCodes.size(); i++) {
      String itemString = "ra_period_" + catalogItemCodes.get(i);
      String subItemString = ResourceFormatter.getStringByName(App.getApp(), itemString);
      if (subItemString != null) {
        builder.append(subItemString);
      }
    }
    return builder.toString();
  }

  @Override
  public List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord state, List<String> catalogItemCodes) {
    if (catalogItemCodes == null || catalogItemCodes.isEmpty()) {
      return null;
    }

    List<RecordAnalysisBean> rs = new ArrayList<>();
    RecordRepository repository = App.getApp().getRecordController();
    // Only the first code sets the title. If its catalog item is unknown, the whole method returns
    // null, whatever the other codes are.
    final String catalogItemCode = catalogItemCodes.get(0);
    SymptomCatalog.CatalogItem item = repository.findItem(catalogItemCode);
    if (item == null) {
      return null;
    }

    final String title = item.getName();
    final StringBuilder stringBuilder = new StringBuilder();

    for (int i = 0; i < catalogItemCodes.size(); i++) {
      String itemString = "ra_period_" + catalogItemCodes.get(i);
      String subItemString = ResourceFormatter.getStringByName(App.getApp(), itemString);
      if (subItemString != null) {
        stringBuilder.append(subItemString);
      }
    }

    // Returns an empty list, not null, when no code had a resource.
    if (!TextUtils.isEmpty(stringBuilder.toString())) {
      RecordAnalysisBean bean = new RecordAnalysisBean(title, stringBuilder.toString());
      rs.add(bean);
    }

    return rs;
  }

  @Override
  public RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord state, List<String> catalogItemCodes) {
    // Any exception is logged and yields null. With no codes, hasRecords is false and content
    // stays unset.
    try {
      ListAnalysisResult result = new ListAnalysisResult();
      result.title = ResourceFormatter.getStringRes(R.string.title_period_notification);
      result.day = day;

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
}
