package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

/** Reply to creating or modifying an ovulation test strip: the strip as stored. */
public class CreateOvulationPaper {
    @SerializedName("data")
    public OvulationRecord data;
}
