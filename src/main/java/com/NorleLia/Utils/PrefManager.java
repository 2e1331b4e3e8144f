/*
 * Keeps the logged-in user's details in one private preferences file: createLoginSession writes a
 * fixed set of session keys, getUserDetails reads the same keys back, isLoggedIn treats a
 * non-empty user id as a session, and clearSession wipes the whole file, company logo included.
 */
package com.NorleLia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/** The logged-in user's session, kept in shared preferences. */
public class PrefManager {

    private static final String PREF_NAME = "LoginPrefs";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PACKAGE_ID = "packageId";
    public static final String KEY_MEMBER_TYPE = "memberIDtype";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_IP_ADDRESS = "ipAddress";
    public static final String KEY_IMEI = "imeiNo";
    private static final String KEY_COM_LOGO = "comLogo";
    /**
     * The keys that both createLoginSession and getUserDetails loop over; a key added here is
     * written and read by both. KEY_COM_LOGO is left out, so a new login session does not
     * overwrite it.
     */
    private static final String[] SESSION_KEYS = {KEY_USER_ID, KEY_PASSWORD, KEY_FIRST_NAME, KEY_MOBILE,
            KEY_EMAIL, KEY_ADDRESS, KEY_PACKAGE_ID, KEY_MEMBER_TYPE, KEY_ACCESS_TOKEN, KEY_IP_ADDRESS, KEY_IMEI};

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        // Uses the application context, so the manager holds no reference to an Activity.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the session; details holds a value for each of the keys above. */
    public void createLoginSession(HashMap<String, String> details) {
        SharedPreferences.Editor editor = pref.edit();
        for (String key : SESSION_KEYS) {
            // A missing or null value is stored as "", so reading it back gives "" rather than
            // null.
            editor.putString(key, details.get(key) == null ? "" : details.get(key));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : SESSION_KEYS) {
            user.put(key, pref.getString(key, ""));
        }
        return user;
    }

    public boolean isLoggedIn() {
        // An empty or absent user id counts as logged out.
        return !pref.getString(KEY_USER_ID, "").isEmpty();
    }

    public void setKeyComLogo(String url) {
        pref.edit().putString(KEY_COM_LOGO, url).apply();
    }

    public String getKeyComLogo() {
        return pref.getString(KEY_COM_LOGO, "");
    }

    public void clearSession() {
        pref.edit().clear().apply();
    }
}
