/*
 * Gson-mapped pair of a numeric firm ID and a Firm_Type label; the annotation maps that
 * underscored key onto FirmType, and ID reads 0 when the key is absent.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetFirmNameResponseBean {

    @SerializedName("ID")
    private int ID;
    @SerializedName("Firm_Type")
    private String FirmType;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getFirmType() {
        return FirmType;
    }

    public void setFirmType(String FirmType) {
        this.FirmType = FirmType;
    }
}
