package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One ovulation test strip: its photo, the day it belongs to and its status ("stash" until marked;
 * "positive", "invalid" ...). Public fields, as the Java screens read and write them directly.
 */
public class OvulationRecord {
    @SerializedName("id")
    public String id;
    @SerializedName("date")
    public String date;
    @SerializedName("day_key")
    public String dayKey;
    @SerializedName("time")
    public String time;
    @SerializedName("status")
    public String status;
    @SerializedName("note")
    public String note;
    @SerializedName("image_url")
    public String imageUrl;
}
