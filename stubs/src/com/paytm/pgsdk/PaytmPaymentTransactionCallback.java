/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no registry here serves (a billing
 * service): the callback through which a payment transaction reports its outcome. The stand-in
 * service only ever calls onTransactionCancel; see PaytmPGService.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void someUIErrorOccurred(String inErrorMessage);

    /** The gateway's answer for the order (RESPCODE, RESPMSG, STATUS, ORDERID, TXNID, ...). */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
