/*
 * Shows one event's details and lets the user send an enquiry, toggle a favourite, open the stall
 * layout or start a chat with the organizer. onCreate takes the event from the shared Document
 * singleton, then makeUpViews binds views and reads the current user, favImage sets the heart icon
 * and setDataToViews fills every field. Clicks go to onClick or to the chat listener set in
 * onCreate. The enquiry dialog reports back through setStatus, which sends the enquiry, and the
 * stall dialog reports back through close. Each network call is a JSON POST through NetworkManager
 * behind a progress dialog that its response listener dismisses; the event, possibly changed, is
 * written back to Document on back.
 */
package com.alnetix.in.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.adapters.CategoriesDisplayAdapter;
import com.alnetix.in.adapters.StallPricesAdapter;
import com.alnetix.in.dialogs.EventDetailsDialog2;
import com.alnetix.in.dialogs.StallLayout;
import com.alnetix.in.dialogs.SuccesScreenDilaog;
import com.alnetix.in.models.ChatRequetsModel;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EnquiryMsg;
import com.alnetix.in.models.FavoriteResponse;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the enquiry dialog callback (setStatus) and the stall layout dialog callback (close),
 * so those dialogs can hand control back to this screen.
 */
public class EventDetails extends BaseActivity implements View.OnClickListener,EventDetailsDialog2.SendEnquiryStatus, StallLayout.Close {

    private GsonBuilder builder;

    private Gson gson;

    private RecyclerView catRecycler;

    private RecyclerView facRecycler;

    private RecyclerView addStallDetails;

    private CategoriesDisplayAdapter catDisplay;

    private CategoriesDisplayAdapter facDisplay;

    private StallPricesAdapter stallPricesAdapter;

    private  AppCompatTextView text_event_name;

    private AppCompatTextView stallModel;

    private AppCompatTextView text_venue_first_line;

    private  AppCompatTextView text_event_type;

    private  AppCompatTextView eventCardId;

    private  AppCompatTextView text_venue_type;

    private ImageView frame_ImageBg_edit;

    private AppCompatTextView text_from_date_to_to_date;

    private AppCompatTextView text_visitors_count;

    private AppCompatTextView text_from_time_to_time;

    private AppCompatTextView text_second_total_stalls_count;

    private  AppCompatTextView text_second_avail_stall_count;

    private AppCompatTextView catAllowedNotAllowed;

    private AppCompatTextView organizerMsg;

    private AppCompatTextView lastUpdateTImeMOre;

    private ProgressDialog dialog;

    private FrameLayout backArrowMoreDetails;

    /**
     * Holds the progress dialog shown while a request runs; sendEnquiry, sendFavOrUnFavRequest and
     * requestForChat each replace it before sending, and their response listeners dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Current user, read from Document in makeUpViews; setDataToViews uses it for category
     * matching and the chat listener uses it for the vendor id.
     */
    private UserStuff userStuff;

    BmsMaterialDialog bmsMaterialDialog;
    private LinearLayout stallLayout;

    /**
     * The event being shown. It is the same object held in Document.eventDetails, so changes to
     * its favourite flag or chat data are seen through Document as well.
     */
    private Datum bmsEvents;

    private ImageView image_fav;

    private ImageView image_bookmark;

    private FrameLayout frame_book_stall;

    private FrameLayout frame_chat_organizer;

    private LinearLayout closeTextMoreDetails;

    private boolean bokmarkBool;

    private boolean favBool;

    private FrameLayout frameFav;

    /**
     * Set once in onCreate; onPause reports the time from this point as the screen duration.
     */
    private long startTime ;


    private FirebaseAnalytics firebaseAnalytics;

    MyDialog myDialog;

    /**
     * Shared request queue obtained in onCreate; every request in this screen is sent through it.
     */
    private NetworkManager mNetworkManager;

    /**
     * This is the enquiry dialog's callback. The dialog is removed first, then the enquiry is sent
     * only when status is true, with message as its text.
     */
    @Override
    public void setStatus(boolean status, String message) {
        // The tag "enquiryStatus" is the one onClick uses when it shows EventDetailsDialog2.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("enquiryStatus");
        if (prev != null) {
            ft.remove(prev).commit();
        }
        // here we will hit the api for sending enquiry
        if(status){
            sendEnquiry(bmsEvents,message);
        }
    }

