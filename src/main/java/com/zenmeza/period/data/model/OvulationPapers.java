package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A list (or page) of ovulation test strips. */
public class OvulationPapers {
    @SerializedName("data")
    public List<OvulationRecord> data;
}
