/*
 * Gson model of the customer-details reply: each DataBean carries a status code, a KYC flag, a
 * message, and the remitter's name, address, PIN code, mobile and date of birth. Every value is a
 * String except the KYC flag. The dmt_2 GetCustomerDetailResponseBean extends this class
 * unchanged.
 */
package com.NorleLia.dmtNew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** getcustomerdetails: whether a mobile is a registered remitter, and the remitter's details. */
public class DmtNewRemitterDetails {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** "001" or "003": a registered remitter; "002": not registered. */
        @SerializedName("STSCODE")
        private String STSCODE;
        /**
         * IsKYC is a primitive boolean, so a reply without the key reads as false, never null.
         */
        @SerializedName("IsKYC")
        private boolean IsKYC;
        @SerializedName("mess")
        private String mess;
        @SerializedName("NAME")
        private String NAME;
        @SerializedName("ADDRESS")
        private String ADDRESS;
        @SerializedName("PINCODE")
        private String PINCODE;
        @SerializedName("MOBILENO")
        private String MOBILENO;
        /**
         * DOB is kept as the raw reply string; nothing here parses it as a date.
         */
        @SerializedName("DOB")
        private String DOB;

        public String getSTSCODE() {
            return STSCODE;
        }

        public boolean isIsKYC() {
            return IsKYC;
        }

        public String getMess() {
            return mess;
        }

        public String getNAME() {
            return NAME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getPINCODE() {
            return PINCODE;
        }

        public String getMOBILENO() {
            return MOBILENO;
        }

        public String getDOB() {
            return DOB;
        }
    }
}