    /**
     * Posts an enquiry for event with the user's mobile number and message. Every outcome shows
     * the same success-screen dialog: with the server's message when success is true, with a retry
     * text when the server answers without success, and with request id 0 and code 400 when the
     * transport fails with a non-empty error message.
     */
    private void sendEnquiry(Datum event, String message) {

        myDialog = new MyDialog(EventDetails.this,"Send Enquiry...");
        alertDialog = myDialog.show();
        alertDialog.show();
        // Sizes the progress window to 500 by 200 pixels and centres it; the same sizing is
        // repeated before the other two requests.
        alertDialog.getWindow().setLayout(500, 200);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        HashMap<String,Object> paramsEnquiry = new HashMap<String, Object>();

        paramsEnquiry.put("city",event.getCity());
        paramsEnquiry.put("eventID",event.getEventID());
        paramsEnquiry.put("mobileNo", Document.getInstance().getMobile());
        paramsEnquiry.put("message",message);

        // Gson turns the map into one JSON object with the keys city, eventID, mobileNo and
        // message; the key order follows the HashMap and is not fixed.
        final String paramsInString = new Gson().toJson(paramsEnquiry);

         BmsRequest bmsRequest = new BmsRequest(EventDetails.this, Request.Method.POST, "https://events.example/bms-api/public/api/leads/generatelead", (response) -> {

                    // The progress dialog is dismissed before the response is examined, so it
                    // closes on success and on failure alike.
                    alertDialog.dismiss();

                    if (response.isSuccess()) {

                        EnquiryMsg modelClass = new Gson().fromJson(response.getResponseBody(),EnquiryMsg.class);

                        if(modelClass.getSuccess()) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                            SuccesScreenDilaog dilaog = SuccesScreenDilaog.newInstance(modelClass.getRequestID(), modelClass.getCode(),SuccesScreenDilaog.UPDATE_DECIDE.ENQUIRY, modelClass.getMessage(),event);

                            dilaog.show(ft, "succesScrren");
                        }
                        else{
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                            SuccesScreenDilaog dilaog = SuccesScreenDilaog.newInstance(modelClass.getRequestID(), modelClass.getCode(),SuccesScreenDilaog.UPDATE_DECIDE.ENQUIRY, "Please try again for enquiry",event);

                            dilaog.show(ft, "succesScrren");
                        }
                    }
                    else if(!response.getErrorMessage().equals("")){

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                            SuccesScreenDilaog dilaog = SuccesScreenDilaog.newInstance(0, 400,SuccesScreenDilaog.UPDATE_DECIDE.ENQUIRY, "Please try again for enquiry",event);

                            dilaog.show(ft, "succesScrren");
                    }

        }, paramsInString);

