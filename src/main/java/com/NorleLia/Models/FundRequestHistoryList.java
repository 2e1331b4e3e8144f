/*
 * Holds one fund request record: source and destination bank names, payment mode, payment proof,
 * amount, cheque or DD number, cheque date, remark, request status and date-time, all as strings.
 * Each setter stores its argument unchanged and each getter returns it, with no validation or
 * parsing.
 */
package com.NorleLia.Models;

public class FundRequestHistoryList {

    private String fromBankName;
    private String toBankName;
    private String paymentMode;
    /**
     * Stored as plain text; this class puts no format on it.
     */
    private String paymentProof;
    /**
     * Amount is a string, so totals or comparisons require parsing, and text that isn't a number
     * fails at that point, not here.
     */
    private String amount;
    private String chequeOrDDNumber;
    /**
     * The date is kept as text, so ordering by date needs parsing by the caller. An unset value
     * stays null.
     */
    private String chequeDate;
    private String remark;
    private String requestStatus;
    private String dateTime;

    public void setFromBankName(String fromBankName){
        this.fromBankName = fromBankName;
    }
    public String getFromBankName(){
        return fromBankName;
    }

    public void setToBankName(String toBankName){
        this.toBankName = toBankName;
    }
    public String getToBankName(){
        return toBankName;
    }


    public void setPaymentMode(String paymentMode){
        this.paymentMode = paymentMode;
    }
    public String getPaymentMode(){
        return paymentMode;
    }

    public void setPaymentProof(String paymentProof){
        this.paymentProof = paymentProof;
    }
    public String getPaymentProof(){
        return paymentProof;
    }

    public void setAmount(String amount){
        this.amount = amount;
    }
    public String getAmount(){
        return amount;
    }


    public void setChequeOrDDNumber(String chequeOrDDNumber){
        this.chequeOrDDNumber = chequeOrDDNumber;
    }
    public String getChequeOrDDNumber(){
        return chequeOrDDNumber;
    }

    public void setChequeDate(String chequeDate){
        this.chequeDate = chequeDate;
    }
    public String getChequeDate(){
        return chequeDate;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }
    public String getRemark(){
        return remark;
    }


    public void setRequestStatus(String requestStatus){
        this.requestStatus = requestStatus;
    }
    public String getRequestStatus(){
        return requestStatus;
    }


    public void setDateTime(String dateTime){
        this.dateTime = dateTime;
    }
    public String getDateTime(){
        return dateTime;
    }

}
