package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of PeriodApi.syncFeeds: the changed days. */
public class FeedsBeanData {
    @SerializedName("feeds")
    public List<FeedsBean> feeds;
}
