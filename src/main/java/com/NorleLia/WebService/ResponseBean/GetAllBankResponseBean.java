/*
 * One element of the JSON array returned by APIService.getAllBank: a bank's master ID and name,
 * three flags, two date strings, and status and error text. Gson fills the private fields by
 * reflection under the @SerializedName keys and does not use the setters. A key that is missing
 * leaves its field at 0, false or null.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetAllBankResponseBean {

    @SerializedName("BankerMasterID")
    private int BankerMasterID;
    @SerializedName("BankerMasterName")
    private String BankerMasterName;
    /**
     * Gson reads a boolean from JSON true or false, and a quoted string is read with
     * Boolean.parseBoolean. A number such as 1 fails the parse of the whole array.
     */
    @SerializedName("IsDelete")
    private boolean IsDelete;
    @SerializedName("IsActive")
    private boolean IsActive;
    /**
     * Both dates are kept as raw server strings, and nothing here parses them.
     */
    @SerializedName("AddDate")
    private String AddDate;
    @SerializedName("LastUpdate")
    private String LastUpdate;
    @SerializedName("IsAdmin")
    private boolean IsAdmin;
    @SerializedName("Status")
    private String Status;
    /**
     * The JSON key contains a space, so it cannot be a Java field name, and the annotation is the
     * only link between key and field.
     */
    @SerializedName("Error Description")
    private String errorDescription;

    public int getBankerMasterID() {
        return BankerMasterID;
    }

    public void setBankerMasterID(int BankerMasterID) {
        this.BankerMasterID = BankerMasterID;
    }

    public String getBankerMasterName() {
        return BankerMasterName;
    }

    public void setBankerMasterName(String BankerMasterName) {
        this.BankerMasterName = BankerMasterName;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.LastUpdate = LastUpdate;
    }

    public boolean isIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
