/*
 * Gson model for the bank-list reply: statuscode, status and a data array whose items each carry a
 * bank name and IIN.
 */
package com.pelbevik.cyrus_aeps_lib.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankListResponse {

    /**
     * This is null, not empty, when the reply has no data key, so it must be checked before
     * iterating.
     */
    @SerializedName("data")
    private List<BankEntry> data;
    @SerializedName("statuscode")
    private String statusCode;
    @SerializedName("status")
    private String status;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public List<BankEntry> getData() {
        return data;
    }

    public static class BankEntry {
        @SerializedName("bank_name")
        private String bankName;
        @SerializedName("bank_iin")
        private String bankIin;

        public String getBankName() {
            return bankName;
        }

        public String getBankIin() {
            return bankIin;
        }
    }

}
