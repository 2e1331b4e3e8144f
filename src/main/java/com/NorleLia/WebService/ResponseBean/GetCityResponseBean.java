/*
 * One element of the JSON array from APIService.getCity: a city ID, a name and an int status,
 * filled by Gson from the annotated keys, with 0 or null for missing keys.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetCityResponseBean {

    @SerializedName("CityID")
    private int CityID;
    @SerializedName("CityName")
    private String CityName;
    @SerializedName("Status")
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
