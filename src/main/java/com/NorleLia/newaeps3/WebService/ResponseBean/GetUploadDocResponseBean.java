/*
 * Gson model of the document-upload reply. DocUploadActivity compares the status code with "TXN"
 * to decide whether to close, and shows the status text in a toast.
 */
package com.NorleLia.newaeps3.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the KYC document upload reply.
 */
public class GetUploadDocResponseBean {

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
