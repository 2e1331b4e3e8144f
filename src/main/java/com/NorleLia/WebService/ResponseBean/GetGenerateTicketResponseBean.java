/*
 * Gson-mapped status reply carrying a Status code, a Description and an error text, all as Strings
 * just as the server sent them.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetGenerateTicketResponseBean {

    @SerializedName("Status")
    private String Status;
    @SerializedName("Description")
    private String Description;
    /**
     * The JSON key contains a space, which no Java field name can hold, so this annotation is the
     * only link between that key and errorDescription.
     */
    @SerializedName("Error Description")
    private String errorDescription;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
