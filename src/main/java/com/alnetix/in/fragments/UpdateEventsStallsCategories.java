/*
 * Lists the events the signed-in user created and lets them edit each event's stall count and then
 * its categories. The list comes from the Document cache, or from a GET request when the cache is
 * empty. Tapping an item opens a stall-count dialog. Saving it posts the whole event to the edit
 * endpoint, and a successful save opens a multi-category picker. The picker's result posts a
 * second edit and then shows a success screen. The current event, the tapped position, the
 * category selections and one progress dialog are shared across these steps, so the category edit
 * only makes sense after a stall-count save has succeeded.
 */
package com.alnetix.in.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.adapters.TooManyAdapters;
import com.alnetix.in.dialogs.SelectMultiCatDialog;
import com.alnetix.in.dialogs.SuccesScreenDilaog;
import com.alnetix.in.dialogs.UpdateStallCountDialog;
import com.alnetix.in.interfaces.UpdateStallsDialogAdapterListener;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EventData;
import com.alnetix.in.models.EventList;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.recyclerClickListeners.RecyclerItemClickListener;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Constants;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.EqualSpacingItemDecoration;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements two callbacks: one receives open, close and save actions from the stall-count dialog,
 * and the other receives the category picker's result.
 */
public class UpdateEventsStallsCategories extends Fragment implements UpdateStallsDialogAdapterListener, SelectMultiCatDialog.SELECTEDCAT {

    /**
     * Static, so it is shared by every instance of this fragment; it is set only by an item tap
     * and read when categories come back, so the category edit targets the row tapped last.
     */
    private static Integer globalPos;
    BmsMaterialDialog bmsMaterialDialog;
    MyDialog myDialog;
    /**
     * One progress dialog is reused by the fetch and the update requests, and each response
     * dismisses whichever one was shown most recently.
     */
    AlertDialog alertDialog;
    private TextView eventsCount;
    private RecyclerView userCreatedEvents;
    private TooManyAdapters adapters;
    private List<Datum> listCreateEvent;
    private GsonBuilder builder;
    private Gson gson;
    private HomeScreenActivity activity;
    private UserStuff uerData;
    private NetworkManager mNetworkManager;
    private LinearLayout noEvents;
    /**
     * The event being edited; an item tap, the dialog callback and each successful edit response
     * (which stores the server's copy) replace it.
     */
    private Datum event;
    /**
     * Full set of category choices offered by the picker, rebuilt from Document data before each
     * picker is shown.
     */
    private List<CategoriesAndFavourites> categories;
    /**
     * Preselection handed to the picker; after a category save it holds the chosen entries.
     */
    private List<CategoriesAndFavourites> catSelec;
    /**
     * Baseline for deciding whether the picker returned anything new; kept as a separate list from
     * catSelec so the picker's changes to its list do not alter it.
     */
    private List<CategoriesAndFavourites> savedCatSelec;


    /**
     * Handles actions sent back by the stall-count dialog. OPEN shows a fresh dialog, CLOSE only
     * removes it, and SAVE removes it and posts the event with the STALL_CNT step, whose success
     * leads on to the category picker.
     */
    @Override
    public void sendUpdateStallsCountToAct(Datum e, int pos, Constants.CHOOSE isUp) {
        // The dialog's event becomes the current one, so SAVE posts the copy holding the edited
        // stall count.
        event = e;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev1 = getActivity().getSupportFragmentManager().findFragmentByTag("updateStallsCount");

        switch (isUp) {
            case OPEN:
                // Removes any earlier stall-count dialog so only one is open; show() commits the
                // removal with the new dialog. The CLOSE and SAVE cases use their own
                // transactions for the same removal.
                if (prev1 != null) {
                    transaction.remove(prev1);
                }

                UpdateStallCountDialog.newInstance(event, pos).show(transaction, "updateStallsCount");
                break;
            case CLOSE:
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prevt2 = getActivity().getSupportFragmentManager().findFragmentByTag("updateStallsCount");
                if (prevt2 != null) {
                    ft.remove(prevt2).commit();
                }
                break;
            case SAVE:
                FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prevt1 = getActivity().getSupportFragmentManager().findFragmentByTag("updateStallsCount");
                if (prevt1 != null) {
                    ft1.remove(prevt1).commit();
                }
                sendUpdatRequest(event, pos, UPDATE.STALL_CNT);
                break;
        }
    }

    /**
     * Wraps each name in a new unselected entry, keeping order; an empty list gives an empty
     * result. For example, the names Food and Toys give two entries, both with isSelected false.
     */
    private List<CategoriesAndFavourites> populateCategories(List<String> categories) {
        List<CategoriesAndFavourites> catN = new ArrayList<>();
        for (String cat : categories) {
            CategoriesAndFavourites categoriesAndFavourites = new CategoriesAndFavourites();
            categoriesAndFavourites.name = cat;
            categoriesAndFavourites.isSelected = false;
            catN.add(categoriesAndFavourites);
        }

        return catN;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        makeUpViews(view);
    }

