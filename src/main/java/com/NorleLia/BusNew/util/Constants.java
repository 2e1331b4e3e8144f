package com.NorleLia.BusNew.util;

import com.NorleLia.Controller.AppController;

public class Constants {
    /** The bus data feed: form posts whose field "Request" holds the JSON of the operation. */
    public static String SERVER_DATA_FEED_URL = AppController.domainMain + "/api/BusDataFeed.aspx";
}
