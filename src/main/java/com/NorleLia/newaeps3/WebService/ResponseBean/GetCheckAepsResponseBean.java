/*
 * Holds the JSON reply of the outlet check request, which Gson fills by matching each
 * @SerializedName key to a field. The top level carries status and statuscode strings plus a data
 * list whose DataDTO entries describe an outlet and its owner. Keys missing from the reply leave
 * the matching field null. The numeric fields are boxed Integers, so a missing value stays null
 * instead of becoming zero.
 */
package com.NorleLia.newaeps3.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCheckAepsResponseBean {

    /**
     * data : [{"OutLetID":...,"kyc_status":...,"Pan":...,"outlet_status":...,"Name":...,"Pincode":...,"Address":...,"Mobileno":...,"EmailID":...}]
     * status : SUCCESS
     * statuscode : TXN
     */

    @SerializedName("status")
    private String              status;
    /**
     * statuscode is kept apart from status; the sample above shows status SUCCESS alongside
     * statuscode TXN, so callers read them as separate values.
     */
    @SerializedName("statuscode")
    private String              statuscode;
    /**
     * Declared as a list even though the sample reply holds a single outlet; it is null when the
     * reply has no data key, so check it before indexing.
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
     * One outlet entry in data; OutLetID, kycStatus and outletStatus are parsed as numbers, the
     * rest as text.
     */
    public static class DataDTO {
        /**
         * OutLetID
         * kyc_status
         * Pan
         * outlet_status
         * Name
         * Pincode
         * Address
         * Mobileno
         * EmailID
         */

        @SerializedName("OutLetID")
        private Integer OutLetID;
        /**
         * The field name differs from the JSON key kyc_status because the annotation, not the Java
         * name, drives the mapping. Renaming the field is harmless, but changing the annotation
         * string breaks parsing of that key.
         */
        @SerializedName("kyc_status")
        private Integer kycStatus;
        @SerializedName("Pan")
        private String  Pan;
        @SerializedName("outlet_status")
        private Integer outletStatus;
        @SerializedName("Name")
        private String  Name;
        @SerializedName("Pincode")
        private String  Pincode;
        @SerializedName("Address")
        private String  Address;
        @SerializedName("Mobileno")
        private String  Mobileno;
        @SerializedName("EmailID")
        private String  EmailID;

        public Integer getOutLetID() {
            return OutLetID;
        }

        public void setOutLetID(Integer OutLetID) {
            this.OutLetID = OutLetID;
        }

        public Integer getKycStatus() {
            return kycStatus;
        }

        public void setKycStatus(Integer kycStatus) {
            this.kycStatus = kycStatus;
        }

        public String getPan() {
            return Pan;
        }

        public void setPan(String Pan) {
            this.Pan = Pan;
        }

        public Integer getOutletStatus() {
            return outletStatus;
        }

        public void setOutletStatus(Integer outletStatus) {
            this.outletStatus = outletStatus;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPincode() {
            return Pincode;
        }

        public void setPincode(String Pincode) {
            this.Pincode = Pincode;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getMobileno() {
            return Mobileno;
        }

        public void setMobileno(String Mobileno) {
            this.Mobileno = Mobileno;
        }

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String EmailID) {
            this.EmailID = EmailID;
        }
    }
}
