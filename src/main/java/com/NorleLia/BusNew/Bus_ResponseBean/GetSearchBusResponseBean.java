/*
 * Gson model of a bus search reply: status fields and a list of trips, each with operator, bus and
 * vehicle type, route, times, seat count, fares, cancellation policy and its boarding and dropping
 * points. Every class in the tree implements Serializable, and Gson builds List fields as
 * ArrayList, which is Serializable too, so Java serialization of the whole tree succeeds. A field
 * of a non-Serializable type added anywhere would make that write throw NotSerializableException.
 */
package com.NorleLia.BusNew.Bus_ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The buses of a search. Travels between screens as an extra, so it and its parts are Serializable.
 */
public class GetSearchBusResponseBean implements Serializable {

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

    /** One trip; times are minutes after midnight of the journey day, as integer text. */
    public static class DataDTO implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("travels")
        private String travels;
        @SerializedName("busType")
        private String busType;
        @SerializedName("vehicleType")
        private String vehicleType;
        @SerializedName("source")
        private String source;
        @SerializedName("destination")
        private String destination;
        /**
         * Departure and arrival share this minute count: "1290" is 21 × 60 + 30, so 21:30. A value
         * of 1440 or more falls on a later day.
         */
        @SerializedName("departureTime")
        private String departureTime;
        @SerializedName("arrivalTime")
        private String arrivalTime;
        /**
         * A count held as text: Integer.parseInt turns "12" into 12, and a non-numeric value would
         * throw NumberFormatException.
         */
        @SerializedName("availableSeats")
        private String availableSeats;
        /**
         * A list of fare strings rather than one value; an empty array gives an empty list.
         */
        @SerializedName("fares")
        private List<String> fares;
        @SerializedName("cancellationPolicy")
        private String cancellationPolicy;
        /**
         * Boarding and dropping points read the same four keys, but they stay separate types:
         * BoardingFragment's listener takes only BoardingTimesDTO, and DroppingFragment's takes
         * only DroppingTimesDTO.
         */
        @SerializedName("boardingTimes")
        private List<BoardingTimesDTO> boardingTimes;
        @SerializedName("droppingTimes")
        private List<DroppingTimesDTO> droppingTimes;

        public String getId() {
            return id;
        }

        public String getTravels() {
            return travels;
        }

        public String getBusType() {
            return busType;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getSource() {
            return source;
        }

        public String getDestination() {
            return destination;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public String getAvailableSeats() {
            return availableSeats;
        }

        public List<String> getFares() {
            return fares;
        }

        public String getCancellationPolicy() {
            return cancellationPolicy;
        }

        public List<BoardingTimesDTO> getBoardingTimes() {
            return boardingTimes;
        }

        public List<DroppingTimesDTO> getDroppingTimes() {
            return droppingTimes;
        }

        /** A boarding point of the trip. */
        public static class BoardingTimesDTO implements Serializable {
            @SerializedName("bpId")
            private String bpId;
            @SerializedName("address")
            private String address;
            @SerializedName("contactNumber")
            private String contactNumber;
            /**
             * Same minute format as departureTime: "1230" is 20 × 60 + 30, so 20:30.
             */
            @SerializedName("time")
            private String time;

            public String getBpId() {
                return bpId;
            }

            public String getAddress() {
                return address;
            }

            /**
             * Kept as text, so leading zeros and a "+" survive.
             */
            public String getContactNumber() {
                return contactNumber;
            }

            public String getTime() {
                return time;
            }
        }

        /** A dropping point of the trip. */
        public static class DroppingTimesDTO implements Serializable {
            /**
             * The key is "bpId" here too, the same as for boarding points.
             */
            @SerializedName("bpId")
            private String bpId;
            @SerializedName("address")
            private String address;
            @SerializedName("contactNumber")
            private String contactNumber;
            @SerializedName("time")
            private String time;

            public String getBpId() {
                return bpId;
            }

            public String getAddress() {
                return address;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
