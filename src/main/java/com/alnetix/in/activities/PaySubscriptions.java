/*
 * Shows the subscription plans for the user's city, lets the user pick one and pays for it through
 * the Paytm SDK. onCreate, and sendSelected after a city is chosen in ChangeMyCityDialog, rank the
 * city's plans by amount into three tiers and render their amounts and a bulleted description.
 * amtClick moves the selection between tiers by keeping exactly one of three status flags true.
 * proceedToPay then runs getOrderAndCheckSum, hitPayTm and processPayment in that order: fetch
 * order and checksum data from the backend, start the gateway transaction, and report a successful
 * gateway response back. The shared alertDialog field is shown before each network call and
 * dismissed in that call's response listener.
 */
package com.alnetix.in.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.ChangeMyCityDialog;
import com.alnetix.in.dialogs.PayTmSucess;
import com.alnetix.in.interfaces.SendSelected;
import com.alnetix.in.models.BasicResponse;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.City;
import com.alnetix.in.models.OrderData;
import com.alnetix.in.models.OrderResponse;
import com.alnetix.in.models.Subscription;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.alnetix.in.views.TextView_Light;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Activity behind the subscription screen; it implements SendSelected so the city picker can hand
 * the chosen city back through sendSelected.
 */
public class PaySubscriptions extends BaseActivity implements SendSelected {

    private FrameLayout proceedToPay;
    private ImageView selectCity;
    private AppCompatTextView city;
    private FrameLayout citySelect;
    /**
     * Clickable containers for the three tiers, wired to amtClick: firstLayout holds the month
     * plan, secondLayout the year plan and thirdLayout the three-month plan.
     */
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private LinearLayout thirdLayout;
    private LinearLayout layoutDesc;
    /**
     * Each tier has two variants: the ...Layout1 views are shown while the tier is not selected
     * and the ...Layout2 views while it is. amtClick swaps between them.
     */
    private FrameLayout firstLayout1;
    private LinearLayout firstLayout2;
    private FrameLayout secondLayout1;
    private LinearLayout secondLayout2;
    private FrameLayout thirdLayout1;
    private LinearLayout thirdLayout2;


    /**
     * Maps a city name to that city's subscription list. It is static, so it is shared across
     * instances, but onCreate replaces it with a fresh map every time.
     */
    private static Map<String, List<Subscription>> citiesSubscrition;
    private List<Subscription> subscriptions;
    /**
     * Working list of plan amounts as integers. Each ranking pass removes the tier maximum it has
     * just assigned, so the next Collections.max call finds the following tier.
     */
    private List<Integer> listOfAmts;

    BmsMaterialDialog bmsMaterialDialog;
    private NetworkManager mNetworkManager;
    /**
     * Name of the city whose plans are shown. It is sent to both backend calls and to the result
     * dialog, and sendSelected replaces it.
     */
    private String USER_CITY;
    /**
     * Amount string of the selected tier, set in proceedToPay just before getOrderAndCheckSum
     * sends it as "amount".
     */
    private String amtToPaid;
    MyDialog myDialog;
    /**
     * Progress dialog shared by the payment flow. It first holds the "Redirecting to PayTM..."
     * dialog from onCreate, and processPayment later replaces it with a "Processing Payment..."
     * dialog.
     */
    AlertDialog alertDialog;

    /**
     * Tier holders filled by the ranking in onCreate and sendSelected. The highest amount goes to
     * aYear, the next to threeMonth and the third to aMonth.
     */
    private SubscriptionData aYear;
    private SubscriptionData aMonth;
    private SubscriptionData threeMonth;
    private List<CategoriesAndFavourites> citieslist;
    private List<City> cities;
    /**
     * Selection flags: each branch of amtClick leaves exactly one of them true, onCreate starts
     * with the year tier selected, and proceedToPay reads them to choose the amount.
     */
    private boolean aYearStatus;
    private boolean threeMonthStatus;
    private boolean aMonthStatus;
    private String descString;
    private ImageView subscriptionCLose;
    /**
     * Amount labels for each tier variant. The 1/2 suffix matches the unselected/selected
     * container of the same tier.
     */
    private AppCompatTextView _1stLayout1Amt;
    private AppCompatTextView _1stLayout2Amt;
    private AppCompatTextView _2stLayout1Amt;
    private AppCompatTextView _2stLayout2Amt;
    private AppCompatTextView _3stLayout1Amt;
    private AppCompatTextView _3stLayout2Amt;


