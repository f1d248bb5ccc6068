package com.zenmeza.period.ui.record;

import com.zenmeza.period.data.DayInfo;

/**
 * @filename com.zenmeza.period.ui.record.DayInfoTypeSwitchMap.java
 */
public final class DayInfoTypeSwitchMap {
    // Maps each day type ordinal to its case index for switch statements.
    public static final int[] $SwitchMap$com$zenmeza$period$data$DayInfo$Type = new int[DayInfo.Type.values().length];

    static {
        // Case numbers 1 to 10 follow the order listed here. Any constant not listed keeps the
        // slot value 0, which matches no case.
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.ovulationDay.ordinal()] = 1;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.ovulationDayCountDown.ordinal()] = 2;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.menstruationDayIndex.ordinal()] = 3;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.preAddedMenstruationIndex.ordinal()] = 4;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.predictionMenstruationIndex.ordinal()] = 5;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.nextMenstruationCountdown.ordinal()] = 6;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.pastPeriodIndex.ordinal()] = 7;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.none.ordinal()] = 8;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.dataEmpty.ordinal()] = 9;
        $SwitchMap$com$zenmeza$period$data$DayInfo$Type[DayInfo.Type.dataError.ordinal()] = 10;
    }
}
