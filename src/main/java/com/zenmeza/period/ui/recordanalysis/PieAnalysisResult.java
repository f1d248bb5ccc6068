/*
 * Analysis item for pie charts: slices, accompanying text, a count and whether any data exists.
 */
package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.ui.record.PieChartView;

import java.util.List;

public class PieAnalysisResult extends RecordAnalysisItem {
  public List<PieChartView.Slice> slices;
  public CharSequence text;

  public int count;
  public boolean hasData;
}
