/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no registry here serves (a billing
 * service): one order, the request parameters (MID, ORDER_ID, CUST_ID, TXN_AMOUNT, CHECKSUMHASH, ...)
 * as the app's server computed them.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<String, String>(requestParamMap);
    }

    Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
