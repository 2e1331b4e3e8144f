/*
 * A bean pairing an origin's int id with its name, built the same way as DestinationModel.
 */
package com.NorleLia.BusNew.model;

public class OriginModel {
    public String getOriginName() {
        return OriginName;
    }

    public void setOriginName(String OriginName) {
        this.OriginName = OriginName;
    }

    public int getOriginId() {
        return OriginId;
    }

    public void setOriginId(int OriginId) {
        this.OriginId = OriginId;
    }

    /**
     * Public, so the fields can be read and written directly as well as through the accessors.
     */
    public int OriginId;
    public String OriginName;
}
