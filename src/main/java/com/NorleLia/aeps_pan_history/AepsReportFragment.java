/*
 * Loads one AEPS report and lists it. newInstance stores the type, onCreateView maps it to a
 * server method and posts it with the saved user id and password through BaseFragment's execute
 * while a spinner shows. The response handler then turns the reply's JSON array into rows for
 * AEPSTransSummaryAdapter, or shows the empty view.
 */
package com.NorleLia.aeps_pan_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.AEPSTransSummaryAdapter;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.AEPSTransactionSummarryList;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A plain AEPS report, the rows of one server method: 4 the settlements, 7 the AEPS transactions,
 * 8 the downline's AEPS balances, 9 the AEPS wallet's entries.
 */
public class AepsReportFragment extends BaseFragment {
    private RecyclerView list;
    private LinearLayout li_nodata;
    private KProgressHUD hud;
    /**
     * Filled by onResponseHandler and handed to the adapter.
     */
    private final List<AEPSTransactionSummarryList> rows = new ArrayList<>();

    /**
     * The fragment has to be created here: onCreateView reads "type" from the arguments this sets.
     */
    public static AepsReportFragment newInstance(int type) {
        AepsReportFragment fragment = new AepsReportFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_report, container, false);
        list = view.findViewById(R.id.report_list);
        li_nodata = view.findViewById(R.id.li_nodata);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        int type = getArguments().getInt("type");
        // Any type other than 4, 7 or 8 falls through to the wallet summary, so 9, or any other
        // number, requests GetAEPSWalletSummary.
        String method = type == 4 ? "GetAEPSSettlementReport" : type == 7 ? "GetAEPSTransaction"
                : type == 8 ? "GetAEPSDownlineBalance" : "GetAEPSWalletSummary";
        HashMap<String, String> user = new PrefManager(getActivity()).getUserDetails();
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject request = new JSONObject();
            request.put("MethodName", method);
            request.put("UserID", user.get("userId"));
            request.put("Password", user.get("password"));
            // The server takes the whole JSON request as a single form field named Request.
            params.put("Request", request.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        hud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        hud.show();
        // The method name also serves as the request tag.
        execute(Request.Method.POST, AppController.domainName, params, method);
        return view;
    }

    @Override
    public void onResponseHandler(String result, String Type) {
        // The spinner is dismissed before parsing, so a malformed reply still clears it; parse
        // errors are only printed.
        hud.dismiss();
        try {
            JSONArray array = new JSONArray(result);
            // Success is read from the first element alone: its Status must be "0", and then every
            // element, the first included, becomes a row.
            if (array.length() > 0 && array.getJSONObject(0).getString("Status").equals("0")) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    AEPSTransactionSummarryList row = new AEPSTransactionSummarryList();
                    row.setTransID(o.optString("TransID"));
                    row.setAmount(o.optString("Amount"));
                    row.setTransType(o.optString("TransType"));
                    row.setNarration(o.optString("Narration"));
                    row.setBalance(o.optString("Balance"));
                    // The row's time is taken from AddDate.
                    row.setDateTime(o.optString("AddDate"));
                    rows.add(row);
                }
                list.setAdapter(new AEPSTransSummaryAdapter(rows, list));
            } else {
                // An empty array or a non-zero Status hides the list and shows the no-data view;
                // the error description is shown only when there is an element to take it from.
                li_nodata.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                if (array.length() > 0) {
                    Toast.makeText(getActivity(), array.getJSONObject(0).optString("Error Description"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        // The "" + prefix turns a null message into the text "null" instead of passing null to the
        // toast.
        Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
