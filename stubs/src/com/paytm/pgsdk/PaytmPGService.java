/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no registry here serves (a billing
 * service). No payment gateway can be reached from here, so every transaction ends unpaid: it is
 * cancelled, and the callback's onTransactionCancel is called on the main looper. Nothing in this
 * stand-in ever calls onTransactionResponse, so no payment can be reported as made. The callback of
 * the last transaction is kept (lastCallback()) so that test code alone can deliver a gateway answer.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PaytmPGService {

    private static final String TAG = "PaytmPGService";

    private static PaytmPGService productionService;
    private static PaytmPaymentTransactionCallback lastCallback;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    /** The service for the production environment (one instance). */
    public static synchronized PaytmPGService getProductionService() {
        if (productionService == null) {
            productionService = new PaytmPGService();
        }
        return productionService;
    }

    /**
     * Sets the order the next transaction pays. The app passes null as the client certificate
     * (none is used), so its type is left open here.
     */
    public synchronized void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * Starts paying the order given to initialize. With no gateway to open, the transaction is
     * cancelled: callback.onTransactionCancel(message, response) runs on the main looper, response
     * carrying the order's ORDERID.
     */
    public synchronized void startPaymentTransaction(Context context, boolean inHideHeader,
            boolean inSendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        lastCallback = callback;
        final String orderId = order.getRequestParamMap().get("ORDER_ID");
        Log.i(TAG, "startPaymentTransaction: order " + orderId + ", no payment gateway here: cancelled");
        final Bundle response = new Bundle();
        response.putString("ORDERID", orderId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel("Transaction cancelled: no payment gateway available", response);
            }
        });
    }

    /** The callback of the last transaction started, or null before any; for test code. */
    public static synchronized PaytmPaymentTransactionCallback lastCallback() {
        return lastCallback;
    }
}
