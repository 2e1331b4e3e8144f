package com.NorleLia.BusNew.model;

/**
 * One row of the booking detail list: a section title ("" for none), a key and its value.
 */
public class TicketDetailModel {
    private String title = "", key = "", value = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
