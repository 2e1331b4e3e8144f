/*
 * Gson model of a booking receipt reply: a status code and a status text wrapping one DataDTO that
 * holds the route, the pickup point, the operator, the PNR and a list of booked seats. Gson fills
 * the private fields by reflection, so the classes need getters only. A key absent from the reply
 * leaves its field null, and an empty inventoryItems array gives an empty list.
 */
package com.NorleLia.BusNew.Bus_ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The receipt of one booking. data.status is "BOOKED" or "CANCELLED"; pickupTime is minutes.
 */
public class GetBookingReceiptResponseBean {

    /**
     * Kept as text; a JSON number sent here is read into the String as its digits, so compare it
     * as a string.
     */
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

    public static class DataDTO {
        /**
         * Both this class and the outer one read a key named "status", but each maps only its own
         * level of the reply.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("refundAmount")
        private String refundAmount;
        @SerializedName("dateOfIssue")
        private String dateOfIssue;
        @SerializedName("sourceCity")
        private String sourceCity;
        @SerializedName("destinationCity")
        private String destinationCity;
        @SerializedName("pickupLocation")
        private String pickupLocation;
        /**
         * The key spells "pickUp" with a capital U, unlike pickupLocation and pickupTime; the
         * annotation must keep that spelling or the field stays null.
         */
        @SerializedName("pickUpLocationAddress")
        private String pickUpLocationAddress;
        /**
         * Minutes as text: "570" is 570 / 60 = 9 hours with 30 minutes left over, so 09:30.
         */
        @SerializedName("pickupTime")
        private String pickupTime;
        @SerializedName("pickUpContactNo")
        private String pickUpContactNo;
        @SerializedName("travels")
        private String travels;
        @SerializedName("pnr")
        private String pnr;
        @SerializedName("cancellationPolicy")
        private String cancellationPolicy;
        /**
         * Passenger names sit one level down, so the i-th name is
         * getInventoryItems().get(i).getPassenger().getName().
         */
        @SerializedName("inventoryItems")
        private List<InventoryItemsDTO> inventoryItems;

        public String getStatus() {
            return status;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getDateOfIssue() {
            return dateOfIssue;
        }

        public String getSourceCity() {
            return sourceCity;
        }

        public String getDestinationCity() {
            return destinationCity;
        }

        public String getPickupLocation() {
            return pickupLocation;
        }

        public String getPickUpLocationAddress() {
            return pickUpLocationAddress;
        }

        public String getPickupTime() {
            return pickupTime;
        }

        public String getPickUpContactNo() {
            return pickUpContactNo;
        }

        public String getTravels() {
            return travels;
        }

        public String getPnr() {
            return pnr;
        }

        public String getCancellationPolicy() {
            return cancellationPolicy;
        }

        public List<InventoryItemsDTO> getInventoryItems() {
            return inventoryItems;
        }

        /** One booked seat and its passenger. */
        public static class InventoryItemsDTO {
            @SerializedName("seatName")
            private String seatName;
            @SerializedName("passenger")
            private PassengerDTO passenger;

            public String getSeatName() {
                return seatName;
            }

            public PassengerDTO getPassenger() {
                return passenger;
            }

            public static class PassengerDTO {
                @SerializedName("name")
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
