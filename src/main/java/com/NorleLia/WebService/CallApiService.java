/*
 * Singleton that runs two of the APIService requests asynchronously and hands Retrofit's callbacks
 * on to app listener interfaces. Each public method first calls callService, which replaces the
 * shared static apiService with a newly built proxy. It then creates the call and enqueues it, so
 * the method returns at once and the result comes later through the listener.
 */
package com.NorleLia.WebService;

import android.content.Context;

import com.NorleLia.Controller.AppController;
import com.NorleLia.WebService.Listner.GetAllDatalistner;
import com.NorleLia.WebService.Listner.GetBillerInfoRequestListner;
import com.NorleLia.WebService.ResponseBean.GetAllDataResponseBean;
import com.NorleLia.WebService.ResponseBean.GetBillerInfoResponseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallApiService {
    private static final CallApiService ourInstance = new CallApiService();
    /**
     * Static and shared by all callers, and reassigned before every request, so it always reflects
     * the client built for the most recent call.
     */
    static APIService apiService;
    /**
     * Only Call_AllData sets this field. Call_BillerInfo leaves it as it was.
     */
    Context context;

    public static CallApiService getInstance() {
        return ourInstance;
    }

    private CallApiService() {
    }

    public void Call_AllData(Context context, HashMap<String, String> params, final GetAllDatalistner callBack) {
        // The application context is stored, not the caller's context, so the singleton does not
        // keep an Activity alive after it ends.
        this.context = context.getApplicationContext();
        callService();
        // This mutates the caller's map: any existing DeviceID entry is overwritten. A null
        // AppController.deviceID would put a null value into the field map, which Retrofit does
        // not accept.
        params.put("DeviceID", AppController.deviceID);
        Call<GetAllDataResponseBean> call = apiService.getAllData(params);
        call.enqueue(new Callback<GetAllDataResponseBean>() {
            @Override
            public void onResponse(Call<GetAllDataResponseBean> call, Response<GetAllDataResponseBean> response) {
                // Retrofit calls onResponse for any HTTP reply, error statuses included, so the
                // listener must check isSuccessful() and a possibly null body.
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GetAllDataResponseBean> call, Throwable t) {
                // This is reached for network errors and for bodies Gson could not parse into the
                // bean.
                callBack.onFailure(call, t);
            }
        });
    }

    /**
     * Unlike Call_AllData, the params are sent exactly as given, with no DeviceID added and no
     * context stored.
     */
    public void Call_BillerInfo(HashMap<String, String> params, GetBillerInfoRequestListner callBack) {
        callService();
        Call<GetBillerInfoResponseBean> call = apiService.getBillerInfo(params);
        call.enqueue(new Callback<GetBillerInfoResponseBean>() {
            @Override
            public void onResponse(Call<GetBillerInfoResponseBean> call, Response<GetBillerInfoResponseBean> response) {
                callBack.onSuccess(call, response);
            }

            @Override
            public void onFailure(Call<GetBillerInfoResponseBean> call, Throwable t) {
                callBack.onFailure(call, t);
            }
        });
    }

    /**
     * Rebuilds the proxy from a new Retrofit instance, so a change to AppController.domainMain
     * takes effect on the next request.
     */
    private void callService() {
        apiService = RetrofitBuilderShopping.getClientCyrus().create(APIService.class);
    }
}
