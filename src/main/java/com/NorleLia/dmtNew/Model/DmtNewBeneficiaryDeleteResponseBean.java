/*
 * Gson model of a beneficiary-removal reply: a "data" list of entries, each holding a status code
 * and a message. getData returns null when the reply has no "data" key.
 */
package com.NorleLia.dmtNew.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** removebeneficiaryaccount: STS_CODE "001" when the beneficiary is gone. */
public class DmtNewBeneficiaryDeleteResponseBean {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * There are no setters, so Gson is the only thing that fills these fields.
     */
    public static class DataBean {
        @SerializedName("STS_CODE")
        private String STS_CODE;
        @SerializedName("MESSAGE")
        private String MESSAGE;

        public String getSTS_CODE() {
            return STS_CODE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }
    }
}
