/*
 * A bean pairing a destination's int id with its name.
 */
package com.NorleLia.BusNew.model;

public class DestinationModel {

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String DestinationName) {
        this.DestinationName = DestinationName;
    }

    public int getDestinationId() {
        return DestinationId;
    }

    public void setDestinationId(int DestinationId) {
        this.DestinationId = DestinationId;
    }

    /**
     * The fields are public, so code can change them directly without going through the setters.
     */
    public int DestinationId;
    public String DestinationName;
}
