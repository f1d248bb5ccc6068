package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * 记录分析的内容提供器
 */
public interface RecordAnalysisProvider<T> {

  /**
   * 构建分析的文字内容
   */
  CharSequence buildText(LocalDate day, DailyRecord record, List<T> items);

  /**
   * 构建分析内容的条目列表
   */
  List<RecordAnalysisBean> buildBeans(LocalDate day, DailyRecord record, List<T> items);

  /**
   * 构造一个分析的结果对象
   */
  RecordAnalysisItem buildAnalysis(LocalDate day, DailyRecord record, List<T> items);
}
