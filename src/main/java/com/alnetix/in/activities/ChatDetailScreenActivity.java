/*
 * Shows one chat thread for an event request and lets the user send messages, answer a pending
 * request or call the other party. onCreate reads the OtherChatData extra "event_details" and the
 * current user id, builds the views and calls getChat. getChat's reply arrives in onResponse,
 * which swaps the server's message list into the adapter. The request status string in datum
 * drives setBottomEdittext: "0" locks input and offers quick replies to the organizer, "1" opens
 * input and calling, and any other value locks input. doMyActions and push payloads change that
 * status and re-run setBottomEdittext. A local broadcast receiver, registered only between
 * onResume and onPause, passes push JSON to handleDataMessage.
 */
package com.alnetix.in.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.adapters.NewChatAdapter;
import com.alnetix.in.models.BasicResponse;
import com.alnetix.in.models.Chat;
import com.alnetix.in.models.ConvData;
import com.alnetix.in.models.ConversationModel;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.InnerMsg;
import com.alnetix.in.models.MessagePojo;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppLogger;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.DateHandler;
import com.alnetix.in.util.DateUtils;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.NotificationUtils;
import com.alnetix.in.views.EditText_Medium;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Response.Listener so that getChat can pass this::onResponse. That makes onResponse
 * the handler for message-history loads only, while sends and request replies use their own
 * anonymous listeners.
 */
public class ChatDetailScreenActivity extends BaseActivity implements Response.Listener<BmsResponse> {

    private NetworkManager networkManager;
    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;
    /**
     * Starts as the same list instance handed to the adapter in onCreate. updateView later
     * replaces the reference with the server's list and passes it to the adapter again.
     */
    private List<ConvData> messages = new ArrayList<>();
    private NewChatAdapter mAdapter;
    ImageView mSendButton;
    private EditText_Medium mEntryField;
    private ProgressBar mProgressBar;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private BmsMaterialDialog bmsMaterialDialog;
    /**
     * Chat record taken from the launching intent and dereferenced everywhere without null checks,
     * so the extra must be present. Its reqstatus is changed locally as requests are answered and
     * is copied back into Document in onBackPressed.
     */
    private OtherChatData datum;
    private ConvData post;
    /**
     * Set only by the scroll listener when a scroll state changes: true once the list cannot
     * scroll further down. It stays false until the user first scrolls. handleDataMessage reads it
     * to choose between auto-scrolling to a new message and showing a toast.
     */
    private boolean isLast = false;
    private String userId;
    private AppCompatTextView details1, details2;

