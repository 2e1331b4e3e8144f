/*
 * Response of APIService.getCashback: a status, a message, a total kept as text and a list of
 * cashback entries. Each entry carries a member name and ID, a date, a narration and an amount.
 * Gson fills all of it from the annotated keys, and a missing data key leaves the list null.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCashbackResponseBean {

    @SerializedName("Status")
    private String Status;
    @SerializedName("Message")
    private String Message;
    /**
     * Total is a String and nothing here computes it from the entries, so it is whatever the
     * server sent.
     */
    @SerializedName("Total")
    private String Total;
    /**
     * Unlike the capitalised keys beside it, this key is lowercase "data", and Gson matching is
     * case-sensitive.
     */
    @SerializedName("data")
    private List<DataDTO> data;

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

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        @SerializedName("MemberName")
        private String MemberName;
        @SerializedName("MemberID")
        private String MemberID;
        @SerializedName("AddDate")
        private String AddDate;
        @SerializedName("Narration")
        private String Narration;
        /**
         * Boxed Double: a missing key or JSON null leaves it null, and unboxing it in arithmetic
         * throws a NullPointerException. Gson reads both 12.5 and "12.5" into it, and the key is
         * lowercase "amount".
         */
        @SerializedName("amount")
        private Double amount;

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String Narration) {
            this.Narration = Narration;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String MemberID) {
            this.MemberID = MemberID;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }
    }
}
