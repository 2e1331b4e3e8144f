/*
 * Holds one transaction summary row with amount, transaction ID, type, narration, balance and
 * date-time, all as strings, and each setter and getter touches only its own field. Amount and
 * balance are text, so any arithmetic or numeric sorting needs the caller to parse them first.
 */
package com.NorleLia.Models;

public class AEPSTransactionSummarryList {

    private String amount;
    private String transID;
    private String transType;
    private String narration;
    private String balance;
    private String dateTime;

    public void setAmount(String amount){
        this.amount = amount;
    }
    public String getAmount(){
        return amount;
    }

    public void setTransID(String transID){
        this.transID = transID;
    }
    public String getTransID(){
        return transID;
    }

    public void setTransType(String transType){
        this.transType = transType;
    }
    public String getTransType(){
        return transType;
    }

    public void setNarration(String narration){
        this.narration = narration;
    }
    public String getNarration(){
        return narration;
    }

    public void setBalance(String balance){
        this.balance = balance;
    }
    public String getBalance(){
        return balance;
    }

    public void setDateTime(String dateTime){
        this.dateTime = dateTime;
    }
    public String getDateTime(){
        return dateTime;
    }
}
