/*
 * Gson model of the Aadhaar Pay reply, laid out like the cash withdrawal reply. Some Java names
 * differ from their JSON keys, so use the getters' names as they stand. All values are strings and
 * are read only through the getters.
 */
package com.pelbevik.cyrus_aeps_lib.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Aadhaar Pay reply, in the cash withdrawal's shape.
 */
public class TransactionResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * The JSON key is "aadhaar", while the field and getter are spelled aadhar.
     */
    @SerializedName("aadhaar")
    private String aadhar;
    @SerializedName("referenceid")
    private String referenceId;
    /**
     * The key "time" lands in timestamp, which is read with getTimestamp.
     */
    @SerializedName("time")
    private String timestamp;
    @SerializedName("data")
    private TransactionData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAadhar() {
        return aadhar;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public TransactionData getData() {
        return data;
    }

    public static class TransactionData {
        /**
         * The key "transactionid" lands in icyrusId, which is read with getIcyrusId.
         */
        @SerializedName("transactionid")
        private String icyrusId;
        @SerializedName("mobilenumber")
        private String mobileNumber;
        @SerializedName("status")
        private String status;
        @SerializedName("balance")
        private String balance;
        @SerializedName("amount")
        private String amount;

        public String getIcyrusId() {
            return icyrusId;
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
