/*
 * Declares the Retrofit calls for the bus booking API. Every call posts to the same endpoint path,
 * so the server must tell the operations apart by the request content. Some calls send a
 * caller-built RequestBody as-is, and others send a map as form-encoded fields. Most replies are
 * mapped into typed response beans.
 */
package com.NorleLia.BusNew;

import com.NorleLia.BusNew.Bus_ResponseBean.GetBookingReceiptResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetCancellationResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetDesignationResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetExtraChargesResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetOriginResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatBloackResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatBookResponseBean;
import com.NorleLia.BusNew.Bus_ResponseBean.GetSeatMapResponseBean;
import com.NorleLia.BusNew.model.BookingHistoryModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BUS_APIService {

    @POST("/api/bus_api.aspx")
    Call<GetOriginResponseBean> getOriginList(@Body RequestBody Body);

    @POST("/api/bus_api.aspx")
    Call<GetDesignationResponseBean> getDesignation(@Body RequestBody Body);

    @POST("/api/bus_api.aspx")
    Call<GetSeatMapResponseBean> getBusSeatMap(@Body RequestBody Body);

    @POST("/api/bus_api.aspx")
    Call<GetBookingReceiptResponseBean> getReceipt(@Body RequestBody Body);

    @FormUrlEncoded
    @POST("/api/bus_api.aspx")
    Call<GetExtraChargesResponseBean> getExtraCharges(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/bus_api.aspx")
    Call<GetCancellationResponseBean> getCancellation(@FieldMap Map<String, String> params);

    @POST("/api/bus_api.aspx")
    Call<BookingHistoryModel> getBookingHistory(@Body RequestBody Body);

    /**
     * The reply is returned as a String and is not mapped into a bean, so the caller parses it.
     */
    @POST("/api/bus_api.aspx")
    Call<String> getCancellationPanalty(@Body RequestBody Body);


    /**
     * As with the cancellation penalty call, the search result comes back as an unparsed String.
     */
    @POST("/api/bus_api.aspx")
    Call<String> getSearchBus(@Body RequestBody Body);

    @FormUrlEncoded
    @POST("/api/bus_api.aspx")
    Call<GetSeatBloackResponseBean> getSeatBlock(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/bus_api.aspx")
    Call<GetSeatBookResponseBean> getSeatBoock(@FieldMap Map<String, String> params);
}
