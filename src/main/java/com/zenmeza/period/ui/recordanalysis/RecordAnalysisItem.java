package com.zenmeza.period.ui.recordanalysis;

import org.threeten.bp.LocalDate;

/**
 * 记录分析的结果对象
 */
public class RecordAnalysisItem {
  /**
   * 是否有记录
   */
  public boolean hasRecords;
  /**
   * 分析所针对的日
   */
  public LocalDate day;
  /**
   * 标题
   */
  public String title;
  /**
   * 标题描述
   */
  public String description;
  /**
   * 内容
   */
  public CharSequence content;
}
