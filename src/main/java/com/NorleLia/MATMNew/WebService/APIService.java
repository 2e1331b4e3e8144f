/*
 * Declares the Retrofit calls for merchant details, transaction history and a transaction ID. All
 * three POST form-encoded fields from the caller's map to the same endpoint path, so what each
 * request asks for is carried only in those fields. The three differ only in the type the response
 * body is parsed into.
 */
package com.NorleLia.MATMNew.WebService;

import com.NorleLia.MATMNew.WebService.ResponseBean.GetMicroATM2TransactionResponsebean;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2MarchantDetailsResponseBean;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2TransactionIDResponseBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {
    @FormUrlEncoded
    @POST("/api/AndroidServices__73910412.aspx?")
    Call<List<GetmATM2MarchantDetailsResponseBean>> getMerchantDetails(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/api/AndroidServices__73910412.aspx?")
    Call<GetMicroATM2TransactionResponsebean> getTransactionHistory(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("/api/AndroidServices__73910412.aspx?")
    Call<GetmATM2TransactionIDResponseBean> getTransactionID(@FieldMap HashMap<String, String> param);

}
