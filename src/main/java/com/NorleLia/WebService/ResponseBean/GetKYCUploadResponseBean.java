package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

/** The KYC upload's answer: statuscode "TXN" with a text in data, else a status text. */
public class GetKYCUploadResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private String data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
