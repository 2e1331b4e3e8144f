/*
 * Holds a bus-search reply: a status, a tracking id and a SearchOutput whose list holds one
 * AvailableBuses entry per bus. Each bus carries its own fares, boarding points and dropping
 * points, so every bus in the list holds its own copy of these lists. All nested classes are
 * Serializable inner classes, so each keeps a hidden reference to the enclosing SearchModel, and
 * serializing one also writes that model. The point and fare classes have the same names as those
 * in BusSeatMapModel but are separate types, so they cannot be assigned across.
 */
package com.NorleLia.BusNew.model;

import java.io.Serializable;
import java.util.List;

public class SearchModel implements Serializable {
    /**
     * A plain int; this class gives it no meaning.
     */
    private int ResponseStatus;

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    /**
     * Kept as received; this class never creates or changes it.
     */
    private String UserTrackId;

    public void setUserTrackId(String UserTrackId) {
        this.UserTrackId = UserTrackId;
    }

    public String getUserTrackId() {
        return UserTrackId;
    }

    private SearchOutput SearchOutput;

    public void setSearchOutput(SearchOutput SearchOutput) {
        this.SearchOutput = SearchOutput;
    }

    public SearchOutput getSearchOutput() {
        return SearchOutput;
    }

    /**
     * One bus in the results. Apart from TransportId, every scalar is a String, so counts, times
     * and commission must be parsed before any arithmetic or sorting.
     */
    public class AvailableBuses implements Serializable {


        public String getStationId() {
            return StationId;
        }

        public void setStationId(String stationId) {
            StationId = stationId;
        }

        /**
         * The only numeric scalar on a bus; it is 0 when never set.
         */
        public int getTransportId() {
            return TransportId;
        }

        public void setTransportId(int transportId) {
            TransportId = transportId;
        }

        public String getBusName() {
            return BusName;
        }

        public void setBusName(String busName) {
            BusName = busName;
        }

        public String getBusType() {
            return BusType;
        }

        public void setBusType(String busType) {
            BusType = busType;
        }

        public String getTransportName() {
            return TransportName;
        }

        public void setTransportName(String transportName) {
            TransportName = transportName;
        }

        /**
         * Commission is text, so any rate or amount in it is parsed by the caller.
         */
        public String getCommission() {
            return Commission;
        }

        public void setCommission(String commission) {
            Commission = commission;
        }

        public String getTripId() {
            return TripId;
        }

        public void setTripId(String tripId) {
            TripId = tripId;
        }

        public String getArrivalTime() {
            return ArrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            ArrivalTime = arrivalTime;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }

        /**
         * The seat count is a String, so sorting or comparing counts as text gives the wrong
         * order, for example "9" sorts after "10".
         */
        public String getAvailableSeatCount() {
            return AvailableSeatCount;
        }

        public void setAvailableSeatCount(String availableSeatCount) {
            AvailableSeatCount = availableSeatCount;
        }

        /**
         * The fields are declared after their accessors, so this block lists the full scalar state
         * of a bus.
         */
        private String StationId;
        private int TransportId;
        private String BusName;
        private String BusType;
        private String TransportName;
        private String Commission;
        private String TripId;
        private String ArrivalTime;
        private String DepartureTime;
        private String AvailableSeatCount;

        public void setScheduleId(String ScheduleId) {
            this.ScheduleId = ScheduleId;
        }

        public String getScheduleId() {
            return ScheduleId;
        }

        /**
         * Set only through setScheduleId; null until then.
         */
        private String ScheduleId;

        public void setFares(List<Fares> Fares) {
            this.Fares = Fares;
        }

        public List<Fares> getFares() {
            return Fares;
        }

        /**
         * One entry per seat type on this bus; null if never set.
         */
        private List<Fares> Fares;

        public void setBoardingPoints(List<BoardingPoints> BoardingPoints) {
            this.BoardingPoints = BoardingPoints;
        }

        public List<BoardingPoints> getBoardingPoints() {
            return BoardingPoints;
        }

        private List<BoardingPoints> BoardingPoints;

        public void setDroppingPoints(List<DroppingPoints> DroppingPoints) {
            this.DroppingPoints = DroppingPoints;
        }

        public List<DroppingPoints> getDroppingPoints() {
            return DroppingPoints;
        }

        private List<DroppingPoints> DroppingPoints;
    }

    /**
     * Not shared with BusSeatMapModel.BoardingPoints even though the fields match, so a point from
     * one model cannot be stored in the other.
     */
    public class BoardingPoints implements Serializable {
        public String getBoardingId() {
            return BoardingId;
        }

        public void setBoardingId(String BoardingId) {
            this.BoardingId = BoardingId;
        }

        private String BoardingId;

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getPlace() {
            return Place;
        }

        private String Place;

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTime() {
            return Time;
        }

        private String Time;

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        private String Address;

        public void setLandMark(String LandMark) {
            this.LandMark = LandMark;
        }

        public String getLandMark() {
            return LandMark;
        }

        private String LandMark;

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        private String ContactNumber;
    }

    /**
     * Same six string fields as BoardingPoints here, but a distinct type.
     */
    public class DroppingPoints implements Serializable {

        public String getDroppingId() {
            return DroppingId;
        }

        public void setDroppingId(String DroppingId) {
            this.DroppingId = DroppingId;
        }

        private String DroppingId;

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getPlace() {
            return Place;
        }

        private String Place;

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTime() {
            return Time;
        }

        private String Time;

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        private String Address;

        public void setLandMark(String LandMark) {
            this.LandMark = LandMark;
        }

        public String getLandMark() {
            return LandMark;
        }

        private String LandMark;

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        private String ContactNumber;
    }

    /**
     * Fare and tax are doubles, as in the seat-map model's Fares.
     */
    public class Fares implements Serializable {
        private int SeatTypeId;

        public void setSeatTypeId(int SeatTypeId) {
            this.SeatTypeId = SeatTypeId;
        }

        public int getSeatTypeId() {
            return SeatTypeId;
        }

        private String SeatType;

        public void setSeatType(String SeatType) {
            this.SeatType = SeatType;
        }

        public String getSeatType() {
            return SeatType;
        }

        private double Fare;

        public void setFare(double Fare) {
            this.Fare = Fare;
        }

        public double getFare() {
            return Fare;
        }

        private double ServiceTax;

        public void setServiceTax(double ServiceTax) {
            this.ServiceTax = ServiceTax;
        }

        public double getServiceTax() {
            return ServiceTax;
        }

        /**
         * The convenience fee is an int here, while BusSeatMapModel.Fares stores it as a double,
         * so copying from that model needs a cast that drops the fraction.
         */
        private int ConvenienceFee;

        public void setConvenienceFee(int ConvenienceFee) {
            this.ConvenienceFee = ConvenienceFee;
        }

        public int getConvenienceFee() {
            return ConvenienceFee;
        }

    }

    /**
     * Wraps the bus list; a reply with no buses can leave the list null or empty, so callers check
     * for both.
     */
    public class SearchOutput implements Serializable {
        private List<AvailableBuses> AvailableBuses;

        public void setAvailableBuses(List<AvailableBuses> AvailableBuses) {
            this.AvailableBuses = AvailableBuses;
        }

        public List<AvailableBuses> getAvailableBuses() {
            return AvailableBuses;
        }

    }


}
