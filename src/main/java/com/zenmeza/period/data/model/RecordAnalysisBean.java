package com.zenmeza.period.data.model;

/** One card of the record analysis: a title and the analysis text. */
public class RecordAnalysisBean {
    public final String title;
    public final String analysis;

    public RecordAnalysisBean(String title, String analysis) {
        this.title = title;
        this.analysis = analysis;
    }
}
