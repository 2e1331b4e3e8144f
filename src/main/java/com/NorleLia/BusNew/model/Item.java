/*
 * A seat bean with the same seven fields and types as BusSeatMapModel.Seats: a seat number, an int
 * seat type id, berth and seat type strings, and fare, tax and fee held as Strings. Unlike that
 * class, it is top-level and not Serializable.
 */
package com.NorleLia.BusNew.model;

public class Item {
    private String SeatNo;

    public void setSeatNo(String SeatNo) {
        this.SeatNo = SeatNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    /**
     * An int, the same type as Fares.SeatTypeId in the seat-map model.
     */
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

    /**
     * The fare, tax and fee are text, so totals require parsing each value first.
     */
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
