/*
 * Carries a reply holding a transaction identifier with status and message text. Gson
 * @SerializedName binds its JSON keys to the fields, and the accessors pass the values through
 * unchanged.
 */
package com.NorleLia.MATMNew.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetmATM2TransactionIDResponseBean {
    /**
     * The key contains a space, so this field is filled only through the annotation mapping.
     */
    @SerializedName("Error Description")
    private String Error_Description;
    @SerializedName("Message")
    private String Message;
    @SerializedName("TransactionID")
    private String TransactionID;
    /**
     * Bound to the lower-case key "status", so a reply that uses "Status" leaves this field null.
     */
    @SerializedName("status")
    private String status;

    public String getError_Description() {
        return Error_Description;
    }

    public void setError_Description(String error_Description) {
        Error_Description = error_Description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }
}
