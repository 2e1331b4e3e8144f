/*
 * Singleton entry point that sends each AEPS request asynchronously and hands the raw Retrofit
 * result to a caller-supplied callback. All six fetch methods follow the same steps: store the
 * Context, rebuild the shared AepsService through RetrofitProvider, build the call from the params
 * map, and enqueue it. Any HTTP reply, whatever its status, goes to the callback's onResponse, so
 * callers must inspect the Response themselves. Network or conversion errors go to onFailure.
 */
package com.pelbevik.cyrus_aeps_lib.api;

import android.content.Context;

import com.pelbevik.cyrus_aeps_lib.api.callback.AadhaarStatusCallback;
import com.pelbevik.cyrus_aeps_lib.api.callback.BalanceCallback;
import com.pelbevik.cyrus_aeps_lib.api.callback.BankListCallback;
import com.pelbevik.cyrus_aeps_lib.api.callback.MiniStatementCallback;
import com.pelbevik.cyrus_aeps_lib.api.callback.DebitCallback;
import com.pelbevik.cyrus_aeps_lib.api.callback.TransactionCallback;
import com.pelbevik.cyrus_aeps_lib.api.response.AadhaarStatusResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.BalanceResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.BankListResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.CashWithdrawResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.MiniStatementResponse;
import com.pelbevik.cyrus_aeps_lib.api.response.TransactionResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AepsClient {

    Context context;
    /**
     * Static and replaced on every initService call, so all fetch methods use whichever service
     * was built last.
     */
    static AepsService apiService;

    /**
     * Created eagerly when the class loads; with the constructor private, getInstance is the only
     * way to obtain an AepsClient.
     */
    private static final AepsClient instance = new AepsClient();

    private AepsClient() {
    }

    public static AepsClient getInstance() {
        return instance;
    }

    /**
     * Builds a fresh Retrofit and OkHttpClient through RetrofitProvider on each call, so the base
     * URL is read again for every request.
     */
    private void initService() {
        apiService = RetrofitProvider.createRetrofit().create(AepsService.class);
    }


    /**
     * Posts params as form fields and returns at once. The callback runs later, on Android
     * normally on the main thread through Retrofit's default callback executor.
     */
    public void fetchTransaction(Context context, HashMap<String, String> params, final TransactionCallback callback) {
        this.context = context;
        initService();
        Call<TransactionResponse> call = apiService.fetchTransaction(params);
        // enqueue rather than execute keeps the network call off the calling thread.
        call.enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // The Response is forwarded unchanged. A non-2xx reply still arrives here with a
                // null body(), so status checks are left to the callback.
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Same flow as fetchTransaction; the reply is parsed as CashWithdrawResponse and delivered to
     * a DebitCallback.
     */
    public void fetchDebit(Context context, HashMap<String, String> params, final DebitCallback callback) {
        this.context = context;
        initService();
        Call<CashWithdrawResponse> call = apiService.fetchDebit(params);
        call.enqueue(new Callback<CashWithdrawResponse>() {
            @Override
            public void onResponse(Call<CashWithdrawResponse> call, Response<CashWithdrawResponse> response) {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call<CashWithdrawResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }


    /**
     * Same flow as fetchTransaction; the reply is parsed as BalanceResponse.
     */
    public void fetchBalance(Context context, HashMap<String, String> params, final BalanceCallback callback) {
        this.context = context;
        initService();
        Call<BalanceResponse> call = apiService.fetchBalance(params);
        call.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });

    }


    /**
     * Same flow as fetchTransaction; the reply is parsed as BankListResponse.
     */
    public void fetchBankList(Context context, HashMap<String, String> params, final BankListCallback callback) {
        this.context = context;
        initService();
        Call<BankListResponse> call = apiService.fetchBankList(params);
        call.enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });

    }


    /**
     * Same flow as fetchTransaction; the reply is parsed as MiniStatementResponse.
     */
    public void fetchMiniStatement(Context context, HashMap<String, String> params, final MiniStatementCallback callback) {
        this.context = context;
        initService();
        Call<MiniStatementResponse> call = apiService.fetchMiniStatement(params);
        call.enqueue(new Callback<MiniStatementResponse>() {
            @Override
            public void onResponse(Call<MiniStatementResponse> call, Response<MiniStatementResponse> response) {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call<MiniStatementResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });

    }


    /**
     * Same flow as fetchTransaction; the reply is parsed as AadhaarStatusResponse.
     */
    public void fetchAadhaarStatus(Context context, HashMap<String, String> params, final AadhaarStatusCallback callback) {
        this.context = context;
        initService();
        Call<AadhaarStatusResponse> call = apiService.fetchAadhaarStatus(params);
        call.enqueue(new Callback<AadhaarStatusResponse>() {
            @Override
            public void onResponse(Call<AadhaarStatusResponse> call, Response<AadhaarStatusResponse> response) {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(Call<AadhaarStatusResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });

    }


}
