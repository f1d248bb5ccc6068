/*
 * Analysis item holding the raw value codes and a display color.
 */
package com.zenmeza.period.ui.recordanalysis;

import java.util.List;

public class ListAnalysisResult extends RecordAnalysisItem {
  public List<String> values;
  public int color;
}
