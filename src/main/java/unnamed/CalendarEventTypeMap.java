/*
 * Builds two lookup tables indexed by DayType ordinal that give selected day types a small integer
 * code. Any day type not assigned below reads 0 in both tables.
 */
package unnamed;

import com.zenmeza.period.ui.widget.calender.DayType;

public final class CalendarEventTypeMap {

    public static final int[] dayTypes = new int[DayType.values().length];
    public static final int[] periodRanges;

    static {
        dayTypes[DayType.EasyPregnancy.ordinal()] = 1;
        dayTypes[DayType.PredictionOvulationDay.ordinal()] = 2;
        dayTypes[DayType.PredictionPeriod.ordinal()] = 3;
        dayTypes[DayType.Period.ordinal()] = 4;
        dayTypes[DayType.SafetyPeriod.ordinal()] = 5;
        // Only PredictionPeriod, Period and SafetyPeriod get a nonzero value here, so
        // EasyPregnancy and PredictionOvulationDay read 0 from this table.
        periodRanges = new int[DayType.values().length];
        periodRanges[DayType.PredictionPeriod.ordinal()] = 1;
        periodRanges[DayType.Period.ordinal()] = 2;
        periodRanges[DayType.SafetyPeriod.ordinal()] = 3;
    }
}
