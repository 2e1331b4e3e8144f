/*
 * Gson model of a reply with a status code, a status text and a data list of entries, each an id
 * and a display name, mapped key by key through @SerializedName.
 */
package com.NorleLia.BusNew.Bus_ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOriginResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * An empty data array gives an empty list; a missing one leaves getData() null.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /** A city: id as text, name as shown. */
    public static class DataDTO {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