    /**
     * Handles a tap on one of the three tiers. Each branch first switches whichever other tier is
     * currently selected back to its unselected variant and refreshes its amount. If the tapped
     * tier was not already selected, the branch shows its selected variant and rebuilds layoutDesc
     * from its details text. Finally it sets the flags so only the tapped tier is marked. Tapping
     * the tier that is already selected changes no views.
     */
    @SuppressLint("SetTextI18n")
    public void amtClick(View view) {
        StringTokenizer st;
        switch (view.getId()) {
            case R.id.firstLayout:
                if (aYearStatus) {
                    secondLayout2.setVisibility(View.GONE);
                    secondLayout1.setVisibility(View.VISIBLE);
                    _2stLayout1Amt.setText(aYear.subscription.getAmount() + "/-");
                }
                if (threeMonthStatus) {
                    thirdLayout2.setVisibility(View.GONE);
                    thirdLayout1.setVisibility(View.VISIBLE);
                    _3stLayout1Amt.setText(threeMonth.subscription.getAmount() + "/-");
                }
                // The guard stops a repeated tap on the selected tier from rebuilding the
                // description list.
                if (!aMonthStatus) {
                    firstLayout1.setVisibility(View.GONE);
                    firstLayout2.setVisibility(View.VISIBLE);
                    _1stLayout2Amt.setText(aMonth.subscription.getAmount() + "/-");
                    descString = aMonth.subscription.getDetails();
                    layoutDesc.removeAllViews();
                    // StringTokenizer treats each character of "###" as a delimiter, so any run of
                    // '#' separates bullet items. For example, "Free entry##Priority seats" gives
                    // two rows: "- Free entry" and "- Priority seats".
                    st = new StringTokenizer(descString, "###");
                    // There are no tokens only when the details text is empty or contains nothing
                    // but '#'. In that case a single row holding the raw text is added, so the
                    // list is never left empty.
                    if (st.countTokens() == 0) {
                        TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                        tvItem.setText("- " + descString);
                        layoutDesc.addView(tvItem);
                    } else {
                        while (st.hasMoreTokens()) {
                            TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                            tvItem.setText("- " + st.nextToken());
                            layoutDesc.addView(tvItem);
                        }
                    }

                }


                // The flags are updated after the view changes because the checks above need the
                // previous selection to know which tier to switch back.
                threeMonthStatus = false;
                aYearStatus = false;
                aMonthStatus = true;
                break;
            case R.id.secondLayout:
                if (aMonthStatus) {
                    firstLayout2.setVisibility(View.GONE);
                    firstLayout1.setVisibility(View.VISIBLE);
                    _1stLayout1Amt.setText(aMonth.subscription.getAmount() + "/-");
                }
                if (threeMonthStatus) {
                    thirdLayout2.setVisibility(View.GONE);
                    thirdLayout1.setVisibility(View.VISIBLE);
                    _3stLayout1Amt.setText(threeMonth.subscription.getAmount() + "/-");
                }
                // Same as the month branch, but for the year tier: it builds the description from
                // the year plan's details.
                if (!aYearStatus) {
                    secondLayout1.setVisibility(View.GONE);
                    secondLayout2.setVisibility(View.VISIBLE);
                    _2stLayout2Amt.setText(aYear.subscription.getAmount() + "/-");
                    descString = aYear.subscription.getDetails();
                    layoutDesc.removeAllViews();
                    st = new StringTokenizer(descString, "###");
                    if (st.countTokens() == 0) {
                        TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                        tvItem.setText("- " + descString);
                        layoutDesc.addView(tvItem);
                    } else {
                        while (st.hasMoreTokens()) {
                            TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                            tvItem.setText("- " + st.nextToken());
                            layoutDesc.addView(tvItem);
                        }
                    }


                }

                threeMonthStatus = false;
                aYearStatus = true;
                aMonthStatus = false;
                break;
            case R.id.thirdLayout:
                if (aYearStatus) {
                    secondLayout2.setVisibility(View.GONE);
                    secondLayout1.setVisibility(View.VISIBLE);
                    _2stLayout1Amt.setText(aYear.subscription.getAmount() + "/-");
                }
                if (aMonthStatus) {
                    firstLayout2.setVisibility(View.GONE);
                    firstLayout1.setVisibility(View.VISIBLE);
                    _1stLayout1Amt.setText(aMonth.subscription.getAmount() + "/-");
                }
                // Same as the month branch, for the three-month tier.
                if (!threeMonthStatus) {
                    thirdLayout1.setVisibility(View.GONE);
                    thirdLayout2.setVisibility(View.VISIBLE);
                    _3stLayout2Amt.setText(threeMonth.subscription.getAmount() + "/-");
                    descString = threeMonth.subscription.getDetails();
                    layoutDesc.removeAllViews();
                    st = new StringTokenizer(descString, "###");
                    if (st.countTokens() == 0) {
                        TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                        tvItem.setText("- " + descString);
                        layoutDesc.addView(tvItem);
                    } else {
                        while (st.hasMoreTokens()) {
                            TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                            tvItem.setText("- " + st.nextToken());
                            layoutDesc.addView(tvItem);
                        }
                    }


                }


                threeMonthStatus = true;
                aYearStatus = false;
                aMonthStatus = false;
                break;
        }

    }

