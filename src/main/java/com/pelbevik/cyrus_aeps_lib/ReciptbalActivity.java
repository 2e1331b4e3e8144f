/*
 * Shows a balance or transaction receipt built from string extras passed by the launching screen,
 * plus the logo, email and contact number held in AepsConstants. onCreate binds every view first
 * and then fills it from the extras. With no extras, the layout is shown as it is. The status
 * extra decides between success and failure styling.
 */
package com.pelbevik.cyrus_aeps_lib;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ReciptbalActivity extends AppCompatActivity {
    TextView orderIdText, remarksText, aadharText, custMobileText, dateTimeText, amountText, referenceText, statusText, bankNameText,emailText,contactMobileText,balanceText;
    ImageView crossIcon, checkIcon,logoImage;
    /**
     * Filled from the intent extras in onCreate and used only there.
     */
    String icyrusId, message, status, aadhar, mobileNumber, time, amount, referId, balance, bank;
    View amountDivider;
    LinearLayout amountLayout;

    private void initViews(){
        orderIdText = findViewById(R.id.tv_order_id);
        remarksText = findViewById(R.id.RemarksTextView);
        aadharText = findViewById(R.id.tv_aadharno);
        custMobileText = findViewById(R.id.tv_custMobileNo);
        dateTimeText = findViewById(R.id.DateTimeTextView);
        balanceText = findViewById(R.id.tv_bal);
        amountText = findViewById(R.id.tv_amount);
        referenceText = findViewById(R.id.referenceId);
        crossIcon = findViewById(R.id.image_cross);
        checkIcon = findViewById(R.id.image_check);
        statusText = findViewById(R.id.tv_transactionStatus);
        bankNameText = findViewById(R.id.tv_bankName);
        emailText = findViewById(R.id.tv_email);
        contactMobileText = findViewById(R.id.tv_mobile);
        logoImage = findViewById(R.id.imagelogo);

        amountLayout = findViewById(R.id.linear_amount);
        amountDivider = findViewById(R.id.view_amount);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public String trimText(String text){
        return text.trim();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bal_recipt);

        initViews();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            icyrusId = bundle.getString("icyrus_id");
            message = bundle.getString("message");
            status = bundle.getString("status");
            balance = bundle.getString("balance");
            referId = bundle.getString("referid");
            aadhar = bundle.getString("aadhar");
            time = bundle.getString("time");
            mobileNumber = bundle.getString("mobileNumber");
            bank = bundle.getString("bank");
            amount = bundle.getString("amount");

            // An amount of "N/A", in any case, hides both the amount row and its divider, so the
            // receipt shows no empty amount line.
            if(amount.equalsIgnoreCase("N/A")){
                amountLayout.setVisibility(View.GONE);
                amountDivider.setVisibility(View.GONE);
            }
            //show the logo image
            // The logo URL is trimmed before Glide loads it.
            Glide.with(this).load(trimText(AepsConstants.logoImageUrl)).into(logoImage);

            orderIdText.setText(icyrusId);
            remarksText.setText(message);
            try {
                // Shows only the last four characters after "xxxxxxxx"; for example,
                // "123456789012" becomes "xxxxxxxx9012". A shorter value throws inside the try,
                // and the view is left unchanged.
                int index = aadhar.length() - 4;
                String aad = aadhar.substring(index, aadhar.length());
                aadharText.setText("xxxxxxxx" + aad);
            }catch (Exception e){
                e.printStackTrace();
            }
            custMobileText.setText(mobileNumber);
            dateTimeText.setText(time);
            balanceText.setText(balance);
            amountText.setText(amount);
            referenceText.setText(referId);
            bankNameText.setText(bank);
            // Only "SUCCESS", in any case, counts as success. Every other value gets the failure
            // text, red colours and the cross icon. Icons are only made visible here, so the icon
            // not chosen keeps the visibility the layout gives it.
            if(status.equalsIgnoreCase("SUCCESS")){
                statusText.setText("Transaction Success");
                statusText.setTextColor(getResources().getColor(R.color.green_800));
                remarksText.setTextColor(getResources().getColor(R.color.green_800));
                checkIcon.setVisibility(View.VISIBLE);
            }else{
                statusText.setText("Transaction Failed!");
                crossIcon.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.red_800));
                remarksText.setTextColor(getResources().getColor(R.color.red_800));
            }
            // These values come from AepsConstants, which DeshboradActivity fills from its own
            // launch extras.
            emailText.setText(AepsConstants.emailId);
            contactMobileText.setText(AepsConstants.mobileNumber);
        }


    }
}
