/*
 * Gson model of the registration reply: a status code, a status text, and a data object with the
 * new outlet's PAN number and outlet id. data is null when the reply has no "data" object, so it
 * must be checked before reading PanNo or OutletId.
 */
package com.NorleLia.newaeps3.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the REGISTRATION reply: the new outlet's PAN and id.
 */
public class GetUPIRegistrationResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private DataDTO data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Both values stay as strings, exactly as the reply sends them.
     */
    public static class DataDTO {
        @SerializedName("PanNo")
        private String PanNo;
        @SerializedName("OutletId")
        private String OutletId;

        public String getPanNo() {
            return PanNo;
        }

        public String getOutletId() {
            return OutletId;
        }
    }
}
