/*
 * Declares the Retrofit endpoints used by CallAPIService; Retrofit's create turns each method into
 * an HTTP POST returning a Call that parses the reply into the named response bean. All five
 * methods post to the same path, so the request body, not the URL, tells them apart.
 */
package com.NorleLia.newaeps3.WebService.ServiceListner;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetCheckAepsResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetKYCDocResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetMobileVerifyResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetUPIRegistrationResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetUploadDocResponseBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface API_UPI_Service {

    /**
     * Form-encoded, so each map entry becomes one field of the body. The leading slash resolves
     * the path against the host root, dropping any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/api/aepsbank.aspx")
    Call<GetCheckAepsResponseBean> getCheckOutlet(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/api/aepsbank.aspx")
    Call<GetMobileVerifyResponseBean> getVerifyMobile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/api/aepsbank.aspx")
    Call<GetUPIRegistrationResponseBean> getRegistration(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("/api/aepsbank.aspx")
    Call<GetKYCDocResponseBean> getKYCDoc(@FieldMap Map<String, String> param);

    @Multipart
    @POST("/api/aepsbank.aspx")
    Call<GetUploadDocResponseBean> getUploadDoc(@Part("Request") RequestBody  requestBody,@Part MultipartBody.Part file);


}
