/*
 * Holds a summary with status, narration, surcharge, response, net amount and total amount, all as
 * strings, plus a toString that prints every field.
 */
package com.NorleLia.Models;

public class DMRSummarryData {

    private String Status;
    private String Narration;
    /**
     * The amounts are strings, and nothing here enforces any relation between surcharge, net and
     * total.
     */
    private String SurchargeAmount;
    private String Response;
    private String NetAmount;
    private String TotalAmount;

    public String getStatus(){
        return Status;
    }
    public void setStatus(String status){
        this.Status=status;
    }


    public String getSurchargeAmount(){
        return SurchargeAmount;
    }
    public void setSurchargeAmount(String surchargeAmount){
        this.SurchargeAmount=surchargeAmount;
    }

    public String getNetAmount(){
        return NetAmount;
    }
    public void setNetAmount(String netAmount){
        this.NetAmount=netAmount;
    }

    public String getResponse(){
        return Response;
    }
    public void setResponse(String response){
        this.Response=response;
    }

    public String getTotalAmount(){
        return TotalAmount;
    }
    public void setTotalAmount(String totalAmount){
        this.TotalAmount=totalAmount;
    }


    public String getNarration(){
        return Narration;
    }
    public void setNarration(String narration){
        this.Narration=narration;
    }



    /**
     * String concatenation renders an unset field as the text null. Fields print in this order:
     * status, surcharge, net, response, total, narration, which is not their declaration order.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", SurchargeAmount = "+SurchargeAmount+", NetAmount = "+NetAmount+", Response = "+Response+", TotalAmount = "+TotalAmount+", Narration = "+Narration+"]";
    }
}
