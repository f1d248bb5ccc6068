/*
 * Gives each listed DailyRecord.DayKind constant a fixed case number from 1 to 10, stored at the
 * constant's ordinal, so a switch can branch on these small ints rather than on the enum itself.
 * The table is filled once, in the static initializer, when the class loads.
 */
package com.zenmeza.period.ui.record;

import com.zenmeza.period.data.DailyRecord;

/**
 * @filename com.zenmeza.period.ui.record.DayInfoTypeSwitchMap.java
 */
public final class DayInfoTypeSwitchMap {
    // Maps each day type ordinal to its case index for switch statements.
    public static final int[] $SwitchMap$com$zenmeza$period$data$DayInfo$Type = new int[DailyRecord.DayKind.values().length];

    static {
        // Any DayKind constant not assigned below keeps the array's default 0, which none of the
        // case numbers here uses. The array length follows the enum's size, so adding a constant
        // cannot index out of bounds.
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.ovulationDay.ordinal()] = 1;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.ovulationDayCountDown.ordinal()] = 2;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.menstruationDayIndex.ordinal()] = 3;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.preAddedMenstruationIndex.ordinal()] = 4;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.predictionMenstruationIndex.ordinal()] = 5;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.nextMenstruationCountdown.ordinal()] = 6;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.pastPeriodIndex.ordinal()] = 7;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.none.ordinal()] = 8;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.dataEmpty.ordinal()] = 9;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DailyRecord.DayKind.dataError.ordinal()] = 10;
    }
}
