package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A food category of the calorie table: labels with their units and calorie values. */
public class CalorieCategory {
    @SerializedName("title")
    public String title;
    @SerializedName("labels")
    public List<String> labels;
    @SerializedName("units")
    public List<String> units;
    @SerializedName("values")
    public List<Float> values;
}
