package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One catalog of record options (symptoms, emotions, secretions ...) from the bundled records
 * JSON: its key, its title (remark), its place in the list and its items.
 */
public class SymptomCatalog {
    @SerializedName("key")
    public String key;
    @SerializedName("remark")
    public String remark;
    @SerializedName("order")
    public int order;
    @SerializedName("items")
    public List<CatalogItem> items;

    /** One option: its code (the value stored in a day's record), name, short label and xor group. */
    public static class CatalogItem {
        @SerializedName("key")
        private String key;
        @SerializedName("name")
        private String name;
        @SerializedName("label")
        private String label;
        @SerializedName("xor")
        private String xor;

        public String getItemId() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getXor() {
            return xor;
        }
    }
}
