/*
 * Gson-mapped reference entry pairing an int Status with a Reference string; a missing Status
 * reads as 0, indistinguishable from a sent 0.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetRefereceListResponseBean {

    @SerializedName("Status")
    private int Status;
    @SerializedName("Reference")
    private String Reference;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String Reference) {
        this.Reference = Reference;
    }
}
