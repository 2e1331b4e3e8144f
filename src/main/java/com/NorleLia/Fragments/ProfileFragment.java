/*
 * Fills the profile screen from the details PrefManager holds and wires each account button to its
 * screen. Five buttons open an activity through open, and Add Member also passes regBy "Member".
 * The logout button clears the session and restarts the app at LoginActivity.
 */
package com.NorleLia.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.NorleLia.Activitys.ChangePassword;
import com.NorleLia.Activitys.ChangePin;
import com.NorleLia.Activitys.ContactUs;
import com.NorleLia.Activitys.DoMemberRegistrationActivity;
import com.NorleLia.Activitys.LoginActivity;
import com.NorleLia.OfflineRecharge.OfflineModeActivity;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;

import java.util.HashMap;

/** The Profile tab: the user's details and the account screens. */
public class ProfileFragment extends Fragment {

    private PrefManager prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        prefManager = new PrefManager(getActivity());
        // A missing key gives null, which the labelled lines show as text, e.g. "Email : null".
        HashMap<String, String> user = prefManager.getUserDetails();
        ((TextView) view.findViewById(R.id.txt_profile_name)).setText(user.get("firstName"));
        ((TextView) view.findViewById(R.id.txt_profile_userid)).setText("User ID : " + user.get("userId"));
        ((TextView) view.findViewById(R.id.txt_profile_mobile)).setText("Mobile : " + user.get("mobile"));
        ((TextView) view.findViewById(R.id.txt_profile_email)).setText("Email : " + user.get("email"));
        ((TextView) view.findViewById(R.id.txt_profile_address)).setText("Address : " + user.get("address"));

        // Each Intent is built once here and reused on every tap of its button.
        open(view, R.id.btn_change_password, new Intent(getActivity(), ChangePassword.class));
        open(view, R.id.btn_change_pin, new Intent(getActivity(), ChangePin.class));
        open(view, R.id.btn_contact_us, new Intent(getActivity(), ContactUs.class));
        open(view, R.id.btn_add_member, new Intent(getActivity(), DoMemberRegistrationActivity.class).putExtra("regBy", "Member"));
        open(view, R.id.btn_offline_recharge, new Intent(getActivity(), OfflineModeActivity.class));
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored session is cleared first, so the user details are gone before the
                // login screen opens.
                prefManager.clearSession();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of the current task, so pressing
                // back on the login screen cannot return to this profile.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * Starts the prepared intent on a tap and swaps the default transition for the slide-in
     * animations; overridePendingTransition has to follow startActivity directly to apply to that
     * launch.
     */
    private void open(View view, int buttonId, final Intent intent) {
        view.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
            }
        });
    }
}
