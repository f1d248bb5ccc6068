/*
 * Room calls these two static converters whenever it reads or writes the feed_values column, and
 * both share one Gson instance. Null passes through as SQL NULL in both directions instead of
 * being written as JSON text.
 */
package com.zenmeza.period.data.db;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenmeza.period.data.model.FeedsBean;

/**
 * Column form of a day's record values: JSON text.
 */
public final class FeedValuesConverter {

    private static final Gson GSON = new Gson();

    private FeedValuesConverter() {
    }

    @TypeConverter
    public static String fromFeedValues(FeedsBean.FeedValuesBean values) {
        return values == null ? null : GSON.toJson(values);
    }

    @TypeConverter
    public static FeedsBean.FeedValuesBean toFeedValues(String json) {
        return json == null ? null : GSON.fromJson(json, FeedsBean.FeedValuesBean.class);
    }
}
