/*
 * Lists the KYC documents still required for one outlet and opens an upload screen for the one
 * chosen. newInstance stores the PAN and outlet ID as arguments, and bindView reads them along
 * with the stored credentials. Every onResume posts GETKYCDOC, so the list is fetched again
 * whenever the fragment comes back to the front, for example after returning from
 * DocUploadActivity. The REQUIRED list in a TXN reply feeds KYCDocListAdapter. Picking a row
 * checks camera permission first and, if it is granted, starts DocUploadActivity with the PAN,
 * outlet ID, document ID and title.
 */
package com.NorleLia.newaeps3.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Dialogs.DialogUtils;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.newaeps3.WebService.CallAPIService;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetKYCDocResponseBean;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetKycDocListner;
import com.NorleLia.newaeps3.WebService.ServiceListner.KYCDocSelectedListner;
import com.NorleLia.newaeps3.adapters.KYCDocListAdapter;
import com.NorleLia.newaeps3.aepsregistration.DocUploadActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UploadAepsdocsFragment extends Fragment {

    private RecyclerView recyKYCDoc;
    private TextView txtNotAvaialble;
    private Context context;
    private ProgressDialog dialog;
    private String userId;

    private String password;
    private String panNumber;
    private String outletId;
    KYCDocListAdapter adapter;

    /**
     * Use this factory to create the fragment: bindView reads both keys from getArguments()
     * without a null check.
     */
    public static UploadAepsdocsFragment newInstance(String panNumber, String outletId) {
        UploadAepsdocsFragment fragment = new UploadAepsdocsFragment();
        Bundle args = new Bundle();
        args.putString("panNumber", panNumber);
        args.putString("outletId", outletId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload_aeps, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView has bound the views and built the dialog, so callAPIDoc can
        // use them.
        callAPIDoc();
    }

    private void callAPIDoc() {
        try {

            dialog.show();

            JSONObject object = new JSONObject();

            object.put("MethodName", "GETKYCDOC");
            // The PAN and outlet ID from the arguments select which outlet's documents are
            // returned.
            object.put("PanNo", panNumber);
            object.put("Outletid", outletId);
            object.put("UserID", userId);

            object.put("Password", password);
            HashMap<String, String> request = new HashMap<>();
            request.put("Request", object.toString());
            CallAPIService.getInstance().getKYCDoc(request, new GetKycDocListner() {
                @Override
                public void onSuccess(Call<GetKYCDocResponseBean> call, Response<GetKYCDocResponseBean> response) {


                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            // Each inner list is one document row as KYCDocListAdapter reads it.
                            bindRecyclerView(response.body().getData().getREQUIRED());
                        } else {
                            // A non-TXN reply shows the not-available text and leaves any earlier
                            // list in place.
                            txtNotAvaialble.setVisibility(View.VISIBLE);
                            showSnackbar(response.body().getStatus());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetKYCDocResponseBean> call, Throwable t) {

                    // A failure leaves the list showing what it last showed.
                    dialog.dismiss();
                    showSnackbar(t.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSnackbar(String message) {
    }

    private void bindRecyclerView(List<List<String>> doclist) {
        // An empty list shows the not-available text and drops the list's adapter.
        if (doclist.size() > 0) {
            txtNotAvaialble.setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyKYCDoc.setLayoutManager(manager);
            adapter = new KYCDocListAdapter(doclist, new KYCDocSelectedListner() {
                @Override
                public void seleted(String docId, String title) {

                    // If permission is missing, the request is made and this tap is dropped, so
                    // the user has to pick the document again once it is granted.
                    if (checkPermission()) {
                        Intent intent = new Intent(context, DocUploadActivity.class);
                        intent.putExtra("panNumber", panNumber);
                        // The extra key here is the lowercase "outletid", unlike the argument key
                        // "outletId".
                        intent.putExtra("outletid", outletId);
                        intent.putExtra("docID", docId);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            });
        } else {
            txtNotAvaialble.setVisibility(View.VISIBLE);
            adapter = null;
            recyKYCDoc.setAdapter(null);
        }

        // adapter is non-null only when the non-empty branch above has just built it.
        if (adapter != null) {
            recyKYCDoc.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean checkPermission() {
        // Only CAMERA is checked; the request uses request code 150.
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CAMERA}, 150);
            return false;
        }

        return true;
    }

    private void bindView(View view) {
        context = getActivity();
        PrefManager prefManager = new PrefManager(getActivity());
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        userId = userDetails.get("userId");
        password = userDetails.get("password");
        recyKYCDoc = view.findViewById(R.id.recyKYCDoc);
        txtNotAvaialble = view.findViewById(R.id.txtNotAvaialble);
        dialog = DialogUtils.progressDialog(context, "Loading.....");
        // The fragment needs arguments from newInstance; both keys are read without defaults, so a
        // missing key gives null.
        Bundle bundle = getArguments();
        panNumber = bundle.getString("panNumber");
        outletId = bundle.getString("outletId");
    }
}
