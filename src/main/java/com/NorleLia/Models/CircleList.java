/*
 * Stores one circle entry: an int ID, plus a name and a code as strings, each reached through its
 * own setter and getter. circleID reads 0 until setCircleID is called.
 */
package com.NorleLia.Models;

public class CircleList {

    private int circleID;
    private String circleName;
    private String circleCode;

    public void setCircleID(int circleID){
        this.circleID = circleID;
    }
    public int getCircleID(){
        return circleID;
    }

    public void setCircleName(String circleName){
        this.circleName = circleName;
    }
    public String getCircleName(){
        return circleName;
    }

    public void setCircleCode(String circleCode){
        this.circleCode = circleCode;
    }
    public String getCircleCode(){
        return circleCode;
    }

}
