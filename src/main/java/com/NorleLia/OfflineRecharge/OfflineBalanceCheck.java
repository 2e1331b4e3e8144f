/*
 * Offers one button that prepares the SMS "<longcode> BAL" to AppController.smsNumber. It reuses
 * the offline_last_trans layout and relabels that layout's transactions button as Check Balance.
 */
package com.NorleLia.OfflineRecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;

public class OfflineBalanceCheck extends Fragment {

    private Button btn_balance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offline_last_trans, container, false);

        btn_balance = view.findViewById(R.id.transactions);
        btn_balance.setText("Check Balance");
        btn_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = AppController.longcode + " BAL";
                sendMessage(AppController.smsNumber, msg);
            }
        });
        return view;
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app with the number and sms_body text
     * filled in, and the user still has to send it there. startActivity throws
     * ActivityNotFoundException if no app handles the URI.
     */
    public void sendMessage(String number, String message) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        startActivity(it);
    }
}
