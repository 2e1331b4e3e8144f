/*
 * Sends form-encoded HTTP requests through the shared Volley queue and passes each outcome to
 * hooks that subclasses implement. execute builds a StringRequest. On success it logs the body and
 * forwards it to onResponseHandler together with the caller's Type tag. On failure it calls
 * onErrorResponseHandler and then shows a "server busy" toast if the fragment is still attached.
 * The param map is sent as the form body.
 */
package com.NorleLia.BusNew.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.NorleLia.Controller.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment {


    private static final int MY_SOCKET_TIMEOUT_MS = 40000;
    /**
     * Passed as the retry count below, so each request is sent once and is not resent after a
     * timeout.
     */
    private static final int DEFAULT_MAX_RETRY = 0;

    /**
     * method is a Volley Request.Method value. Type is passed unchanged to onResponseHandler so that
     * one subclass can tell several requests apart.
     */
    public void execute(int method, String url, HashMap<String, String> param, String Type) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                onResponseHandler(response, Type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                onErrorResponseHandler(error);
                // Shown after the subclass handler has run, whatever the error was, while the
                // fragment is still attached.
                if (getContext() != null) {
                    Toast.makeText(getContext(),"Server is busy Please try after some time",Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the keys are logged, never the values. A null param map throws here, when
                // Volley asks for the body.
                Log.d("params", param.keySet().toString());
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each request gets 20000 ms. With zero retries the backoff multiplier never lengthens
        // that timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DEFAULT_MAX_RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue comes from the AppController singleton and runs the request later; the
        // listeners above fire once it completes.
        AppController.getInstance().addToRequestQueue(request);
    }

    public abstract void onResponseHandler(String result, String Type);

    public abstract void onErrorResponseHandler(VolleyError error);
}
