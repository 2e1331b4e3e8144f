/*
 * Wraps the Retrofit API_UPI_Service so callers make asynchronous requests through one shared
 * instance and get results back through a listener interface for each request. Each public method
 * first rebuilds the service proxy via callAPIService(), then builds the call and enqueues it.
 * Retrofit's onResponse is forwarded to the listener's onSuccess, and its onFailure to the
 * listener's onFailure. The apiService field is the only mutable state and is overwritten on every
 * request. Because enqueue is asynchronous, the methods return before any listener runs, so the
 * listener is the only way to get the result.
 */
package com.NorleLia.newaeps3.WebService;

import com.NorleLia.newaeps3.WebService.ResponseBean.GetCheckAepsResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetKYCDocResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetMobileVerifyResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetUPIRegistrationResponseBean;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetUploadDocResponseBean;
import com.NorleLia.newaeps3.WebService.ServiceListner.API_UPI_Service;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetCheckUPIListner;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetGenerateUPIListner;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetKycDocListner;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetOTPVerifyListner;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetUploadDocUPIListner;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallAPIService {
    /**
     * Created eagerly when the class loads; getInstance hands out this same object to every
     * caller.
     */
    private static CallAPIService callAPIInstance             = new CallAPIService();
    /**
     * Holds the proxy from the latest callAPIService() run; it is null until the first request and
     * is replaced by each later request.
     */
    private        API_UPI_Service            apiService  = null;

    public static CallAPIService getInstance() {
        if (callAPIInstance == null) {
            callAPIInstance = new CallAPIService();
        }
        return (callAPIInstance);
    }


    /**
     * Posts param as form fields to check the outlet and reports back through getCheckUPIListner.
     * onSuccess receives every HTTP response, including error status codes, so the listener must
     * check response.isSuccessful() and a possibly null body. onFailure receives transport or
     * parsing errors. If building the service throws, the exception is only printed and neither
     * listener method is called.
     */
    public void getCheckOutlet(HashMap<String, String> param, GetCheckUPIListner getCheckUPIListner) {
        try {
            // Must run before apiService is used, because the field starts null; rebuilding here
            // picks up whatever client RetrofitBuilder returns at call time.
            callAPIService();
            apiService.getCheckOutlet(param)
                    .enqueue(new Callback<GetCheckAepsResponseBean>() {
                        @Override
                        public void onResponse(Call<GetCheckAepsResponseBean> call, Response<GetCheckAepsResponseBean> response) {
                            getCheckUPIListner.onSuccess(call, response);
                        }

                        @Override
                        public void onFailure(Call<GetCheckAepsResponseBean> call, Throwable t) {
                            getCheckUPIListner.onFailure(call, t);
                        }
                    });
        } catch (Exception e) {
            // Only exceptions raised while setting up the call land here; errors during the
            // request go to onFailure instead.
            e.printStackTrace();
        }
    }

    /**
     * Posts param for mobile OTP verification. It follows the same callback rules as getCheckOutlet.
     */
    public void getVerifyOTP(HashMap<String, String> param, GetOTPVerifyListner getOTPVerifyListner) {
        try {
            callAPIService();
            apiService.getVerifyMobile(param)
                    .enqueue(new Callback<GetMobileVerifyResponseBean>() {
                        @Override
                        public void onResponse(Call<GetMobileVerifyResponseBean> call, Response<GetMobileVerifyResponseBean> response) {
                            getOTPVerifyListner.onSuccess(call, response);
                        }

                        @Override
                        public void onFailure(Call<GetMobileVerifyResponseBean> call, Throwable t) {
                            getOTPVerifyListner.onFailure(call, t);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts param for the outlet registration. It follows the same callback rules as getCheckOutlet.
     */
    public void getRegistration(HashMap<String, String> param, GetGenerateUPIListner getGenerateUPIListner) {
        try {
            callAPIService();
            apiService.getRegistration(param)
                    .enqueue(new Callback<GetUPIRegistrationResponseBean>() {
                        @Override
                        public void onResponse(Call<GetUPIRegistrationResponseBean> call, Response<GetUPIRegistrationResponseBean> response) {
                            getGenerateUPIListner.onSuccess(call, response);
                        }

                        @Override
                        public void onFailure(Call<GetUPIRegistrationResponseBean> call, Throwable t) {
                            getGenerateUPIListner.onFailure(call, t);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts param to fetch KYC documents. It follows the same callback rules as getCheckOutlet.
     */
    public void getKYCDoc(HashMap<String, String> param, GetKycDocListner getKycDocListner) {
        try {
            callAPIService();
            apiService.getKYCDoc(param)
                    .enqueue(new Callback<GetKYCDocResponseBean>() {
                        @Override
                        public void onResponse(Call<GetKYCDocResponseBean> call, Response<GetKYCDocResponseBean> response) {
                            getKycDocListner.onSuccess(call, response);
                        }

                        @Override
                        public void onFailure(Call<GetKYCDocResponseBean> call, Throwable t) {
                            getKycDocListner.onFailure(call, t);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a multipart upload: requestBody goes in the part named Request, and part carries the
     * file with its own headers. Callback and error handling match getCheckOutlet.
     */
    public void getUploadDoc(RequestBody requestBody, MultipartBody.Part part, GetUploadDocUPIListner getUploadDocUPIListner) {
        try {
            callAPIService();
            apiService.getUploadDoc(requestBody,part)
                    .enqueue(new Callback<GetUploadDocResponseBean>() {
                        @Override
                        public void onResponse(Call<GetUploadDocResponseBean> call, Response<GetUploadDocResponseBean> response) {
                            getUploadDocUPIListner.onSuccess(call, response);
                        }

                        @Override
                        public void onFailure(Call<GetUploadDocResponseBean> call, Throwable t) {
                            getUploadDocUPIListner.onFailure(call, t);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh proxy from RetrofitBuilder.getClientCyrus() through Retrofit's create, which
     * reads the API_UPI_Service annotations, and stores it in apiService. Each public method calls
     * this just before issuing its request.
     */
    private void callAPIService() {
        apiService = RetrofitBuilder.getClientCyrus()
                .create(API_UPI_Service.class);
    }





}
