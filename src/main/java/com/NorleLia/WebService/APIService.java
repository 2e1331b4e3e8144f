/*
 * Declares the Retrofit endpoints the app calls on its backend, spread over five relative paths
 * held in the constants below, and every method sends a POST. Form-encoded methods take a map
 * whose entries become the form fields of the request body, so several methods can share one path
 * and differ only in the fields the caller puts in. The one multipart method sends two named text
 * parts and three file parts. Each method returns an unexecuted Call that the caller runs with
 * enqueue or execute. The body is parsed into the bean type by the converter of the Retrofit
 * instance that created the proxy, which is Gson when the proxy comes from
 * RetrofitBuilderShopping.
 */
package com.NorleLia.WebService;

import com.NorleLia.WebService.ResponseBean.GEtCreditCardSurchargeResponseBean;
import com.NorleLia.WebService.ResponseBean.GetAllBankResponseBean;
import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;
import com.NorleLia.WebService.ResponseBean.GetBankDetailsResponseBean;
import com.NorleLia.WebService.ResponseBean.GetBillerInfoResponseBean;
import com.NorleLia.WebService.ResponseBean.GetCashbackResponseBean;
import com.NorleLia.WebService.ResponseBean.GetCityResponseBean;
import com.NorleLia.WebService.ResponseBean.GetCreditCardHistoryResponseBean;
import com.NorleLia.WebService.ResponseBean.GetCreditCardSubmitResponseBean;
import com.NorleLia.WebService.ResponseBean.GetFirmNameResponseBean;
import com.NorleLia.WebService.ResponseBean.GetKYCUploadResponseBean;
import com.NorleLia.WebService.ResponseBean.GetOTPResponseBean;
import com.NorleLia.WebService.ResponseBean.GetRefereceListResponseBean;
import com.NorleLia.WebService.ResponseBean.GetStateResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIService {

    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries. On this path the trailing question mark only gives an
     * empty query, and the form fields still travel in the body.
     */
    public static final String POSTURL_GET_ALL = "/api/AndroidServices__73910412.aspx?" ;
    public static final String POSTURL_CLIENT_VALIDATION = "/api/AndriodBillPayment.aspx" ;
    public static final String POSTURL_SIGNUP = "/api/AndroidServices_SignupB2B.aspx" ;
    public final static String POSTURL_UPLOAD_KYC = "/api/DMT2_AndroidService_New.aspx";
    public final static String POSTURL_CREDIT_CARD = "/api/creditcard.aspx";

    @FormUrlEncoded
    @POST(POSTURL_GET_ALL)
    public Call<GetAllDataResponseBean> getAllData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(POSTURL_CREDIT_CARD)
    Call<GetCreditCardHistoryResponseBean>getCreditCardHistory(@FieldMap Map<String, String>params);

    /**
     * The four signup-path methods declare List results, so the server must answer with a
     * top-level JSON array. A single JSON object fails Gson parsing and reaches the caller as a
     * failure, not as a response.
     */
    @FormUrlEncoded
    @POST(POSTURL_SIGNUP)
    Call<List<GetFirmNameResponseBean>>getFirmName(@FieldMap Map<String, String>params);

    @FormUrlEncoded
    @POST(POSTURL_SIGNUP)
    Call<List<GetRefereceListResponseBean>>getReferenceNo(@FieldMap Map<String, String>params);

    @FormUrlEncoded
    @POST(POSTURL_SIGNUP)
    Call<List<GetCityResponseBean>>getCity(@FieldMap Map<String, String>params);

    @FormUrlEncoded
    @POST(POSTURL_SIGNUP)
    Call<List<GetStateResponseBean>>getState(@FieldMap Map<String, String>params);

    /**
     * These three calls on the shared path also expect a JSON array at the top level.
     */
    @FormUrlEncoded
    @POST(POSTURL_GET_ALL)
    Call<List<GetOTPResponseBean>> getSendOTP(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(POSTURL_GET_ALL)
    Call<List<GetBankDetailsResponseBean>> getBankDetails(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(POSTURL_GET_ALL)
    Call<List<GetAllBankResponseBean>> getAllBank(@FieldMap HashMap<String, String> params);

    /**
     * The biller lookup and the cashback call below expect a single JSON object, not an array.
     */
    @FormUrlEncoded
    @POST(POSTURL_CLIENT_VALIDATION)
    Call<GetBillerInfoResponseBean> getBillerInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(POSTURL_GET_ALL)
    Call<GetCashbackResponseBean> getCashback(@FieldMap HashMap<String, String> params);

    /**
     * Three methods share the credit-card path with different response types, so the fields sent
     * must match the operation whose bean is expected.
     */
    @FormUrlEncoded
    @POST(POSTURL_CREDIT_CARD)
    Call<GEtCreditCardSurchargeResponseBean> getCreditCardSurcharge(@FieldMap HashMap<String, String>params);

    @FormUrlEncoded
    @POST(POSTURL_CREDIT_CARD)
    Call<GetCreditCardSubmitResponseBean> getCreditCardSubmit(@FieldMap HashMap<String, String> params);

    @Multipart
    @POST(POSTURL_UPLOAD_KYC)
    Call<GetKYCUploadResponseBean> getUploadKYC(@Part(value = "Request") RequestBody requestBody,
                                                @Part(value = "DeviceID")RequestBody deviceID,
                                                @Part MultipartBody.Part img1,
                                                @Part MultipartBody.Part img2,
                                                @Part MultipartBody.Part img3);
}
