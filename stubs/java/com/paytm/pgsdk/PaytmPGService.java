/*
 * Stand-in for the payment gateway SDK (an outside payment service, not rebuilt). The app only
 * declares a field of this type.
 */
package com.paytm.pgsdk;

public class PaytmPGService {
}
