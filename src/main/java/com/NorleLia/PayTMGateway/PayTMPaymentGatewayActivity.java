/*
 * Starts a Paytm payment as soon as the activity opens, using the order id, transaction token and
 * amount from a "map" extra, and sends every outcome to the RechargeStatusAtom screen. initPayment
 * wraps these values in a PaytmOrder and hands it to a TransactionManager whose callbacks all call
 * CallIntentFinish. onActivityResult does the same when the SDK returns through the activity
 * result. callAPI and checkStatusAPI form a separate path: they post a JSON body to the server's
 * Paytm return endpoint and then open RechargeStatus. The fields read from the map are shared by
 * all these methods, so they must be filled before initPayment runs.
 */
package com.NorleLia.PayTMGateway;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.NorleLia.Atom_Payment_getway.RechargeStatusAtom;
import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class PayTMPaymentGatewayActivity extends AppCompatActivity {
    PaytmPGService Service;
    PaytmOrder Order;
    String mid = "YOUR_PAYTM_MID";
    String orderID = "";
    String txnToken = "";
    String amount = "";

    HashMap<String, String> paramMap;

    /**
     * callbackurl is completed for each order by appending orderID in initPayment.
     */
    String emailid = "", callbackurl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=", custID = "", mobileno = "";
    private String type = "";
    private KProgressHUD hud;
    /**
     * Request code passed to startTransaction and matched in onActivityResult.
     */
    private int requestCode1 = 141;
    private Button btnPay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_t_m_payment_gateway);

        // hud is used again only in initPayment's catch block, where it is dismissed.
        hud = KProgressHUD.create(PayTMPaymentGatewayActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        HashMap<String, String> map;
        // The keys map as follows: "checksum" holds the transaction token, "transId" the order id
        // and "userid" the mobile number. If the extra is missing, every value stays an empty
        // string and initPayment still runs with them.
        map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        if (map != null) {
            amount = map.get("amount");
            orderID = map.get("transId");
            txnToken = map.get("checksum");
            custID = map.get("CUST_ID");
            type = map.get("type");
            emailid = map.get("Email");
            mobileno = map.get("userid");
        }

        initPayment(orderID, txnToken, amount);

        btnPay = findViewById(R.id.btnPay);
        // The button is hidden, so it must be made visible before its click handler can retry with
        // the same values.
        btnPay.setVisibility(View.GONE);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPayment(orderID, txnToken, amount);
            }
        });

        // READ_SMS and RECEIVE_SMS are requested together under code 101 when READ_SMS is missing;
        // the payment was already started above and does not wait for the answer.
        if (ContextCompat.checkSelfPermission(PayTMPaymentGatewayActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PayTMPaymentGatewayActivity.this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 101);
        }

    }

    /**
     * The order id is passed twice, as the order and as the suffix of the callback URL. If
     * building or starting the transaction fails, the error is printed and the progress dialog
     * dismissed, leaving the user on this screen.
     */
    private void initPayment(String orderID, String txnToken, String amount) {
        try {
            PaytmOrder paytmOrder = new PaytmOrder(orderID, mid, txnToken, amount, callbackurl + orderID);
            // Every callback (success, cancel, network loss or error) calls CallIntentFinish, so
            // this activity does not tell the outcomes apart, and the bundles and messages passed
            // in are discarded.
            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    CallIntentFinish();
                }

                @Override
                public void networkNotAvailable() {
                    CallIntentFinish();
                }

                @Override
                public void onErrorProceed(String s) {
                    CallIntentFinish();
                }

                @Override
                public void clientAuthenticationFailed(String s) {
                    CallIntentFinish();
                }

                @Override
                public void someUIErrorOccurred(String s) {
                    CallIntentFinish();
                }

                @Override
                public void onErrorLoadingWebPage(int i, String s, String s1) {
                    CallIntentFinish();
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    CallIntentFinish();
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    CallIntentFinish();
                }
            });

            transactionManager.startTransaction(this, requestCode1);

        } catch (Exception e) {
            e.printStackTrace();
            hud.dismiss();
        }
    }

    /**
     * Opens RechargeStatusAtom with type, amount and the order id under the key "transid", sets
     * the clear-top and clear-task flags, and finishes this activity so Back does not return to
     * the payment.
     */
    private void CallIntentFinish() {
        Intent inent = new Intent(PayTMPaymentGatewayActivity.this, RechargeStatusAtom.class);
        inent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        inent.putExtra("type", type);
        inent.putExtra("amount", amount);
        inent.putExtra("transid", orderID);
        startActivity(inent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result ends the flow, whether or not the request code matches, while a null
        // result leaves this activity open. The first branch also toasts the SDK's message and
        // response strings.
        if (requestCode1 == requestCode && data != null) {
            Toast.makeText(this, data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response"), Toast.LENGTH_SHORT).show();
            CallIntentFinish();
        } else if (data != null) {
            CallIntentFinish();
        }
    }

    /**
     * Posts jsonBody as UTF-8 JSON to the server's Paytm return endpoint. parseNetworkResponse
     * replaces the body with the status code, so onResponse receives, for example, "200" and moves
     * on to checkStatusAPI whatever that code is; errors are only logged.
     */
    private void callAPI(final String jsonBody) {
        logd("PayTMREsponse", jsonBody);

        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, AppController.domainMain + "/api/Paytm_pg_return.aspx",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);
                            checkStatusAPI();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("VOLLEY", error.toString());
                        }
                    }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return jsonBody == null ? null : jsonBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String responseString = "";
                    if (response != null) {
                        responseString = String.valueOf(response.statusCode);
                        // can get more details such as response.headers
                    }
                    return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            // A new RequestQueue is created for each call.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens RechargeStatus with the order id under "transaction_id" and empty operator, circle and
     * type, then finishes this activity.
     */
    private void checkStatusAPI() {
        Intent intent = new Intent(this, RechargeStatus.class);
        intent.putExtra("amount", amount);
        intent.putExtra("transaction_id", orderID);
        intent.putExtra("mobileno", mobileno);
        intent.putExtra("optr", "");
        intent.putExtra("circle", "");
        intent.putExtra("type", "");
        startActivity(intent);
        finish();
    }

    private void logd(String tag, String msg) {
        Log.d(tag, msg);
    }


}