    /**
     * Runs before onViewCreated, so the network manager and activity are set before makeUpViews
     * can start a request. The cast requires the host to be HomeScreenActivity, whose filter and
     * notification icons are hidden while this screen shows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNetworkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.activity_create_event_button_recycler, container, false);
        activity = (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        return view;
    }

    /**
     * Resets all editing state each time the view is created, wires the list, then fills it from
     * the cache or from the network.
     */
    private void makeUpViews(View view) {

        event = new Datum();

        categories = new ArrayList<>();

        catSelec = new ArrayList<>();

        savedCatSelec = new ArrayList<>();

        listCreateEvent = new ArrayList<>();

        uerData = new UserStuff();
        uerData = Document.getInstance().getUser();

        builder = new GsonBuilder();
        gson = builder.create();

        eventsCount = (TextView) view.findViewById(R.id.eventsCount);
        userCreatedEvents = (RecyclerView) view.findViewById(R.id.userCreatedEvents);
        noEvents = (LinearLayout) view.findViewById(R.id.noEvents);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        userCreatedEvents.setLayoutManager(linearLayoutManager1);
        userCreatedEvents.setItemAnimator(new DefaultItemAnimator());
        // Adds the same gap of 10 between list items.
        userCreatedEvents.addItemDecoration(new EqualSpacingItemDecoration(10));

        userCreatedEvents.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any open stall-count dialog is removed in the same transaction that shows the
                // new one, so only one dialog with this tag exists.
                globalPos = position;
                event = listCreateEvent.get(position);
                FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prev1 = getActivity().getSupportFragmentManager().findFragmentByTag("updateStallsCount");
                if (prev1 != null) {
                    ft1.remove(prev1);
                }

                UpdateStallCountDialog stallCountDialog = UpdateStallCountDialog.newInstance(event, position);
                stallCountDialog.setTargetFragment(UpdateEventsStallsCategories.this, 0);
                stallCountDialog.show(ft1, "updateStallsCount");
            }
        }));


        // A null or empty cache both trigger the network fetch, so a user with no events is asked
        // again each time the view is created.
        if (Document.getInstance().getListOfEventsCreatedByUser() != null && !Document.getInstance().getListOfEventsCreatedByUser().isEmpty()) {
            listCreateEvent = Document.getInstance().getListOfEventsCreatedByUser();
            eventsCount.setText("You have " + String.valueOf(listCreateEvent.size()) + " upcoming event(s)");
            adapters = new TooManyAdapters(getContext(), Constants.CHOOSE.UPDATE_STALLS, listCreateEvent, null, null);
            userCreatedEvents.setAdapter(adapters);
        } else {
            sendRequestForAllUserEvents();
        }

    }


    /**
     * The request address ends with the user's mobile number. With no network only a toast
     * appears, no request is sent, and the list stays empty.
     */
    private void sendRequestForAllUserEvents() {
        String url = "https://events.example/bms-api/public/api/Event/GetEventsByCreatedUser/" + uerData.getMobileNumber();
        if (AppUtil.isNetworkAvailable(getContext())) {

            myDialog = new MyDialog(getContext(), "Fetching Events...");
            alertDialog = myDialog.show();
            alertDialog.show();
            // Gives the progress dialog a fixed 500 by 200 pixel window.
            alertDialog.getWindow().setLayout(500, 200);
            alertDialog.getWindow().setGravity(Gravity.CENTER);

            BmsRequest request = new BmsRequest(getContext(), Request.Method.GET, url, eventsResponseListener, null);
            mNetworkManager.sendRequest(request);
        } else {
            AppUtil.showTextToast(getContext(), getString(R.string.no_internet_connec));
        }
    }


    /**
     * Dismisses the progress dialog first, then handles three outcomes: a failed request, a server
     * reply with success false, and a successful reply. Every outcome except a non-empty event
     * list shows the no-events view in place of the list.
     */
    private Response.Listener<BmsResponse> eventsResponseListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            alertDialog.dismiss();
            if (response.isSuccess()) {
                // Parses the raw body with Gson into the EventList model.
                EventList eventList = (new Gson()).fromJson(response.getResponseBody(), EventList.class);
                if (eventList.getSuccess()) {
                    if (!eventList.getData().isEmpty()) {
                        listCreateEvent = eventList.getData();
                        // Caching the list lets the next view creation skip this request.
                        Document.getInstance().setListOfEventsCreatedByUser(listCreateEvent);
                        eventsCount.setText("You have " + String.valueOf(listCreateEvent.size()) + " upcoming Event(s)");
                        adapters = new TooManyAdapters(getContext(), Constants.CHOOSE.UPDATE_STALLS, listCreateEvent, null, null);
                        userCreatedEvents.setAdapter(adapters);
                    } else {
                        noEvents.setVisibility(View.VISIBLE);
                        userCreatedEvents.setVisibility(View.GONE);
                        eventsCount.setVisibility(View.GONE);
                    }
                } else {
                    noEvents.setVisibility(View.VISIBLE);
                    userCreatedEvents.setVisibility(View.GONE);
                    eventsCount.setVisibility(View.GONE);
                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(getContext()));
                    // Prefixing an empty string turns a null error message into the text "null"
                    // instead of throwing.
                    bmsMaterialDialog.setBasicDialog(null, "" + response.getErrorMessage(), getString(R.string.button_label_ok));
                }
            } else {
                noEvents.setVisibility(View.VISIBLE);
                userCreatedEvents.setVisibility(View.GONE);
                eventsCount.setVisibility(View.GONE);
                response.getErrorMessage().equals("");
            }
        }
    };


    /**
     * Called by the picker. It removes the picker, then compares the returned list with the
     * baseline using List.equals, which compares elements in order with their own equals. A match
     * only shows a toast and sends nothing.
     */
    @Override
    public void seelctedCategories(List<CategoriesAndFavourites> list) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("updateCategories");
        if (prev != null) {
            ft.remove(prev).commit();
        }

        // lt gathers the names written to the event, and cat gathers the entries kept as the new
        // selection.
        List<String> lt = new ArrayList<>();
        List<CategoriesAndFavourites> cat = new ArrayList<>();
        if (list.equals(savedCatSelec)) {
            AppUtil.showIconTextToast(getActivity(), "Extra categories not selected");
        } else {
            for (CategoriesAndFavourites categoriesAndFavourites : list) {
                cat.add(categoriesAndFavourites);
                lt.add(categoriesAndFavourites.name);
            }
            // Both lists take copies of the new selection. catSelec goes to the picker, and
            // savedCatSelec stays the baseline for the no-change check above.
            catSelec.clear();
            savedCatSelec.clear();
            catSelec.addAll(cat);
            savedCatSelec.addAll(cat);

            // The event's category names are replaced by the picker's names, in the picker's
            // order.
            event.getCategories().clear();
            event.setCategories(lt);
            // globalPos comes from the last item tap, so the CAT response refreshes that row.
            sendUpdatRequest(event, globalPos, UPDATE.CAT);
        }
    }

    /**
     * Shows the progress dialog, copies every event field into a map keyed by the server's field
     * names, and posts it as JSON. The step argument decides the follow-up when the server reports
     * success.
     */
    private void sendUpdatRequest(final Datum event, final int position, final UPDATE step) {
        myDialog = new MyDialog(getContext(), "Updating your event");
        alertDialog = myDialog.show();
        alertDialog.show();
        alertDialog.getWindow().setLayout(500, 200);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        // Key order does not matter because the map becomes a JSON object.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("city", event.getCity());
        hashMap.put("eventID", event.getEventID());
        hashMap.put("categories", event.getCategories());
        hashMap.put("referenceID", event.getReferenceID());
        hashMap.put("stallDetails", event.getStallDetails());
        hashMap.put("eventName", event.getEventName());
        hashMap.put("facilities", event.getFacilities());
        hashMap.put("imageURL1", event.getImageURL1());
        hashMap.put("imageURL2", event.getImageURL2());
        hashMap.put("isApproved", event.getIsApproved());
        hashMap.put("standeeBannerDetails", event.getStandeeBannerDetails());
        hashMap.put("noOfStallsAvaliable", event.getNoOfStallsAvaliable());
        hashMap.put("totalNoOfStalls", event.getTotalNoOfStalls());
        hashMap.put("toTime", event.getToTime());
        hashMap.put("fromTime", event.getFromTime());
        hashMap.put("minExpectedVisitors", event.getMinExpectedVisitors());
        hashMap.put("visitors", event.getVisitors());
        hashMap.put("lastUpdatedTime", event.getLastUpdatedTime());
        hashMap.put("maxLeads", event.getMaxLeads());
        hashMap.put("leads", event.getLeads());
        hashMap.put("organizerMessage", event.getOrganizerMessage());
        hashMap.put("mobileNumber", event.getMobileNumber());
        hashMap.put("alternateMobileNumber", event.getAlternateMobileNumber());
        hashMap.put("venue", event.getVenue());
        hashMap.put("isFavorited", event.getIsFavorited());
        hashMap.put("venueType", event.getVenueType());
        hashMap.put("eventType", event.getEventType());
        hashMap.put("pendingLeads", event.getPendingLeads());

        // Gson serializes nested values such as the category list and stall details along with the
        // plain fields.
        String body = new Gson().toJson(hashMap);
        BmsRequest request = new BmsRequest(getContext(), Request.Method.POST, "https://events.example/bms-api/public/api/Event/EditEvent", response -> {
            alertDialog.dismiss();

            // A failed request skips parsing; only a successful reply is read as EventData.
            if (response.isSuccess()) {
                EventData eventData = (new Gson()).fromJson(response.getResponseBody(), EventData.class);
                if (eventData.isSuccess()) {
                    // The server's returned event replaces the current one, so later steps start
                    // from the saved state and not the local copy.
                    UpdateEventsStallsCategories.this.event = eventData.getData();
                    Calendar cal = Calendar.getInstance(); // creates calendar
                    cal.setTimeInMillis(System.currentTimeMillis()); // sets calendar time/date
                    // The pattern gives date and time to the second with no zone, and the English
                    // locale keeps the digits in plain ASCII.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    // The saved event's lastUpdatedTime is overwritten with the device's current
                    // time.
                    UpdateEventsStallsCategories.this.event.setLastUpdatedTime(sdf.format(cal.getTime()));

                    switch (step) {
                        case CAT:
                            AppUtil.showTextToast(getContext(), "Event Details Updated successfully");

                            // The IDs are compared as int values because comparing two Integer
                            // objects with == tests identity, not value. The entry at position is
                            // replaced only if it still holds the same event, so a list that
                            // changed since the click is left alone.
                            if (listCreateEvent.get(position).getEventID().intValue() == UpdateEventsStallsCategories.this.event.getEventID().intValue()) {
                                listCreateEvent.remove(position);
                                listCreateEvent.add(position, UpdateEventsStallsCategories.this.event);
                                adapters.notifyDataSetChanged();
                            }

                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // Shows the success screen with the saved event's ID and the server's
                            // response code.
                            SuccesScreenDilaog scr = SuccesScreenDilaog.newInstance(UpdateEventsStallsCategories.this.event.getEventID(), eventData.getCode(), SuccesScreenDilaog.UPDATE_DECIDE.UPDATE_STALLS, "", null);
                            scr.show(transaction, "succesScrren");
                            break;
                        case STALL_CNT:
                            // Both selection lists are built by separate calls from the saved
                            // categories, so they are distinct lists with equal content. For
                            // example, an event with only Food gives each list one unselected Food
                            // entry, and the baseline then matches until the user changes
                            // something.
                            catSelec = populateCategories(UpdateEventsStallsCategories.this.event.getCategories());
                            savedCatSelec = populateCategories(UpdateEventsStallsCategories.this.event.getCategories());
                            // The picker's full choice list comes from the shared Document data.
                            categories = populateCategories(Document.getInstance().getData().getCategories());

                            FragmentTransaction transactionCT = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("updateCategories");
                            if (prev != null) {
                                transactionCT.remove(prev);
                            }

                            // The target fragment routes the picker's result back to
                            // seelctedCategories, which starts the CAT step.
                            SelectMultiCatDialog dialog = SelectMultiCatDialog.newInstance(categories, catSelec, com.alnetix.in.constants.Constants.FragOrAct.FRAG, com.alnetix.in.constants.Constants.FacOrCat.CATEGORIES);
                            dialog.setTargetFragment(UpdateEventsStallsCategories.this, 0);
                            dialog.show(transactionCT, "updateCategories");

                            // Same guard as in the CAT case: the row is replaced only if it still
                            // holds the event that was just saved.
                            if (listCreateEvent.get(position).getEventID().intValue() == UpdateEventsStallsCategories.this.event.getEventID().intValue()) {
                                listCreateEvent.remove(position);
                                listCreateEvent.add(position, UpdateEventsStallsCategories.this.event);
                                adapters.notifyDataSetChanged();
                            }
                            break;
                    }
                } else {
                    // The server replied but reported failure, so its message is shown and the
                    // list is left unchanged.
                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(getContext()));
                    bmsMaterialDialog.setBasicDialog(null, "" + eventData.getMessage(), getString(R.string.ok));
                }
            } else if (!response.getErrorMessage().equals("")) {
                if (bmsMaterialDialog != null) {
                    bmsMaterialDialog.hideDialog();
                }
                bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(getContext()));
                bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), getString(R.string.ok));
            }
        }, body);
        mNetworkManager.sendRequest(request);
    }

    /**
     * Names the edit that started a request: CAT for categories and STALL_CNT for the stall count.
     * It selects the follow-up in the response handler.
     */
    private enum UPDATE {
        CAT, STALL_CNT
    }
}
