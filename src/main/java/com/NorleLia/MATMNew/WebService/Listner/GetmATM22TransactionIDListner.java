/*
 * Callback for the transaction-ID request; CallAPIService forwards any HTTP response to onSuccess
 * and network or conversion errors to onFailure.
 */
package com.NorleLia.MATMNew.WebService.Listner;

import com.NorleLia.MATMNew.WebService.ResponseBean.GetmATM2TransactionIDResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetmATM22TransactionIDListner {
   void onSuccess(Call<GetmATM2TransactionIDResponseBean> call, Response<GetmATM2TransactionIDResponseBean> response);
   void onFailure(Call<GetmATM2TransactionIDResponseBean> call, Throwable t);
}
