package com.zenmeza.period.data.db;

import android.arch.persistence.room.TypeConverter;

import org.threeten.bp.LocalDate;

/**
 * Column forms of the period_data types: a day as ISO text (yyyy-MM-dd, which sorts in date
 * order).
 */
public final class PeriodConverters {

    private PeriodConverters() {
    }

    @TypeConverter
    public static String fromDate(LocalDate date) {
        return date == null ? null : date.toString();
    }

    @TypeConverter
    public static LocalDate toDate(String text) {
        return text == null ? null : LocalDate.parse(text);
    }
}