    /**
     * Assigned in setToolBar, which therefore has to run before setBottomEdittext toggles this
     * icon's visibility.
     */
    ImageView phnIcon;
    protected static final int PLACE_PICKER_REQUEST = 5;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatdetailedscreen);
        // Creation time in milliseconds. onPause subtracts it from the current time to log the
        // screen "duration".
        startTime = System.currentTimeMillis();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        datum = (OtherChatData) getIntent().getSerializableExtra("event_details");
        userId = String.valueOf(Document.getInstance().getUser().getId());
        // Order matters: initView creates mEntryField, mSendButton, mProgressBar and
        // networkManager, and setToolBar assigns phnIcon. setBottomEdittext, called below, uses
        // all of them.
        initView();
        setToolBar();
        recyclerView = findViewById(R.id.slyce_messaging_recycler_view);
        // The adapter shares the messages list, which is empty until getChat's response arrives.
        mAdapter = new NewChatAdapter(this, messages);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        setBottomEdittext();
        details1 = findViewById(R.id.details1);
        details2 = findViewById(R.id.details2);
        // With a "cat" extra the header shows the event name as buyer name plus the category text.
        // Otherwise it shows a date range and a stall price built from datum.
        if (getIntent().hasExtra("cat")) {
            details1.setText("Buyer Name : " + datum.getEventname());
            details2.setText(getIntent().getStringExtra("cat"));
        } else {
            // The same day and month give a single date. Days 5 and 7 of the same month M give "5 - 7 M".
            // Different months print both month names.
            String fromMonth = DateHandler.getFullMonth(datum.getFromTime());
            String fromDay = DateHandler.getDay(datum.getFromTime());
            String toMonth = DateHandler.getFullMonth(datum.getToTime());
            String toDay = DateHandler.getDay(datum.getToTime());

            if (fromDay.equals(toDay) && fromMonth.equals(toMonth)) {
                details1.setText("Event Date : " + fromDay + " " + fromMonth);
            } else {
                if (fromMonth.equals(toMonth)) {
                    details1.setText("Event Date : " + fromDay + " - " + toDay + " " + fromMonth);
                } else {
                    details1.setText("Event Date : " + fromDay + " " + fromMonth + " - " + toDay + " " + toMonth);
                }
            }
            // split with limit -1 keeps empty trailing parts, so "300&" gives ["300", ""]. If the
            // text before "&" is blank, e.g. " &500", only "500" is shown; otherwise the whole raw
            // string, "&" included, is shown. Without an "&", details2 keeps its layout text.
            if (datum.getStallprice() != null && datum.getStallprice().contains("&")) {
                String[] splited = datum.getStallprice().split("&", -1);

                if (!splited[0].trim().equals("")) {
                    details2.setText("Stall Price : " + datum.getStallprice());
                } else {
                    details2.setText("Stall Price : " + splited[1]);
                }
            }
        }


        // Receives the local broadcasts registered in onResume. The "msg" extra carries the raw
        // push JSON, which handleDataMessage parses.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Objects.equals(intent.getAction(), "pushNotification")) {
                    String message = intent.getStringExtra("msg");
                    handleDataMessage(message);
                }
            }
        };
        // Quick replies appear only while status is "0" and only for the organizer. Option 1
        // accepts with action 1; options 2 and 3 both reject with action 2 and differ only in the
        // message text.
        findViewById(R.id.layout_option1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMyActions(1, "Hi I'm Pleased to Contact with you");
            }
        });

        findViewById(R.id.layout_option2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMyActions(2, "Hi thanks for contacting me. Sorry Stalls are not  available");
            }
        });

        findViewById(R.id.layout_option3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMyActions(2, "Hi thanks for contacting me. Sorry stalls are sold out");
            }
        });

        // Tapping the entry field while status is "0" or "2" explains why chatting is blocked. The
        // wording depends on whether the current user is the organizer or the vendor. For status
        // "1" the tap does nothing here.
        mEntryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datum.getReqstatus().equals("0") || datum.getReqstatus().equals("2")) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog.Builder(ChatDetailScreenActivity.this)
                            .customView(R.layout.info_dialog, false)
                            .build();
                    View contentView = mMaterialDialog.getCustomView();
                    TextView okButton = contentView.findViewById(R.id.okAy);
                    TextView skipButton = contentView.findViewById(R.id.skip_id);
                    TextView mattertextview = contentView.findViewById(R.id.matter_txt);
                    mattertextview.setTextColor(getResources().getColor(R.color.secondary_textcolor));
                    if (!datum.getOrganizerid().equals(userId)) {
                        if (datum.getReqstatus().equals("2")) {
                            mattertextview.setText("You can't contact with event manager. your chat was disabled by event manager due to above reason");
                        } else {
                            mattertextview.setText("Please wait for event manager response");
                        }
                    } else {
                        if (datum.getReqstatus().equals("2")) {
                            mattertextview.setText("You can't contact with this vendor. you already rejected vendor request");
                        } else {
                            mattertextview.setText("Please accept vendor request to continue your chat");
                        }
                    }

                    // The skip button is hidden, so OK is the only in-dialog way to dismiss.
                    skipButton.setVisibility(View.GONE);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.show();

                }
            }
        });

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends nothing. Otherwise the untrimmed text is
                // sent as typed.
                if (mEntryField.getText().toString().trim().length() == 0) {
                } else {

                    try {
                        AddComment(mEntryField.getText().toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // canScrollVertically(1) is false at the bottom edge, which marks the user as reading the
        // newest message.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!recyclerView.canScrollVertically(1)) {
                    isLast = true;

                } else {
                    isLast = false;
                }
            }
        });


        // Loads the full history once on creation. Later reloads happen after request replies and
        // status pushes.
        getChat();
    }


    /**
     * Configures the compose area from datum's reqstatus, which must be non-null. "0" disables
     * sending and focus; it shows the quick-reply options only to the organizer, and the vendor
     * gets a waiting toast instead. "1" enables typing, shows the call icon and forces the soft
     * keyboard visible. Any other value disables input and hides the options. Called from
     * onCreate, after a successful doMyActions and on status pushes.
     */
    private void setBottomEdittext() {
        if (datum.getReqstatus().equals("0")) {
            phnIcon.setVisibility(View.GONE);
            findViewById(R.id.slyce_messaging_image_view_send).setEnabled(false);
            mEntryField.setFocusable(false);
            mEntryField.setHint(getString(R.string.disable_string));
            mEntryField.setHint(getString(R.string.disable_string));

            if (datum.getOrganizerid().equals(userId)) {
                findViewById(R.id.options_layout).setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(), "Your request has sent . \n Please wait until event manager response", Toast.LENGTH_SHORT).show();
                findViewById(R.id.options_layout).setVisibility(View.GONE);
            }
        } else if (datum.getReqstatus().equals("1")) {
            phnIcon.setVisibility(View.VISIBLE);
            mEntryField.setEnabled(true);
            mEntryField.setClickable(false);
            mEntryField.setFocusable(true);
            mEntryField.setFocusableInTouchMode(true);
            mEntryField.setHint(getString(R.string.add_your_comment));
            mEntryField.requestFocus();
            mEntryField.setCursorVisible(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            findViewById(R.id.slyce_messaging_image_view_send).setEnabled(true);
            findViewById(R.id.options_layout).setVisibility(View.GONE);
        } else {
            phnIcon.setVisibility(View.GONE);
            findViewById(R.id.options_layout).setVisibility(View.GONE);
            mEntryField.setFocusable(false);
            mEntryField.setHint(getString(R.string.disable_string));
        }
    }

    /**
     * Posts one message as JSON. The receiver is always the other party: the vendor when the
     * current user is the organizer, otherwise the organizer. The send button is hidden behind a
     * progress bar until the response arrives, so it cannot be tapped again mid-request.
     */
    private void AddComment(final String text) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("chatid", datum.getId());
        obj.put("senderid", String.valueOf(userId));
        if (userId.equals(datum.getOrganizerid())) {
            obj.put("receiverid", String.valueOf(datum.getVendorid()));
        } else {
            obj.put("receiverid", String.valueOf(datum.getOrganizerid()));
        }
        obj.put("message", text);

        mProgressBar.setVisibility(View.VISIBLE);
        mSendButton.setVisibility(View.GONE);

        BmsRequest bmsRequest = new BmsRequest(getApplicationContext(), Request.Method.POST, "https://events-api.example/public/api/chat/sendMessage",
                new Response.Listener<BmsResponse>() {
                    @Override
                    public void onResponse(BmsResponse bmsResponse) {
                        mProgressBar.setVisibility(View.GONE);
                        mSendButton.setVisibility(View.VISIBLE);
                        if (bmsResponse.isSuccess()) {
                            // On success the message is appended locally from the text just sent
                            // instead of reloading the history. The field is cleared only here, so
                            // text from a failed send stays in the field for another try.
                            parsenewmMessageItems(bmsResponse.getResponseBody(), text);
                            mEntryField.setText("");
                            mProgressBar.setVisibility(View.GONE);
                            mSendButton.setVisibility(View.VISIBLE);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            bmsResponse.getErrorMessage().equals("");
                        }
                    }
                }, obj.toString());
        networkManager.sendRequest(bmsRequest);

    }

    /**
     * Builds the local copy of a sent message from the server's reply. The id comes from msgId
     * through Integer.parseInt, so a non-numeric msgId throws NumberFormatException, which nothing
     * here catches. The timestamp comes from the device clock, not the server. Nothing is added
     * when the reply is null or reports no success.
     */
    private void parsenewmMessageItems(String responseBody, String comment) {

        Gson gson = new Gson();
        MessagePojo comentData = gson.fromJson(responseBody, MessagePojo.class);

        if (comentData != null) {
            if (comentData.getSuccess()) {
                ConvData new_data = new ConvData();
                new_data.setSenderid(String.valueOf(userId));
                new_data.setMessage(comment);
                new_data.setId(Integer.parseInt(comentData.getMsgId()));
                new_data.setTimestamp(DateUtils.getTimestamp(System.currentTimeMillis()));
                if (userId.equals(datum.getOrganizerid())) {
                    new_data.setReceiverid(String.valueOf(datum.getVendorid()));
                } else {
                    new_data.setReceiverid(String.valueOf(datum.getOrganizerid()));
                }
                mAdapter.insertData(new_data);
                // The new item sits at index itemCount - 1; with 10 items the list scrolls to
                // position 9.
                recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Sends a request reply chosen by the action code. 0 posts to the connect endpoint with only
     * senderid. 1 accepts with response "1". 2 rejects with response "2" and the user id. 3
     * rejects without the user id. The buttons on this screen use only 1 and 2; any other code
     * leaves url null. A progress dialog stays up until the response.
     */
    private void doMyActions(int action, String message) {
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(this));
        bmsMaterialDialog.showProgressbar(getString(R.string.please_wait));
        String url = null;
        Map<String, Object> map = new HashMap<String, Object>();
        if (action == 0) {
            url = "https://events-api.example/public/api/Connect";
            map.put("senderid", userId);
        } else if (action == 1) {
            map.put("userid", userId);
            map.put("chatid", String.valueOf(datum.getId()));
            map.put("response", "1");
            map.put("message", message);
            url = "https://events-api.example/public/api/chat/respondChatRequest";
        } else if (action == 2) {
            map.put("userid", userId);
            map.put("chatid", String.valueOf(datum.getId()));
            map.put("response", "2");
            map.put("message", message);
            url = "https://events-api.example/public/api/chat/respondChatRequest";
        } else if (action == 3) {
            map.put("chatid", String.valueOf(datum.getId()));
            map.put("response", "2");
            map.put("message", message);
            url = "https://events-api.example/public/api/chat/respondChatRequest";
        }


        String requestBody = new Gson().toJson(map);
        BmsRequest bmsRequest = new BmsRequest(this, Request.Method.POST, url,
                new Response.Listener<BmsResponse>() {
                    @Override
                    public void onResponse(BmsResponse bmsResponse) {
                        bmsMaterialDialog.hideDialog();
                        if (bmsResponse.isSuccess()) {
                            Gson gson = new Gson();
                            BasicResponse basicResponse = gson.fromJson(bmsResponse.getResponseBody(), BasicResponse.class);
                            // After a confirmed reply the options are hidden and the status is set
                            // locally: action 1 gives "1", every other action gives "2". The
                            // compose area is then reconfigured, the shared Document is flagged
                            // for sync and the history is reloaded.
                            if (basicResponse.getSuccess()) {
                                findViewById(R.id.options_layout).setVisibility(View.GONE);
                                if (action == 1) {
                                    datum.setReqstatus("1");
                                } else {
                                    datum.setReqstatus("2");
                                }
                                setBottomEdittext();
                                Document.getInstance().setNeedToSync(true);
                                getChat();
                            }
                        }
                    }
                }, requestBody);
        networkManager.sendRequest(bmsRequest);

    }

    /**
     * Fills the toolbar with the event name and image and wires the back and call buttons. It also
     * assigns phnIcon, which setBottomEdittext later relies on.
     */
    private void setToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView nameText = toolbar.findViewById(R.id.name_txt);
        TextView timetxt = toolbar.findViewById(R.id.time_txt);
        timetxt.setVisibility(View.GONE);
        nameText.setText(datum.getEventname());
        ImageView backIcon = toolbar.findViewById(R.id.bck_btn);
        phnIcon = toolbar.findViewById(R.id.phn_btn);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        phnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)

            {

                StringBuilder dialNumber = new StringBuilder();

                // If CALL_PHONE is not granted, this tap only requests it with request code 101.
                // The number is dialed on a later tap once permission exists.
                if (ContextCompat.checkSelfPermission(ChatDetailScreenActivity.this, android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChatDetailScreenActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {

                    // Calls are allowed only at status "1". The organizer dials the vendor's phone
                    // and anyone else dials the organizer's. ACTION_CALL places the call directly
                    // instead of opening the dialer, which is why the permission is needed.
                    if (datum.getReqstatus().equals("1")) {
                        if (datum.getOrganizerid().equals(userId)) {
                            dialNumber.append("tel:").append(datum.getVendor_phone());
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(String.valueOf(dialNumber))));
                        } else {
                            String phoneNumber = datum.getOrganizer_phone();
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));

                        }
                    } else {

                        Toast.makeText(getApplicationContext(), "You can call each other once you  chat each other", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        ImageView event_image = toolbar.findViewById(R.id.event_image);
        // A null or empty image URL falls back to the bundled drawable.
        if (datum.getEventimage() != null && !datum.getEventimage().equals("")) {
            Glide.with(getApplicationContext().getApplicationContext()).load(datum.getEventimage()).into(event_image);
        } else {
            Glide.with(getApplicationContext().getApplicationContext()).load(R.drawable.alnetix_img).into(event_image);
        }
    }

    /**
     * Looks up the views and the NetworkManager singleton. It must run before any other setup
     * method in onCreate, since they all use these fields.
     */
    private void initView() {
        mSendButton = (ImageView) findViewById(R.id.slyce_messaging_image_view_send);
        mEntryField = findViewById(R.id.slyce_messaging_edit_text_entry_field);
        networkManager = NetworkManager.getInstance(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        mProgressBar = findViewById(R.id.msg_progressBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat_mode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the whole conversation by user id and chat id in the URL path, with no request body.
     * The reply goes to this activity's onResponse.
     */
    public void getChat() {
        String url = "https://events-api.example/public/api/chat/getMessages/" + userId + "/" + datum.getId();
        BmsRequest request = new BmsRequest(getApplicationContext(), Request.Method.GET, url, this::onResponse, null);
        networkManager.sendRequest(request);
    }

    /**
     * An empty list leaves the current messages on screen, so a reload that returns nothing does
     * not blank the chat. A non-empty list replaces the reference and scrolls to its last item.
     */
    private void updateView(List<ConvData> data) {
        if (data.size() != 0) {
            messages = data;
            mAdapter.setMessages(messages);
            recyclerView.smoothScrollToPosition(messages.size() - 1);
        }

    }

    /**
     * Handles getChat replies. Parse failures and a false success flag are only logged or ignored.
     * A failed request shows the server's error text in a dialog unless that text is empty.
     */
    @Override
    public void onResponse(BmsResponse bmsResponse) {
        if (bmsResponse.isSuccess()) {
            try {
                Gson gson = new Gson();
                ConversationModel data = gson.fromJson(bmsResponse.getResponseBody(), ConversationModel.class);

                if (data.getSuccess()) {
                    updateView(data.getData());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                AppLogger.error("Error: ", e.toString());
            }
        } else if (!bmsResponse.getErrorMessage().equals("")) {
            bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(this));
            bmsMaterialDialog.setBasicDialog(null, "" + bmsResponse.getErrorMessage(), getString(R.string.button_label_ok));
        }
    }

    private FirebaseAnalytics firebaseAnalytics;
    private long startTime;

    @Override
    protected void onResume() {

        // Registered before super.onResume and unregistered in onPause, so pushes are handled here
        // only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // startTime is set only in onCreate, so after a pause and resume the duration still counts
        // from creation. Created at 1000 ms and paused at 61000 ms logs "60000".
        long currentTimeMillis = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "chatdetailsscreen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "chatdetailsscreen");
        bundle.putString("duration", String.valueOf(currentTimeMillis - startTime));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.setUserId(String.valueOf(Document.getInstance().getUser().getId()));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setUserProperty("screen_name", "chatdetailsscreen");

        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Handles the push notification data message.
     **/

    private void handleDataMessage(String message) {

        // Expects JSON with "type", "title", "message" and a string "extras" that parses to
        // InnerMsg. A missing key throws and is swallowed below, so the push is ignored. "BMS_MS"
        // adds a message. "BMS_RA" sets status "1". "BMS_SR" and "BMS_RR" set status "2". A
        // payload for another chat raises a system notification instead.
        if (message != null) {
            try {

                JSONObject mainObject = new JSONObject(message);

                String type = mainObject.getString("type");
                String title = mainObject.getString("title");
                String message1 = mainObject.getString("message");

                if (type.equals("BMS_MS")) {
                    String extraObj = mainObject.getString("extras");

                    Gson gson = new Gson();
                    InnerMsg msg = gson.fromJson(extraObj, InnerMsg.class);

                    // Both ids go through String.valueOf, so a numeric id and a string id with the
                    // same digits still match.
                    if (String.valueOf(msg.getChatid()).equals(String.valueOf(datum.getId()))) {
                        ConvData msgObj = new ConvData();
                        // The message id is read from the top-level "id", not from extras. Without
                        // it the message is dropped silently.
                        if (mainObject.has("id")) {
                            msgObj.setId(Integer.parseInt(mainObject.getString("id")));
                            msgObj.setTimestamp(msg.getTimestamp());
                            msgObj.setMessage(msg.getMessage());
                            msgObj.setSenderid(msg.getSenderid());
                            msgObj.setReceiverid(msg.getReceiverid());
                            if (mAdapter != null && recyclerView != null) {
                                mAdapter.insertData(msgObj);
                                // A user reading the newest message is scrolled down to the new
                                // one; a user scrolled up sees the text as a toast and keeps their
                                // place.
                                if (isLast) {
                                    recyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                                } else {
                                    Toast.makeText(getApplicationContext(), msg.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    } else {
                        showNotificationMessage(title, message1, null, null);
                    }
                } else if (type.equals("BMS_RA")) {
                    String extraObj = mainObject.getString("extras");
                    Gson gson = new Gson();
                    InnerMsg msg = gson.fromJson(extraObj, InnerMsg.class);
                    // The sync flag is set even when the push belongs to another chat.
                    Document.getInstance().setNeedToSync(true);

                    if (String.valueOf(msg.getChatid()).equals(String.valueOf(datum.getId()))) {
                        // getChat is asynchronous, so the status change and setBottomEdittext take
                        // effect before the reloaded history arrives.
                        getChat();
                        datum.setReqstatus("1");
                        setBottomEdittext();
                    } else {
                        showNotificationMessage(title, message1, null, null);
                    }
                } else if (type.equals("BMS_SR")) {
                    Document.getInstance().setNeedToSync(true);
                    String extraObj = mainObject.getString("extras");
                    Gson gson = new Gson();
                    InnerMsg msg = gson.fromJson(extraObj, InnerMsg.class);
                    if (String.valueOf(msg.getChatid()).equals(String.valueOf(datum.getId()))) {
                        getChat();
                        datum.setReqstatus("2");
                        setBottomEdittext();
                    } else {
                        showNotificationMessage(title, message1, null, null);
                    }
                } else if (type.equals("BMS_RR")) {

                    Document.getInstance().setNeedToSync(true);
                    String extraObj = mainObject.getString("extras");
                    Gson gson = new Gson();
                    InnerMsg msg = gson.fromJson(extraObj, InnerMsg.class);
                    if (String.valueOf(msg.getChatid()).equals(String.valueOf(datum.getId()))) {
                        getChat();
                        datum.setReqstatus("2");
                        setBottomEdittext();
                    } else {
                        showNotificationMessage(title, message1, null, null);
                    }
                }

            } catch (Exception e) {

            }


        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // Every call in this class passes a null intent and timestamp, so the flag step is skipped
        // and the notification carries only title and text.
        NotificationUtils notificationUtils = new NotificationUtils(this);
        if (intent != null)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Writes the latest request status into the cached event details so the shared Document
        // reflects any accept or reject made here. When eventDetails is set, its chat must be
        // non-null.
        Datum d = Document.getInstance().eventDetails;
        if (d != null) {
            Chat chat = d.getChat();
            chat.setStatus(datum.getReqstatus());
            d.setChat(chat);
            Document.getInstance().eventDetails = d;
        }
        finish();
    }


}
