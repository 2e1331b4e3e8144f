/*
 * Callback for the transaction-history request; CallAPIService forwards any HTTP response to
 * onSuccess and network or conversion errors to onFailure.
 */
package com.NorleLia.MATMNew.WebService.Listner;

import com.NorleLia.MATMNew.WebService.ResponseBean.GetMicroATM2TransactionResponsebean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetmMATM2TransactionsListner {
     void onSuccess(Call<GetMicroATM2TransactionResponsebean> call, Response<GetMicroATM2TransactionResponsebean> response);

    void onFailure(Call<GetMicroATM2TransactionResponsebean> call, Throwable t);
}
