/*
 * Holds an operator-list reply: statuscode and status at the top, and a data list of DataBean
 * entries, each carrying one operator's ID, code, name, description, status, message and service
 * type.
 */
package com.NorleLia.WebService.ResponseBean;

import java.util.List;

public class GetOperatorResponseBean {

    private String statuscode;
    private String status;
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so a mapper can build entries without an outer instance; the capitalised field names
     * are themselves the JSON keys looked up.
     */
    public static class DataBean {

        /**
         * OperatorID is the only int, so a missing key leaves it 0 while the String fields stay
         * null.
         */
        private int OperatorID;
        private String OperatorCode;
        private String OperatorName;
        private String Description;
        private String Status;
        private String Message;
        /**
         * The getter and setter keep the "Sevice" spelling, so both callers and the matched JSON
         * key use that form.
         */
        private String SeviceTypeID;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getSeviceTypeID() {
            return SeviceTypeID;
        }

        public void setSeviceTypeID(String seviceTypeID) {
            SeviceTypeID = seviceTypeID;
        }

        public int getOperatorID() {
            return OperatorID;
        }

        public void setOperatorID(int operatorID) {
            OperatorID = operatorID;
        }

        public String getOperatorCode() {
            return OperatorCode;
        }

        public void setOperatorCode(String operatorCode) {
            OperatorCode = operatorCode;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOperatorName(String operatorName) {
            OperatorName = operatorName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }
}
