/*
 * Sends the three micro ATM requests through one shared instance and hands each outcome to a
 * listener supplied by the caller. Every request method adds the device ID to the caller's map,
 * builds a fresh APIService from RetrofitBuilderShopping, and enqueues the call, so the method
 * returns at once and Retrofit calls the listener later. onSuccess receives any HTTP response,
 * including error status codes, and onFailure receives network or parsing errors.
 */
package com.NorleLia.MATMNew.WebService;

import com.NorleLia.Controller.AppController;
import com.NorleLia.MATMNew.WebService.Listner.GetmATM22MerchantDetailsListner;
import com.NorleLia.MATMNew.WebService.Listner.GetmATM22TransactionIDListner;
import com.NorleLia.MATMNew.WebService.Listner.GetmMATM2TransactionsListner;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetMicroATM2TransactionResponsebean;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2MarchantDetailsResponseBean;
import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2TransactionIDResponseBean;
import com.NorleLia.WebService.RetrofitBuilderShopping;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class CallAPIService {
    private        APIService apiService      = null;
    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if this
     * field is later cleared.
     */
    private static CallAPIService callAPIInstance = new CallAPIService();

    public static CallAPIService getInstance() {
        if (callAPIInstance == null) {
            callAPIInstance = new CallAPIService();
        }
        return callAPIInstance;
    }

    // -- Service post Method
    public void getMerchantDetails(HashMap<String, String> param, final GetmATM22MerchantDetailsListner listener) {
        try {
            // Writes into the caller's own map and replaces any DeviceID it already held. The map
            // must be mutable and non-null, or the catch below swallows the error and the listener
            // is never called.
            param.put("DeviceID", AppController.deviceID);
            // The service is rebuilt on every request, so apiService is always set before the call
            // on the next line.
            callAPIService();
            apiService.getMerchantDetails(param).enqueue(new Callback<List<GetmATM2MarchantDetailsResponseBean>>() {
                @Override
                public void onResponse(Call<List<GetmATM2MarchantDetailsResponseBean>> call, retrofit2.Response<List<GetmATM2MarchantDetailsResponseBean>> response) {
                    // Retrofit calls this for any HTTP reply, so the listener has to check
                    // response.isSuccessful() and a null body itself.
                    listener.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<List<GetmATM2MarchantDetailsResponseBean>> call, Throwable t) {
                    listener.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTransactionHistory(HashMap<String, String> param, final GetmMATM2TransactionsListner listener) {
        try {
            // Same flow as getMerchantDetails, but the body is parsed into a single
            // transaction-response object rather than a list.
            param.put("DeviceID", AppController.deviceID);
            callAPIService();
            apiService.getTransactionHistory(param).enqueue(new Callback<GetMicroATM2TransactionResponsebean>() {
                @Override
                public void onResponse(Call<GetMicroATM2TransactionResponsebean> call, retrofit2.Response<GetMicroATM2TransactionResponsebean> response) {
                    listener.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetMicroATM2TransactionResponsebean> call, Throwable t) {
                    listener.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*get transactionId post*/

    public void getTransactionID(HashMap<String, String> param, final GetmATM22TransactionIDListner listener) {
        try {
            param.put("DeviceID", AppController.deviceID);
            callAPIService();
            apiService.getTransactionID(param).enqueue(new Callback<GetmATM2TransactionIDResponseBean>() {
                @Override
                public void onResponse(Call<GetmATM2TransactionIDResponseBean> call, retrofit2.Response<GetmATM2TransactionIDResponseBean> response) {
                    listener.onSuccess(call, response);
                }

                @Override
                public void onFailure(Call<GetmATM2TransactionIDResponseBean> call, Throwable t) {
                    listener.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callAPIService() {
        // Asks RetrofitBuilderShopping for its client and creates the APIService implementation
        // from the interface's annotations.
        this.apiService = RetrofitBuilderShopping.getClientCyrus().create(APIService.class);
    }

}
