/*
 * Holds one transaction summary row with type, ID, balance, amount, narration and date-time as
 * strings. It has the same six fields as AEPSTransactionSummarryList and CashbackSummarryList, but
 * as a separate type it can't be passed where either of those is expected.
 */
package com.NorleLia.Models;

public class TransactionSummarryList {

    private String transType;
    private String transID;
    private String balance;
    private String amount;
    private String narration;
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
