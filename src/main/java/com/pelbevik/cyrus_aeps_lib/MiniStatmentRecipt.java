/*
 * Displays a mini statement receipt from the MiniStatementResponse passed as the serializable
 * "data" extra. loadResponse fills the header fields. When transactions exist, it hands them to
 * TransactionAdapter through showTransactions; otherwise it shows the empty-state layout. onCreate
 * calls initViews before loadResponse, which is required because loadResponse writes into the
 * bound views.
 */
package com.pelbevik.cyrus_aeps_lib;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.cyrus_aeps_lib.api.response.MiniStatementResponse;
import com.pelbevik.cyrus_aeps_lib.adapter.TransactionAdapter;

import java.util.List;

public class MiniStatmentRecipt extends AppCompatActivity{
    RecyclerView transactionList;
    LinearLayout noTransactionLayout;
    TextView aadhaarText, dateText, balanceText, mobileText, orderIdText, refIdText, statusText;
    TransactionAdapter adapter;
    MiniStatementResponse response = null;
    /**
     * Stays null unless the status code is one of the three accepted ones, and a null value makes
     * the empty-state layout show.
     */
    List<MiniStatementResponse.StatementData.StatementEntry> transactions = null;
    private void initViews(){
        transactionList = findViewById(R.id.rcministatement);
        noTransactionLayout = findViewById(R.id.linear_no_transaction);
        aadhaarText = findViewById(R.id.tv_custAadharNo);
        dateText = findViewById(R.id.tv_date);
        balanceText = findViewById(R.id.BalanceTextView);
        mobileText = findViewById(R.id.tv_mobileno);
        orderIdText = findViewById(R.id.tv_orderid);
        refIdText = findViewById(R.id.tv_refid);
        statusText = findViewById(R.id.staus);
    }

    /**
     * Each call builds a new vertical layout manager and a new adapter over the given list.
     */
    private void showTransactions(List<MiniStatementResponse.StatementData.StatementEntry> transactions){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        transactionList.setLayoutManager(layoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        adapter = new TransactionAdapter(this, transactions);
        transactionList.setAdapter(adapter);
    }

    private void loadResponse(){
        try {
            response = (MiniStatementResponse)(getIntent().getSerializableExtra("data"));
            if(response != null){

                // Only "TXN", "DTX" and "ERR", in any case, fill the receipt. Any other code
                // leaves the header views as laid out, and because transactions is still null, the
                // empty-state layout shows.
                if(response.getStatusCode().equalsIgnoreCase("TXN") || response.getStatusCode().equalsIgnoreCase("DTX") || response.getStatusCode().equalsIgnoreCase("ERR")){
                    transactions = response.getData().getTransactions();

                    try {
                        // Masks all but the last four characters: "123456789012" gives index 8 and
                        // shows "xxxxxxxx9012". A value shorter than four characters makes
                        // substring throw; the exception is caught and the view is left unchanged.
                        int index = response.getAadhaarNumber().length() - 4;
                        String aadhaar = response.getAadhaarNumber().substring(index, response.getAadhaarNumber().length());
                        aadhaarText.setText("xxxxxxxx" + aadhaar);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    dateText.setText(response.getDate());

                    // A null balance and a balance of "-" both show "N/A".
                    if(response.getData().getBalance() != null){
                        if(!response.getData().getBalance().equalsIgnoreCase("-")) {
                            balanceText.setText(response.getData().getBalance());
                        }else{
                            balanceText.setText("N/A");
                        }
                    }else{
                        balanceText.setText("N/A");
                    }

                    mobileText.setText(String.valueOf(response.getData().getMobileNumber()));
                    orderIdText.setText(String.valueOf(response.getData().getOrderId()));
                    refIdText.setText(String.valueOf(response.getReferenceId()));
                    // The colour follows the transaction status inside data, while the text shown
                    // comes from the outer response status. Those two fields are read separately,
                    // so they can differ.
                    if("SUCCESS".equalsIgnoreCase(response.getData().getTransactionStatus()))
                        statusText.setTextColor(getResources().getColor(R.color.green_800));
                    else
                        statusText.setTextColor(getResources().getColor(R.color.red_800));
                    statusText.setText(response.getStatus());

                }

                if((transactions != null) && transactions.size() > 0){
                    noTransactionLayout.setVisibility(View.GONE);
                    transactionList.setVisibility(View.VISIBLE);
                    showTransactions(transactions);
                }else{
                    transactionList.setVisibility(View.GONE);
                    noTransactionLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_statment_recipt);
        initViews();
        loadResponse();
    }
}
