/*
 * Gson model of the mini statement reply, with a status code, status, Aadhaar number, date and
 * reference at the top level. StatementData holds the balance, order and transaction status, and a
 * list of statement entries each with a description, date, amount and type. Every class in the
 * chain implements Serializable, so the whole tree can be written into an Intent extra.
 */
package com.pelbevik.cyrus_aeps_lib.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Mini statement reply; Serializable, since the whole reply travels to the receipt as an extra.
 */
public class MiniStatementResponse implements Serializable {

    /**
     * Both "statuscode" and "status" are mapped, and each comes from its own key.
     */
    @SerializedName("statuscode")
    private String statusCode;
    @SerializedName("status")
    private String status;
    @SerializedName("aadhaarnumber")
    private String aadhaarNumber;
    @SerializedName("date")
    private String date;
    @SerializedName("referenceid")
    private String referenceId;
    /**
     * This is null when the reply lacks "data", which leaves no balance or entries to read.
     */
    @SerializedName("data")
    private StatementData data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public String getDate() {
        return date;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public StatementData getData() {
        return data;
    }

    /**
     * Java serialization of the outer object needs every non-transient field's type to be
     * Serializable, or writing it throws NotSerializableException. That is why this class and
     * StatementEntry implement it too.
     */
    public static class StatementData implements Serializable {
        @SerializedName("balance")
        private String balance;
        @SerializedName("mobilenumber")
        private String mobileNumber;
        @SerializedName("orderid")
        private String orderId;
        @SerializedName("transactionstatus")
        private String transactionStatus;
        /**
         * Gson fills a List field with an ArrayList, which is Serializable. The field is null if
         * "transactions" is absent, and empty if the array is empty.
         */
        @SerializedName("transactions")
        private List<StatementEntry> transactions;

        public String getBalance() {
            return balance;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }

        public List<StatementEntry> getTransactions() {
            return transactions;
        }

        /**
         * Each row of the statement. Amount and type are strings exactly as sent.
         */
        public static class StatementEntry implements Serializable {
            @SerializedName("transaction")
            private String transaction;
            @SerializedName("date")
            private String date;
            @SerializedName("amount")
            private String amount;
            @SerializedName("type")
            private String type;

            public String getTransaction() {
                return transaction;
            }

            public String getDate() {
                return date;
            }

            public String getAmount() {
                return amount;
            }

            public String getType() {
                return type;
            }
        }
    }
}
