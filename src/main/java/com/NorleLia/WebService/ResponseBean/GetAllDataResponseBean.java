/*
 * Top-level response of APIService.getAllData, which CallApiService.Call_AllData delivers: a
 * status code and status text plus a data object holding four lists of circles, banners, active
 * services and operators. Gson builds the whole tree by reflection from the @SerializedName keys.
 * A missing key leaves its list or object null, so callers must null-check before iterating. The
 * getters return the same list objects Gson created, so changes made through them change the bean.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllDataResponseBean {

    /**
     * The status code is held as a String, so it is compared with equals, not ==. A JSON number
     * here is read into its text form.
     */
    @SerializedName("statuscode")
    private String statuscode;
    @SerializedName("status")
    private String status;
    /**
     * This is null when the response has no data key or a JSON null, and then every nested list is
     * unreachable.
     */
    @SerializedName("data")
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes are static because Gson can construct static nested classes but not inner
     * classes, which need an instance of the outer class.
     */
    public static class DataBean {
        /**
         * The annotation string must match the server's key character for character. The Java
         * field can be renamed safely, but changing the string stops the list from filling.
         */
        @SerializedName("Cirles")
        private List<CirlesBean> Cirles;
        @SerializedName("Banners")
        private List<BannersBean> Banners;
        @SerializedName("ActiveServices")
        private List<ActiveServicesBean> ActiveServices;
        @SerializedName("Operators")
        private List<OperatorsBean> Operators;

        public List<CirlesBean> getCirles() {
            return Cirles;
        }

        public void setCirles(List<CirlesBean> cirles) {
            Cirles = cirles;
        }

        public List<BannersBean> getBanners() {
            return Banners;
        }

        public void setBanners(List<BannersBean> banners) {
            Banners = banners;
        }

        public List<ActiveServicesBean> getActiveServices() {
            return ActiveServices;
        }

        public void setActiveServices(List<ActiveServicesBean> activeServices) {
            ActiveServices = activeServices;
        }

        public List<OperatorsBean> getOperators() {
            return Operators;
        }

        public void setOperators(List<OperatorsBean> operators) {
            Operators = operators;
        }

        /**
         * One operator entry, holding an ID, code, name, description, SeviceTypeID and an int
         * status.
         */
        public static class OperatorsBean {

            @SerializedName("OperatorID")
            private int OperatorID;
            @SerializedName("OperatorCode")
            private String OperatorCode;
            @SerializedName("OperatorName")
            private String OperatorName;
            @SerializedName("Description")
            private String Description;
            /**
             * The key is read exactly as written in the annotation.
             */
            @SerializedName("SeviceTypeID")
            private int SeviceTypeID;
            /**
             * Status is an int here. Gson also accepts a quoted numeric string such as "1", but a
             * non-numeric value fails the whole getAllData parse and reaches the listener's
             * onFailure.
             */
            @SerializedName("Status")
            private int Status;

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public int getSeviceTypeID() {
                return SeviceTypeID;
            }

            public void setSeviceTypeID(int seviceTypeID) {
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

        /**
         * One circle entry with an ID, code, name and an int status, filled from the annotated
         * keys.
         */
        public static class CirlesBean {

            @SerializedName("CircleID")
            private int CircleID;
            @SerializedName("CircleCode")
            private String CircleCode;
            @SerializedName("CircleName")
            private String CircleName;
            @SerializedName("Status")
            private int Status;

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public int getCircleID() {
                return CircleID;
            }

            public void setCircleID(int circleID) {
                CircleID = circleID;
            }

            public String getCircleCode() {
                return CircleCode;
            }

            public void setCircleCode(String circleCode) {
                CircleCode = circleCode;
            }

            public String getCircleName() {
                return CircleName;
            }

            public void setCircleName(String circleName) {
                CircleName = circleName;
            }
        }

        /**
         * One banner entry. The name, description, alignment, navigate URL and image URL are all
         * kept as plain strings, alongside an int status.
         */
        public static class BannersBean {

            @SerializedName("BannerName")
            private String BannerName;
            @SerializedName("BannerDescription")
            private String BannerDescription;
            @SerializedName("BannerDescriptionAlignment")
            private String BannerDescriptionAlignment;
            @SerializedName("NavigateURL")
            private String NavigateURL;
            @SerializedName("BannerImageURL")
            private String BannerImageURL;
            @SerializedName("Status")
            private int Status;

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public String getBannerName() {
                return BannerName;
            }

            public void setBannerName(String bannerName) {
                BannerName = bannerName;
            }

            public String getBannerDescription() {
                return BannerDescription;
            }

            public void setBannerDescription(String bannerDescription) {
                BannerDescription = bannerDescription;
            }

            public String getBannerDescriptionAlignment() {
                return BannerDescriptionAlignment;
            }

            public void setBannerDescriptionAlignment(String bannerDescriptionAlignment) {
                BannerDescriptionAlignment = bannerDescriptionAlignment;
            }

            public String getNavigateURL() {
                return NavigateURL;
            }

            public void setNavigateURL(String navigateURL) {
                NavigateURL = navigateURL;
            }

            public String getBannerImageURL() {
                return BannerImageURL;
            }

            public void setBannerImageURL(String bannerImageURL) {
                BannerImageURL = bannerImageURL;
            }
        }

        /**
         * One active service entry: a service type ID, its name and an int status.
         */
        public static class ActiveServicesBean {

            @SerializedName("ServiceTypeID")
            private int ServiceTypeID;
            @SerializedName("ServiceTypeName")
            private String ServiceTypeName;
            @SerializedName("Status")
            private int Status;

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public int getServiceTypeID() {
                return ServiceTypeID;
            }

            public void setServiceTypeID(int serviceTypeID) {
                ServiceTypeID = serviceTypeID;
            }

            public String getServiceTypeName() {
                return ServiceTypeName;
            }

            public void setServiceTypeName(String serviceTypeName) {
                ServiceTypeName = serviceTypeName;
            }
        }
    }
}
