package com.zenmeza.period.ui;

/**
 * Posted on "event_ovulation_paper" when the ovulation papers of a day (date, yyyy-MM-dd) were
 * made, marked or deleted, so the calendar updates that day's flag and the analysis reloads its
 * papers. ovulation tells whether the day still has an ovulation test.
 */
public class OvulationPaperEvent {
    private final String date;
    private final boolean ovulation;

    public OvulationPaperEvent(String date, boolean ovulation) {
        this.date = date;
        this.ovulation = ovulation;
    }

    public String getDate() {
        return date;
    }

    public boolean getOvulation() {
        return ovulation;
    }
}
