package com.NorleLia.newaeps3.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the GETKYCDOC reply: the outlet's KYC documents still to upload.
 */
public class GetKYCDocResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private DataDTO data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * One entry per document still required: [document id, document name].
         */
        @SerializedName("REQUIRED")
        private List<List<String>> REQUIRED;

        public List<List<String>> getREQUIRED() {
            return REQUIRED;
        }
    }
}
