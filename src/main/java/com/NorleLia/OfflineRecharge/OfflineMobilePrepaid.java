/*
 * Collects a mobile number, operator, amount and four-digit transaction password, checks them in
 * that order, and hands a space-separated recharge command to an SMS app addressed to
 * AppController.smsNumber. Tapping the right drawable of the number field opens the contacts
 * picker. onActivityResult keeps the picked Uri in contactData and either reads it at once, or
 * first asks for READ_CONTACTS and reads it in onRequestPermissionsResult after the grant.
 * contactData is the state those two callbacks share.
 */
package com.NorleLia.OfflineRecharge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.Utils.CustomEditText;
import com.NorleLia.Utils.DrawableClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;

public class OfflineMobilePrepaid extends Fragment {

    /**
     * Shares the value 1 with PERMISSIONS_REQUEST_READ_CONTACT without clashing, since one is
     * checked in onActivityResult and the other in onRequestPermissionsResult.
     */
    public static final int PICK_CONTACT = 1;
    private String msg, tpass, amount, mobile;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;
    private Button btn_recharge;
    private TextInputEditText editAmt, editTPass;
    private MaterialSpinner operator;
    private TextView countryCode;
    private CustomEditText mobileNumber;
    private Uri contactData;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;

    /**
     * Spinner labels: index 0 is a placeholder and each later index i maps to operCode[i - 1], so
     * the two arrays must stay in the same order, with operCode one entry shorter.
     */
    String[] operatorName = new String[]{"Select Operator", "Aircel", "Airtel", "BSNL 3G", "BSNL Recharge", "BSNL Special (STV)",
            "BSNL TopUp", "Idea", "Loop Mobile", "MTNL DELHI", "MTNL DELHI SPECIAL", "MTNL MUMBAI", "MTNL MUMBAI SPECIAL",
            "MTNL Top Up", "MTS", "Reliance CDMA", "Reliance GSM", "S Tel", "Tata Docomo", "Tata Docomo Special", "Tata Indicom",
            "Telenor", "Telenor Special", "Videocon", "Videocon Special", "Virgin CDMA", "Virgin GSM", "Vodafone"};
    /**
     * Operator codes sent in the SMS, matched by position to operatorName without its placeholder;
     * for example "Airtel" at spinner index 2 gives operCode[1], which is "AT".
     */
    String[] operCode = new String[]{"AC", "AT", "BSG", "BSV", "BSS", "BSNL", "ID", "LM", "MD", "MDS", "MM", "MMS", "MTT", "MTS", "RC", "RG",
            "ST", "TD", "TDS", "TI", "UN", "UNS", "VD", "VDS", "VC", "VG", "VF"};

    private ArrayList<String> operatorlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offline_mobile_layout, container, false);

        editAmt = view.findViewById(R.id.input_amount);
        editTPass = view.findViewById(R.id.input_tpass);
        operator = view.findViewById(R.id.operator_name);
        countryCode = view.findViewById(R.id.country_code);
        mobileNumber = view.findViewById(R.id.input_mobile_number);
        btn_recharge = view.findViewById(R.id.mobilerecharge);

        Collections.addAll(operatorlist, operatorName);
        operator.setItems(operatorlist);

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are stored in fields because validateMobile and validateAmount read
                // those fields rather than taking parameters.
                mobile = mobileNumber.getText().toString().trim();
                amount = editAmt.getText().toString().trim();
                tpass = editTPass.getText().toString().trim();

                int operPos = operator.getSelectedIndex();

                if (validateMobile()) {
                    if (operPos != 0) {
                        // Only the length is checked, so any four characters are accepted.
                        if (tpass.length() == 4) {
                            if (validateAmount()) {
                                // operCode has no entry for the "Select Operator" placeholder
                                String code = operCode[operPos - 1];
                                // Fields are joined by single spaces in a fixed order: long code,
                                // operator code, number, amount, password. For Airtel, amount 100
                                // and password 1234, the text after the long code is "AT", the
                                // number, "100" and "1234".
                                msg = AppController.longcode + " " + code + " " + mobile + " " + amount + " " + tpass;
                                sendMessage(AppController.smsNumber, msg);
                            }
                        } else {
                            Toast.makeText(getActivity(), "Enter 4 digit Transaction Password", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Select Operator", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Only a tap on the RIGHT drawable reacts; it opens the system contacts picker, and the
        // result returns to onActivityResult under PICK_CONTACT.
        mobileNumber.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:

                        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(pickContact, PICK_CONTACT);

                        break;

                    default:
                        break;
                }
            }
        });

        return view;
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):

                if (resultCode == Activity.RESULT_OK) {
                    contactData = data.getData();

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        // The fragment's own requestPermissions is used so the answer is delivered
                        // to this fragment's onRequestPermissionsResult, where contactData is
                        // read.
                        requestPermissions(
                                new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT);

                    } else {
                        getContact(contactData);
                    }


                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT) {

            if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT
                    && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // If the permission is denied, nothing happens and the number field keeps its
                // previous text.
                getContact(contactData);
            }
        }
    }

    /**
     * Reads the picked contact row to get its _ID and HAS_PHONE_NUMBER flag, then queries the
     * phone table for rows with that contact id.
     */
    private void getContact(Uri contactData) {
        Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
        if (cursor.moveToFirst()) {

            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            if (hasPhone.equalsIgnoreCase("1")) {

                Cursor phones = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                // A contact without a phone number was skipped above; if the contact has several
                // numbers, the first row returned is the one used.
                phones.moveToFirst();
                String cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // strip the country prefix and separators
                cNumber = cNumber.replace("+91", "");
                cNumber = cNumber.replace("-", "");
                cNumber = cNumber.replace(" ", "");

                // For example, "+91 98765-43210" reaches this line as "9876543210".
                mobileNumber.setText(cNumber.trim());
            }
        }
    }

    /**
     * Opens an SMS app with the recipient and text prefilled, using ACTION_SENDTO and the sms_body
     * extra; the user still sends the message from that app.
     */
    public void sendMessage(String number, String message) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", message);
        startActivity(it);
    }

    /**
     * Accepts any non-empty amount; the value is not parsed, so its format is not checked here.
     */
    private boolean validateAmount() {
        if (!TextUtils.isEmpty(amount)) {
            return true;
        } else {
            editAmt.setError("Amount can't be blank");
            return false;
        }
    }

    /**
     * Requires a non-empty string that PhoneNumberUtils accepts as a global number. On failure the
     * error is shown on the number field, and the click handler stops before any other check.
     */
    private boolean validateMobile() {
        if (!TextUtils.isEmpty(mobile) && PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
            return true;
        } else {
            mobileNumber.setError("Not a Valid Mobile Number");
            return false;
        }
    }
}
