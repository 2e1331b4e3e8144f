/*
 * Retrofit interface declaring six form-encoded POSTs that all target the same page. Between them,
 * only the fields in params and the declared reply type differ. The reply type only tells the Gson
 * converter which class to parse the body into, so whatever selects the operation on the server
 * has to come from params.
 */
package com.pelbevik.cyrus_aeps_lib.api;

import com.pelbevik.cyrus_aeps_lib.api.response.AadhaarStatusResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.BalanceResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.BankListResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.CashWithdrawResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.MiniStatementResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.TransactionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AepsService {

    /**
     * The leading slash makes Retrofit resolve the path against the host of the base URL, dropping
     * any path the base URL carries.
     */
    @FormUrlEncoded
    @POST("/aepspanel/MobileAEPS3Bank.aspx")
    Call<AadhaarStatusResponse> fetchAadhaarStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/aepspanel/MobileAEPS3Bank.aspx")
    Call<BankListResponse> fetchBankList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/aepspanel/MobileAEPS3Bank.aspx")
    Call<BalanceResponse> fetchBalance(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/aepspanel/MobileAEPS3Bank.aspx")
    Call<TransactionResponse> fetchTransaction(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/aepspanel/MobileAEPS3Bank.aspx")
    Call<CashWithdrawResponse> fetchDebit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/aepspanel/MobileAEPS3Bank.aspx")
    Call<MiniStatementResponse> fetchMiniStatement(@FieldMap Map<String, String> params);

}
