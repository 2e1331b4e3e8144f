package com.NorleLia.OfflineRecharge;

/** The Mobile Prepaid tab with the postpaid operators and their SMS codes. */
public class OfflineMobilePostpaid extends OfflineMobilePrepaid {
    {
        operatorName = new String[]{"Select Operator", "Airtel Postpaid", "BSNL Postpaid", "Idea Postpaid",
                "Reliance Postpaid", "Tata Docomo Postpaid", "Vodafone Postpaid"};
        operCode = new String[]{"PAT", "PBS", "PID", "PRG", "PTD", "PVF"};
    }
}
