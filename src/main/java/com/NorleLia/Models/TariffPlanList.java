/*
 * Holds one tariff plan: an int id, operator and circle IDs, amount, talktime, validity, short and
 * long descriptions, and a type, all except id as strings. The accessors pass values through with
 * no checks.
 */
package com.NorleLia.Models;

public class TariffPlanList {

    /**
     * id is a primitive int, so it reads 0 until setId is called.
     */
    private int id;
    private String operatorID;
    private String circleID;
    private String rechargeAmount;
    private String rechargeTalktime;
    private String rechargeValidity;
    private String shortDesc;
    private String longDesc;
    private String rechargeType;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return id;
    }

    /**
     * The accessors are named CircleId while the field is circleID; operatorID's accessors keep
     * the upper-case ID.
     */
    public void setCircleId(String circleID){
        this.circleID = circleID;
    }
    public String getCircleId(){
        return circleID;
    }

    public void setOperatorID(String operatorID){
        this.operatorID = operatorID;
    }
    public String getOperatorID(){
        return operatorID;
    }

    public void setRechargeAmount(String rechargeAmount){
        this.rechargeAmount = rechargeAmount;
    }
    public String getRechargeAmount(){
        return rechargeAmount;
    }

    public void setRechargeTalktime(String rechargeTalktime){
        this.rechargeTalktime = rechargeTalktime;
    }
    public String getRechargeTalktime(){
        return rechargeTalktime;
    }

    public void setRechargeValidity(String rechargeValidity){
        this.rechargeValidity = rechargeValidity;
    }
    public String getRechargeValidity(){
        return rechargeValidity;
    }

    /**
     * The short and long description accessors carry a Recharge prefix that the fields shortDesc
     * and longDesc lack.
     */
    public void setRechargeShortDesc(String shortDesc){
        this.shortDesc = shortDesc;
    }
    public String getRechargeShortDesc(){
        return shortDesc;
    }

    public void setRechargeLongDesc(String longDesc){
        this.longDesc = longDesc;
    }
    public String getRechargeLongDesc(){
        return longDesc;
    }

    public void setRechargeType(String rechargeType){
        this.rechargeType = rechargeType;
    }
    public String getRechargeType(){
        return rechargeType;
    }

}
