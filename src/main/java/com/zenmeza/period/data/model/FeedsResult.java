package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of PeriodApi.getFeeds: the stored days. */
public class FeedsResult {
    @SerializedName("data")
    public List<FeedsBean> data;
}
