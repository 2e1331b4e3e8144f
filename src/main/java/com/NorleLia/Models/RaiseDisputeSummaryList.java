/*
 * Holds one dispute record: transaction ID, status, message, remark and date-time as strings, plus
 * a toString that lists them.
 */
package com.NorleLia.Models;

public class RaiseDisputeSummaryList {

    private String transID;
    private String disputeStatus;
    private String disputeMessage;
    private String dateTime;
    private String disputeRemark;

    public void setTransID(String transID){
        this.transID = transID;
    }
    public String getTransID(){
        return transID;
    }

    public void setDisputeStatus(String disputeStatus){
        this.disputeStatus = disputeStatus;
    }
    public String getDisputeStatus(){
        return disputeStatus;
    }

    /**
     * The message accessors are named setMessage and getMessage but act on the field
     * disputeMessage.
     */
    public void setMessage(String disputeMessage){
        this.disputeMessage = disputeMessage;
    }
    public String getMessage(){
        return disputeMessage;
    }

    public void setDisputeRemark(String disputeRemark){
        this.disputeRemark = disputeRemark;
    }
    public String getDisputeRemark(){
        return disputeRemark;
    }

    public void setDateTime(String dateTime){
        this.dateTime = dateTime;
    }
    public String getDateTime(){
        return dateTime;
    }


    /**
     * Wraps each value in single quotes, so an unset field prints as 'null', for example
     * transID='null'.
     */
    @Override
    public String toString() {
        return "RaiseDisputeSummaryList{" +
                "transID='" + transID + '\'' +
                ", disputeStatus='" + disputeStatus + '\'' +
                ", disputeMessage='" + disputeMessage + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", balance='" + disputeRemark + '\'' +
                '}';
    }
}
