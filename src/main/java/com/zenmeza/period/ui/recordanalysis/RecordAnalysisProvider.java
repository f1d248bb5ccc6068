package com.zenmeza.period.ui.recordanalysis;

import com.zenmeza.period.data.DailyRecord;
import com.zenmeza.period.data.model.RecordAnalysisBean;

import java.util.List;

import unnamed.DayRecord;

/**
 * 记录分析的内容提供器
 */
public interface RecordAnalysisProvider<T> {

  /**
   * 构建分析的文字内容
   */
  CharSequence buildText(DayRecord day, DailyRecord record, List<T> items);

  /**
   * 构建分析内容的条目列表
   */
  List<RecordAnalysisBean> buildBeans(DayRecord day, DailyRecord record, List<T> items);

  /**
   * 构造一个分析的结果对象
   */
  RecordAnalysisItem buildAnalysis(DayRecord day, DailyRecord record, List<T> items);
}
