/*
 * Gson model of a seat map reply: status fields and a flat list of seats, each placed by row,
 * column and deck and described by length, availability, ladies flag and fare. Only DataDTO is
 * Serializable, so seats can go into an Intent or Bundle on their own while the outer reply
 * cannot.
 */
package com.NorleLia.BusNew.Bus_ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The seats of a trip over both decks (zIndex "0" lower, "1" upper); every field is text.
 */
public class GetSeatMapResponseBean {

    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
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

    /** One seat: row "1".."5", length "1" seat or "2" sleeper, available/ladiesSeat "true"/"false". */
    public static class DataDTO implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("row")
        private String row;
        @SerializedName("column")
        private String column;
        /**
         * Splitting seats by deck is a string match: "0".equals(getZIndex()) picks the lower deck.
         */
        @SerializedName("zIndex")
        private String zIndex;
        @SerializedName("length")
        private String length;
        /**
         * These flags are strings, so test them with "true".equals(...); a missing key gives null,
         * which that test treats as false.
         */
        @SerializedName("available")
        private String available;
        @SerializedName("ladiesSeat")
        private String ladiesSeat;
        @SerializedName("fare")
        private String fare;

        public String getName() {
            return name;
        }

        public String getRow() {
            return row;
        }

        public String getColumn() {
            return column;
        }

        public String getZIndex() {
            return zIndex;
        }

        public String getLength() {
            return length;
        }

        public String getAvailable() {
            return available;
        }

        public String getLadiesSeat() {
            return ladiesSeat;
        }

        public String getFare() {
            return fare;
        }
    }
}
