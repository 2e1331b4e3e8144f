/*
 * Gson mapping for a reply holding a list of surcharge rows, each with a start value, end value
 * and surcharge as strings, plus an IsFlat flag.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GEtCreditCardSurchargeResponseBean {

    /**
     * Stays null when the reply has no data key, so callers must check it before iterating.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        @SerializedName("StartVal")
        private String StartVal;
        @SerializedName("EndVal")
        private String EndVal;
        @SerializedName("Surcharge")
        private String Surcharge;
        @SerializedName("IsFlat")
        private boolean IsFlat;

        public String getStartVal() {
            return StartVal;
        }

        public String getEndVal() {
            return EndVal;
        }

        public String getSurcharge() {
            return Surcharge;
        }

        public boolean isIsFlat() {
            return IsFlat;
        }
    }
}
