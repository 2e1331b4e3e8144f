/*
 * Gson-mapped holder for a card-history reply: a top-level statuscode and status, plus a data list
 * of DataDTO records with one entry each. Gson fills the private fields by reflection through the
 * @SerializedName keys, so the getters and setters serve only code that reads or builds the bean.
 * Every record field is a String, amounts and dates included, so values arrive as the server wrote
 * them and any numeric or date parsing is left to the caller.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCreditCardHistoryResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * Stays null when the reply has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Declared static so Gson can construct each list element without an enclosing
     * GetCreditCardHistoryResponseBean instance.
     */
    public static class DataDTO {

        /**
         * The keys mix cases ("CardNo", "Memberid", "adddate", "orderid") and Gson matches them
         * exactly, so each annotation must keep the server's spelling even if the Java field is
         * renamed.
         */
        @SerializedName("CardNo")
        private String CardNo;
        @SerializedName("Memberid")
        private String Memberid;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Status")
        private String Status;
        /**
         * TotalAmount, Surcharge and Amount are held as three separate strings exactly as
         * received, with no arithmetic linking them here.
         */
        @SerializedName("TotalAmount")
        private String TotalAmount;
        @SerializedName("Surcharge")
        private String Surcharge;
        @SerializedName("Amount")
        private String Amount;
        @SerializedName("adddate")
        private String adddate;
        @SerializedName("orderid")
        private String orderid;
        @SerializedName("cyrusid")
        private String cyrusid;
        @SerializedName("rrn")
        private String rrn;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getSurcharge() {
            return Surcharge;
        }

        public void setSurcharge(String surcharge) {
            Surcharge = surcharge;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getAdddate() {
            return adddate;
        }

        public void setAdddate(String adddate) {
            this.adddate = adddate;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getCyrusid() {
            return cyrusid;
        }

        public void setCyrusid(String cyrusid) {
            this.cyrusid = cyrusid;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMemberid() {
            return Memberid;
        }

        public void setMemberid(String memberid) {
            Memberid = memberid;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }
    }
}
