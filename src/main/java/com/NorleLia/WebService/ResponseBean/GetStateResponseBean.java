/*
 * Gson-mapped state entry holding a numeric StateID, its StateName and an int Status. Because the
 * annotations pin the JSON keys, renaming a Java field leaves the mapping intact; missing int keys
 * read as 0 and a missing name as null.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetStateResponseBean {

    @SerializedName("StateID")
    private int StateID;
    @SerializedName("StateName")
    private String StateName;
    @SerializedName("Status")
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStateID() {
        return StateID;
    }

    public void setStateID(int StateID) {
        this.StateID = StateID;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }
}
