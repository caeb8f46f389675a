/*
 * Runs the home screen: one container (R.id.frame) whose fragment is swapped among home, calendar,
 * chat, promote, create and update screens by bottom-bar and drawer clicks. fragmentStack records
 * the screen on top, with HOME beneath any other. At creation, on a push broadcast, or when
 * Document's sync flag is set, two GET requests load the user's own events and other events' chats
 * into the Document singleton, and an open chat tab is rebuilt from them. City and filter dialogs
 * answer through the callback methods, which update the city labels and pass the city and filter
 * list to the MainFragment registered via sendRef.
 */
package com.alnetix.in.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.constants.ApiConstants;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.ChangeMyCityDialog;
import com.alnetix.in.dialogs.ContactUs;
import com.alnetix.in.dialogs.EditEventsList;
import com.alnetix.in.dialogs.FilterLandDialog;
import com.alnetix.in.dialogs.ShareUrIdea;
import com.alnetix.in.fragments.B4CreateScreenFrag;
import com.alnetix.in.fragments.CalanderFragment;
import com.alnetix.in.fragments.ChatFragment;
import com.alnetix.in.fragments.DummyPromote;
import com.alnetix.in.fragments.InviteContactsFragments;
import com.alnetix.in.fragments.MainFragment;
import com.alnetix.in.fragments.PromoteFragment;
import com.alnetix.in.fragments.SendPromote;
import com.alnetix.in.fragments.UpdateEventsStallsCategories;
import com.alnetix.in.interfaces.OnClickHandler;
import com.alnetix.in.interfaces.SendCityChange;
import com.alnetix.in.interfaces.SendSelected;
import com.alnetix.in.models.BmsConfig;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EventList;
import com.alnetix.in.models.OtherEventsModel;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.JsonCustomRequest;
import com.alnetix.in.util.NotificationUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Serves as the click listener for every bottom-bar, tab and drawer view. It also implements the
 * callback interfaces whose methods (setFragmentPlace, sendRef, sendCheckedList, sendSelected and
 * close) appear below, so fragments and dialogs can report back to it.
 */
