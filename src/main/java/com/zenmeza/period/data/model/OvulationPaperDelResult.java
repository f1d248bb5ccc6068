package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

/** Reply to deleting an ovulation test strip: whether no strip is left for that day. */
public class OvulationPaperDelResult {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("is_all_deleted")
        public boolean isAllDeleted;
    }
}
