package com.NorleLia.OfflineRecharge;

/** The Mobile Prepaid tab with the data card operators and their SMS codes. */
public class OfflineDataCard extends OfflineMobilePrepaid {
    {
        operatorName = new String[]{"Select Operator", "Airtel Datacard", "BSNL Datacard", "Idea Datacard",
                "MTS Datacard", "Reliance Datacard", "Tata Photon", "Vodafone Datacard"};
        operCode = new String[]{"DAT", "DBS", "DID", "DMT", "DRG", "DTP", "DVF"};
    }
}