public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener, MainFragment.SendMainFragmentReference, FilterLandDialog.CheckedList, SendSelected, EditEventsList.SendRefCLose, OnClickHandler {

    /**
     * Its image switches to filterselect48 when sendCheckedList receives a non-empty list, and
     * back to filter when the list is empty.
     */
    public AppCompatImageView filter;
    public AppCompatImageView notificationIcon;
    BmsMaterialDialog bmsMaterialDialog;

    /**
     * Passed to requestPermissions in checkPermissions and compared in onRequestPermissionsResult,
     * so results for other requests are ignored there.
     */
    private int PERMISSION_REQ_CODE = 2341;
    private boolean atleastOneCity = false;
    private CalanderFragment calanderFragment;
    /**
     * Tracks whether the drawer is open. The drawer toggle's open and close callbacks keep it in
     * step, and clickEventSlide reads it to choose between opening and closing. Callers that set
     * it to true just before clickEventSlide are forcing the drawer shut, whatever its real state.
     */
    private boolean mSlideState = false;
    /**
     * The city the screen is showing. It is seeded from Document's temp city in makeUpViews and
     * replaced by sendSelected, or by sendCheckedList when only the CITY filter is checked. It is
     * handed to FilterLandDialog and to sendCityChange.
     */
    private String currentSelectedCity;
    private AppCompatTextView cityMain;
    private DrawerLayout drawerLayout;
    private ArrayAdapter<String> cityAdapter;
    private List<String> mlistOfCities;
    /**
     * Holds a copy of the filter options last returned by FilterLandDialog, and is passed back
     * into FilterLandDialog.newInstance the next time the filter dialog opens.
     */
    private List<Integer> filterDecideList;
    /**
     * Filter option ids currently applied, sent with the city through sendCityChange. sendSelected
     * refills it with FAVOURITE then CITY, close with CITY then FAVOURITE, and sendCheckedList
     * points it at the dialog's own list.
     */
    private List<Integer> checkedList;
    private AppCompatImageView close;
    private List<String> sampleImages;
    private LinearLayout coordinatorLayout;
    private AppCompatButton profileButton;
    private JsonCustomRequest jsonCustomRequest;
    private AppCompatTextView chatLinear;
    private AppCompatTextView homeLinear;
    private FrameLayout chatView;
    private LinearLayout createEvent;
    private LinearLayout shareUrIdea;
    private LinearLayout updateStall;
    private LinearLayout my_favorite;
    private LinearLayout contactUs;
    private FrameLayout homeView;
    private FrameLayout calanderView;
    private LinearLayout calendarLinearClick;
    private LinearLayout promoteLinearClick;
    private AppCompatTextView calendarLinear;
    private AppCompatTextView landingCity;
    private LinearLayout homeLinearClick;
    private FrameLayout navigation;
    private LinearLayout chatLinearClick;
    private AppCompatTextView change_my_cityLand;


    private AppCompatTextView userName;
    private AppCompatImageView img_favourite;
    private AppCompatImageView img_local;
    private AppCompatImageView img_place;
    private FrameLayout calanderBtn;
    private FrameLayout homeBtn;
    private FrameLayout chatBtn;
    private FrameLayout promoteBtn;
    private FrameLayout promoteView;
    private FrameLayout bottom;
    private Context mCtx;
    /**
     * Cities wrapped as unselected CategoriesAndFavourites entries for the city dialog. It is
     * built only in sendRef, so it stays null until a MainFragment has registered.
     */
    private List<CategoriesAndFavourites> citiesList;
    /**
     * Used as a stack: push adds at the front, and getFirst or peek read the front. getFirst
     * throws NoSuchElementException on an empty deque, so the click cases rely on it never being
     * empty. makeUpViews creates it, and openMainFragment puts HOME in it during onCreate. Each
     * place that refills it leaves at most two entries, with HOME at the bottom.
     */
    private Deque<Integer> fragmentStack;

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set only by sendRef. sendCheckedList, sendSelected and favRemove call through it, so they
     * need a MainFragment to have registered first.
     */
    private SendCityChange sendCityChange;

    //the userStuff who is logged in
    private UserStuff userStuff;

    //the network manager instance
    private NetworkManager mNetworkManager;
    /**
     * Registered in onResume and unregistered in onPause, so push messages are handled only while
     * this screen is in the foreground.
     */
    private android.content.BroadcastReceiver mRegistrationBroadcastReceiver;
    private LinearLayout paySub;
    private LinearLayout settings;
    private AppCompatImageView arrowImage;
    private AppCompatImageView bmsLogo;
    private LinearLayout promoteSidePanel;

    private BmsConfig bmsConfig;
    private long startTime;
    private FrameLayout frameNavigate;
    /**
     * Handles the own-events reply. When response.isSuccess() holds, the body is parsed with Gson
     * into an EventList. If that reports success with non-null data, the list is stored in
     * Document as the events the user created. Any other outcome leaves Document unchanged.
     */
    private Response.Listener<BmsResponse> ownEventsListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            if (response.isSuccess()) {
                Gson gson = new Gson();
                EventList eventList = gson.fromJson(response.getResponseBody(), EventList.class);
                if (eventList.getSuccess()) {
                    if (eventList.getData() != null) {
                        Document.getInstance().setListOfEventsCreatedByUser(eventList.getData());

                        // The size check guards getFirst(), which throws on an empty deque. The
                        // chat tab is only touched when it is the screen on top; CHAT is taken off
                        // first, so chatLinear makes the tab again from the new lists.
                        if (fragmentStack.size() != 0 && fragmentStack.getFirst() == FragmentList.CHAT) {
                            fragmentStack.pop();
                            findViewById(R.id.chatLinear).performClick();
                        }
                    }
                } else {
                    int value = eventList.getCode();
                }
            }
        }
    };
    /**
     * Same shape as ownEventsListener, but it parses an OtherEventsModel and stores its data as
     * Document's list of other chats.
     */
    private Response.Listener<BmsResponse> otherEventsListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            if (response.isSuccess()) {
                Gson gson = new Gson();
                OtherEventsModel otherEventsModel = gson.fromJson(response.getResponseBody(), OtherEventsModel.class);
                if (otherEventsModel.getSuccess()) {
                    if (otherEventsModel.getData() != null) {
                        Document.getInstance().setListOfOtherChats(otherEventsModel.getData());

                        // Both replies rebuild the chat tab when it is on top, so whichever
                        // arrives later makes the tab again with both lists in place.
                        if (fragmentStack.size() != 0 && fragmentStack.getFirst() == FragmentList.CHAT) {
                            fragmentStack.pop();
                            findViewById(R.id.chatLinear).performClick();
                        }
                    }
                } else {
                    int value = otherEventsModel.getCode();
                }
            }
        }
    };

    /**
     * Receives the promote screen to show from the promote fragments, each of which is given this
     * method as a callback. The value is kept in fragment_place, so a later promoteLinear click
     * reopens the same screen until a home click resets it to 0.
     */
    @Override
    public void setFragmentPlace(int fragmentPlace, String from) {
        fragment_place = fragmentPlace;


        FragmentManager manager = getSupportFragmentManager();

        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            if (i == 1) {
                manager.popBackStack();
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Screen choice: 3 gives SendPromote and 1 gives InviteContactsFragments. 0 gives
        // DummyPromote when the Document data's group id is 0. Everything else gives
        // PromoteFragment, such as 0 with group id 5, or an unlisted value like 2. Each new
        // fragment receives this::setFragmentPlace so it can switch screens again.
        if (fragment_place == 3) {
            transaction.replace(R.id.frame, new SendPromote(this::setFragmentPlace));
        } else if (fragment_place == 1) {
            transaction.replace(R.id.frame, new InviteContactsFragments(this::setFragmentPlace));
        } else if (fragment_place == 0 && Document.getInstance().getData().getGroupid() == 0) {
            transaction.replace(R.id.frame, new DummyPromote(this::setFragmentPlace));
        }else{
            transaction.replace(R.id.frame, new PromoteFragment(this::setFragmentPlace));
        }
        // commit() only schedules the transaction, so the new fragment appears after this method
        // returns, while fragmentStack below is updated at once.
        transaction.commit();
        fragmentStack.clear();
        // The promote tab ends up on top with home beneath it.
        fragmentStack.push(FragmentList.HOME);
        fragmentStack.push(FragmentList.PROMOTE);
    }


    /**
     * Forces mSlideState to true so clickEventSlide closes the drawer, then starts
     * EditProfileActivity on top of this screen. The View parameter lets it serve as a click
     * handler.
     */
    public void openProfileScreen(View v) {
        mSlideState = true;
        clickEventSlide();
        startActivity(new Intent(this, EditProfileActivity.class));


    }

    //populate the category header

    private List<CategoriesAndFavourites> populateCategories(List<String> pickCategories) {
        // Wraps each name in a new entry with isSelected false and keeps the input order. An empty
        // input yields an empty list, and a null input makes the for-each throw.
        List<CategoriesAndFavourites> categories = new ArrayList<>();
        for (String value : pickCategories) {
            CategoriesAndFavourites temp = new CategoriesAndFavourites();
            temp.name = value;
            temp.isSelected = false;
            categories.add(temp);
        }
        return categories;
    }

    //open change city dialog land
    public void openChangeMyCityLand(View v) {
        // Brings the home tab up when another screen is on top, closes the drawer through the
        // forced flag, then shows ChangeMyCityDialog under the tag eventsDetailsDialog1.
        // sendSelected looks up that same tag to remove the dialog once a city is picked. getFirst
        // needs fragmentStack to be non-empty.
        if (fragmentStack.getFirst() != FragmentList.HOME) {
            homeLinearClick.performClick();
        }
        mSlideState = true;
        clickEventSlide();
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1");
        if (prev != null) {
            ft1.remove(prev);
        }

        // citiesList comes from the latest sendRef call. The dialog is created for CITY choices,
        // called from an activity (ACT).
        DialogFragment newFragment = ChangeMyCityDialog.newInstance(citiesList, Constants.CityVenue.CITY, Constants.FragOrAct.ACT);

        newFragment.show(ft1, "eventsDetailsDialog1");
    }

    /**
     * The receiver is registered for the local "pushNotification" action while the screen is
     * resumed. If Document's sync flag is set, both lists are requested again, and the flag is
     * cleared so the next resume does not repeat the requests.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        if (Document.getInstance().isNeedToSync()) {
            getOtherEvents();
            getOwnEvents();
            Document.getInstance().setNeedToSync(false);

        }
        super.onResume();
    }

    /**
     * Unregisters first, so no broadcast reaches handleDataMessage while paused. It then logs a
     * select_content event with the elapsed time as a string, along with the user id and screen
     * name.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // startTime is set only in onCreate, so this measures time since creation, not since the
        // last resume. Created at 1000 ms and paused at 61000 ms, it reports "60000".
        long endTime = System.currentTimeMillis();
        Bundle params = new Bundle();
        params.putString("item_id", "home_screen_dashboard");
        params.putString("item_name", "home_screen_dashboard");
        params.putString("duration", String.valueOf(endTime - startTime));
        params.putString("content_type", "text");
        // Document's user must be non-null here; its id is converted to a string for setUserId.
        firebaseAnalytics.setUserId(String.valueOf(Document.getInstance().getUser().getId()));
        firebaseAnalytics.logEvent("select_content", params);
        firebaseAnalytics.setUserProperty("screen_name", "home_screen_dashboard");
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        super.onPause();
    }

    /**
     * Order matters here. userStuff must be read before makeUpViews, which shows its name, and
     * before the two requests, whose URLs use its id and mobile number. makeUpViews must run
     * before openMainFragment because it creates fragmentStack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        //getting the current user
        this.userStuff = Document.getInstance().getUser();

        //getting the network manager instance
        this.mNetworkManager = NetworkManager.getInstance(getApplicationContext());

        makeUpViews();
        startTime = System.currentTimeMillis();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Reads the "msg" extra of each "pushNotification" broadcast and passes it on. A missing
        // extra gives null, which handleDataMessage ignores.
        mRegistrationBroadcastReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Objects.equals(intent.getAction(), "pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("msg");

                    handleDataMessage(message);
                }
            }
        };

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        // Subclassed so that mSlideState matches the drawer however it was opened or closed,
        // swipes included.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.home_menu, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mSlideState = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mSlideState = true;
            }
        };

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        openMainFragment();
        //get the json object request to be fired
        getOwnEvents();
        getOtherEvents();
    }

    /**
     * Resets the detail screen's back target to MAIN, sets fragmentStack to HOME alone, empties
     * the fragment back stack and shows a new MainFragment. popBackStack only queues a pop, so the
     * entry count does not fall during the loop, and one pop is queued per entry.
     */
    private void openMainFragment() {
        Document.getInstance().setMORE_DETAILS_BACK_CONTROLLER(ApiConstants.StandardHeader.MAIN);
        fragmentStack.clear();
        fragmentStack.push(FragmentList.HOME);
        FragmentManager manager = getSupportFragmentManager();

        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.frame, new MainFragment());
        transaction.commit();
    }

    /**
     * Requests other events' chats for the logged-in user's id when a network is available, with
     * otherEventsListener for replies and no error listener. Offline, it only shows the
     * no-connection toast and sends nothing.
     */
    private void getOtherEvents() {
        String url = "https://api.example/bms-api/public/api/chat/getOtherEventsChats/" + userStuff.getId();
        if (AppUtil.isNetworkAvailable(getApplicationContext())) {
            BmsRequest bmsRequest = new BmsRequest(getApplicationContext(), Request.Method.GET, url, otherEventsListener, null);
            //taking the request to the request queue
            mNetworkManager.sendRequest(bmsRequest);
        } else {
            AppUtil.showTextToast(getApplicationContext(), getString(R.string.no_internet_connec));
        }
    }

    /**
     * Same as getOtherEvents, except the request is keyed by the user's mobile number and answered
     * by ownEventsListener.
     */
    private void getOwnEvents() {
        String url = "https://api.example/bms-api/public/api/Event/GetEventsByCreatedUser/" + userStuff.getMobileNumber();
        if (AppUtil.isNetworkAvailable(getApplicationContext())) {
            BmsRequest bmsRequest = new BmsRequest(getApplicationContext(), Request.Method.GET, url, ownEventsListener, null);
            //taking the request to the request queue
            mNetworkManager.sendRequest(bmsRequest);
        } else {
            AppUtil.showTextToast(getApplicationContext(), getString(R.string.no_internet_connec));
        }
    }

    //click the side slide button
    public void clickEventSlide() {
        // Acts on the remembered flag rather than asking the drawer: true closes it and false
        // opens it, always at the START edge.
        if (mSlideState)
            drawerLayout.closeDrawer(Gravity.START);
        else
            drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * request permissions function, if permission not got! request
     */
    private void checkPermissions() {
        // Collects the location permissions not yet granted, coarse before fine, and asks for them
        // in one request under PERMISSION_REQ_CODE. If both are already granted, nothing is
        // requested. For example, coarse granted and fine denied produces a request for fine only.
        int foreground = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean fine = foreground != PackageManager.PERMISSION_GRANTED ? true : false;
        int coarse = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean coarseB = coarse != PackageManager.PERMISSION_GRANTED ? true : false;

        Log.d("TAG", "checkPermissions ()");

        List<String> permissions = new ArrayList<>();

        if (coarseB) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            Log.d("TAG", "checkPermissions ()");
        }
        if (fine) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            Log.d("TAG", "checkPermissions ()");
        }

        if (!permissions.isEmpty()) {
            Log.d("TAG", "checkPermissions dialog");
            String[] params = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, params, PERMISSION_REQ_CODE);
        }
    }

    /**
     * checking permission request result and action is done
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * Must run after setContentView, since every view is looked up by id, and before
     * openMainFragment, since it creates fragmentStack. It wires the listeners, shows the starting
     * city on both labels, leaves the home indicator as the only visible one of the four, and puts
     * the user's initials on the profile button.
     */
    private void makeUpViews() {

        settings = (LinearLayout) findViewById(R.id.settings);
        settings.setOnClickListener(this);
        notificationIcon = findViewById(R.id.notificationIcon);

        fragmentStack = new ArrayDeque<>();
        filterDecideList = new ArrayList<>();


        //subscriptions
        paySub = (LinearLayout) findViewById(R.id.subscriptions);
        paySub.setOnClickListener(this);

        //get the city main
        cityMain = (AppCompatTextView) findViewById(R.id.cityMain);
        mlistOfCities = new ArrayList<>();

        checkedList = new ArrayList<>();

        //bottom bar
        bottom = (FrameLayout) findViewById(R.id.footerLayout);

        //contact us
        contactUs = (LinearLayout) findViewById(R.id.contactUs);
        contactUs.setOnClickListener(this);

        //profile button
        profileButton = (AppCompatButton) findViewById(R.id.profileButton);

        //user logged in
        userName = (AppCompatTextView) findViewById(R.id.userName);
        userName.setText(userStuff.getName());

        //change my city
        change_my_cityLand = (AppCompatTextView) findViewById(R.id.change_my_cityLand);

        //click listeners of bottom bar
        calanderBtn = (FrameLayout) findViewById(R.id.calanderBtn);
        homeBtn = (FrameLayout) findViewById(R.id.homeBtn);
        chatBtn = (FrameLayout) findViewById(R.id.chatBtn);
        promoteBtn = (FrameLayout) findViewById(R.id.promoteBtn);
        promoteSidePanel = findViewById(R.id.promoteSidePanel);
        calanderBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
        promoteBtn.setOnClickListener(this);
        promoteSidePanel.setOnClickListener(this);

        //filter select
        filter = (AppCompatImageView) findViewById(R.id.filter);
        filter.setOnClickListener(this);

        //landing city on the filter
        landingCity = (AppCompatTextView) findViewById(R.id.landingCity);
        // Both city labels start from Document's temp city, the same value that sendSelected and
        // sendCheckedList later write back.
        currentSelectedCity = Document.getInstance().getTempCity();
        landingCity.setText(currentSelectedCity);
        cityMain.setText(currentSelectedCity);

        //4-replaceable frag of the view
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);

        //side slide nav
        shareUrIdea = (LinearLayout) findViewById(R.id.shareUrIdea);

        createEvent = (LinearLayout) findViewById(R.id.createEvent);
        updateStall = (LinearLayout) findViewById(R.id.updateStall);

        my_favorite = (LinearLayout) findViewById(R.id.my_favorite);
        close = (AppCompatImageView) findViewById(R.id.close);

        //initial calendar view body
        calanderView = (FrameLayout) findViewById(R.id.calanderView);
        homeView = (FrameLayout) findViewById(R.id.homeView);
        chatView = (FrameLayout) findViewById(R.id.chatView);
        promoteView = (FrameLayout) findViewById(R.id.promoteView);

        //calendar linear
        calendarLinearClick = (LinearLayout) findViewById(R.id.calendarLinear);
        promoteLinearClick = (LinearLayout) findViewById(R.id.promoteLinear);
        chatLinearClick = (LinearLayout) findViewById(R.id.chatLinear);
        homeLinearClick = (LinearLayout) findViewById(R.id.homeLinear);

        homeLinearClick.setOnClickListener(this);
        calendarLinearClick.setOnClickListener(this);
        chatLinearClick.setOnClickListener(this);
        promoteLinearClick.setOnClickListener(this);

        // Only the home indicator starts visible, matching the MainFragment that onCreate shows
        // next.
        calanderView.setVisibility(View.INVISIBLE);
        homeView.setVisibility(View.VISIBLE);
        chatView.setVisibility(View.INVISIBLE);
        promoteView.setVisibility(View.INVISIBLE);

        //nav close
        close.setOnClickListener(this);

        //side slide option clicks
        createEvent.setOnClickListener(this);
        shareUrIdea.setOnClickListener(this);
        updateStall.setOnClickListener(this);
        my_favorite.setOnClickListener(this);

        //json custom request
        this.jsonCustomRequest = JsonCustomRequest.getInstance(this);
        coordinatorLayout = (LinearLayout) findViewById(R.id.main_content);
        //text views of the bottom bar
        chatLinear = (AppCompatTextView) findViewById(R.id.chatTextView);
        homeLinear = (AppCompatTextView) findViewById(R.id.homeTextView);
        calendarLinear = (AppCompatTextView) findViewById(R.id.calendarTextView);
        navigation = findViewById(R.id.navigation);
        chatLinear.setOnClickListener(this);
        homeLinear.setOnClickListener(this);
        calendarLinear.setOnClickListener(this);

        //slide nav
        navigation.setOnClickListener(this);

        // initials of the user's name (at most two) on the profile button
        if (Document.getInstance().getUser().getName() != null && !Document.getInstance().getUser().getName().isEmpty()) {
            // Tokens are split on spaces only. A name made only of spaces passes the isEmpty check
            // but has zero tokens, so the else loop adds nothing and the button text becomes
            // empty.
            StringTokenizer StringTokenizer = new StringTokenizer(Document.getInstance().getUser().getName(), " ");
            String temp = "";

            // A single token gives its first character, so "xyz" becomes "x".
            if (StringTokenizer.countTokens() == 1) {
                if (StringTokenizer.hasMoreTokens()) {
                    temp = Character.toString(StringTokenizer.nextToken().charAt(0));
                }
            } else {
                int count = 0;

                while (StringTokenizer.hasMoreTokens()) {
                    // With two or more tokens, only the first two count, so "ab cd ef" becomes
                    // "ac".
                    if (count == 2) {
                        break;
                    }
                    temp += Character.toString(StringTokenizer.nextToken().charAt(0));
                    count++;
                }
            }
            profileButton.setText(temp);
        }
    }


    /**
     * Pattern for a date and a time joined by a literal T, with no zone or fraction.
     * Locale.ENGLISH keeps the text the same whatever the device language.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    /**
     * Selects which promote screen promoteLinear shows, using the values read in
     * setFragmentPlace's choice. It is set by setFragmentPlace and reset to 0 by a home click.
     */
    private int fragment_place = 0;

    /**
     * onClick listeners for the parts of view and bottom bar navigation
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Dispatches every click by view id. Most tab cases swap the fragment in R.id.frame, make
        // one of the four tab indicators visible, and reset fragmentStack to HOME plus the new
        // screen. Drawer items first force the drawer shut through mSlideState and
        // clickEventSlide.
        switch (v.getId()) {

            case R.id.calendarTextView:
                findViewById(R.id.calendarLinear).performClick();
            case R.id.calanderBtn:
                findViewById(R.id.calendarLinear).performClick();
            case R.id.calendarLinear:
                // Clicking the calendar while it is already on top does nothing.
                if (fragmentStack.getFirst() != FragmentList.CALENDAR) {
                    calanderView.setVisibility(View.VISIBLE);
                    chatView.setVisibility(View.INVISIBLE);
                    homeView.setVisibility(View.INVISIBLE);
                    promoteView.setVisibility(View.INVISIBLE);
                    FragmentManager manager = getSupportFragmentManager();
                    for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                        if (i == 1) {
                            manager.popBackStack();
                        }
                    }
                    // Kept in a field so close() can reach this fragment's adapter list when
                    // favourites are removed.
                    calanderFragment = new CalanderFragment();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, calanderFragment);

                    transaction.commit();
                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                    // Pushes HOME under CALENDAR, so back returns to home.
                    fragmentStack.push(FragmentList.CALENDAR);
                }
                break;
            case R.id.homeTextView:
                findViewById(R.id.homeLinear).performClick();
            case R.id.homeBtn:
                findViewById(R.id.homeLinear).performClick();
            case R.id.homeLinear:
                // A home click always clears fragment_place, even when home is already on top, so
                // the next promote click picks its screen from the group id alone.
                fragment_place = 0;
                if (fragmentStack.getFirst() != FragmentList.HOME) {
                    // Runs only when another screen is on top. The detail back target is reset to
                    // MAIN here, as in openMainFragment.
                    Document.getInstance().setMORE_DETAILS_BACK_CONTROLLER(ApiConstants.StandardHeader.MAIN);
                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                    bottom.setVisibility(View.VISIBLE);
                    chatView.setVisibility(View.INVISIBLE);
                    homeView.setVisibility(View.VISIBLE);
                    calanderView.setVisibility(View.INVISIBLE);
                    promoteView.setVisibility(View.INVISIBLE);
                    FragmentManager manager = getSupportFragmentManager();

                    for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                        manager.popBackStack();
                    }
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, new MainFragment());
                    transaction.commit();
                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                }
                break;

            case R.id.chatTextView:
                findViewById(R.id.chatLinear).performClick();
            case R.id.chatBtn:
                findViewById(R.id.chatLinear).performClick();
            case R.id.chatLinear:
                // Clicking chat while chat is on top does nothing, which is why the reply
                // listeners pop CHAT before clicking it.
                if (fragmentStack.getFirst() != FragmentList.CHAT) {
                    chatView.setVisibility(View.VISIBLE);
                    homeView.setVisibility(View.INVISIBLE);
                    calanderView.setVisibility(View.INVISIBLE);
                    promoteView.setVisibility(View.INVISIBLE);
                    FragmentManager manager = getSupportFragmentManager();

                    for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                        if (i == 1) {
                            manager.popBackStack();
                        }
                    }
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, new ChatFragment());
                    transaction.commit();
                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                    fragmentStack.push(FragmentList.CHAT);
                }
                break;
            // The drawer's promote entry closes the drawer and sets the indicators, then clicks
            // promoteLinear. Its check still passes because fragmentStack has not changed yet.
            case R.id.promoteSidePanel:
                if (fragmentStack.getFirst() != FragmentList.PROMOTE) {
                    mSlideState = true;
                    clickEventSlide();
                    calanderView.setVisibility(View.INVISIBLE);
                    chatView.setVisibility(View.INVISIBLE);
                    homeView.setVisibility(View.INVISIBLE);
                    promoteView.setVisibility(View.VISIBLE);

                    findViewById(R.id.promoteLinear).performClick();
                }
                break;
            case R.id.promoteBtn:
                findViewById(R.id.promoteLinear).performClick();
            case R.id.promoteLinear:
                // Makes the same screen choice as setFragmentPlace, driven by the stored
                // fragment_place, and leaves PROMOTE over HOME in fragmentStack.
                if (fragmentStack.getFirst() != FragmentList.PROMOTE) {
                    FragmentManager manager = getSupportFragmentManager();
                    bottom.setVisibility(View.VISIBLE);
                    calanderView.setVisibility(View.INVISIBLE);
                    chatView.setVisibility(View.INVISIBLE);
                    homeView.setVisibility(View.INVISIBLE);
                    promoteView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                        if (i == 1) {
                            manager.popBackStack();
                        }
                    }
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (fragment_place == 3) {
                        transaction.replace(R.id.frame, new SendPromote((this::setFragmentPlace)));
                    } else if (fragment_place == 1) {
                        transaction.replace(R.id.frame, new InviteContactsFragments((this::setFragmentPlace)));
                    } else if (fragment_place == 0 && Document.getInstance().getData().getGroupid() == 0) {
                        transaction.replace(R.id.frame, new DummyPromote(this::setFragmentPlace));
                    }else{
                        transaction.replace(R.id.frame, new PromoteFragment(this::setFragmentPlace));
                    }
                    transaction.commit();
                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                    fragmentStack.push(FragmentList.PROMOTE);
                }
                break;

            case R.id.filter:
                getFilterActivity();
                break;

            //nav menu
            case R.id.close:
                clickEventSlide();
                break;

            // The flag is forced to false so clickEventSlide takes the open path.
            case R.id.navigation:
                mSlideState = false;
                clickEventSlide();
                break;

            // Closes the drawer, then shows EditEventsList in FAVOURITE mode as a dialog tagged
            // eventsDetailsDialog1.
            case R.id.my_favorite:
                mSlideState = true;
                clickEventSlide();
                FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                DialogFragment newFragment3 = new EditEventsList(EditEventsList.UserAndFavEvents.FAVOURITE);
                newFragment3.show(ft3, "eventsDetailsDialog1");
                break;


            // Closes the drawer and opens PaySubscriptions as a separate activity.
            case R.id.subscriptions:
                mSlideState = true;
                clickEventSlide();
                startActivity(new Intent(this, PaySubscriptions.class));
                break;
            //contact us dialog
            case R.id.contactUs:
                mSlideState = true;
                clickEventSlide();
                FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                DialogFragment newFragment4 = new ContactUs();
                newFragment4.show(ft4, "shareUrIdea");
                break;

            case R.id.shareUrIdea:
                mSlideState = true;
                clickEventSlide();
                FragmentTransaction ft5 = getSupportFragmentManager().beginTransaction();
                Fragment prev5 = getSupportFragmentManager().findFragmentByTag("shareUrIdea");
                ShareUrIdea newFragment5 = new ShareUrIdea();
                newFragment5.show(ft5, "shareUrIdea");
                break;

            case R.id.createEvent:
                // Hides the bottom bar while creating. The home and promote cases (also reached
                // from the drawer) and onBackPressed bring it back.
                if (fragmentStack.getFirst() != FragmentList.CREATE) {
                    // If create is already on top, the else branch only toggles the drawer.
                    if (bottom.getVisibility() == View.VISIBLE) {
                        bottom.setVisibility(View.GONE);
                    }

                    mSlideState = true;
                    clickEventSlide();
                    FragmentManager manager3 = getSupportFragmentManager();

                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                    fragmentStack.push(FragmentList.CREATE);

                    FragmentTransaction transaction = manager3.beginTransaction();
                    transaction.replace(R.id.frame, new B4CreateScreenFrag());
                    transaction.commit();
                } else
                    clickEventSlide();
                break;


            case R.id.updateStall:
                // Follows the createEvent flow: it hides the bottom bar, closes the drawer and
                // shows UpdateEventsStallsCategories with UPDATE over HOME. If update is already
                // on top, it only toggles the drawer.
                if (fragmentStack.getFirst() != FragmentList.UPDATE) {
                    if (bottom.getVisibility() == View.VISIBLE) {
                        bottom.setVisibility(View.GONE);
                    }

                    mSlideState = true;
                    clickEventSlide();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, new UpdateEventsStallsCategories());
                    transaction.commit();
                    fragmentStack.clear();
                    fragmentStack.push(FragmentList.HOME);
                    fragmentStack.push(FragmentList.UPDATE);
                } else
                    clickEventSlide();
                break;
            case R.id.settings:
                // As in openChangeMyCityLand: the chosen city goes to the MainFragment registered
                // in sendRef, so the home tab is brought up first.
                if (fragmentStack.getFirst() != FragmentList.HOME) {
                    homeLinearClick.performClick();
                }
                mSlideState = true;
                clickEventSlide();
                FragmentTransaction ft6 = getSupportFragmentManager().beginTransaction();
                // Here the list is built from Document's cities through
                // AppUtil.populateCategories, so it does not depend on citiesList.
                DialogFragment newFragment6 = ChangeMyCityDialog.newInstance(AppUtil.populateCategories(Document.getInstance().getCitiesList()), Constants.CityVenue.CITY, Constants.FragOrAct.ACT);
                newFragment6.show(ft6, "eventsDetailsDialog1");
                break;
        }
    }

    /**
     * shows the filter dialog for the loaded events
     */
    private void getFilterActivity() {
        // Opens the filter dialog only when Document holds an events list; a non-null empty list
        // still opens it, with a count of 0. Any dialog already tagged "dialog" is removed in the
        // same transaction that shows the new one. The new dialog receives the event count, the
        // current city and the previous choices.
        List<Datum> cityFilter = new ArrayList<>();
        if (Document.getInstance().getListOfEvents() != null) {
            List<Datum> cityFilter1 = Document.getInstance().getListOfEvents();
            FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft1.remove(prev);
            }

            DialogFragment newFragment = FilterLandDialog.newInstance(cityFilter1.size(), currentSelectedCity, filterDecideList);

            newFragment.show(ft1, "dialog");
        } else {
            printToast("No events in current selected city");
        }
    }

    private void printToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps a FragmentList id to the bottom bar and indicators. HOME, CALENDAR, PROMOTE and CHAT
     * show the bar and make only their own indicator visible. CREATE and UPDATE hide the bar and
     * leave the indicators alone. An id outside these matches no case and changes nothing.
     */
    private void setCurrentFragmentIndicator(Integer currentFragment) {
        switch (currentFragment) {
            case FragmentList.HOME:
                if (bottom.getVisibility() == View.GONE) {
                    bottom.setVisibility(View.VISIBLE);
                }
                chatView.setVisibility(View.INVISIBLE);
                homeView.setVisibility(View.VISIBLE);
                calanderView.setVisibility(View.INVISIBLE);
                promoteView.setVisibility(View.INVISIBLE);
                break;
            case FragmentList.CALENDAR:
                if (bottom.getVisibility() == View.GONE) {
                    bottom.setVisibility(View.VISIBLE);
                }
                chatView.setVisibility(View.INVISIBLE);
                homeView.setVisibility(View.INVISIBLE);
                calanderView.setVisibility(View.VISIBLE);
                promoteView.setVisibility(View.INVISIBLE);
                break;
            case FragmentList.PROMOTE:
                if (bottom.getVisibility() == View.GONE) {
                    bottom.setVisibility(View.VISIBLE);
                }
                chatView.setVisibility(View.INVISIBLE);
                homeView.setVisibility(View.INVISIBLE);
                calanderView.setVisibility(View.INVISIBLE);
                promoteView.setVisibility(View.VISIBLE);
                break;
            case FragmentList.CHAT:
                if (bottom.getVisibility() == View.GONE) {
                    bottom.setVisibility(View.VISIBLE);
                }
                chatView.setVisibility(View.VISIBLE);
                homeView.setVisibility(View.INVISIBLE);
                calanderView.setVisibility(View.INVISIBLE);
                promoteView.setVisibility(View.INVISIBLE);
                break;
            case FragmentList.CREATE:
                if (bottom.getVisibility() == View.VISIBLE) {
                    bottom.setVisibility(View.GONE);
                }
                break;
            case FragmentList.UPDATE:
                if (bottom.getVisibility() == View.VISIBLE) {
                    bottom.setVisibility(View.GONE);
                }
                break;
        }
    }

    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Back from any screen above home returns to home instead of leaving. For example, with CHAT
     * over HOME (size 2), the home tab is shown. Only at home, with size 1, is the detail back
     * target reset to MAIN and the default back handling run.
     */
    @Override
    public void onBackPressed() {

        if (fragmentStack.size() > 1) {
            setCurrentFragmentIndicator(FragmentList.HOME);
            // The click replaces the fragment with a MainFragment because the top is not HOME yet.
            // fragmentStack is then reset to HOME again, so it ends with one entry either way.
            homeLinearClick.performClick();
            //for the fragment stack to peek
            fragmentStack.clear();
            fragmentStack.push(FragmentList.HOME);
            return;
        }
        Document.getInstance().setMORE_DETAILS_BACK_CONTROLLER(ApiConstants.StandardHeader.MAIN);
        super.onBackPressed();
    }

    /**
     * The bottom bar is made visible or invisible
     */
    public void bottombar() {
        // isShown also requires every parent to be visible, so when a parent is hidden this sets
        // the bar to VISIBLE even if it already was.
        if (bottom.isShown()) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by MainFragment with its SendCityChange; only the latest one is kept. mlistOfCities
     * and citiesList are rebuilt from Document's cities, all entries unselected.
     */
    @Override
    public void sendRef(SendCityChange sendCityChange) {
        this.sendCityChange = sendCityChange;
        // Every new MainFragment registers again, so the list is refilled rather than appended to.
        mlistOfCities.clear();
        mlistOfCities.addAll(Document.getInstance().getCitiesList());
        citiesList = populateCategories(mlistOfCities);
    }


    /**
     * Called with FilterLandDialog's choices. The values are copied into filterDecideList for the
     * next opening, and checkedList becomes the given list itself. The filter icon then shows
     * whether anything is checked, and the dialog tagged "dialog" is removed.
     */
    @Override
    public void sendCheckedList(List<Integer> boolList) {

        filterDecideList.clear();
        filterDecideList.addAll(boolList);
        checkedList.clear();
        checkedList = boolList;
        if (!checkedList.isEmpty()) {
            filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filterselect48));
        } else {
            filter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.filter));
        }
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft1.remove(prev).commit();
        }
        // Only the exact set [CITY] resets the city. With [CITY], the user's own city from
        // Document replaces the current one and becomes the temp city. With [CITY, FAVOURITE] or
        // an empty list, the city stays. Either way, the city and list then go to MainFragment,
        // which needs sendRef to have run.
        if (checkedList.size() == 1 && checkedList.contains(FilterLandDialog.FilterOptions.CITY)) {
            currentSelectedCity = Document.getInstance().getUserCity();
            Document.getInstance().setTempCity(currentSelectedCity);
            cityMain.setText(currentSelectedCity);
            landingCity.setText(currentSelectedCity);
        }
        sendCityChange.sendCityChange(currentSelectedCity, checkedList);
    }

    /**
     * Called with the city picked in the city dialog; the dialog tagged eventsDetailsDialog1 is
     * removed before anything else.
     */
    @Override
    public void sendSelected(String selected, Constants.CityVenue cityVenue) {
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1");
        if (prev != null) {
            ft1.remove(prev).commit();
        }
        // The comparison ignores case, so picking "abc" while "Abc" is shown counts as no change
        // and only a toast appears. A real change resets the filters to FAVOURITE and CITY, stores
        // the new temp city, updates both labels and notifies MainFragment.
        if (!currentSelectedCity.toLowerCase().equals(selected.toLowerCase())) {
            checkedList.clear();
            Document.getInstance().setTempCity(selected);
            checkedList.add(FilterLandDialog.FilterOptions.FAVOURITE);
            checkedList.add(FilterLandDialog.FilterOptions.CITY);
            currentSelectedCity = selected;
            cityMain.setText(currentSelectedCity);
            landingCity.setText(currentSelectedCity);
            sendCityChange.sendCityChange(currentSelectedCity, checkedList);
        } else {
            AppUtil.showTextToast(HomeScreenActivity.this, "No change in city detected");
        }
    }

    //changing the current selection of the fav in cal
    private void favRemove() {
        // Marks as not favourite each cached event whose id is in Document's unfav list, then
        // refreshes MainFragment with the current city and filters. For each id, only the first
        // matching event changes because of the break. With unfav ids [7] and events with ids 3
        // and 7, the second event is changed. Nothing happens when the unfav list is empty.
        if (!Document.getInstance().getUnfavList().isEmpty()) {
            List<Integer> unfavList = Document.getInstance().getUnfavList();
            List<Datum> list = Document.getInstance().getListOfEvents();

            for (Integer i : unfavList) {
                for (Datum value : list) {
                    // Compares intValue() results, because == on two boxed objects would compare
                    // references rather than values.
                    if (value.getEventID().intValue() == i.intValue()) {
                        int index = Document.getInstance().getListOfEvents().indexOf(value);
                        Document.getInstance().getListOfEvents().get(index).setFavorited(false);
                        break;
                    }

                }
            }
            sendCityChange.sendCityChange(currentSelectedCity, checkedList);
        }

    }

    /**
     * peek reads the top without removing it. With the calendar on top, the calendar fragment's
     * adapter rows whose event id is in the unfav list are marked not favourite and redrawn one by
     * one, then the unfav list is emptied. On any other screen, the filters are reset to CITY and
     * FAVOURITE and favRemove updates the main events list instead.
     */
    @Override
    public void close() {
        if (fragmentStack.peek() == FragmentList.CALENDAR) {
            if (!Document.getInstance().getUnfavList().isEmpty()) {
                Document.getInstance().getUnfavList();
                List<Datum> list = calanderFragment.bmsEventsAdapterList;
                for (Datum value : list) {
                    if (Document.getInstance().getUnfavList().contains(value.getEventID())) {
                        int index = calanderFragment.bmsEventsAdapterList.indexOf(value);
                        calanderFragment.bmsEventsAdapterList.get(index).setFavorited(false);
                        calanderFragment.mAdapter.notifyItemChanged(index);
                    }

                }
                Document.getInstance().getUnfavList().clear();
            }
        } else {
            checkedList.clear();
            checkedList.add(FilterLandDialog.FilterOptions.CITY);
            checkedList.add(FilterLandDialog.FilterOptions.FAVOURITE);
            favRemove();
        }
    }


    /**
     * A null message is ignored. A message whose "type" is BMS_MS shows a notification built from
     * its title and message fields, and any other type reloads both event lists. Invalid JSON or a
     * missing field throws inside the try and ends the method with no effect.
     */
    private void handleDataMessage(String message) {

        if (message != null) {
            try {
                JSONObject object = new JSONObject(message);

                if (object.getString("type").equals("BMS_MS")) {
                    String title = object.getString("title");
                    String desc = object.getString("message");
                    showNotificationMessage(getApplicationContext(), title, desc, null, null);
                } else {
                    getOwnEvents();
                    getOtherEvents();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Passes the result on to every fragment the manager holds, then handles the edited-event
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments())
            f.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_CODE_FOR_MORE, the edited event is read from Document.eventDetails and
        // copied into the cached lists.
        if (requestCode == Constants.REQUEST_CODE_FOR_MORE) {
            updateMyEventInList(Document.getInstance().eventDetails);
        }
    }

    /*
     * Updating event in myevent when user edits event detail
     * */
    private void updateMyEventInList(Datum eventDetails) {
        // In both Document lists, all events and events created by the user, replaces every entry
        // whose event id equals the edited event's id. Objects.equals makes a null id match only a
        // null id. With no match, a list is unchanged, and a null argument or null list is
        // skipped.
        List<Datum> list;
        if (eventDetails != null) {
            //update in list of all events
            list = Document.getInstance().getListOfEvents();
            if (list != null) {
                for (int i = 0; i < Document.getInstance().getListOfEvents().size(); i++) {
                    if (Objects.equals(Document.getInstance().getListOfEvents().get(i).getEventID(), eventDetails.getEventID())) {
                        //replace updated event
                        Document.getInstance().getListOfEvents().set(i, eventDetails);
                    }
                }
            }

            //update in list of my events
            list = Document.getInstance().getListOfEventsCreatedByUser();
            if (list != null) {
                for (int i = 0; i < Document.getInstance().getListOfEventsCreatedByUser().size(); i++) {
                    if (Objects.equals(Document.getInstance().getListOfEventsCreatedByUser().get(i).getEventID(), eventDetails.getEventID())) {
                        //replace updated event
                        Document.getInstance().getListOfEventsCreatedByUser().set(i, eventDetails);
                    }
                }
            }
        }
    }

    /**
     * Show Notification Message
     *
     * @param context
     * @param title
     * @param message
     * @param iconUrl
     * @param intent
     */
    private void showNotificationMessage(Context context, String title, String message, String iconUrl, Intent intent) {

        // Flags are added only when an intent is given; together they start the target in a new
        // task with any existing task cleared. handleDataMessage passes null for both the icon and
        // the intent.
        NotificationUtils notificationUtils = new NotificationUtils(context);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        notificationUtils.showNotificationMessage(title, message, iconUrl, intent);
    }

    /**
     * Ids stored in fragmentStack.
     */
    public static class FragmentList {
        /**
         * Plain int constants, 0 to 5 and all distinct. fragmentStack stores them boxed, and
         * comparisons such as getFirst() != FragmentList.HOME unbox the element. Being
         * compile-time constants, they can serve as case labels, as in
         * setCurrentFragmentIndicator.
         */
        static final int HOME = 0;
        static final int CALENDAR = 1;
        static final int PROMOTE = 2;
        static final int CHAT = 3;
        static final int CREATE = 4;
        static final int UPDATE = 5;

    }
}
