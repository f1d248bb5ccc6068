package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

/** The body values the calorie need is computed from; isNeedUpdate marks them unsent. */
public class CalorieCalculation {
    @SerializedName("weight")
    public float weight;
    @SerializedName("height")
    public float height;
    @SerializedName("birth_year")
    public int birthYear;
    @SerializedName("gender")
    public String gender;
    @SerializedName("is_need_update")
    public boolean isNeedUpdate;
}
