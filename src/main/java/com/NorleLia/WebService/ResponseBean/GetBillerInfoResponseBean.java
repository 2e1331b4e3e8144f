/*
 * Gson mapping for a biller's reply: statuscode and status texts plus a list of input parameters,
 * each with a name, data type, maximum length and regular expression as strings, and an IsOptional
 * flag.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBillerInfoResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("ParamName")
        private String ParamName;
        @SerializedName("DataType")
        private String DataType;
        /**
         * Arrives as text and has to be parsed before it can be used as a number.
         */
        @SerializedName("MaxLength")
        private String MaxLength;
        @SerializedName("RegEx")
        private String RegEx;
        @SerializedName("IsOptional")
        private boolean IsOptional;

        public String getParamName() {
            return ParamName;
        }

        public String getDataType() {
            return DataType;
        }

        public String getMaxLength() {
            return MaxLength;
        }

        public String getRegEx() {
            return RegEx;
        }

        public boolean isIsOptional() {
            return IsOptional;
        }
    }
}
