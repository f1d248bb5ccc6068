package unnamed;

import com.zenmeza.period.ui.widget.calender.CalendarDayType;

public final class CalendarEventTypeMap {

    /**
     * Both arrays are indexed by enum ordinal() and sized from values(), so any constant is in
     * range. Constants not listed here read 0.
     */
    public static final int[] dayTypes = new int[CalendarDayType.values().length];
    public static final int[] periodRanges;

    static {
        dayTypes[CalendarDayType.EasyPregnancy.ordinal()] = 1;
        dayTypes[CalendarDayType.PredictionOvulationDay.ordinal()] = 2;
        dayTypes[CalendarDayType.PredictionPeriod.ordinal()] = 3;
        dayTypes[CalendarDayType.Period.ordinal()] = 4;
        dayTypes[CalendarDayType.SafetyPeriod.ordinal()] = 5;
        periodRanges = new int[CalendarDayType.values().length];
        periodRanges[CalendarDayType.PredictionPeriod.ordinal()] = 1;
        periodRanges[CalendarDayType.Period.ordinal()] = 2;
        periodRanges[CalendarDayType.SafetyPeriod.ordinal()] = 3;
    }
}
