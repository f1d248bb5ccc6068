package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDate;

import java.util.List;

/**
 * The records of one day (create_date) as the feeds endpoints send and take them. Field names are
 * the JSON names, as the record screens use them.
 */
public class FeedsBean {
    @SerializedName("create_date")
    public LocalDate create_date;
    @SerializedName("feed_values")
    public FeedValuesBean feed_values;

    /** Each record item of the day; every item is a list, most hold one value. */
    public static class FeedValuesBean {
        public List<Float> temperature;
        public List<Float> weight;
        public List<Float> height;
        public List<Float> bmi;
        public List<Float> water_drink;
        public List<String> emotion;
        public List<String> secretions;
        public List<String> blood_flow;
        public List<String> symptom;
        public List<String> sex_life;
        public List<String> daily_note;
        public List<Boolean> ovulation_test;
    }
}
