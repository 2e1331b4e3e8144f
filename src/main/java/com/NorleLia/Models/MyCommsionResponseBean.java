/*
 * Holds one commission entry: service type name, operator name and two commission values, all as
 * strings in package-private fields behind plain accessors. The commission values are text, so any
 * calculation has to parse them first.
 */
package com.NorleLia.Models;

public class MyCommsionResponseBean {
     String serviceTypeName;
     String operatorName;
     String MyCommission;
     String MyCommissionTP;

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getMyCommission() {
        return MyCommission;
    }

    public void setMyCommission(String myCommission) {
        MyCommission = myCommission;
    }

    public String getMyCommissionTP() {
        return MyCommissionTP;
    }

    public void setMyCommissionTP(String myCommissionTP) {
        MyCommissionTP = myCommissionTP;
    }
}
