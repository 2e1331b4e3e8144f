/*
 * Gson-mapped model of a reply with a status code, a status text and a list of outlet rows. Each
 * row carries an outlet ID, KYC and outlet status codes, a name, PAN, pincode, address, mobile
 * number and email. AespsStatuslistdown checks statuscode itself and parses every element of the
 * data array with Gson into the nested DataDTO, which AepsstatusAdapter binds to a row view. The
 * outer bean's data list is typed with GetCheckAepsResponseBean.DataDTO, not with the DataDTO
 * declared here.
 */
package com.NorleLia.newaeps3;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetCheckAepsResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsStatusResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<GetCheckAepsResponseBean.DataDTO> data;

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

    public List<GetCheckAepsResponseBean.DataDTO> getData() {
        return data;
    }

    public void setData(List<GetCheckAepsResponseBean.DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        @SerializedName("OutLetID")
        private Integer OutLetID;
        /**
         * kycStatus and outletStatus are read as integers, and AepsstatusAdapter does not display
         * either of them.
         */
        @SerializedName("kyc_status")
        private Integer kycStatus;
        @SerializedName("Name")
        private String Name;
        @SerializedName("Pan")
        private String Pan;
        @SerializedName("outlet_status")
        private Integer outletStatus;
        /**
         * Pincode and Mobileno are kept as text, so they appear exactly as the reply sent them,
         * leading zeros included.
         */
        @SerializedName("Pincode")
        private String Pincode;
        @SerializedName("Address")
        private String Address;
        @SerializedName("Mobileno")
        private String Mobileno;
        @SerializedName("EmailID")
        private String EmailID;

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
