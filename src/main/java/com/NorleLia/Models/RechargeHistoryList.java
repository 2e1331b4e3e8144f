/*
 * Holds one recharge history row: number, amount, operator and circle names, transaction and API
 * transaction IDs, operator reference, status, date-time, and operator, circle and service type
 * IDs, all as strings. Each setter stores its argument unchanged and each getter returns it.
 */
package com.NorleLia.Models;

public class RechargeHistoryList {

    /**
     * These fields carry no access modifier, so classes in com.NorleLia.Models can read or
     * overwrite them without going through the accessors.
     */
    String rechargeNumber;
    String rechargeAmount;
    String operatorName;
    String circleName;
    String TransID;
    String ApiTransID;
    String OperatorRef;
   String rechargeStatus;
    String DateTime;
   /**
    * IDs here are strings, while OperatorList and CircleList hold theirs as int. Matching a row to
    * those entries needs a conversion such as Integer.parseInt, which throws NumberFormatException
    * on non-numeric text.
    */
   String operatorId;
    String circleId;
    String serviceTypeId;

    public void setRechargeNumber(String rechargeNumber){
        this.rechargeNumber = rechargeNumber;
    }
    public String getRechargeNumber(){
        return rechargeNumber;
    }

    public void setRechargeAmount(String rechargeAmount){
        this.rechargeAmount = rechargeAmount;
    }
    public String getRechargeAmount(){
        return rechargeAmount;
    }

    public void setOperatorName(String operatorName){
        this.operatorName = operatorName;
    }
    public String getOperatorName(){
        return operatorName;
    }

    public void setCircleName(String circleName){
        this.circleName = circleName;
    }
    public String getCircleName(){
        return circleName;
    }

    public void setTransID(String TransID){
        this.TransID = TransID;
    }
    public String getTransID(){
        return TransID;
    }

    /**
     * The accessor names spell APITransID while the field is ApiTransID.
     */
    public void setAPITransID(String ApiTransID){
        this.ApiTransID = ApiTransID;
    }
    public String getAPITransID(){
        return ApiTransID;
    }

    public void setOperatorRef(String OperatorRef){
        this.OperatorRef = OperatorRef;
    }
    public String getOperatorRef(){
        return OperatorRef;
    }

    public void setRechargeStatus(String rechargeStatus){
        this.rechargeStatus = rechargeStatus;
    }
    public String getRechargeStatus(){
        return rechargeStatus;
    }

    public void setDateTime(String DateTime){
        this.DateTime = DateTime;
    }
    public String getDateTime(){
        return DateTime;
    }
    
    public void setOperatorId(String operatorId){
        this.operatorId = operatorId;
    }
    public String getOperatorId(){
        return operatorId;
    }
    
    public void setCircleId(String circleId){
        this.circleId = circleId;
    }
    public String getCircleId(){
        return circleId;
    }

    public void setServiceTypeId(String serviceTypeId){
        this.serviceTypeId = serviceTypeId;
    }
    public String getServiceTypeId(){
        return serviceTypeId;
    }
}
