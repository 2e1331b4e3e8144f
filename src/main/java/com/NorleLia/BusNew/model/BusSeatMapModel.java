/*
 * Holds a seat-map reply as a tree of plain beans: the top level carries a status, a tracking id
 * and a SeatMapOutput. SeatMapOutput holds the boarding and dropping points, the fares per seat
 * type, the bus number and a SeatLayoutDetails. That in turn holds the seat grid (SeatLayout, then
 * SeatColumns, then Seats) and separate lists of booked and available seats. Every class is
 * Serializable so the whole tree can be written out as one object graph. Except for
 * AvailableSeats, the nested classes are inner classes, so creating them in Java code needs an
 * enclosing BusSeatMapModel instance.
 */
package com.NorleLia.BusNew.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusSeatMapModel implements Serializable {
    /**
     * A plain int, not interpreted by this class; its meaning is set by whoever fills it.
     */
    private int ResponseStatus;

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    private String UserTrackId;

    public void setUserTrackId(String UserTrackId) {
        this.UserTrackId = UserTrackId;
    }

    public String getUserTrackId() {
        return UserTrackId;
    }

    /**
     * The field shares its name with its type, which Java allows; inside this class a bare
     * SeatMapOutput names the field in expressions and the class in type positions.
     */
    private SeatMapOutput SeatMapOutput;

    public void setSeatMapOutput(SeatMapOutput SeatMapOutput) {
        this.SeatMapOutput = SeatMapOutput;
    }

    public SeatMapOutput getSeatMapOutput() {
        return SeatMapOutput;
    }

    /**
     * Unlike its sibling classes, this one is static, so it holds no reference to an enclosing
     * BusSeatMapModel and can be built on its own.
     */
    public static class AvailableSeats implements Serializable {
        private String SeatNo;

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

    }

    /**
     * As an inner class, each instance keeps a hidden reference to its enclosing BusSeatMapModel,
     * and Java serialization writes that enclosing object along with it.
     */
    public class BoardingPoints implements Serializable {
        private String BoardingId;

        public void setBoardingId(String BoardingId) {
            this.BoardingId = BoardingId;
        }

        public String getBoardingId() {
            return BoardingId;
        }

        private String Place;

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getPlace() {
            return Place;
        }

        private String Time;

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTime() {
            return Time;
        }

        private String Address;

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        private String LandMark;

        public void setLandMark(String LandMark) {
            this.LandMark = LandMark;
        }

        public String getLandMark() {
            return LandMark;
        }

        private String ContactNumber;

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

    }

    /**
     * Pairs a seat number with a gender string for a seat that is already taken; both are kept as
     * text.
     */
    public class BookedSeats implements Serializable {
        private String SeatNo;

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

        private String Gender;

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getGender() {
            return Gender;
        }

    }

    /**
     * Has the same six string fields as BoardingPoints, but it is a separate type, so the two
     * lists cannot be mixed.
     */
    public class DroppingPoints implements Serializable {
        private String DroppingId;

        public void setDroppingId(String DroppingId) {
            this.DroppingId = DroppingId;
        }

        public String getDroppingId() {
            return DroppingId;
        }

        private String Place;

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getPlace() {
            return Place;
        }

        private String Time;

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTime() {
            return Time;
        }

        private String Address;

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        private String LandMark;

        public void setLandMark(String LandMark) {
            this.LandMark = LandMark;
        }

        public String getLandMark() {
            return LandMark;
        }

        private String ContactNumber;

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

    }

    /**
     * Prices here are doubles, while Seats holds the same three amounts as Strings, so moving
     * values between the two needs a conversion.
     */
    public class Fares implements Serializable {
        /**
         * Matches Seats.SeatTypeId in type, so a seat's fare row can be looked up by comparing the
         * two ints.
         */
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

        private double ConvenienceFee;

        public void setConvenienceFee(double ConvenienceFee) {
            this.ConvenienceFee = ConvenienceFee;
        }

        public double getConvenienceFee() {
            return ConvenienceFee;
        }

    }

    /**
     * One column of the grid; its seats list keeps the order in which it was filled.
     */
    public class SeatColumns implements Serializable {
        private List<Seats> Seats;

        public void setSeats(List<Seats> Seats) {
            this.Seats = Seats;
        }

        public List<Seats> getSeats() {
            return Seats;
        }

    }

    /**
     * The grid is stored column by column: each entry in this list is one column, holding its own
     * list of seats.
     */
    public  class SeatLayout implements Serializable {
        private List<SeatColumns> SeatColumns;

        public void setSeatColumns(List<SeatColumns> SeatColumns) {
            this.SeatColumns = SeatColumns;
        }

        public List<SeatColumns> getSeatColumns() {
            return SeatColumns;
        }

    }

    public class SeatLayoutDetails implements Serializable {
        /**
         * An int whose values this class does not interpret.
         */
        private int LayoutFlag;

        public void setLayoutFlag(int LayoutFlag) {
            this.LayoutFlag = LayoutFlag;
        }

        public int getLayoutFlag() {
            return LayoutFlag;
        }

        private SeatLayout SeatLayout;

        public void setSeatLayout(SeatLayout SeatLayout) {
            this.SeatLayout = SeatLayout;
        }

        public SeatLayout getSeatLayout() {
            return SeatLayout;
        }

        /**
         * Booked and available seats are kept in two separate lists beside the grid, so a seat's
         * state is found by matching its SeatNo against them.
         */
        private List<BookedSeats> BookedSeats;

        public void setBookedSeats(List<BookedSeats> BookedSeats) {
            this.BookedSeats = BookedSeats;
        }

        public List<BookedSeats> getBookedSeats() {
            return BookedSeats;
        }

        private List<AvailableSeats> AvailableSeats;

        public void setAvailableSeats(List<AvailableSeats> AvailableSeats) {
            this.AvailableSeats = AvailableSeats;
        }

        public List<AvailableSeats> getAvailableSeats() {
            return AvailableSeats;
        }

    }

    /**
     * Prices are Strings here, unlike the doubles in Fares, so any sum needs parsing first.
     */
    public class Seats implements Serializable {
        private String SeatNo;

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

        private int SeatTypeId;

        public void setSeatTypeId(int SeatTypeId) {
            this.SeatTypeId = SeatTypeId;
        }

        public int getSeatTypeId() {
            return SeatTypeId;
        }

        private String BerthType;

        public void setBerthType(String BerthType) {
            this.BerthType = BerthType;
        }

        public String getBerthType() {
            return BerthType;
        }

        private String SeatType;

        public void setSeatType(String SeatType) {
            this.SeatType = SeatType;
        }

        public String getSeatType() {
            return SeatType;
        }

        private String Fare;

        public void setFare(String Fare) {
            this.Fare = Fare;
        }

        public String getFare() {
            return Fare;
        }

        private String ServiceTax;

        public void setServiceTax(String ServiceTax) {
            this.ServiceTax = ServiceTax;
        }

        public String getServiceTax() {
            return ServiceTax;
        }

        private String ConvenienceFee;

        public void setConvenienceFee(String ConvenienceFee) {
            this.ConvenienceFee = ConvenienceFee;
        }

        public String getConvenienceFee() {
            return ConvenienceFee;
        }

    }

    /**
     * The two point lists are declared as ArrayList, so their setters accept only that class,
     * while Fares accepts any List.
     */
    public class SeatMapOutput implements Serializable {
        private ArrayList<BoardingPoints> BoardingPoints;

        public void setBoardingPoints(ArrayList<BoardingPoints> BoardingPoints) {
            this.BoardingPoints = BoardingPoints;
        }

        public ArrayList<BoardingPoints> getBoardingPoints() {
            return BoardingPoints;
        }

        private ArrayList<DroppingPoints> DroppingPoints;

        public void setDroppingPoints(ArrayList<DroppingPoints> DroppingPoints) {
            this.DroppingPoints = DroppingPoints;
        }

        public ArrayList<DroppingPoints> getDroppingPoints() {
            return DroppingPoints;
        }

        private List<Fares> Fares;

        public void setFares(List<Fares> Fares) {
            this.Fares = Fares;
        }

        public List<Fares> getFares() {
            return Fares;
        }

        /**
         * Holds both the grid and the booked and available lists; null when not set.
         */
        private SeatLayoutDetails SeatLayoutDetails;

        public void setSeatLayoutDetails(SeatLayoutDetails SeatLayoutDetails) {
            this.SeatLayoutDetails = SeatLayoutDetails;
        }

        public SeatLayoutDetails getSeatLayoutDetails() {
            return SeatLayoutDetails;
        }

        private String BusNumber;

        public void setBusNumber(String BusNumber) {
            this.BusNumber = BusNumber;
        }

        public String getBusNumber() {
            return BusNumber;
        }
    }
}
