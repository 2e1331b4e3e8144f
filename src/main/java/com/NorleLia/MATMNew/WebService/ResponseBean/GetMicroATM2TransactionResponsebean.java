/*
 * Holds a transaction listing result: a String status and message, plus a list of DataBean rows.
 * Each row carries one transaction's number, identifiers, type, amount, bank reference, status
 * text and timestamp. Every accessor reads or writes one field directly, with no checks or
 * conversion.
 */
package com.NorleLia.MATMNew.WebService.ResponseBean;

import java.util.List;

public class GetMicroATM2TransactionResponsebean {

    private String Status;
    private String Message;
    /**
     * Stays null until setData is called, so a caller reading getData has to handle null as well
     * as an empty list.
     */
    private List<DataBean> data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created without an outer instance. Its Status is an int, while
     * the outer Status is a String, so the two can't be compared without converting one of them.
     */
    public static class DataBean {

        private int Status;
        private int SrNo;
        private String TransactionID;
        private String TransactionType;
        /**
         * A double holds binary floating-point values, so an amount like 0.1 is stored only
         * approximately rather than as an exact decimal.
         */
        private double Amount;
        private String BankRRN;
        private String TransactionStatus;
        /**
         * Kept as raw text; nothing here parses it or checks its format.
         */
        private String DateTime;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getSrNo() {
            return SrNo;
        }

        public void setSrNo(int SrNo) {
            this.SrNo = SrNo;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public void setTransactionID(String TransactionID) {
            this.TransactionID = TransactionID;
        }

        public String getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(String TransactionType) {
            this.TransactionType = TransactionType;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getBankRRN() {
            return BankRRN;
        }

        public void setBankRRN(String BankRRN) {
            this.BankRRN = BankRRN;
        }

        public String getTransactionStatus() {
            return TransactionStatus;
        }

        public void setTransactionStatus(String TransactionStatus) {
            this.TransactionStatus = TransactionStatus;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }
    }
}
