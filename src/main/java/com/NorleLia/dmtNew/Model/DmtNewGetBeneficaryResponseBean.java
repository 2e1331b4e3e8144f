/*
 * Gson model of the beneficiary-list reply: "data" holds one DataBean per beneficiary, with a
 * status code, id, name, account number, IFSC, mobile and a URL. The DMTNew list adapter reads the
 * name, account, IFSC and mobile of each entry for display.
 */
package com.NorleLia.dmtNew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** getbeneficiarydetails: the beneficiaries of a remitter. */
public class DmtNewGetBeneficaryResponseBean {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("STS_CODE")
        private String STS_CODE;
        @SerializedName("BENEFICIARYID")
        private String BENEFICIARYID;
        @SerializedName("benename")
        private String benename;
        @SerializedName("beneaccno")
        private String beneaccno;
        @SerializedName("IFSC")
        private String IFSC;
        @SerializedName("benemobile")
        private String benemobile;
        @SerializedName("URL")
        private String URL;

        public String getSTS_CODE() {
            return STS_CODE;
        }

        public String getBENEFICIARYID() {
            return BENEFICIARYID;
        }

        public String getBenename() {
            return benename;
        }

        public String getBeneaccno() {
            return beneaccno;
        }

        public String getIFSC() {
            return IFSC;
        }

        public String getBenemobile() {
            return benemobile;
        }

        public String getURL() {
            return URL;
        }
    }
}
