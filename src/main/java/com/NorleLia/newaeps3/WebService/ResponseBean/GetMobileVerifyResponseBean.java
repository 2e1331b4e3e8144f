package com.NorleLia.newaeps3.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the VERIFYMOBILE reply (the OTP is sent to the mobile).
 */
public class GetMobileVerifyResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }
}
