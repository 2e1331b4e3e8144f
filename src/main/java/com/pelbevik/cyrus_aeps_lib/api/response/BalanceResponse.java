/*
 * Gson model of the balance enquiry reply. The top-level fields carry the outcome, message,
 * Aadhaar, reference and time, and the nested BalanceData carries the transaction id, mobile
 * number, its own status and the balance. Every value is a string. Gson fills the fields through
 * their SerializedName keys, and callers only read them through the getters.
 */
package com.pelbevik.cyrus_aeps_lib.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Balance enquiry reply: "status" is "TXN" when the bank answered; the receipt's values are in data.
 */
public class BalanceResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("aadhaar")
    private String aadhaar;
    @SerializedName("referenceid")
    private String referenceId;
    @SerializedName("time")
    private String time;
    /**
     * Gson leaves this null when the reply has no "data" object, so check it before reading the
     * balance.
     */
    @SerializedName("data")
    private BalanceData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAadhaar() {
        return aadhaar;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTime() {
        return time;
    }

    public BalanceData getData() {
        return data;
    }

    public static class BalanceData {
        @SerializedName("transactionid")
        private String transactionId;
        @SerializedName("mobilenumber")
        private String mobileNumber;
        /**
         * This is separate from the top-level "status", and each has its own getter.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("balance")
        private String balance;

        public String getTransactionId() {
            return transactionId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getBalance() {
            return balance;
        }
    }
}
