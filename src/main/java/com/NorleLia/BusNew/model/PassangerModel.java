/*
 * Holds one passenger's entry as eight strings: name, gender, age, seat number, seat type id,
 * fare, and the chosen boarding and dropping ids. Nothing here is checked or converted, so an
 * empty or non-numeric age or fare is stored as given.
 */
package com.NorleLia.BusNew.model;

public class PassangerModel {
    private String PassengerName;

    public void setPassengerName(String PassengerName) {
        this.PassengerName = PassengerName;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    private String Gender;

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getGender() {
        return Gender;
    }

    /**
     * Age is a String, so an empty or non-numeric value is stored without complaint and any range
     * check is left to callers.
     */
    private String Age;

    public void setAge(String Age) {
        this.Age = Age;
    }

    public String getAge() {
        return Age;
    }

    private String SeatNo;

    public void setSeatNo(String SeatNo) {
        this.SeatNo = SeatNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    /**
     * Stored as a String, whereas the seat models hold the seat type id as an int, so copying from
     * them needs a conversion.
     */
    private String SeatTypeId;

    public void setSeatTypeId(String SeatTypeId) {
        this.SeatTypeId = SeatTypeId;
    }

    public String getSeatTypeId() {
        return SeatTypeId;
    }

    private String Fare;

    public void setFare(String Fare) {
        this.Fare = Fare;
    }

    public String getFare() {
        return Fare;
    }

    /**
     * A String, the same type as BoardingId in the boarding-point beans, so values can be copied
     * across directly.
     */
    private String BoardingId;

    public void setBoardingId(String BoardingId) {
        this.BoardingId = BoardingId;
    }

    public String getBoardingId() {
        return BoardingId;
    }

    private String DroppingId;

    public void setDroppingId(String DroppingId) {
        this.DroppingId = DroppingId;
    }

    public String getDroppingId() {
        return DroppingId;
    }
}
