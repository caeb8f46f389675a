/*
 * Shows a bottom-anchored dialog that lists events in one of three modes, chosen by the code in
 * diff: events the user created, the user's favourites, or created events offered for promotion.
 * Created-event modes use the list cached in the Document singleton when it has entries, and
 * otherwise fetch from the server. eventsResponseListener fills listCreateEvent, refreshes that
 * cache and attaches a TooManyAdapters. The adapter calls back through setPos and
 * notifyEditEventListDilaogForNoEvents. Every way of closing calls the host activity's
 * SendRefCLose.close() before dismiss(), and onActivityResult updates the list after a screen
 * opened from a row returns.
 */
package com.alnetix.in.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.adapters.EventsAdaper;
import com.alnetix.in.adapters.TooManyAdapters;
import com.alnetix.in.interfaces.SendEventPosition;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EventList;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Constants;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.EqualSpacingItemDecoration;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import static com.alnetix.in.constants.Constants.REQUEST_CODE_FOR_MORE;

public class EditEventsList extends DialogFragment implements TooManyAdapters.FavoriteCheck, TooManyAdapters.SendPosition {

    /**
     * Empty-state container; shown when there is nothing to list, except in PROMOTE mode after a
     * fetch.
     */
    private LinearLayout noevents;

    /**
     * Adapter callback, also called from onActivityResult after a favourite is removed, that
     * recounts listCreateEvent. With 1 item the text reads "You have 1 favorite event", and with 3
     * it reads "You have 3 favorite events". With 0 it swaps the list for the empty state, also
     * hiding the suggestion text in FAVOURITE mode.
     */
    @Override
    public void notifyEditEventListDilaogForNoEvents() {
        if (listCreateEvent.size() > 0) {
            if (listCreateEvent.size() == 1) {
                eventCnt.setText("You have " + listCreateEvent.size() + " favorite event");
            } else
                eventCnt.setText("You have " + listCreateEvent.size() + " favorite events");
        } else {
            eventCnt.setText(getString(R.string.you_un_fav_list));
            noevents.setVisibility(View.VISIBLE);
            if (diff == UserAndFavEvents.FAVOURITE) {
                noEventsSuggestion.setVisibility(View.GONE);
            }
            userEvents.setVisibility(View.GONE);
            selectEvent.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter callback for a tapped row. The position is kept for onActivityResult, and the
     * matching Datum is passed to sendEventPosition only when a listener was given to the
     * constructor.
     */
    @Override
    public void setPos(Integer pos) {
        currentMoreOnClickPosition = pos;
        if (sendEventPosition != null) {
            sendEventPosition.sendEvent(listCreateEvent.get(pos), pos);
        }
        // Unfollows made before this tap are handed on, as closing the list does.
        refCloseListener.close();
        dismiss();
    }

    /**
     * Must be implemented by the host activity; onAttach casts the activity to it and fails
     * otherwise.
     */
    public interface SendRefCLose {
        void close();
    }

    /**
     * Taken from the host activity in onAttach and called before each dismiss in this class.
     */
    private SendRefCLose refCloseListener;
    private NetworkManager mNetworkManager;
    /**
     * Mode code, compared against the UserAndFavEvents constants to pick texts, adapter type and
     * request.
     */
    private int diff;
    private UserStuff userStuff;
    private AppCompatTextView selectEvent;
    private ProgressDialog dialog;
    private AppCompatTextView noEventsSuggestion;
    /**
     * Row position saved by setPos and read back in onActivityResult; it is not set until a row is
     * tapped.
     */
    private Integer currentMoreOnClickPosition;
    private GsonBuilder builder;
    private Gson gson;

    /**
     * Distinct mode codes passed to the constructors and to sendRequestForAllUserEvents.
     */
    public static class UserAndFavEvents {
        public static int FAVOURITE = 7;
        public static int PROMOTE = 9;
        public static int USER = 3;
    }

    MyDialog myDialog;
    private String api;
    AlertDialog alertDialog;
    private AppCompatTextView eventCnt;
    /**
     * Read from the same Document user as userStuff, which is the one used to build request URLs.
     */
    private UserStuff uerDat;

    /**
     * Mode plus a receiver for the tapped event, used by setPos.
     */
    public EditEventsList(int diff, SendEventPosition sendEventPosition) {
        this.diff = diff;
        this.sendEventPosition = sendEventPosition;
    }

    /**
     * Mode only; sendEventPosition stays null, so setPos skips forwarding the event.
     */
    public EditEventsList(int diff) {
        this.diff = diff;
    }

    /**
     * diff stays 0 here, which matches no UserAndFavEvents code, so onViewCreated neither loads
     * nor fetches anything.
     */
    public EditEventsList() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The animation is set on the window before the view is inflated, so it applies when the
        // dialog appears.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        mNetworkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.edit_events_user, container, false);
        // A touch outside cancels the dialog, which triggers the cancel listener set in
        // onViewCreated.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    BmsMaterialDialog bmsMaterialDialog;

    /**
     * Resizes the window on every resume to the full display width and 80% of its height, anchored
     * at the bottom. On a 1080x1920 display the layout becomes 1080x1536.
     */
    @Override
    public void onResume() {
        Window win = getDialog().getWindow();
        // Set the width and height of popup
        Point size = new Point();
        Display display = win.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        win.setLayout(width, (int) (height * 0.8));
        // Gravity of popup
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    private RecyclerView userEvents;
    /**
     * Rows shown by the adapter; starts as a new empty list in onViewCreated, so fetched data is
     * appended to nothing.
     */
    private List<Datum> listCreateEvent;
    private LinearLayout editEventsClose;

    /**
     * Binds the views, then loads according to diff. USER and PROMOTE use the cached
     * created-events list when it is non-empty and otherwise fetch it, while FAVOURITE always
     * fetches.
     */
    @Override
    public void onViewCreated(View view1, @Nullable Bundle savedInstanceState) {
        noEventsSuggestion = (AppCompatTextView) view1.findViewById(R.id.upCmgEvents);
        noevents = (LinearLayout) view1.findViewById(R.id.noEvents);
        eventCnt = (AppCompatTextView) view1.findViewById(R.id.eventCnt);
        userStuff = Document.getInstance().getUser();
        selectEvent = (AppCompatTextView) view1.findViewById(R.id.selectEvent);
        dialog = new ProgressDialog(getActivity());
        editEventsClose = (LinearLayout) view1.findViewById(R.id.editEventsClose);
        userEvents = (RecyclerView) view1.findViewById(R.id.userEvents);
        uerDat = Document.getInstance().getUser();
        listCreateEvent = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        userEvents.setLayoutManager(layoutManager);
        userEvents.setItemAnimator(new DefaultItemAnimator());
        // Spacing of 10 between rows, passed to EqualSpacingItemDecoration.
        userEvents.addItemDecoration(new EqualSpacingItemDecoration(10));


        // The close button follows the same close-then-dismiss order as the cancel listener and
        // setPos.
        editEventsClose.setOnClickListener((view) -> {
            refCloseListener.close();
            dismiss();
        });

        if (diff == UserAndFavEvents.USER) {
            if (Document.getInstance().getListOfEventsCreatedByUser() != null && !Document.getInstance().getListOfEventsCreatedByUser().isEmpty()) {
                listCreateEvent = Document.getInstance().getListOfEventsCreatedByUser();
                selectEvent.setText(R.string.select_an_event_edit);
                // Singular wording for exactly one event, plural for any other count.
                if (listCreateEvent.size() == 1) {
                    eventCnt.setText("You have created " + listCreateEvent.size() + " event");
                } else
                    eventCnt.setText("You have created " + listCreateEvent.size() + " events");


                adapters = new TooManyAdapters(getContext(), Constants.CHOOSE.CREATE_EVENT_BUTTON_RECYLER, listCreateEvent, this, this);
                userEvents.setAdapter(adapters);
            } else {
                sendRequestForAllUserEvents(UserAndFavEvents.USER);
            }


        } else if (diff == UserAndFavEvents.FAVOURITE) {
            sendRequestForAllUserEvents(UserAndFavEvents.FAVOURITE);

        } else if (diff == UserAndFavEvents.PROMOTE) {
            if (Document.getInstance().getListOfEventsCreatedByUser() != null && !Document.getInstance().getListOfEventsCreatedByUser().isEmpty()) {
                listCreateEvent = Document.getInstance().getListOfEventsCreatedByUser();
                selectEvent.setText(R.string.promote_an_event);
                eventCnt.setVisibility(View.GONE);
                adapters = new TooManyAdapters(getContext(), Constants.CHOOSE.PROMOTE, listCreateEvent, this, this);


                userEvents.setAdapter(adapters);
            } else {
                // With no cache, PROMOTE mode fetches the created-events list. The response
                // listener still branches on diff, so it runs its PROMOTE handling.
                sendRequestForAllUserEvents(UserAndFavEvents.USER);
            }
        }

        // Back press and outside touch both cancel the dialog. The host is notified before
        // dismissal here as well.
        getDialog().setOnCancelListener(dialog -> {
            refCloseListener.close();
            dismiss();
        });

    }

    /**
     * Builds the URL from the user's mobile number for FAVOURITE or USER requests; any other code
     * keeps the previous api value. Offline, it only shows a toast, so the list stays empty with
     * no empty state.
     */
    private void sendRequestForAllUserEvents(int requestType) {

        if (requestType == UserAndFavEvents.FAVOURITE) {
            api = "https://events.example/api/public/api/Event/GetFavouriteEventsForUser/" + userStuff.getMobileNumber();
        } else if (requestType == UserAndFavEvents.USER) {
            api = "https://events.example/api/public/api/Event/GetEventsByCreatedUser/" + userStuff.getMobileNumber();
        }
        if (AppUtil.isNetworkAvailable(getContext())) {
            if (requestType == UserAndFavEvents.FAVOURITE) {
                myDialog = new MyDialog(getContext(), "Fetching events...");
            } else {
                myDialog = new MyDialog(getContext(), "Fetching events...");
            }
            // Blocking "Fetching events..." popup, sized 500x200 and centred; the response
            // listener dismisses it.
            alertDialog = myDialog.show();
            alertDialog.show();
            alertDialog.getWindow().setLayout(500, 200);
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            // The GET request is sent through the shared NetworkManager, and its result goes to
            // eventsResponseListener.
            BmsRequest eventsRequest = new BmsRequest(getContext(), Request.Method.GET, api, eventsResponseListener, null);
            mNetworkManager.sendRequest(eventsRequest);
        } else {
            AppUtil.showTextToast(getContext(), getString(R.string.no_internet_connec));
        }
    }

    /**
     * Handles the events response: dismisses the progress popup, parses the body into EventList
     * with Gson and fills the list per mode. A reported failure with code 400, or an unsuccessful
     * response, shows the empty state. Other failure codes leave the dialog as it is.
     */
    private Response.Listener<BmsResponse> eventsResponseListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {

            alertDialog.dismiss();
            if (response.isSuccess()) {
                Gson gson = new Gson();
                EventList eventList = gson.fromJson(response.getResponseBody(), EventList.class);

                if (eventList.getSuccess()) {
                    // Success without data changes nothing on screen.
                    if (eventList.getData() != null) {
                        listCreateEvent.addAll(eventList.getData());
                        if (diff == UserAndFavEvents.FAVOURITE) {
                            selectEvent.setText("Your Favorite Events");
                            if (listCreateEvent.isEmpty()) {
                                noevents.setVisibility(View.VISIBLE);
                                noEventsSuggestion.setText(getString(R.string.you_have_no_favorite_events));
                                userEvents.setVisibility(View.GONE);
                                eventCnt.setVisibility(View.GONE);
                                selectEvent.setVisibility(View.GONE);

                            } else {
                                if (listCreateEvent.size() == 1) {
                                    eventCnt.setText("You have " + listCreateEvent.size() + " favorite event ");
                                    adapters = new TooManyAdapters(getActivity(), Constants.CHOOSE.MY_FAVORITE_EVENTS, listCreateEvent, EditEventsList.this, EditEventsList.this);
                                    userEvents.setAdapter(adapters);
                                    selectEvent.setTextColor(Color.parseColor("#FF6600"));
                                } else {
                                    eventCnt.setText("You have " + listCreateEvent.size() + " favorite events ");
                                    adapters = new TooManyAdapters(getActivity(), Constants.CHOOSE.MY_FAVORITE_EVENTS, listCreateEvent, EditEventsList.this, EditEventsList.this);
                                    userEvents.setAdapter(adapters);
                                    selectEvent.setTextColor(Color.parseColor("#FF6600"));
                                }
                            }
                            // In FAVOURITE mode the heading ends up hidden whether or not the list
                            // is empty.
                            selectEvent.setVisibility(View.GONE);

                        } else if (diff == UserAndFavEvents.USER) {
                            selectEvent.setText(R.string.select_an_event_edit);
                            if (listCreateEvent.isEmpty()) {
                                noevents.setVisibility(View.VISIBLE);
                                noEventsSuggestion.setText(getString(R.string.you_have_no_created_events));
                                userEvents.setVisibility(View.GONE);
                                eventCnt.setVisibility(View.GONE);
                                selectEvent.setVisibility(View.GONE);

                            } else {
                                // Both branches refresh the Document cache and build the same
                                // adapter, and differ only in singular or plural count text.
                                // Clearing the cached list and refilling it, or setting it when
                                // absent, lets the next USER or PROMOTE open skip the fetch.
                                if (listCreateEvent.size() == 1) {
                                    eventCnt.setText("You have created " + listCreateEvent.size() + " event");
                                    if (Document.getInstance().getListOfEventsCreatedByUser() != null) {
                                        Document.getInstance().getListOfEventsCreatedByUser().clear();
                                        Document.getInstance().getListOfEventsCreatedByUser().addAll(eventList.getData());
                                    } else {
                                        Document.getInstance().setListOfEventsCreatedByUser(eventList.getData());
                                    }

                                    adapters = new TooManyAdapters(getActivity(), Constants.CHOOSE.CREATE_EVENT_BUTTON_RECYLER, listCreateEvent, EditEventsList.this, EditEventsList.this);
                                    userEvents.setAdapter(adapters);
                                    selectEvent.setTextColor(Color.parseColor("#FF6600"));
                                } else {
                                    if (Document.getInstance().getListOfEventsCreatedByUser() != null) {
                                        Document.getInstance().getListOfEventsCreatedByUser().clear();
                                        Document.getInstance().getListOfEventsCreatedByUser().addAll(eventList.getData());
                                    } else {
                                        Document.getInstance().setListOfEventsCreatedByUser(eventList.getData());
                                    }
                                    eventCnt.setText("You have created " + listCreateEvent.size() + " events");
                                    adapters = new TooManyAdapters(getActivity(), Constants.CHOOSE.CREATE_EVENT_BUTTON_RECYLER, listCreateEvent, EditEventsList.this, EditEventsList.this);
                                    userEvents.setAdapter(adapters);
                                    selectEvent.setTextColor(Color.parseColor("#FF6600"));
                                }
                            }

                        } else if (diff == UserAndFavEvents.PROMOTE) {
                            selectEvent.setText(R.string.select_an_event_promote);
                            // An empty PROMOTE result keeps only the heading visible and hides the
                            // empty-state container.
                            if (listCreateEvent.isEmpty()) {
                                noevents.setVisibility(View.GONE);
                                userEvents.setVisibility(View.GONE);
                                eventCnt.setVisibility(View.GONE);
                                selectEvent.setVisibility(View.VISIBLE);

                            } else {
                                if (listCreateEvent.size() == 1) {
                                    eventCnt.setText("You have created " + listCreateEvent.size() + " event");
                                    if (Document.getInstance().getListOfEventsCreatedByUser() != null) {
                                        Document.getInstance().getListOfEventsCreatedByUser().clear();
                                        Document.getInstance().getListOfEventsCreatedByUser().addAll(eventList.getData());
                                    } else {
                                        Document.getInstance().setListOfEventsCreatedByUser(eventList.getData());
                                    }

                                    adapters = new TooManyAdapters(getActivity(), Constants.CHOOSE.PROMOTE, listCreateEvent, EditEventsList.this, EditEventsList.this);
                                    userEvents.setAdapter(adapters);
                                    selectEvent.setTextColor(Color.parseColor("#FF6600"));
                                } else {
                                    if (Document.getInstance().getListOfEventsCreatedByUser() != null) {
                                        Document.getInstance().getListOfEventsCreatedByUser().clear();
                                        Document.getInstance().getListOfEventsCreatedByUser().addAll(eventList.getData());
                                    } else {
                                        Document.getInstance().setListOfEventsCreatedByUser(eventList.getData());
                                    }
                                    eventCnt.setText("You have created " + listCreateEvent.size() + " events");
                                    adapters = new TooManyAdapters(getActivity(), Constants.CHOOSE.PROMOTE, listCreateEvent, EditEventsList.this, EditEventsList.this);
                                    userEvents.setAdapter(adapters);
                                    selectEvent.setTextColor(Color.parseColor("#FF6600"));
                                }
                            }

                        }

                    }

                } else {
                    // Only code 400 switches to the empty state; the suggestion text is set for
                    // FAVOURITE and USER only.
                    if (eventList.getCode() == 400) {
                        noevents.setVisibility(View.VISIBLE);
                        if (diff == UserAndFavEvents.FAVOURITE) {
                            noEventsSuggestion.setText(getString(R.string.you_have_no_favorite_events));
                        } else if (diff == UserAndFavEvents.USER) {
                            noEventsSuggestion.setText(getString(R.string.you_have_no_created_events));
                        }
                        userEvents.setVisibility(View.GONE);
                        eventCnt.setVisibility(View.GONE);
                        selectEvent.setVisibility(View.GONE);

                    }
                }

            } else {
                // Response not successful: same empty state as code 400.
                noevents.setVisibility(View.VISIBLE);
                if (diff == UserAndFavEvents.FAVOURITE) {
                    noEventsSuggestion.setText(getString(R.string.you_have_no_favorite_events));
                } else if (diff == UserAndFavEvents.USER) {
                    noEventsSuggestion.setText(getString(R.string.you_have_no_created_events));
                }
                userEvents.setVisibility(View.GONE);
                eventCnt.setVisibility(View.GONE);
                selectEvent.setVisibility(View.GONE);
            }

        }
    };
    private TooManyAdapters adapters;
    private EventsAdaper eventsAdapter;
    /**
     * Null when the single-argument or no-argument constructor was used.
     */
    SendEventPosition sendEventPosition;

    /**
     * The host activity must implement SendRefCLose. Otherwise a ClassCastException with a
     * user-facing message is thrown while attaching.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            refCloseListener = ((SendRefCLose) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }


    /**
     * After the screen opened from a row returns with REQUEST_CODE_FOR_MORE, it reads
     * Document.eventDetails. In USER mode the row at the saved position is redrawn with it as
     * payload. In FAVOURITE mode, if the event is no longer favourited, it is removed from the
     * list and the count or empty state is recomputed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_MORE && currentMoreOnClickPosition <= adapters.getItemCount()) {
            if (diff == UserAndFavEvents.USER) {
                adapters.notifyItemChanged(currentMoreOnClickPosition, Document.getInstance().eventDetails);
            } else if (diff == UserAndFavEvents.FAVOURITE) {
                if (!Document.getInstance().eventDetails.getIsFavorited()) {
                    listCreateEvent.remove(Document.getInstance().eventDetails);
                    adapters.notifyDataSetChanged();
                    notifyEditEventListDilaogForNoEvents();
                }
            }
        }

    }


}
