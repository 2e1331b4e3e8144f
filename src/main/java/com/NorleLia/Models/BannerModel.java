/*
 * Holds one banner's name, image URL, target URL, description, description alignment and status,
 * all as strings. The accessors read and write these fields directly, without checks.
 */
package com.NorleLia.Models;

public class BannerModel {

    private String BannerName;
    private String BannerImageURL;
    private String NavigateURL;
    private String BannerDescription;
    /**
     * Alignment is free text here; whatever reads it decides which values it accepts.
     */
    private String BannerDescriptionAlignment;
    /**
     * Status is a String, not a number, so checks against it have to compare text.
     */
    private String Status;

    public String getBannerDescription() {
        return BannerDescription;
    }

    public void setBannerDescription(String BannerDescription) {
        this.BannerDescription = BannerDescription;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
    public String getBannerName() {
        return BannerName;
    }

    public void setBannerName(String BannerName) {
        this.BannerName = BannerName;
    }

    public String getBannerImageURL() {
        return BannerImageURL;
    }

    public void setBannerImageURL(String BannerImageURL) {
        this.BannerImageURL = BannerImageURL;
    }

    public String getNavigateURL() {
        return NavigateURL;
    }

    public void setNavigateURL(String NavigateURL) {
        this.NavigateURL = NavigateURL;
    }

    public String getBannerDescriptionAlignment() {
        return BannerDescriptionAlignment;
    }

    public void setBannerDescriptionAlignment(String BannerDescriptionAlignment) {
        this.BannerDescriptionAlignment = BannerDescriptionAlignment;
    }

}