    public void close(View view) {
        finish();
        finish();
    }

    /**
     * Sends the user's mobile number and id, the selected amount, the city, and the TwoValues
     * channel and website as a JSON POST to the order-checksum endpoint. If the backend reports
     * success, the returned order data goes to hitPayTm. Any exception thrown while handling the
     * response is caught and ignored.
     */
    private void getOrderAndCheckSum() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNumber", Document.getInstance().getUser().getMobileNumber());
        params.put("amount", amtToPaid);
        // These constants come from the TwoValues class at the bottom of this file.
        params.put("ChannelID", TwoValues.CHANNEL_ID);
        params.put("city", USER_CITY);
        params.put("userId", Document.getInstance().getUser().getId());
        params.put("Website", TwoValues.WEBSITE);

        String jsonDajson =  (new Gson()).toJson(params);

        BmsRequest bmsRequest = new BmsRequest(PaySubscriptions.this, Request.Method.POST, "https://api.example/public/api/Event/GetOrderCheckSum",
                new Response.Listener<BmsResponse>() {
                    @Override
                    public void onResponse(BmsResponse bmsResponse) {
                        // Dismisses the "Redirecting to PayTM..." dialog that proceedToPay showed.
                        // This happens before the response is checked, so it runs on failure too.
                        alertDialog.dismiss();
                        try {
                            if (bmsResponse.isSuccess()) {

                                OrderResponse oResponse = new Gson().fromJson(bmsResponse.getResponseBody(), OrderResponse.class);

                                // A transport success whose body reports getSuccess() false ends
                                // the flow here with nothing shown to the user.
                                if (oResponse.getSuccess())
                                    hitPayTm(oResponse.getData());


                            } else {
                                // A failed request shows the request's error message in a basic
                                // dialog with an OK button.
                                bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(PaySubscriptions.this));
                                bmsMaterialDialog.setBasicDialog(null, bmsResponse.getErrorMessage(), getString(R.string.ok));
                            }
                        } catch (Exception e) {

                        }
                    }
                }, jsonDajson);
        mNetworkManager.sendRequest(bmsRequest);
    }

    /**
     * Copies the backend's order fields into the parameter names the gateway expects, builds a
     * PaytmOrder from them and starts the transaction on the production service. Of the callbacks,
     * only onTransactionResponse moves the flow forward, into processPayment. Every other outcome,
     * such as a UI error, cancel, back press or missing network, is only logged.
     */
    private void hitPayTm(OrderData orderDetails) {
        PaytmPGService Service = PaytmPGService.getProductionService();


        // TreeMap keeps the parameters sorted by key. The CHECKSUMHASH value comes from the
        // backend as it is and is not computed here.
        TreeMap<String, String> paramMap = new TreeMap<String, String>();

        try {
            paramMap.put("MID", orderDetails.getMID());
            paramMap.put("ORDER_ID", orderDetails.getOrderId());
            paramMap.put("CUST_ID", orderDetails.getCustId());
            paramMap.put("INDUSTRY_TYPE_ID", orderDetails.getIndustryTypeId());
            paramMap.put("CHANNEL_ID", orderDetails.getChannelId());
            paramMap.put("TXN_AMOUNT", orderDetails.getTxnAmt());
            paramMap.put("WEBSITE", orderDetails.getWebsite());
            paramMap.put("MOBILE_NO", orderDetails.getMobileNo());
            paramMap.put("CALLBACK_URL", orderDetails.getCallbackUrl());
            paramMap.put("CHECKSUMHASH", orderDetails.getChecksum());
        } catch (Exception e) {
            e.printStackTrace();
        }


        PaytmOrder Order = new PaytmOrder(paramMap);

        // The order must be initialized on the service before startPaymentTransaction is called.
        // The second argument is passed as null.
        Service.initialize(Order, null);
        Service.startPaymentTransaction(PaySubscriptions.this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.d("TAGPayTm", "someUIErrorOccurred: " + inErrorMessage);
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        processPayment(inResponse);
                    }

                    @Override
                    public void networkNotAvailable() {
                        Log.d("TAGPaytm", "netWork not available");

                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.d("TAGPayTm", "clientAuthenticationFailed: " + inErrorMessage);

                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {

                        Log.d("TAGPayTm", " onErrorLoadingWebPage: " + iniErrorCode + ": Error msg: " + inErrorMessage + " FailingUrl: " + inFailingUrl);

                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.d("TAGPayTm", "onBackPressedCancelTransaction");
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.d("TAGpaytm", "onTransactionCancel " + inErrorMessage);

                    }

                });
    }

    /**
     * Shows a "Processing Payment..." dialog. When the gateway Bundle reports RESPCODE "01",
     * RESPMSG "Txn Success" and STATUS "TXN_SUCCESS", it posts the gateway's transaction fields
     * plus City as JSON to the process-payment endpoint. Whatever the backend answers, it then
     * opens PayTmSucess with the original Bundle, a message and the city.
     */
    private void processPayment(final Bundle inResponse) {
        Map<String, String> params = new HashMap<>();
        myDialog = new MyDialog(this, "Processing Payment...");

        // Replaces the shared alertDialog, so the response listener below dismisses this dialog
        // rather than the redirect dialog.
        alertDialog = myDialog.show();
        alertDialog.show();
        alertDialog.getWindow().setLayout(500, 200);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // All three fields must match exactly. If any differs, no request is sent.
        if (inResponse.getString("RESPCODE").equals("01") && inResponse.getString("RESPMSG").equals("Txn Success")
                && inResponse.getString("STATUS").equals("TXN_SUCCESS")) {

            params.put("STATUS", inResponse.getString("STATUS"));
            params.put("ORDERID", inResponse.getString("ORDERID"));
            params.put("TXNAMOUNT", inResponse.getString("TXNAMOUNT"));
            params.put("TXNDATE", inResponse.getString("TXNDATE"));
            params.put("BANKNAME", inResponse.getString("BANKNAME"));
            params.put("PAYMENTMODE", inResponse.getString("PAYMENTMODE"));
            params.put("RESPCODE", inResponse.getString("RESPCODE"));
            params.put("RESPMSG", inResponse.getString("RESPMSG"));
            params.put("CHECKSUMHASH", inResponse.getString("CHECKSUMHASH"));
            params.put("TXNID", inResponse.getString("TXNID"));
            params.put("MID", inResponse.getString("MID"));
            params.put("BANKTXNID", inResponse.getString("BANKTXNID"));
            params.put("GATEWAYNAME", inResponse.getString("GATEWAYNAME"));
            params.put("CURRENCY", inResponse.getString("CURRENCY"));
            // The only field not taken from the gateway response: the city the plan was bought
            // for.
            params.put("City", USER_CITY);

            String jsonDajson =  (new Gson()).toJson(params);

            BmsRequest bmsRequest = new BmsRequest(PaySubscriptions.this, Request.Method.POST, "https://api.example/public/api/Event/process-payment",
                    new Response.Listener<BmsResponse>() {
                        @Override
                        public void onResponse(BmsResponse bmsResponse) {
                            alertDialog.dismiss();
                            try {
                                if (bmsResponse.isSuccess()) {

                                    BasicResponse basicResponse = new Gson().fromJson(bmsResponse.getResponseBody(), BasicResponse.class);

                                    // Only getSuccess() true together with code 200 counts as
                                    // "Payment Success". Any other body shows "Transaction Error",
                                    // but still opens the same dialog with the backend's message.
                                    if (basicResponse.getSuccess() && basicResponse.getCode() == 200) {
                                        AppUtil.showIconTextToast(PaySubscriptions.this, "Payment Success");
                                        FragmentManager manager = getSupportFragmentManager();
                                        FragmentTransaction fTransaction = manager.beginTransaction();
                                        PayTmSucess.newInstance(inResponse, basicResponse.getMessage(), USER_CITY).show(fTransaction, "succesScrren");


                                    } else {
                                        AppUtil.showIconTextToast(PaySubscriptions.this, "Transaction Error");
                                        FragmentManager manager = getSupportFragmentManager();
                                        FragmentTransaction fTransaction = manager.beginTransaction();
                                        PayTmSucess.newInstance(inResponse, basicResponse.getMessage(), USER_CITY).show(fTransaction, "succesScrren");
                                    }
                                } else {
                                    // If the request itself fails, there is no backend message, so
                                    // the dialog is given the literal text "Transaction Error"
                                    // instead.
                                    AppUtil.showIconTextToast(PaySubscriptions.this, "Transaction Error");
                                    AppUtil.showIconTextToast(PaySubscriptions.this, "Transaction Error");
                                    FragmentManager manager = getSupportFragmentManager();
                                    FragmentTransaction fTransaction = manager.beginTransaction();
                                    PayTmSucess.newInstance(inResponse, "Transaction Error", USER_CITY).show(fTransaction, "succesScrren");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, jsonDajson);
            mNetworkManager.sendRequest(bmsRequest);
        }

    }

    /**
     * Opens the city picker. The chosen city comes back asynchronously through sendSelected.
     */
    public void selectACity(View view) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fTransaction = manager.beginTransaction();
        // Removes any picker still attached under the same tag, in the same transaction that shows
        // the new one, so only one picker is attached at a time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1");
        if (fragment != null) {
            fTransaction.remove(fragment);
        }
        ChangeMyCityDialog.newInstance(citieslist, Constants.CityVenue.CITY, Constants.FragOrAct.ACT).show(fTransaction, "eventsDetailsDialog1");
    }

    /**
     * Shows the redirect dialog, copies the amount of whichever tier flag is set into amtToPaid
     * and starts the order request. getOrderAndCheckSum's listener dismisses the dialog.
     */
    public void proceedToPay(View view) {
        alertDialog.show();
        alertDialog.getWindow().setLayout(500, 200);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // The checks run year, then month, then three-month. Since amtClick and onCreate keep
        // exactly one flag true, exactly one branch assigns.
        if (aYearStatus)
            amtToPaid = aYear.subscription.getAmount();
        else if (aMonthStatus)
            amtToPaid = aMonth.subscription.getAmount();
        else if (threeMonthStatus)
            amtToPaid = threeMonth.subscription.getAmount();
        getOrderAndCheckSum();
    }

    /**
     * Finds the views, creates the redirect dialog without showing it, selects the year tier,
     * builds the city-to-plans map from the app Document and ranks the current city's plans into
     * tiers. It then renders all three amounts and the year plan's description.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        initViews();
        // Created here but shown only in proceedToPay. The dialog object is kept so later calls
        // can reuse it.
        myDialog = new MyDialog(this, "Redirecting to PayTM...");
        alertDialog = myDialog.show();
        // The year tier starts selected, which is why its amount goes into the selected variant
        // (_2stLayout2Amt) further down.
        aYearStatus = true;
        aMonthStatus = false;
        threeMonthStatus = false;
        aMonth = new SubscriptionData();
        aYear = new SubscriptionData();
        threeMonth = new SubscriptionData();
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        citieslist = AppUtil.populateCategories(Document.getInstance().getCitiesList());
        citiesSubscrition = new HashMap<>();
        subscriptions = new ArrayList<>();
        listOfAmts = new ArrayList<>();
        USER_CITY = Document.getInstance().getTempCity();
        // If two cities share a name, the later one's list replaces the earlier one's in the map.
        for (City city : Document.getInstance().getData().getCities()) {
            citiesSubscrition.put(city.getName(), city.getSubscriptions());
        }
        // If the stored city has no entry, the label prompts the user to select a city and the
        // subscription list stays empty.
        if (citiesSubscrition.containsKey(USER_CITY)) {
            city.setText(USER_CITY);
            subscriptions.addAll(citiesSubscrition.get(USER_CITY));
        } else
            city.setText(getString(R.string.select_a_City));

        // Ranking by amount: with plan amounts 1200, 350 and 150, the year tier gets 1200, the
        // three-month tier gets 350 and the month tier gets 150. The three passes each call
        // Collections.max, which throws NoSuchElementException on an empty list, so the city needs
        // at least three plans.
        if (!subscriptions.isEmpty()) {
            listOfAmts = new ArrayList<>();
            for (Subscription subscription1 : subscriptions) {
                // Amounts are stored as strings and must be plain integers. Integer.parseInt
                // throws NumberFormatException otherwise.
                listOfAmts.add(Integer.parseInt(subscription1.getAmount()));
            }
            int maxValue;
            //Year
            maxValue = Collections.max(listOfAmts);
            for (Subscription subscription2 : subscriptions) {
                if (maxValue == Integer.parseInt(subscription2.getAmount())) {
                    aYear.subscription = subscription2;
                    aYear.buttonId = secondLayout.getId();
                    aYear.subDetails = subscription2.getDetails();
                    // Boxing with new Integer makes List.remove(Object) remove the value. An int
                    // argument would call remove(int) and remove by index instead.
                    listOfAmts.remove(new Integer(maxValue));
                    break;
                }
            }
            //3 Month
            maxValue = Collections.max(listOfAmts);
            for (Subscription subscription3 : subscriptions) {
                if (maxValue == Integer.parseInt(subscription3.getAmount())) {
                    threeMonth.subscription = subscription3;
                    threeMonth.buttonId = thirdLayout.getId();
                    threeMonth.subDetails = subscription3.getDetails();
                    listOfAmts.remove(new Integer(maxValue));
                    break;
                }
            }
            //Month
            maxValue = Collections.max(listOfAmts);
            for (Subscription subcription : subscriptions) {
                if (maxValue == Integer.parseInt(subcription.getAmount())) {
                    aMonth.subscription = subcription;
                    aMonth.buttonId = firstLayout.getId();
                    aMonth.subDetails = subcription.getDetails();
                    listOfAmts.remove(new Integer(maxValue));
                    break;
                }
            }


        }
        // Amounts go into the unselected variants of the month and three-month tiers and the
        // selected variant of the year tier, matching the flags set above.
        _1stLayout1Amt.setText(aMonth.subscription.getAmount() + "/-");
        _2stLayout2Amt.setText(aYear.subscription.getAmount() + "/-");
        _3stLayout1Amt.setText(threeMonth.subscription.getAmount() + "/-");
        descString = aYear.subscription.getDetails();
        // Builds the initial description from the year plan's details, using the same
        // '#'-splitting rule as amtClick.
        StringTokenizer st = new StringTokenizer(descString, "###");

        if (st.countTokens() == 0) {
            TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
            tvItem.setText("- " + descString);
            layoutDesc.addView(tvItem);
        } else {
            while (st.hasMoreTokens()) {

                TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                tvItem.setText("- " + st.nextToken());
                layoutDesc.addView(tvItem);
            }
        }
    }

    /**
     * Builds one description row: wrapped size, aligned to the start and vertically centered, with
     * the given size passed to setTextSize. Each caller passes the _7ssp dimension from resources.
     */
    private TextView_Light createTextView(float textSize) {
        TextView_Light tvItem = new TextView_Light(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        tvItem.setLayoutParams(params);
        tvItem.setTextSize(textSize);
        return tvItem;
    }

    /**
     * Finds all views used by the selection and description logic. It must run before any of them
     * are touched, which is why onCreate calls it right after setContentView.
     */
    private void initViews() {
        proceedToPay = (FrameLayout) findViewById(R.id.proceedToPay);
        selectCity = (ImageView) findViewById(R.id.selectCity);
        city = (AppCompatTextView) findViewById(R.id.city);
        citySelect = (FrameLayout) findViewById(R.id.citySelect);
        firstLayout = (LinearLayout) findViewById(R.id.firstLayout);
        secondLayout = (LinearLayout) findViewById(R.id.secondLayout);
        thirdLayout = (LinearLayout) findViewById(R.id.thirdLayout);
        layoutDesc = (LinearLayout) findViewById(R.id.layoutDesc);

        firstLayout1 = (FrameLayout) findViewById(R.id.firstLayout1);
        firstLayout2 = (LinearLayout) findViewById(R.id.firstLayout2);
        secondLayout1 = (FrameLayout) findViewById(R.id.secondLayout1);
        secondLayout2 = (LinearLayout) findViewById(R.id.secondLayout2);
        thirdLayout1 = (FrameLayout) findViewById(R.id.thirdLayout1);
        thirdLayout2 = (LinearLayout) findViewById(R.id.thirdLayout2);
        _1stLayout1Amt = (AppCompatTextView) findViewById(R.id._1stLayout1Amt);
        _1stLayout2Amt = (AppCompatTextView) findViewById(R.id._1stLayout2Amt);
        // The field names use _2st/_3st, while the matching view ids are _2nd/_3rd.
        _2stLayout1Amt = (AppCompatTextView) findViewById(R.id._2ndLayout1Amt);
        _2stLayout2Amt = (AppCompatTextView) findViewById(R.id._2ndLayout2Amt);
        _3stLayout1Amt = (AppCompatTextView) findViewById(R.id._3rdLayout1Amt);
        _3stLayout2Amt = (AppCompatTextView) findViewById(R.id._3rdLayout2Amt);
    }

    /**
     * Called by the city picker with the chosen city. It closes the picker and re-ranks the tiers
     * from that city's plans. The current tier selection is kept: only the selected tier's
     * description and selected-variant amount are redrawn, and the other two get their
     * unselected-variant amounts.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void sendSelected(String selected, Constants.CityVenue cityVenue) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fTransaction = manager.beginTransaction();
        // Unlike selectACity, this removal is committed right away, because no new dialog is added
        // in this transaction.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1");
        if (fragment != null) {
            fTransaction.remove(fragment).commit();
        }
        // Clearing both lists drops the previous city's plans before the new city's are added, so
        // tiers are never ranked from a mix of two cities.
        listOfAmts.clear();
        subscriptions.clear();

        // The new city is stored even when it has no plans. Later payment calls then send this
        // name.
        USER_CITY = selected;
        if (citiesSubscrition.containsKey(USER_CITY)) {
            city.setText(USER_CITY);
            subscriptions.addAll(citiesSubscrition.get(USER_CITY));
        } else
            city.setText(getString(R.string.select_a_City));

        // The same three ranking passes as onCreate, overwriting the existing tier holders in
        // place.
        if (!subscriptions.isEmpty()) {
            listOfAmts = new ArrayList<>();
            for (Subscription subscription1 : subscriptions) {
                listOfAmts.add(Integer.parseInt(subscription1.getAmount()));
            }
            int maxValue;
            //Year
            maxValue = Collections.max(listOfAmts);
            for (Subscription subscription2 : subscriptions) {
                if (maxValue == Integer.parseInt(subscription2.getAmount())) {
                    aYear.subscription = subscription2;
                    aYear.buttonId = secondLayout.getId();
                    aYear.subDetails = subscription2.getDetails();
                    listOfAmts.remove(new Integer(maxValue));
                    break;
                }
            }
            //3 Month
            maxValue = Collections.max(listOfAmts);
            for (Subscription subscription3 : subscriptions) {
                if (maxValue == Integer.parseInt(subscription3.getAmount())) {
                    threeMonth.subscription = subscription3;
                    threeMonth.buttonId = thirdLayout.getId();
                    threeMonth.subDetails = subscription3.getDetails();
                    listOfAmts.remove(new Integer(maxValue));
                    break;
                }
            }
            //Month
            maxValue = Collections.max(listOfAmts);
            for (Subscription subscription4 : subscriptions) {
                if (maxValue == Integer.parseInt(subscription4.getAmount())) {
                    aMonth.subscription = subscription4;
                    aMonth.buttonId = firstLayout.getId();
                    aMonth.subDetails = subscription4.getDetails();
                    listOfAmts.remove(new Integer(maxValue));
                    break;
                }
            }


        }
        // Because exactly one flag is true, only one of the three blocks below rebuilds
        // layoutDesc. The other two only refresh an amount label.
        StringTokenizer st;
        if (aYearStatus) {
            descString = aYear.subscription.getDetails();
            layoutDesc.removeAllViews();
            st = new StringTokenizer(descString, "###");

            if (st.countTokens() == 0) {
                TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                tvItem.setText("- " + descString);
                layoutDesc.addView(tvItem);
            } else {
                while (st.hasMoreTokens()) {
                    TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                    tvItem.setText("- " + st.nextToken());
                    layoutDesc.addView(tvItem);
                }
            }
            _2stLayout2Amt.setText(aYear.subscription.getAmount() + "/-");
        } else {
            // An unselected tier updates only its Layout1 amount. The Layout2 label keeps its old
            // text until amtClick next selects that tier and rewrites it.
            _2stLayout1Amt.setText(aYear.subscription.getAmount() + "/-");

        }
        if (aMonthStatus) {
            descString = aMonth.subscription.getDetails();
            layoutDesc.removeAllViews();
            st = new StringTokenizer(descString, "###");

            if (st.countTokens() == 0) {
                TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                tvItem.setText("- " + descString);
                layoutDesc.addView(tvItem);
            } else {
                while (st.hasMoreTokens()) {
                    TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                    tvItem.setText("- " + st.nextToken());
                    layoutDesc.addView(tvItem);
                }
            }
            _1stLayout2Amt.setText(aMonth.subscription.getAmount() + "/-");
        } else {
            _1stLayout1Amt.setText(aMonth.subscription.getAmount() + "/-");

        }
        if (threeMonthStatus) {
            descString = threeMonth.subscription.getDetails();
            layoutDesc.removeAllViews();
            st = new StringTokenizer(descString, "###");

            if (st.countTokens() == 0) {
                TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                tvItem.setText("- " + descString);
                layoutDesc.addView(tvItem);
            } else {
                while (st.hasMoreTokens()) {
                    TextView_Light tvItem = createTextView(getResources().getDimension(R.dimen._7ssp));
                    tvItem.setText("- " + st.nextToken());
                    layoutDesc.addView(tvItem);
                }
            }
            _3stLayout2Amt.setText(threeMonth.subscription.getAmount() + "/-");
        } else {
            _3stLayout1Amt.setText(threeMonth.subscription.getAmount() + "/-");

        }
    }

    /**
     * Fixed values sent with every order request: CHANNEL_ID as "ChannelID" and WEBSITE as
     * "Website".
     */
    private static class TwoValues {

        private static String CHANNEL_ID="WAP";
        private static String WEBSITE="YOUR_PAYTM_WEBSITE";
    }

    /**
     * Per-tier holder pairing the ranked plan with its tier's container id and details text. Only
     * the subscription field is read by the selection, display and payment code.
     */
    private class SubscriptionData {
        private Subscription subscription;
        /**
         * Set to the id of the tier's container (firstLayout, secondLayout or thirdLayout) during
         * ranking.
         */
        private int buttonId;
        private String subDetails;
    }
}
