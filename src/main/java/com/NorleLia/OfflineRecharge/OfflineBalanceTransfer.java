/*
 * Validates a transfer form and hands the built SMS to a messaging app. It reuses
 * offline_mobile_layout, hiding its operator field and relabelling the recharge button as
 * Transfer.
 */
package com.NorleLia.OfflineRecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.CustomEditText;
import com.google.android.material.textfield.TextInputEditText;

/** Moves wallet balance to another member's mobile number by SMS: "<longcode> BT <mobile> <amount> <tpass>". */
public class OfflineBalanceTransfer extends Fragment {

    private Button btn_transfer;
    private TextInputEditText editAmt, editTPass;
    private CustomEditText mobileNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offline_mobile_layout, container, false);

        editAmt = view.findViewById(R.id.input_amount);
        editTPass = view.findViewById(R.id.input_tpass);
        mobileNumber = view.findViewById(R.id.input_mobile_number);
        btn_transfer = view.findViewById(R.id.mobilerecharge);
        view.findViewById(R.id.operator_name).setVisibility(View.GONE);
        btn_transfer.setText("Transfer");

        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = mobileNumber.getText().toString().trim();
                String amount = editAmt.getText().toString().trim();
                String tpass = editTPass.getText().toString().trim();

                // Checks run in order (mobile number, then transaction password, then amount), and
                // only the first failure is reported. isGlobalPhoneNumber takes an optional
                // leading + followed by digits, dots or dashes, so +919876543210 passes.
                if (TextUtils.isEmpty(mobile) || !PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
                    mobileNumber.setError("Not a Valid Mobile Number");
                } else if (tpass.length() != 4) {
                    Toast.makeText(getActivity(), "Enter 4 digit Transaction Password", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(amount)) {
                    editAmt.setError("Amount can't be blank");
                } else {
                    // Mobile 9876543210, amount 100 and password 1234 give the body "<longcode> BT
                    // 9876543210 100 1234".
                    sendMessage(AppController.smsNumber, AppController.longcode + " BT " + mobile + " " + amount + " " + tpass);
                }
            }
        });
        return view;
    }

    /**
     * Opens a messaging app prefilled with the number and text; nothing is sent until the user
     * sends it there.
     */
    public void sendMessage(String number, String message) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        startActivity(it);
    }
}
