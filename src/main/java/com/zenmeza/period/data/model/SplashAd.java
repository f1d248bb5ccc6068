package com.zenmeza.period.data.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDate;

/**
 * A splash ad, shown between its start and end day. A Java class because callers read it both as
 * properties (splashAd.startDate) and with getters (getStartDate()).
 */
public class SplashAd {
    @SerializedName("start_date")
    private LocalDate startDate;
    @SerializedName("end_date")
    private LocalDate endDate;
    @SerializedName("link")
    private String link;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_name")
    private String imageName;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("tracking_url")
    private String trackingUrl;

    public LocalDate getStartDate() { return startDate; }
    public LocalDate getEndDate() { return endDate; }
    public String getLink() { return link; }
    public String getImageUrl() { return imageUrl; }
    public String getImageName() { return imageName; }
    public String getFileName() { return fileName; }
    public String getTrackingUrl() { return trackingUrl; }
}
