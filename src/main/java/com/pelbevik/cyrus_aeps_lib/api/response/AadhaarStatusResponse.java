/*
 * Gson model for the Aadhaar-status reply: top-level statuscode and status strings, plus a data
 * object holding AEPS, Aadhar and status values.
 */
package com.pelbevik.cyrus_aeps_lib.api.response;

import com.google.gson.annotations.SerializedName;

public class AadhaarStatusResponse {

    @SerializedName("statuscode")
    private String statusCode;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private AadhaarStatusData data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public AadhaarStatusData getData() {
        return data;
    }

    /**
     * Nested data object whose status is separate from the outer status. Any key missing from the
     * JSON leaves its field null.
     */
    public static class AadhaarStatusData {
        @SerializedName("AEPS")
        private String aeps;
        @SerializedName("Aadhar")
        private String aadhaar;
        @SerializedName("status")
        private String status;

        public String getAeps() {
            return aeps;
        }

        public String getAadhaar() {
            return aadhaar;
        }

        public String getStatus() {
            return status;
        }
    }

}
