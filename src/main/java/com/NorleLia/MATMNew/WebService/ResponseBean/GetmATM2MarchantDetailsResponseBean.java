/*
 * Carries a merchant-details reply whose JSON keys are bound to fields by Gson @SerializedName
 * annotations. Each getter and setter passes its one field through unchanged.
 */
package com.NorleLia.MATMNew.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetmATM2MarchantDetailsResponseBean {
    /**
     * Status is a primitive int, so when the key is missing it keeps Java's default of 0 rather
     * than null.
     */
    @SerializedName("Status")
    private int Status;
    @SerializedName("SuperMarchantID")
    private String SuperMarchantID;
    /**
     * The JSON key contains a space, which no Java identifier can hold, so this annotation is the
     * only link between that key and Error_Description.
     */
    @SerializedName("Error Description")
    private String Error_Description;
    @SerializedName("MerchantLoginID")
    private String MerchantLoginID;
    @SerializedName("MerchantPassword")
    private String MerchantPassword;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSuperMarchantID() {
        return SuperMarchantID;
    }

    public void setSuperMarchantID(String superMarchantID) {
        SuperMarchantID = superMarchantID;
    }

    public String getError_Description() {
        return Error_Description;
    }

    public void setError_Description(String error_Description) {
        Error_Description = error_Description;
    }

    public String getMerchantLoginID() {
        return MerchantLoginID;
    }

    public void setMerchantLoginID(String merchantLoginID) {
        MerchantLoginID = merchantLoginID;
    }

    public String getMerchantPassword() {
        return MerchantPassword;
    }

    public void setMerchantPassword(String merchantPassword) {
        MerchantPassword = merchantPassword;
    }
}
