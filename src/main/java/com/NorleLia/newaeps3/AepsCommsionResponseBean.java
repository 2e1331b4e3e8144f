/*
 * Gson-mapped model of a reply that carries a status code, a status text and a list of rows. Each
 * row holds a StartVal to EndVal range with its Surcharge, an Isflat flag, a Mode, a PackageID and
 * an AddDate. AespsCommissonActivity reads statuscode and the data array itself, then hands each
 * array element to Gson as a DataDTO, which AepscommisionAdapter shows.
 */
package com.NorleLia.newaeps3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsCommsionResponseBean {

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
     * Fields are wrapper types, so a key missing from a row stays null instead of becoming 0 or
     * false.
     */
    public static class DataDTO {
        @SerializedName("ID")
        private Integer ID;
        @SerializedName("Mode")
        private String Mode;
        @SerializedName("PackageID")
        private Integer PackageID;
        /**
         * StartVal and EndVal are read as doubles, so a JSON value of 100 is shown as 100.0 once
         * the adapter passes it through String.valueOf.
         */
        @SerializedName("StartVal")
        private Double StartVal;
        @SerializedName("EndVal")
        private Double EndVal;
        @SerializedName("Surcharge")
        private Double Surcharge;
        @SerializedName("Isflat")
        private Boolean Isflat;
        /**
         * AddDate is kept as the raw text from the reply; nothing here parses it.
         */
        @SerializedName("AddDate")
        private String AddDate;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
        }

        public String getMode() {
            return Mode;
        }

        public void setMode(String Mode) {
            this.Mode = Mode;
        }

        public Integer getPackageID() {
            return PackageID;
        }

        public void setPackageID(Integer PackageID) {
            this.PackageID = PackageID;
        }

        public Double getStartVal() {
            return StartVal;
        }

        public void setStartVal(Double StartVal) {
            this.StartVal = StartVal;
        }

        public Double getEndVal() {
            return EndVal;
        }

        public void setEndVal(Double EndVal) {
            this.EndVal = EndVal;
        }

        public Double getSurcharge() {
            return Surcharge;
        }

        public void setSurcharge(Double Surcharge) {
            this.Surcharge = Surcharge;
        }

        /**
         * Returns the Boolean as stored, null included; AepscommisionAdapter turns true into "Yes"
         * and false into "No".
         */
        public Boolean isIsflat() {
            return Isflat;
        }

        public void setIsflat(Boolean Isflat) {
            this.Isflat = Isflat;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }
}
