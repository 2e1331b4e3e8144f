/*
 * Carries a news item reply whose JSON keys are bound by Gson @SerializedName: name, description,
 * target URL, date, a latest flag, a status and an image. The accessors pass values through
 * unchanged.
 */
package com.NorleLia.Models;

import com.google.gson.annotations.SerializedName;

public class GetNewsResponseBean {

    @SerializedName("NewsName")
    private String NewsName;
    @SerializedName("NewsDescription")
    private String NewsDescription;
    @SerializedName("NavigateURL")
    private String NavigateURL;
    /**
     * The date is a plain string; nothing here parses or orders it.
     */
    @SerializedName("NewsDate")
    private String NewsDate;
    /**
     * A boxed Integer, so a missing key leaves null, and unboxing it, as in int x = getLatest(),
     * then throws NullPointerException.
     */
    @SerializedName("latest")
    private Integer latest;
    /**
     * Status is also a boxed Integer and can be null in the same way, so compare it with equals or
     * a null check before unboxing.
     */
    @SerializedName("Status")
    private Integer Status;
    @SerializedName("NewsImage")
    private String NewsImage;

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getNewsName() {
        return NewsName;
    }

    public void setNewsName(String newsName) {
        NewsName = newsName;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        NewsDescription = newsDescription;
    }

    public String getNavigateURL() {
        return NavigateURL;
    }

    public void setNavigateURL(String navigateURL) {
        NavigateURL = navigateURL;
    }

    public String getNewsDate() {
        return NewsDate;
    }

    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    public Integer getLatest() {
        return latest;
    }

    public void setLatest(Integer latest) {
        this.latest = latest;
    }

    public String getNewsImage() {
        return NewsImage;
    }

    public void setNewsImage(String newsImage) {
        NewsImage = newsImage;
    }
}
