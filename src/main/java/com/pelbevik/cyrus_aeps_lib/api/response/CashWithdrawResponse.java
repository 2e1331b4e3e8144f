/*
 * Gson model of the cash withdrawal reply. It has the same top-level fields as the balance reply,
 * and its nested WithdrawData adds the withdrawn amount. All values are kept as strings, so any
 * arithmetic needs parsing first. Gson fills the fields through their SerializedName keys, and the
 * getters only return them.
 */
package com.pelbevik.cyrus_aeps_lib.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Cash withdrawal reply: the balance enquiry's shape with the amount withdrawn in data.
 */
public class CashWithdrawResponse {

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
     * This stays null when the reply carries no "data" object, for example on a failed
     * transaction.
     */
    @SerializedName("data")
    private WithdrawData data;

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

    public WithdrawData getData() {
        return data;
    }

    public static class WithdrawData {
        @SerializedName("transactionid")
        private String transactionId;
        @SerializedName("mobilenumber")
        private String mobileNumber;
        @SerializedName("status")
        private String status;
        @SerializedName("balance")
        private String balance;
        /**
         * The amount stays text, e.g. "500.00", exactly as the server sent it. The balance next to
         * it is likewise a string.
         */
        @SerializedName("amount")
        private String amount;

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

        public String getAmount() {
            return amount;
        }
    }
}
