/*
 * Stores one operator with an int ID, code, name, description and an int service ID; the setters
 * and getters pass values through.
 */
package com.NorleLia.Models;

public class OperatorList {

    private int operatorID;
    private String operatorCode;
    private String operatorName;
    private String operatorDesc;
    /**
     * Both int fields default to 0 until set, so a 0 read back can't be told apart from a value
     * that was never assigned.
     */
    private int serviceID;


    public void setOperatorID(int operatorID){
        this.operatorID = operatorID;
    }
    public int getOperatorID(){
        return operatorID;
    }


    public void setOperatorCode(String operatorCode){
        this.operatorCode = operatorCode;
    }
    public String getOperatorCode(){
        return operatorCode;
    }

    public void setOperatorName(String operatorName){
        this.operatorName = operatorName;
    }
    public String getOperatorName(){
        return operatorName;
    }

    public void setOperatorDesc(String operatorDesc){
        this.operatorDesc = operatorDesc;
    }
    public String getOperatorDesc(){
        return operatorDesc;
    }


    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }
}
