package com.zenmeza.period.ui;

/**
 * Posted on "event_ovulation_paper" when the ovulation papers of a day (date, yyyy-MM-dd) were
 * made or deleted, so the calendar updates that day's flag and the analysis reloads its papers.
 */
public class OvulationPaperEvent {
    private final String date;
    private final boolean changed;

    public OvulationPaperEvent(String date, boolean changed) {
        this.date = date;
        this.changed = changed;
    }

    public String getDate() {
        return date;
    }
}
