/*
 * Subclasses call execute with a method, URL, form parameters and a tag. The request goes onto
 * AppController's shared queue, and the reply or error comes back to onResponseHandler or
 * onErrorHandler with the same tag. This lets one activity tell several requests apart.
 */
package com.NorleLia.Utils;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.NorleLia.Controller.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for activities that send form-encoded requests through the app-wide Volley queue and get the
 * result back through the two abstract handlers, with the request's tag.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each attempt waits up to 20 seconds; with 0 retries, one timeout goes straight to
     * onErrorHandler.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 20000;
    private static final int DEFAULT_MAX_RETRY = 0;

    public void execute(int method, String url, HashMap<String, String> param, String tag) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                onResponseHandler(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                onErrorHandler(error, tag);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The caller's own map is returned, and Volley form-encodes it into the request
                // body.
                return param;
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as form fields in UTF-8, matching how Volley encodes the
                // getParams map.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DEFAULT_MAX_RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorHandler(VolleyError error, String tag);
}
