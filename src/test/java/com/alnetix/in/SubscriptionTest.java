/*
 * Drives the subscription screen under Robolectric, from a signed-in user with a city in the
 * profile, through the screen opened from the home screen, to the tier prices and descriptions
 * shown for one city and then another. A payment is then started with proceedUnpaid. That call
 * must come before any gatewayAnswer, because the order id it reads from the log is the ORDERID
 * each answer carries. The test itself hands the answers to PaytmPGService.lastCallback(). The
 * result fragment and the user's subscriptionIsActive from kept() then show whether the payment
 * counted.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.activities.PaySubscriptions;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The city's subscription tiers, another city, paying through the Paytm stand-in (unpaid), and a paid gateway answer. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Child 0 of layoutDesc is cast to TextView, so an empty layout ends in a NullPointerException
     * and a first line of another view type ends in a ClassCastException.
     */
    static String firstLine(PaySubscriptions pay) {
        return ((TextView) ((LinearLayout) pay.findViewById(R.id.layoutDesc)).getChildAt(0)).getText().toString();
    }

    static JsonObject kept(JsonObject user) {
        return ProfileTest.kept(user);
    }

    static PaySubscriptions openSubscriptions() {
        HomeScreenActivity home = Jobs.launch();
        home.findViewById(R.id.subscriptions).performClick();
        return Jobs.open(Jobs.nextStarted());
    }

    /** Proceeds to pay and waits for the Paytm stand-in's answer; returns the order id it was given. */
    static String proceedUnpaid(PaySubscriptions pay) {
        pay.findViewById(R.id.proceedToPay).performClick();
        // The condition is only that something has been logged under TAGpaytm; the PaytmPGService
        // log is read after that.
        assertTrue(Jobs.settle(() -> !ShadowLog.getLogsForTag("TAGpaytm").isEmpty()));
        // A message containing "order ORDER12, ..." gives ORDER12, because the literal comma ends
        // the id. get(0) takes the earliest entry, so each test starts one payment.
        Matcher order = Pattern.compile("order (\\S+),").matcher(ShadowLog.getLogsForTag("PaytmPGService").get(0).msg);
        assertTrue(order.find());
        return order.group(1);
    }

    /** The gateway's answer for an order, as Paytm sends it to the app. */
    static Bundle gatewayAnswer(String orderId, String status, String amount) {
        // Only the exact status TXN_SUCCESS counts as paid; any other status, such as TXN_FAILURE,
        // gets the decline code and message.
        boolean paid = "TXN_SUCCESS".equals(status);
        Bundle b = new Bundle();
        b.putString("STATUS", status);
        b.putString("RESPCODE", paid ? "01" : "227");
        b.putString("RESPMSG", paid ? "Txn Success" : "Your payment has been declined by your bank");
        // The order id goes into ORDERID, which is the only field Store.processPayment looks
        // orders up by. It also goes into TXNID and BANKTXNID, so ORDER12 gives TXNORDER12 and
        // BTORDER12.
        b.putString("ORDERID", orderId);
        b.putString("TXNAMOUNT", amount);
        b.putString("TXNID", "TXN" + orderId);
        b.putString("TXNDATE", "2024-05-01 10:15:00.0");
        b.putString("BANKNAME", "State Bank");
        b.putString("PAYMENTMODE", "DC");
        b.putString("BANKTXNID", "BT" + orderId);
        b.putString("GATEWAYNAME", "SBI");
        b.putString("CURRENCY", "INR");
        b.putString("MID", "STANDIN00000000000001");
        b.putString("CHECKSUMHASH", "gateway-checksum");
        return b;
    }

    static Fragment result(PaySubscriptions pay) {
        // Returns null until a fragment is added under this tag, and its view can still be null
        // after that, so callers check both.
        return pay.getSupportFragmentManager().findFragmentByTag("succesScrren");
    }

    @Test
    public void tiersOfTheCityAnotherCityAndPay() {
        JsonObject user = Jobs.signIn("9311000011", "{\"name\":\"Kiran Das\",\"city\":\"Chennai\",\"categories\":[\"Toys\"]}");
        PaySubscriptions pay = openSubscriptions();
        assertEquals("Chennai", Jobs.text(pay.getWindow().getDecorView(), R.id.city));
        assertEquals("399/-", Jobs.text(pay.getWindow().getDecorView(), R.id._1stLayout1Amt));
        assertEquals("2999/-", Jobs.text(pay.getWindow().getDecorView(), R.id._2ndLayout2Amt));
        assertEquals("999/-", Jobs.text(pay.getWindow().getDecorView(), R.id._3rdLayout1Amt));
        assertEquals("- Unlimited events for a year", firstLine(pay));
        assertEquals(4, ((LinearLayout) pay.findViewById(R.id.layoutDesc)).getChildCount());

        pay.findViewById(R.id.firstLayout).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.firstLayout2).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.secondLayout1).getVisibility());
        assertEquals("- Post up to 2 events a month", firstLine(pay));

        pay.findViewById(R.id.citySelect).performClick();
        assertTrue(Jobs.settle(() -> pay.getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1") != null));
        RecyclerView cities = pay.getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1").getView().findViewById(R.id.recyclerStrings);
        // Before a measure and layout pass, RecyclerView has no row views, so getChildCount would
        // be 0 and the loop would click nothing. measure(0, 0) passes UNSPECIFIED specs.
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 3000);
        // Only rows laid out within the 3000-pixel height are searched. If Mumbai lies beyond
        // them, nothing is clicked and the wait for the dialog to close fails.
        for (int i = 0; i < cities.getChildCount(); i++)
            if ("Mumbai".equals(Jobs.text(cities.getChildAt(i), R.id.stringText))) cities.getChildAt(i).performClick();
        assertTrue(Jobs.settle(() -> pay.getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1") == null));
        assertEquals("Mumbai", Jobs.text(pay.getWindow().getDecorView(), R.id.city));
        assertEquals("599/-", Jobs.text(pay.getWindow().getDecorView(), R.id._1stLayout2Amt));
        assertEquals("4499/-", Jobs.text(pay.getWindow().getDecorView(), R.id._2ndLayout1Amt));
        assertEquals("1499/-", Jobs.text(pay.getWindow().getDecorView(), R.id._3rdLayout1Amt));

        // The stand-in answers unpaid: nothing is recorded and the user stays unsubscribed.
        String orderId = proceedUnpaid(pay);
        assertNull(result(pay));
        // Still the "0" that Store.login gives every new user.
        assertEquals("0", kept(user).get("subscriptionIsActive").getAsString());

        // The gateway's paid answer (delivered by the test alone) is recorded and shown.
        PaytmPGService.lastCallback().onTransactionResponse(gatewayAnswer(orderId, "TXN_SUCCESS", "599.00"));
        assertTrue(Jobs.settle(() -> result(pay) != null && result(pay).getView() != null));
        View sheet = result(pay).getView();
        assertEquals(pay.getString(R.string.success), Jobs.text(sheet, R.id.success_fail));
        assertEquals("Subscribed Successfully", Jobs.text(sheet, R.id.Subscribed_Text));
        assertEquals("Mumbai", Jobs.text(sheet, R.id.city_sub));
        assertEquals(orderId, Jobs.text(sheet, R.id.order_id_sub));
        JsonObject server = kept(user);
        assertEquals("1", server.get("subscriptionIsActive").getAsString());
        // Store.processPayment compares amounts as doubles, so 599.00 matches the ordered 599. It
        // builds subscriptionType from the order's city and its own TXN_AMOUNT, which gives Mumbai
        // 599, not Mumbai 599.00.
        assertEquals("Mumbai 599", server.get("subscriptionType").getAsString());
    }

    @Test
    public void aDeclinedOrRefusedPaymentDoesNotSubscribe() {
        JsonObject user = Jobs.signIn("9311000012", "{\"name\":\"Noor Ali\",\"city\":\"Hyderabad\",\"categories\":[\"Books\"]}");
        PaySubscriptions pay = openSubscriptions();
        assertEquals("3499/-", Jobs.text(pay.getWindow().getDecorView(), R.id._2ndLayout2Amt));
        String orderId = proceedUnpaid(pay);

        // A declined payment: the app sends nothing to the server.
        PaytmPGService.lastCallback().onTransactionResponse(gatewayAnswer(orderId, "TXN_FAILURE", "3499.00"));
        // No result is expected, so there is no condition to wait for; the main looper is drained
        // once and absence is checked afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result(pay));
        assertEquals("0", kept(user).get("subscriptionIsActive").getAsString());

        // A success the server refuses: its refusal is shown as a failure.
        PaytmPGService.lastCallback().onTransactionResponse(gatewayAnswer(orderId, "TXN_SUCCESS", "1.00"));
        assertTrue(Jobs.settle(() -> result(pay) != null && result(pay).getView() != null));
        // "Transaction Error" is the message Store.processPayment refuses such an amount with.
        assertEquals(pay.getString(R.string.failure), Jobs.text(result(pay).getView(), R.id.success_fail));
        assertEquals("Transaction Error", Jobs.text(result(pay).getView(), R.id.Subscribed_Text));
    }
}
