package com.pelbevik.cyrus_aeps_lib;

import com.pelbevik.cyrus_aeps_lib.api.response.BankListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Session values the dashboard takes from its launching intent and the status check, and the bank
 * list it loads, shared by the service screens and the receipt.
 */
public class AepsConstants {
    public static String authKey;
    public static String hashMessage;
    public static String mobileNumber;
    public static String emailId;
    public static String logoImageUrl;
    public static String aepsServiceStatus;
    public static String aadharPayStatus;
    public static List<BankListResponse.BankEntry> bankList = new ArrayList<>();
    public static ArrayList<String> bankNames = new ArrayList<>();
}
