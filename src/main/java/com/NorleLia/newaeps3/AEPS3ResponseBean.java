/*
 * Gson model for the transaction history reply, made of a status code, a status and a list of
 * rows. The fragment reads statuscode and data straight from the JSON and uses only the nested row
 * class, mapping each row with Gson. Gson fills the fields by their SerializedName keys rather
 * than by their Java names.
 */
package com.NorleLia.newaeps3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AEPS3ResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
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
     * One transaction row; the adapter reads rrn, Amount, RefID, AddDate, Status, Mobile, AadharNo
     * and txnMode from it to fill a list item.
     */
    public static class DataDTO {
        @SerializedName("AddDate")
        private String AddDate;
        @SerializedName("RefID")
        private String RefID;
        /**
         * Boxed, so a missing or null Amount maps to null, and String.valueOf in the adapter then
         * shows the text null.
         */
        @SerializedName("Amount")
        private Double Amount;
        @SerializedName("Commission")
        private Double Commission;
        @SerializedName("StatusMessage")
        private String StatusMessage;
        /**
         * The adapter compares this, ignoring case, with Success and FAILURE to pick the colour of
         * the status text.
         */
        @SerializedName("Status")
        private String Status;
        @SerializedName("Mobile")
        private String Mobile;
        @SerializedName("AadharNo")
        private String AadharNo;
        @SerializedName("MemberID")
        private String MemberID;
        @SerializedName("Name")
        private String Name;
        /**
         * The JSON key ipay_id differs from the Java name ipayId; Gson follows the annotation.
         */
        @SerializedName("ipay_id")
        private String ipayId;
        @SerializedName("rrn")
        private String rrn;
        /**
         * The adapter calls equalsIgnoreCase on this value with no null check, so every row is
         * expected to carry a txn_Mode.
         */
        @SerializedName("txn_Mode")
        private String txnMode;

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }

        public String getRefID() {
            return RefID;
        }

        public void setRefID(String refID) {
            RefID = refID;
        }

        public Double getAmount() {
            return Amount;
        }

        public void setAmount(Double amount) {
            Amount = amount;
        }

        public Double getCommission() {
            return Commission;
        }

        public void setCommission(Double commission) {
            Commission = commission;
        }

        public String getStatusMessage() {
            return StatusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            StatusMessage = statusMessage;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getAadharNo() {
            return AadharNo;
        }

        public void setAadharNo(String aadharNo) {
            AadharNo = aadharNo;
        }

        public String getTxnMode() {
            return txnMode;
        }

        public void setTxnMode(String txnMode) {
            this.txnMode = txnMode;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getIpayId() {
            return ipayId;
        }

        public void setIpayId(String ipayId) {
            this.ipayId = ipayId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }
    }
}
