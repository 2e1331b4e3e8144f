/*
 * Stores a bank's numeric master ID and name. The setter is named setBankMasterId while the getter
 * is getMasterID, and both act on masterID.
 */
package com.NorleLia.Models;

public class BankNameList {

    private int masterID;
    private String bankName;
    private String operatorDesc;

    public void setBankMasterId(int masterID){
        this.masterID = masterID;
    }
    public int getMasterID(){
        return masterID;
    }

    public void setBankName(String bankName){
        this.bankName = bankName;
    }
    public String getBankName(){
        return bankName;
    }

}