        mNetworkManager.sendRequest(bmsRequest);
    }

    /**
     * Called by the StallLayout dialog; removes the fragment under the same "stallLayout" tag that
     * onClick uses to show it.
     */
    @Override
    public void close() {
        Log.d("TAGC","Came here");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("stallLayout");
        if (prev != null) {
            ft.remove(prev).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Writes the event back to Document so the previous screen sees any favourite or chat
        // changes made here, then finishes without calling super. The back arrow in onClick also
        // routes here.
        Document.getInstance().eventDetails = bmsEvents;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details_one);
        // Must run before favImage and setDataToViews, since both use the views and the user this
        // binds.
        makeUpViews();
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        bmsEvents = new Datum();
        // The new Datum from the line above is replaced at once. Document.eventDetails must be set
        // before this activity starts, because favImage and setDataToViews dereference it right
        // away.
        bmsEvents = Document.getInstance().eventDetails;
        favImage(bmsEvents.getIsFavorited());
         // Set only at creation, so after a pause and resume the duration logged in onPause still
         // counts from onCreate.
         startTime = System.currentTimeMillis();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setDataToViews(bmsEvents);

        // makeUpViews already set this activity as the view's listener; this call replaces it, so
        // chat clicks take this path and not the frame_chat_organizer case in onClick.
        findViewById(R.id.frame_chat_organizer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception inside, such as an empty stall list, a null chat or a non-numeric
                // chat id, is caught and ends the click silently.
                try {
                    OtherChatData OtherChatData = new OtherChatData();

                    // set data in event Details for the event other user click for chatting.............

                    OtherChatData.setEventid(String.valueOf(bmsEvents.getEventID()));
                    OtherChatData.setEventname(String.valueOf(bmsEvents.getEventName()));
                    OtherChatData.setEventimage(String.valueOf(bmsEvents.getImageURL1()));
                    OtherChatData.setId(0);                                                 // chat Id here is not known so we take this as 0
                    OtherChatData.setIsFav("0");
                    OtherChatData.setVendorid(String.valueOf(userStuff.getId()));
                    OtherChatData.setOrganizerid(String.valueOf(bmsEvents.getEventManagerId()));
                    OtherChatData.setTimestamp(bmsEvents.getLastUpdatedTime());
                    OtherChatData.setReqstatus("0");
                    OtherChatData.setFromTime(bmsEvents.getFromTime());
                    OtherChatData.setToTime(bmsEvents.getToTime());

                    // Uses the price of the first stall entry; with no stalls, get(0) throws and
                    // the click does nothing.
                    OtherChatData.setStallprice(bmsEvents.getStallDetails().get(0).getPricePerDay());
                    OtherChatData.setOrganizer_phone(bmsEvents.getMobileNumber());
                    OtherChatData.setVendor_phone(String.valueOf(Document.getInstance().getUser().getMobileNumber()));
                    Document.getInstance().getListOfEventsCreatedByUser();

                    // When the event's organizer id equals the current user's id, the user is the
                    // organizer, so the vendor list for this event opens instead of a chat.
                    if (OtherChatData.getOrganizerid().equals(String.valueOf(userStuff.getId()))) {
                        Intent intent = new Intent(getApplicationContext(),VendorListActivity.class);
                        intent.putExtra("event_details",bmsEvents);
                        startActivity(intent);
                    }
                    else if(bmsEvents.getChat() != null && bmsEvents.getChat().getStatus().equals("")){// chat status is empty, so send a chat request and take the chatId from the server.
                        requestForChat(OtherChatData);
                    }
                    else {
                        // Also reached when getChat() is null, in which case this call throws and
                        // the catch below ends the click.
                        OtherChatData.setId(Integer.parseInt( bmsEvents.getChat().getChatId()));
                        OtherChatData.setReqstatus(bmsEvents.getChat().getStatus());
                        //existing chat data from server so no need to send chat Request Again.
                        Intent intent = new Intent(getApplicationContext(), ChatDetailScreenActivity.class);
                        intent.putExtra("event_details", OtherChatData);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fills every view from the event, falling back to string resources or fixed text when a field
     * is null or empty. It also compares the event's categories with the user's and attaches the
     * category, facility and stall-price lists.
     */
    private void setDataToViews(Datum bmsEvents) {

        if(bmsEvents.getImageURL1() != null &&  bmsEvents.getImageURL2() != "")
            Glide.with(this)
                .load(bmsEvents.getImageURL1())
                .into(frame_ImageBg_edit);

        text_event_name.setText(bmsEvents.getEventName());

        // Shows the event id after the localized event_id label and a space.
        eventCardId.setText( getString(R.string.event_id)+ " " +bmsEvents.getEventID());

        // A missing venue and a venue without a first line both show "Not Specified".
        if(bmsEvents.getVenue() != null){
            if(bmsEvents.getVenue().getFirstLine() != null)
                text_venue_first_line.setText(bmsEvents.getVenue().getFirstLine());
            else
                text_venue_first_line.setText("Not Specified");
        }

        else {
            text_venue_first_line.setText("Not Specified");
        }

        // Only the first stall entry's model is shown; other entries appear in the stall price
        // list below.
        if (bmsEvents.getStallDetails() != null && !bmsEvents.getStallDetails().isEmpty()) {
           stallModel.setText(bmsEvents.getStallDetails().get(0).getStallModel());
        } else {
            stallModel.setText(R.string.no_stalls);
        }

        if (bmsEvents.getVenueType() != null && !bmsEvents.getVenueType().isEmpty()) {
            text_venue_type.setText("Venue Type: " + bmsEvents.getVenueType());
        } else {
            text_venue_type.setText(getString(R.string.venue_type_not_exists));
        }

        // Two types print the list's toString, for example "[trade, retail] Event". One type, or
        // three or more, uses only the first, capitalised inside brackets, so "exhibition" becomes
        // "( Exhibition Event )".
        if (bmsEvents.getEventType() != null && bmsEvents.getEventType().size() > 0) {

            if(bmsEvents.getEventType().size() == 2)
            {
                text_event_type.setText(bmsEvents.getEventType().toString() + " Event");
            }
            else if (!bmsEvents.getEventType().get(0).isEmpty()){
                String text_to_change = bmsEvents.getEventType().get(0);
                String final_text = "( " + text_to_change.substring(0,1).toUpperCase() + text_to_change.substring(1) + " Event )";
                text_event_type.setText(final_text);
            }
            else {
                text_event_type.setText(R.string.event_type_unavailable);
            }

        } else {
            text_event_type.setText(R.string.event_type_unavailable);
        }

        String  newEvnt = null;
        Date date1 = null,date2 = null;
        // Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss with no zone, using English so month
        // names and AM/PM markers don't depend on the device locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        try {
            if((bmsEvents.getFromTime() != null) && (!bmsEvents.getFromTime().equals(""))
                   && (bmsEvents.getToTime() != null) && (!bmsEvents.getToTime().equals(""))){
                date1  = df.parse(bmsEvents.getFromTime());
                date2 = df.parse(bmsEvents.getToTime());
                // The date line reads as two-digit day plus full month name for each end, joined
                // by " - ". The time line uses 12-hour "hh:mm a", for example "09:30 AM - 05:00
                // PM".
                String from = new SimpleDateFormat("dd", Locale.ENGLISH).format(date1)+" ";
                String fromMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(date1);
                String to = new SimpleDateFormat("dd",Locale.ENGLISH).format(date2)+" ";
                String toMonth = new SimpleDateFormat("MMMM",Locale.ENGLISH).format(date2);
                newEvnt = from + fromMonth +" - "+ to + toMonth;
                text_from_date_to_to_date.setText(newEvnt);

                String time1 = new SimpleDateFormat("hh:mm a",Locale.ENGLISH).format(date1);
                String time2 = new SimpleDateFormat("hh:mm a",Locale.ENGLISH).format(date2);

                String finalTime = time1 + " - "+ time2;
                text_from_time_to_time.setText(finalTime);

            } else if((bmsEvents.getFromTime() != null) && (!bmsEvents.getFromTime().equals(""))){
                if((bmsEvents.getToTime() == null) || (bmsEvents.getToTime().equals(""))) {
                        if ((bmsEvents.getFromTime() != null) && (!bmsEvents.getFromTime().equals(""))){
                        date1 = df.parse(bmsEvents.getFromTime());
                        String from = new SimpleDateFormat("dd",Locale.ENGLISH).format(date1) + " ";
                        String fromMonth = new SimpleDateFormat("MMMM",Locale.ENGLISH).format(date1);
                        newEvnt  = from + fromMonth;
                        text_from_date_to_to_date.setText(newEvnt);

                        String time1 = new SimpleDateFormat("hh:mm a",Locale.ENGLISH).format(date1);
                        String time2 = new SimpleDateFormat("hh:mm a",Locale.ENGLISH).format(date1);

                        String finalTime = time1 + " - "+ time2;
                        text_from_time_to_time.setText(finalTime);
                    }
                    else {
                        text_from_date_to_to_date.setText(R.string.no_date_time_is_available);
                        text_from_time_to_time.setText(R.string.no_date_time_is_available);
                    }
                }
            }
                else if((bmsEvents.getToTime() != null) && (!bmsEvents.getToTime().equals(""))){

                date2 = df.parse(bmsEvents.getToTime());
                String time1 = new SimpleDateFormat("hh:mm a",Locale.ENGLISH).format(date2);
                String time2 = new SimpleDateFormat("hh:mm a",Locale.ENGLISH).format(date2);

                String finalTime = time1 + " - "+ time2;
                text_from_time_to_time.setText(finalTime);
            }
            else
            {
                text_from_date_to_to_date.setText(R.string.no_date_time_is_available);
                text_from_time_to_time.setText(R.string.no_date_time_is_available);
            }

            // The last-updated line uses "dd MMM yyyy hh a", keeping only the hour.
            if ((bmsEvents.getLastUpdatedTime() != null) && (!bmsEvents.getLastUpdatedTime().equals(""))) {
                String lastUpdatedTime = "Last Updated on " + new SimpleDateFormat("dd MMM yyyy hh a", Locale.ENGLISH).format(df.parse(bmsEvents.getLastUpdatedTime()));
                lastUpdateTImeMOre.setText(lastUpdatedTime);
            }
            else {
                lastUpdateTImeMOre.setText(R.string.last_updated_time_is_not_available);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<String> categories = bmsEvents.getCategories();
        List<String> catOfUser = userStuff.getCategories();
        boolean result = false;
        // The loop stops at the first event category the user also has. A user with no categories
        // gets the red unavailable text; a user whose categories don't match gets the same text
        // without the colour change.
        if ((catOfUser != null) && (catOfUser.size() != 0)) {
            for (String cat : categories) {
                if (catOfUser.contains(cat)) {
                    result = true;
                    catAllowedNotAllowed.setText(getString(R.string.ur_category_avail));
                    break;
                }
            }
        } else {
            catAllowedNotAllowed.setTextColor(ContextCompat.getColor(this,R.color.red_color));
            catAllowedNotAllowed.setText(getString(R.string.ur_category_unavailable));

        }
        // Reached both when no category matched and when the user has no categories at all.
        if (result == false) {
            catAllowedNotAllowed.setText(getString(R.string.ur_category_unavailable));
        }

        text_visitors_count.setText("Visitor's Expected: " + bmsEvents.getVisitors());
        text_second_total_stalls_count.setText("( Total Stalls- " + bmsEvents.getTotalNoOfStalls() +" )");
        text_second_avail_stall_count.setText(bmsEvents.getNoOfStallsAvaliable() + " Stalls Available NOW");

        // Each grid is set up only when its list is non-empty, so an empty list leaves the
        // RecyclerView without an adapter. The grids use two columns.
        if (bmsEvents.getCategories() != null && !bmsEvents.getCategories().isEmpty()) {
            catDisplay = new CategoriesDisplayAdapter(bmsEvents.getCategories(),
                   Event_details_Edit.CatOrFac.CATEGORY);
            RecyclerView.LayoutManager catLayoutManager = new GridLayoutManager(EventDetails.this, 2);
            catRecycler.setLayoutManager(catLayoutManager);
            catRecycler.setItemAnimator(new DefaultItemAnimator());
            catRecycler.setAdapter(catDisplay);
        }
        if (bmsEvents.getFacilities() != null && !bmsEvents.getFacilities().isEmpty()) {
            facDisplay = new CategoriesDisplayAdapter(bmsEvents.getFacilities(),
                    Event_details_Edit.CatOrFac.FACILITY);
            RecyclerView.LayoutManager facLayoutManager = new GridLayoutManager(EventDetails.this, 2);
            facRecycler.setLayoutManager(facLayoutManager);
            facRecycler.setItemAnimator(new DefaultItemAnimator());
            facRecycler.setAdapter(facDisplay);
        }

        // Stall prices are listed vertically; the adapter also receives the whole event. With no
        // stalls a toast is shown instead.
        if(bmsEvents.getStallDetails().size() > 0){
            stallPricesAdapter = new StallPricesAdapter(bmsEvents.getStallDetails(),bmsEvents);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            addStallDetails.setLayoutManager(layoutManager);
            addStallDetails.setAdapter(stallPricesAdapter);
            addStallDetails.setItemAnimator(new DefaultItemAnimator());
        }
        else{
            printToast(getString(R.string.there_no_stalls));
        }
        if(bmsEvents.getOrganizerMessage() != null){
            organizerMsg.setText(bmsEvents.getOrganizerMessage());
        }
    }
    private void printToast(String msg){
        Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        toast.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Logs a SELECT_CONTENT event whose "duration" is milliseconds since onCreate as a string;
        // pausing 4500 ms after creation sends "4500". The user id comes from Document's user.
        long endTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "event_details");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "event_details");
        bundle.putString("duration", String.valueOf(endTime - startTime));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"text" );
        firebaseAnalytics.setUserId(String.valueOf(Document.getInstance().getUser().getId()));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
        firebaseAnalytics.setUserProperty("screen_name","event_details");
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

    }

    private void makeUpViews() {
        catRecycler = (RecyclerView) findViewById(R.id.catRecycler);
        facRecycler = (RecyclerView) findViewById(R.id.facRecycler);
        addStallDetails = (RecyclerView) findViewById(R.id.addStallDetails);

       // Read here, before any click can happen, because setDataToViews and the chat listener
       // depend on it.
       userStuff = Document.getInstance().getUser();

        stallLayout = (LinearLayout) findViewById(R.id.stallLayout);
        // The stall row, heart, book-stall, chat and back views all route to onClick; the chat
        // view's listener is replaced later in onCreate.
        stallLayout.setOnClickListener(this);

        frameFav = (FrameLayout)findViewById(R.id.frameFav);
        frameFav.setOnClickListener(this);

        builder = new GsonBuilder();

        gson = builder.create();
        stallModel = (AppCompatTextView) findViewById(R.id.stallModel);
        text_event_name = (AppCompatTextView) findViewById(R.id.text_event_name);
        text_venue_first_line = (AppCompatTextView) findViewById(R.id.text_venue_first_line);
        text_event_type = (AppCompatTextView) findViewById(R.id.text_event_type);
        eventCardId = (AppCompatTextView) findViewById(R.id.eventCardId);
        text_venue_type = (AppCompatTextView) findViewById(R.id.text_venue_type);
        text_from_date_to_to_date = (AppCompatTextView) findViewById(R.id.text_from_date_to_to_date);
        text_visitors_count = (AppCompatTextView) findViewById(R.id.text_visitors_count);
        text_from_time_to_time = (AppCompatTextView) findViewById(R.id.text_from_time_to_time);
        text_second_total_stalls_count = (AppCompatTextView) findViewById(R.id.text_second_total_stalls_count);
        text_second_avail_stall_count = (AppCompatTextView) findViewById(R.id.text_second_avail_stall_count);
        lastUpdateTImeMOre = (AppCompatTextView) findViewById(R.id.lastUpdatedTimeMore);
        catAllowedNotAllowed = (AppCompatTextView) findViewById(R.id.catAllowNotAllow);
        organizerMsg = (AppCompatTextView) findViewById(R.id.organizerMsgMore);
        frame_ImageBg_edit = (ImageView) findViewById(R.id.bringToFrontFrame);

        frame_book_stall = (FrameLayout) findViewById(R.id.frame_book_stall);
        frame_chat_organizer = (FrameLayout)findViewById(R.id.frame_chat_organizer);
        frame_book_stall.setOnClickListener(this);
        frame_chat_organizer.setOnClickListener(this);

        image_fav = (ImageView) findViewById(R.id.imageFavMoreDetails);

        backArrowMoreDetails = (FrameLayout) findViewById(R.id.createEventBack);
        backArrowMoreDetails.setOnClickListener(this);

        catRecycler.setNestedScrollingEnabled(false);
        catRecycler.setHasFixedSize(false);
        addStallDetails.setNestedScrollingEnabled(false);
        addStallDetails.setHasFixedSize(false);
        facRecycler.setNestedScrollingEnabled(false);
        facRecycler.setHasFixedSize(false);
    }

    /**
     * Picks the drawables from bmsEvents' own flag, not from the argument, so callers must update
     * the Datum first, as sendFavOrUnFavRequest does.
     */
    private void favImage(Boolean fav_bool) {
        if(bmsEvents.getIsFavorited()){
            frameFav.setBackgroundResource(R.drawable.details_shape);
            image_fav.setBackgroundResource(R.drawable.ic_fav_icon);
        }
        else {
            frameFav.setBackgroundResource(R.drawable.details_shape1);
            image_fav.setBackgroundResource(R.drawable.follow96);
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown while handling a click is caught and ignored.
        try {
            switch (view.getId()) {

                case R.id.createEventBack:
                    onBackPressed();
                    break;

                case R.id.frameFav:
                    // when user click on the heart icon
                    if(bmsEvents.getIsFavorited()){
                       sendFavOrUnFavRequest(bmsEvents,false);
                    }
                    else {
                        sendFavOrUnFavRequest(bmsEvents,true);
                    }
                    break;

                // shows the enquiry dialog for booking a stall
                case R.id.frame_book_stall:
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Any earlier enquiry dialog is removed before a new one is shown under the
                    // same tag, which setStatus later uses to remove it.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("enquiryStatus");
                    if (prev != null) {
                        ft.remove(prev).commit();
                    }
                    EventDetailsDialog2.newInstance(bmsEvents).show(ft, "enquiryStatus");
                    break;

                case R.id.frame_chat_organizer:
                    AppUtil.showTextToast(EventDetails.this,"Functionality yet to start");
                    break;

                case R.id.stallLayout:
                    FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                    Fragment prev1 = getSupportFragmentManager().findFragmentByTag("stallLayout");
                    if (prev1 != null) {
                        // The removal is not committed here; show(ft1, tag) commits this
                        // transaction, so the removal and the new dialog are applied together.
                        ft1.remove(prev1);
                    }
                    StallLayout frag = StallLayout.newInstance(bmsEvents);
                    frag.show(ft1, "stallLayout");
                    break;
            }
        }catch (Exception e){

        }
    }

    /**
     * favorite is the requested state: true marks the event as favourite, false removes it.
     */
    private void sendFavOrUnFavRequest(Datum bmsEvents, boolean favorite) {

        myDialog = new MyDialog(EventDetails.this,"Please Wait...");
        alertDialog = myDialog.show();
        alertDialog.show();
        alertDialog.getWindow().setLayout(500, 200);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("eventID",bmsEvents.getEventID());
        // Serialized as a JSON boolean, and the request uses the number from Document.getMobile().
        params.put("isFavorite",favorite);
        params.put("mobileNumber", Document.getInstance().getMobile());

        String requestBody = new Gson().toJson(params);

        BmsRequest bmsRequest = new BmsRequest(EventDetails.this, Request.Method.POST, "https://events.example/bms-api/public/api/Event/markAsFavourite", (response) -> {

            alertDialog.dismiss();

            if (response.isSuccess()) {

                FavoriteResponse favoriteResponse = new Gson().fromJson(response.getResponseBody(),FavoriteResponse.class);

                // The local flag and the heart icon change only after the server confirms success;
                // any other reply leaves both as they were.
                if(favoriteResponse.getSuccess()){
                    // Qualified with EventDetails.this because the parameter shadows the field;
                    // from onClick both refer to the same object.
                    EventDetails.this.bmsEvents.setFavorited(favorite);
                    favImage(EventDetails.this.bmsEvents.getIsFavorited());
                }
            } else if(!response.getErrorMessage().equals("")){

                    // A transport failure with a non-empty message shows that message in a dialog
                    // with a single OK button.
                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(EventDetails.this));

                    bmsMaterialDialog.setBasicDialog(null,response.getErrorMessage(),getString(R.string.ok));

                    bmsMaterialDialog.show();

            }
        }, requestBody);

        mNetworkManager.sendRequest(bmsRequest);
    }

    /**
     * Asks the server to open a chat between the current user and the event's organizer with a
     * fixed greeting. On success it stores the returned chat id and status "0" in the event's chat
     * data and opens the chat screen.
     */
    private void requestForChat(OtherChatData OtherChatData) {

        myDialog = new MyDialog(EventDetails.this,"Please Wait...");
        alertDialog = myDialog.show();
        alertDialog.show();
        alertDialog.getWindow().setLayout(500, 200);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("userid", OtherChatData.getVendorid());
        params.put("eventid", OtherChatData.getEventid());
        params.put("message","Hi I would like to chat with you");

        final String paramsInString = new Gson().toJson(params);

        // Offline, no request is made; the progress dialog is closed and a no-connection toast
        // appears.
        if(AppUtil.isNetworkAvailable(getApplicationContext())) {

            BmsRequest bmsRequest = new BmsRequest(getApplicationContext(), Request.Method.POST, "https://events.example/bms-api/public/api/chat/sendChatRequest", new Response.Listener<BmsResponse>() {
                @Override
                public void onResponse(BmsResponse response) {

                    alertDialog.dismiss();

                    // The body is parsed without checking isSuccess; a null model or a false
                    // success only closes the progress dialog.
                    ChatRequetsModel chatModel = new Gson().fromJson(response.getResponseBody(), ChatRequetsModel.class);

                    if ((chatModel != null) && (chatModel.getSuccess())){

                        // set the chat Id received from the server
                        OtherChatData.setId(Integer.parseInt(chatModel.getMsgId()));
                        // getChat() is not null here, because the chat listener only calls this
                        // method after checking it.
                        bmsEvents.getChat().setChatId(chatModel.getMsgId());

                        // set the chat status
                        bmsEvents.getChat().setStatus("0");

                        Intent intent = new Intent(getApplicationContext(), ChatDetailScreenActivity.class);
                        intent.putExtra("event_details", OtherChatData);
                        startActivity(intent);

                    } else if ((chatModel != null) && (chatModel.getCode() == 500)) {

                    }

                }
            }, paramsInString);

            mNetworkManager.sendRequest(bmsRequest);
        }
        else {
            alertDialog.dismiss();
            AppUtil.showTextToast(getApplicationContext(), getString(R.string.no_internet_connec));
        }
    }
}
