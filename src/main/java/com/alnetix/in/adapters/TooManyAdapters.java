/*
 * A single RecyclerView adapter renders a list of events in one of four modes, chosen by the
 * Constants.CHOOSE value passed to the constructor: event creation, stall updates, favourite
 * events and promotion. The mode is read in three places, and all three must agree for a given
 * mode: onCreateViewHolder picks the row layout, the RecyclerHold constructor picks which child
 * views to look up, and onBindViewHolder fills those views. Row taps report the position through
 * SendPosition and put the chosen event into the Document singleton before another screen starts.
 * In favourite mode, tapping the heart posts an unfavourite request; on success the event is
 * removed from the shared list and FavoriteCheck is notified.
 */
package com.alnetix.in.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.constants.ApiConstants;
import com.alnetix.in.activities.EventDetails;
import com.alnetix.in.activities.Event_details_Edit;
import com.alnetix.in.interfaces.CategorySelectionListener;
import com.alnetix.in.interfaces.My_Fav_Adapter_Listener;
import com.alnetix.in.interfaces.StallPricesEditInterface;
import com.alnetix.in.interfaces.UpdateStallsDialogAdapterListener;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.Favorite;
import com.alnetix.in.models.StallDetail;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Constants;
import com.alnetix.in.util.Document;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static com.alnetix.in.constants.Constants.REQUEST_CODE_FOR_MORE;

/**
 * This class is for shrinking down all different adapters into one.
 */

public class TooManyAdapters extends RecyclerView.Adapter<TooManyAdapters.RecyclerHold> {

    /**
     * Holds the progress dialog shown while a favourite request runs. The failure path reassigns
     * it to a new error dialog, so it always refers to whichever dialog was created last.
     */
    BmsMaterialDialog bmsMaterialDialog;
    // THE OBJECT OF FAVORITE.
    private Favorite f;

    // AN OBJECT OF DATUM WHICH WILL CONTAIN ONE OF THE EVENT ONLY.
    private Datum event;

    // AN OBEJCT OF ANOTHER INTERFACE TO SEND THE POSITION OF THE SELECTED ADAPTER.
    private SendPosition sendPosition;

    // TOTAL COUNT OF THE LIST.
    private int count;

    // THE OBJECT OF THE FAV ADAPTER INTERFACE LISTENER
    private My_Fav_Adapter_Listener favListener;

    // THE CATEGORY SELECTION INTERFACE LISTENER.
    private CategorySelectionListener categorySelect;

    // THE LIST OF SELECTED CATEGORIES AND FAVOURITES.
    private List<CategoriesAndFavourites> selectedCatAndFavList;

    // A SINGLE STALL DETAIL.
    private StallDetail stallDetails;

    // THE LIST OF STALL DETAILS.
    private List<StallDetail> stallDetailsList;

    // THE OBJECT OF EDIT STALL PRICES INTERFACE LISTENER.
    private StallPricesEditInterface stallpricesEdit;

    // THE INTERFACE LISTENER FOR THE UPDATE STALLS INTERFACE LISTENER.
    private UpdateStallsDialogAdapterListener listener;

    // THE OBJECT OF ENUM CHOOSE
    private Constants.CHOOSE choose;

    // FORMAT TO HANDLE DATES OBJECT.
    private DateFormat format;

    // THE OBJECT OF NETWORK MANAGER
    private NetworkManager mNetworkManager;

    // A CLICK FLAG.
    private boolean isClicked = false;

    // LISTENER NOTIFIED WHEN THE FAVORITE LIST HAS NO EVENTS LEFT.
    private FavoriteCheck favoriteCheck;

    // A LIST OF EVENTS TO ITERATE OVER AND TO SHOW ON SCREEN.
    private List<Datum> eventsList;

    // A LIST OF CATEGORIES AND FAVOURITES.
    private List<CategoriesAndFavourites> listOfStrings;

    // CONTEXT TO GET DIFFERENT DIETAILS FOR THE CURRENT CONTEXT SCREEN
    private Context mCtx;

    // A CATEGORY STRING.
    private String cat;

    /**
     * Takes the host context, the display mode, the event list and two callbacks; either callback
     * may be null where the code checks for it. The host must be an Activity, because the click
     * handlers cast the stored context to Activity to start screens for a result.
     */
    public TooManyAdapters(
            Context mCtx,
            Constants.CHOOSE choose,
            List<Datum> eventsList,
            FavoriteCheck favoriteCheck,
            SendPosition sendPosition) {
        this.choose = choose;
        event = new Datum();
        this.sendPosition = sendPosition;
        this.favoriteCheck = favoriteCheck;
        // Parses timestamps shaped as year-month-day, a literal T, then hours:minutes:seconds with
        // no zone. Every bind reuses this one instance. DateFormat.parse(String) reads from the
        // start and ignores anything after a full match, so trailing fractional seconds or a zone
        // suffix still parse.
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        this.eventsList = new ArrayList<>();
        // Plain reference assignment, so the adapter and its caller share one list object, and
        // removals made in sendFavOrUnFavRequest are visible to the caller.
        this.eventsList = eventsList;
        // This manager later queues the favourite POST in sendFavOrUnFavRequest.
        mNetworkManager = NetworkManager.getInstance(mCtx);

        // The context is stored only inside this switch, which has no default. A mode outside
        // these four cases leaves mCtx null.
        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
            case UPDATE_STALLS:
            case MY_FAVORITE_EVENTS:
            case PROMOTE:
                this.eventsList = eventsList;
                this.favListener = favListener;
                this.mCtx = mCtx;
        }
    }

    /**
     * Builds a row view for the current mode and wraps it in RecyclerHold, whose constructor reads
     * the same mode to decide which IDs to look up.
     */
    @Override
    public TooManyAdapters.RecyclerHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation, stall-update and promote modes all inflate create_event_button_recycler_row;
        // only favourite mode uses fav_list_item.
        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
                View view =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.create_event_button_recycler_row, parent, false);
                return new RecyclerHold(view);

            case UPDATE_STALLS:
                View view1 =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.create_event_button_recycler_row, parent, false);
                return new RecyclerHold(view1);

            case MY_FAVORITE_EVENTS:
                View view2 =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.fav_list_item, parent, false);
                return new RecyclerHold(view2);

            case PROMOTE:
                View view3 =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.create_event_button_recycler_row, parent, false);
                return new RecyclerHold(view3);

        }


        // Reached only when the mode matches none of the cases above.
        return null;
    }

    /**
     * Fills one row according to the mode. The position is captured as final by every click
     * listener created here, so a tap acts on whatever index that row had when it was last bound.
     */
    @Override
    public void onBindViewHolder(TooManyAdapters.RecyclerHold holder, final int position) {
        // Each case first copies eventsList.get(position) into the shared event field, overwriting
        // the previously bound row's event. The click handlers therefore re-read
        // eventsList.get(position) at tap time instead of using that field.
        switch (choose) {

            case CREATE_EVENT_BUTTON_RECYLER:

                event = eventsList.get(position);
                SimpleDateFormat dayFormat;
                SimpleDateFormat monthFormat;

                String monthName, dayOfMonth;
                if (event != null) {
                    // The available and total stall counts go into availStallsFavList and
                    // totalStallsFavList1, which the holder binds only in creation and
                    // stall-update modes.
                    holder.availStallsFavList.setText(event.getNoOfStallsAvaliable());
                    holder.totalStallsFavList1.setText(event.getTotalNoOfStalls());

                    if (event.getEventName() != null) {
                        holder.eventName.setText(event.getEventName());
                    }
                    if (event.getImageURL1() != null) {
                        Glide.with(mCtx)
                                .applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .load(event.getImageURL1())
                                .into(holder.eventImageFav1);
                    } else {
                        holder.eventImageFav1.setBackgroundResource(R.drawable.default_picture);

                    }
                    dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
                    monthFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);

                    // The same start time is parsed twice: "MMMM" gives the full English month
                    // name and "dd" gives a two-digit day. For example, a month field of 03 and a
                    // day field of 7 show "March" and "07".
                    if (event.getFromTime() != null && !event.getFromTime().equals("")) {
                        try {
                            monthName =
                                    new SimpleDateFormat("MMMM", Locale.ENGLISH)
                                            .format(format.parse(event.getFromTime()));
                            holder.month.setText(monthName);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            // A parse failure shows the same placeholder text as a missing or
                            // empty start time.
                            holder.month.setText("No event start time");
                        }
                    } else {
                        holder.month.setText("No event start time");
                    }

                    if (event.getFromTime() != null && !event.getFromTime().equals("")) {
                        try {
                            dayOfMonth =
                                    new SimpleDateFormat("dd", Locale.ENGLISH)
                                            .format(format.parse(event.getFromTime()));
                            holder.intDay.setText(dayOfMonth);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            holder.intDay.setText("No event start time");
                        }
                    } else {
                        holder.intDay.setText("No event start time");
                    }

                    // Only the venue's first line is shown. add starts as an empty string and is
                    // only appended to, so a venue without a first line sets an empty label. A
                    // null venue leaves the label as the recycled view had it.
                    if (event.getVenue() != null) {
                        String add = "";
                        if (event.getVenue().getFirstLine() != null) {
                            add += event.getVenue().getFirstLine();
                        }
                        if (add != null) holder.venueName.setText(add);
                    }
                }

                // Approved events get the approved text in one colour; all others get the waiting
                // text in a second colour.
                if (event.getIsApproved()) {
                    holder.waitingForApproval.setText("Event is Approved");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#06762d"));
                } else {
                    holder.waitingForApproval.setText("Waiting for Approval");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#ef1346"));
                }

                // Tapping a row in creation mode reports the position first, then opens the edit
                // screen.
                holder.views.setOnClickListener(
                        view -> {
                            if (sendPosition != null) {
                                sendPosition.setPos(position);
                            }
                            Intent intent = new Intent(mCtx, Event_details_Edit.class);
                            // The event is placed in the Document singleton before the activity
                            // starts, so Event_details_Edit can read it. The request code
                            // REQUEST_CODE_FOR_MORE routes the result back to the host activity.
                            Document.getInstance().eventDetails = eventsList.get(position);
                            ((Activity) mCtx).startActivityForResult(intent, REQUEST_CODE_FOR_MORE);
                        });

                break;

            // Stall-update mode binds exactly the same fields as creation mode but sets no click
            // listener, so its rows only display data.
            case UPDATE_STALLS:

                event = eventsList.get(position);

                if (event != null) {
                    holder.availStallsFavList.setText(event.getNoOfStallsAvaliable());
                    holder.totalStallsFavList1.setText(event.getTotalNoOfStalls());

                    if (event.getEventName() != null) {
                        holder.eventName.setText(event.getEventName());
                    }
                    if (event.getImageURL1() != null) {
                        Glide.with(mCtx)
                                .applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .load(event.getImageURL1())
                                .into(holder.eventImageFav1);
                    } else {
                        holder.eventImageFav1.setBackgroundResource(R.drawable.default_picture);

                    }
                    dayFormat =
                            new SimpleDateFormat("dd", Locale.ENGLISH);
                    monthFormat =
                            new SimpleDateFormat("MMMM", Locale.ENGLISH);

                    if (event.getFromTime() != null && !event.getFromTime().equals("")) {
                        try {
                            monthName =
                                    new SimpleDateFormat("MMMM", Locale.ENGLISH)
                                            .format(format.parse(event.getFromTime()));
                            holder.month.setText(monthName);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            holder.month.setText("No event start time");
                        }
                    } else {
                        holder.month.setText("No event start time");
                    }

                    if (event.getFromTime() != null && !event.getFromTime().equals("")) {
                        try {
                            dayOfMonth =
                                    new SimpleDateFormat("dd", Locale.ENGLISH)
                                            .format(format.parse(event.getFromTime()));
                            holder.intDay.setText(dayOfMonth);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            holder.intDay.setText("No event start time");
                        }
                    } else {
                        holder.intDay.setText("No event start time");
                    }


                    if (event.getVenue() != null) {
                        String add = "";
                        if (event.getVenue().getFirstLine() != null) {
                            add += event.getVenue().getFirstLine();
                        }
                        if (add != null) holder.venueName.setText(add);
                    }
                }

                if (event.getIsApproved()) {
                    holder.waitingForApproval.setText("Event is Approved");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#06762d"));
                } else {
                    holder.waitingForApproval.setText("Waiting for Approval");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#ef1346"));
                }

                break;

            case MY_FAVORITE_EVENTS:

                // Favourite mode uses the fav_list_item views, which are looked up only in the
                // favourite branch of RecyclerHold.
                event = eventsList.get(position);

                if (event.getImageURL1() != null) {
                    Glide.with(mCtx)
                            .applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .load(event.getImageURL1())
                            .into(holder.eventImageFav);
                } else {
                    holder.eventImageFav.setBackgroundResource(R.drawable.default_picture);

                }

                if (event.getEventName() != null) {
                    holder.eventNameFav.setText(event.getEventName());
                }

                // Set the start date.
                if (event.getFromTime() != null) {
                    try {
                        // Re-prints the start time as day plus short month name; for example, day
                        // 7 of month 03 becomes "07 Mar". A parse failure leaves the label
                        // unchanged.
                        Date date = format.parse(event.getFromTime());
                        SimpleDateFormat print =
                                new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                        holder.eventStartDateFavList.setText(print.format(date));
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Shows the second-to-last comma-separated part of the venue's first line,
                // followed by ", ". The count variable here shadows the adapter's count field.
                if (event.getVenue() != null) {
                    int count = 0;

                    if (event.getVenue().getFirstLine() != null) {
                        // split does not trim, so spaces after commas stay in the part that is
                        // shown.
                        String[] loc = event.getVenue().getFirstLine().split(",");
                        for (int i = 0; i < loc.length; i++) {
                            count++;
                            // For "A,B,C" there are three parts; count reaches 2 at index 1, so
                            // "B, " is shown and the loop stops. For "A,B" the result is "A, ".
                            if (loc.length != 1) {

                                if (count == loc.length - 1) {
                                    holder.eventVenueFavList.setText(loc[i] + ", ");
                                    break;
                                }
                            } else {
                                // With a single part, such as "A", the whole text is shown as "A,
                                // ". An empty first line splits to one empty part and shows ", ".
                                holder.eventVenueFavList.setText(loc[i] + ", ");
                            }
                        }
                    }
                } else {
                    // Only a null venue gets the "not specified" string; a venue whose first line
                    // is null leaves the label unchanged.
                    holder.eventVenueFavList.setText(R.string.venue_not_specified);
                }
                // Tapping a row reports the position, then stores both the event and FAVORITE as
                // the MORE_DETAILS_BACK_CONTROLLER value in Document before opening EventDetails
                // for a result.
                holder.views.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sendPosition != null) {
                                    sendPosition.setPos(position);
                                }
                                Datum datum = eventsList.get(position);
                                Document.getInstance().eventDetails = datum;
                                Document.getInstance().setMORE_DETAILS_BACK_CONTROLLER(ApiConstants.StandardHeader.FAVORITE);
                                Intent intent = new Intent(mCtx, EventDetails.class);
                                ((Activity) mCtx).startActivityForResult(intent, REQUEST_CODE_FOR_MORE);
                            }
                        });

                // The heart acts only when the event is currently favourited, and it always sends
                // isFavorite false, so this list can only unfavourite.
                holder.image_favList.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (eventsList.get(position).getIsFavorited()) {
                                    sendFavOrUnFavRequest(eventsList.get(position), false, position);
                                }
                            }
                        });

                // Add favorite icon to the view.
                holder.image_favList.setBackgroundResource(R.drawable.ic_fav_icon);

                // The count is converted with String.valueOf before display. Tapping it opens
                // EventDetails with a plain startActivity: no request code, and no back-controller
                // value is set.
                holder.availStallFavList.setText(String.valueOf(event.getNoOfStallsAvaliable()));
                holder.availStallFavList.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Document.getInstance().eventDetails = eventsList.get(position);
                                mCtx.startActivity(new Intent(mCtx, EventDetails.class));
                            }
                        });

                // In favourite mode, totalStallsFavList is the view with ID totalStallsFavList, so
                // the total appears with a "Total Stalls: " prefix.
                holder.totalStallsFavList.setText("Total Stalls: " + event.getTotalNoOfStalls());
                // Check whether A category is available or not.
                List<String> categoriesDocument =
                        Document.getInstance().getUser().getCategories();
                // The user's categories come from the Document singleton and the event's from the
                // event itself. The loop looks for the first category the two lists share.
                List<String> categoriesEvent = eventsList.get(position).getCategories();

                // For example, user categories [A, B] and event categories [C, B] match at B: the
                // label says available, the tick icon is shown and the loop stops. With no match
                // at all, the not-available text and the close icon are used.
                boolean flag = false;
                if (categoriesDocument != null && categoriesDocument.size() != 0) {
                    for (String category : categoriesEvent) {
                        if (categoriesDocument.contains(category)) {
                            holder.yourCatNotAvail.setText("Your Category Available");
                            holder.closeTickFavList.setBackgroundResource(R.drawable.ic_action_name);
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        holder.yourCatNotAvail.setText("Your Category Not Available");
                        holder.closeTickFavList.setBackgroundResource(R.drawable.ic_close_fav);
                    }
                } else {
                    // When the user's category list is null or empty, the event's categories are
                    // not checked.
                    holder.yourCatNotAvail.setText("Your have no Categories");
                    holder.closeTickFavList.setBackgroundResource(R.drawable.ic_close_fav);
                }
                break;

            // Promote mode shows name, image, date, venue and approval like creation mode, but not
            // the available-stall count.
            case PROMOTE:

                event = eventsList.get(position);

                if (event != null) {
                    if (event.getEventName() != null) {
                        holder.eventName.setText(event.getEventName());
                    }
                    if (event.getImageURL1() != null) {
                        Glide.with(mCtx)
                                .applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .load(event.getImageURL1())
                                .into(holder.eventImageFav1);
                    } else {
                        holder.eventImageFav1.setBackgroundResource(R.drawable.default_picture);

                    }
                    dayFormat =
                            new SimpleDateFormat("dd", Locale.ENGLISH);
                    monthFormat =
                            new SimpleDateFormat("MMMM", Locale.ENGLISH);

                    if (event.getFromTime() != null && !event.getFromTime().equals("")) {
                        try {
                            monthName =
                                    new SimpleDateFormat("MMMM", Locale.ENGLISH)
                                            .format(format.parse(event.getFromTime()));
                            holder.month.setText(monthName);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            holder.month.setText("No event start time");
                        }
                    } else {
                        holder.month.setText("No event start time");
                    }

                    if (event.getFromTime() != null && !event.getFromTime().equals("")) {
                        try {
                            dayOfMonth =
                                    new SimpleDateFormat("dd", Locale.ENGLISH)
                                            .format(format.parse(event.getFromTime()));
                            holder.intDay.setText(dayOfMonth);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                            holder.intDay.setText("No event start time");
                        }
                    } else {
                        holder.intDay.setText("No event start time");
                    }

                    if (event.getVenue() != null) {
                        String add = "";
                        if (event.getVenue().getFirstLine() != null) {
                            add += event.getVenue().getFirstLine();
                        }
                        if (add != null) holder.venueName.setText(add);
                    }
                }

                if (event.getIsApproved()) {
                    holder.waitingForApproval.setText("Event is Approved");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#06762d"));
                } else {
                    holder.waitingForApproval.setText("Waiting for Approval");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#ef1346"));
                }

                // The promote holder maps the totalStallsFavList ID to the totalStallsFavList
                // field rather than totalStallsFavList1, so the total is written here with the
                // "Total Stalls: " prefix.
                holder.totalStallsFavList.setText("Total Stalls: " + event.getTotalNoOfStalls());

                // A tap in promote mode only reports the position to the host; no screen is
                // opened.
                holder.views.setOnClickListener(
                        view -> {
                            if (sendPosition != null) {
                                sendPosition.setPos(position);
                            }
                        });
        }
    }

    /**
     * @param event      EVENT OBJECT
     * @param isFavorite BOOLEAN TO CHECK IF EVNET IS FAVORITE OR INOT.
     * @param position   ITEM CLICKED POSITION.
     */
    private void sendFavOrUnFavRequest(Datum event, boolean isFavorite, Integer position) {
        // Shows a progress dialog, builds the JSON body, and queues the POST. All list and dialog
        // changes happen later, in the response callback.
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(mCtx));
        bmsMaterialDialog.showProgressbar(mCtx.getString(R.string.please_wait_dailog));
        // Gson serialises this map into a flat JSON object with the three keys. HashMap does not
        // fix the order of keys in the output.
        HashMap<String, Object> body = new HashMap<>();
        body.put("eventID", event.getEventID());
        body.put("isFavorite", isFavorite);
        body.put("mobileNumber", Document.getInstance().getMobile());
        Gson gson = new Gson();
        String json = gson.toJson(body);

        // The body is the JSON of eventID, isFavorite and mobileNumber.
        BmsRequest fav =
                new BmsRequest(
                        mCtx,
                        Request.Method.POST,
                        "https://stalls.example/app-api/public/api/Event/markAsFavourite",
                        (BmsResponse response) -> {
                            // The progress dialog is hidden before either outcome is handled.
                            bmsMaterialDialog.hideDialog();
                            if (response.isSuccess()) {
                                // Update the favorite state.
                                eventsList.get(position).setFavorited(isFavorite);
                                // Only the unfavourite branch changes the list; a result that is
                                // still favourited leaves the row as it is.
                                if (eventsList.get(position).getIsFavorited()) {
                                } else {
                                    // The event ID is appended to Document's unfav list, then the
                                    // first equal element is removed with remove(Object).
                                    // notifyDataSetChanged rebinds every row, so the positions
                                    // captured by listeners match the shortened list.
                                    if (eventsList.contains(eventsList.get(position))) {
                                        (Document.getInstance().getUnfavList())
                                                .add(eventsList.get(position).getEventID());
                                        eventsList.remove(eventsList.get(position));
                                        this.notifyDataSetChanged();
                                        // FavoriteCheck is called after every successful removal,
                                        // not only when the list becomes empty. The host decides
                                        // what an empty list means.
                                        favoriteCheck.notifyEditEventListDilaogForNoEvents();
                                    }
                                }
                            } else {
                                // On failure an error dialog appears only when the message is
                                // non-empty. It replaces the progress dialog reference with a
                                // basic dialog that has an OK button.
                                bmsMaterialDialog.hideDialog();
                                if (!response.getErrorMessage().equals("")) {
                                    bmsMaterialDialog =
                                            new BmsMaterialDialog(new MaterialDialog.Builder(mCtx));
                                    bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), mCtx.getString(R.string.ok));
                                    bmsMaterialDialog.show();
                                }
                            }
                        },
                        json);
        // Queues the request and returns at once; the callback above runs when the response
        // arrives.
        mNetworkManager.sendRequest(fav);
    }

    /**
     * Stores eventsList.size() in count and returns it for the four handled modes. Any other mode
     * returns the last stored count, which starts at zero.
     */
    @Override
    public int getItemCount() {

        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
            case UPDATE_STALLS:
            case MY_FAVORITE_EVENTS:
            case PROMOTE:
                count = eventsList.size();
                return count;


        }
        return count;
    }

    /**
     * An inner, non-static class, so it can read the adapter's current mode. Fields not looked up
     * for a mode stay null, so each bind case must touch only the fields its matching constructor
     * case sets.
     */
    class RecyclerHold extends RecyclerView.ViewHolder {

        View views;

        // VIEWS FOR THE ITEMS.
        private ImageView eventImageFav1;
        private TextView availStallsFavList;
        private TextView totalStallsFavList;
        private TextView eventName;
        private TextView venueName;
        private TextView intDay;
        private TextView month;
        private TextView waitingForApproval;
        private TextView eventNameFav;
        private ImageView eventImageFav;
        private TextView yourCatNotAvail;
        private TextView eventStartDateFavList;
        private TextView eventVenueFavList;
        private TextView availStallFavList;
        private ImageView image_favList;
        private ImageView closeTickFavList;
        private TextView totalStallsFavList1;
        private TextView days_count;

        /**
         * Looks up child views by ID according to the mode, mirroring the layouts chosen in
         * onCreateViewHolder.
         */
        public RecyclerHold(View item) {
            super(item);
            switch (choose) {
                case CREATE_EVENT_BUTTON_RECYLER:
                    views = item;
                    eventImageFav1 = (ImageView) item.findViewById(R.id.eventImageFav);
                    availStallsFavList = (TextView) item.findViewById(R.id.availStallsFavList);
                    // In creation and stall-update modes, the totalStallsFavList ID goes into
                    // totalStallsFavList1. Promote mode puts it into totalStallsFavList instead.
                    totalStallsFavList1 = (TextView) item.findViewById(R.id.totalStallsFavList);
                    eventName = (TextView) item.findViewById(R.id.eventName);
                    venueName = (TextView) item.findViewById(R.id.venueName);
                    intDay = (TextView) item.findViewById(R.id.intDay);
                    month = (TextView) item.findViewById(R.id.month);
                    waitingForApproval = (TextView) item.findViewById(R.id.waitingForApproval);

                    break;

                case UPDATE_STALLS:
                    views = item;
                    eventImageFav1 = (ImageView) item.findViewById(R.id.eventImageFav);
                    availStallsFavList = (TextView) item.findViewById(R.id.availStallsFavList);
                    totalStallsFavList1 = (TextView) item.findViewById(R.id.totalStallsFavList);
                    eventName = (TextView) item.findViewById(R.id.eventName);
                    venueName = (TextView) item.findViewById(R.id.venueName);
                    intDay = (TextView) item.findViewById(R.id.intDay);
                    month = (TextView) item.findViewById(R.id.month);
                    waitingForApproval = (TextView) item.findViewById(R.id.waitingForApproval);

                    break;

                case MY_FAVORITE_EVENTS:
                    views = item;
                    eventNameFav = (TextView) item.findViewById(R.id.eventNameFav);
                    eventImageFav = (ImageView) item.findViewById(R.id.eventImageFav);
                    yourCatNotAvail = (TextView) item.findViewById(R.id.yourCatNotAvail);
                    eventStartDateFavList = (TextView) item.findViewById(R.id.eventStartDateFavList);
                    eventVenueFavList = (TextView) item.findViewById(R.id.eventVenueFavList);
                    totalStallsFavList = (TextView) item.findViewById(R.id.totalStallsFavList);
                    // availStallFavList, without the s, is the favourite-layout field for this ID;
                    // other modes use availStallsFavList.
                    availStallFavList = (TextView) item.findViewById(R.id.availStallsFavList);
                    image_favList = (ImageView) item.findViewById(R.id.image_favList);
                    closeTickFavList = (ImageView) item.findViewById(R.id.closeTickFavList);

                    break;

                case PROMOTE:

                    views = item;
                    eventImageFav1 = (ImageView) item.findViewById(R.id.eventImageFav);
                    availStallsFavList = (TextView) item.findViewById(R.id.availStallsFavList);
                    totalStallsFavList = (TextView) item.findViewById(R.id.totalStallsFavList);
                    eventName = (TextView) item.findViewById(R.id.eventName);
                    venueName = (TextView) item.findViewById(R.id.venueName);
                    intDay = (TextView) item.findViewById(R.id.intDay);
                    month = (TextView) item.findViewById(R.id.month);
                    waitingForApproval = (TextView) item.findViewById(R.id.waitingForApproval);

                    break;

            }
        }
    }

    // THIS INTERFACE SENDS THE CLICKED POSITION TO THE HOST.
    public interface SendPosition {
        /**
         * Receives the tapped row's adapter position in creation, favourite and promote modes. It
         * is called before any screen is started.
         */
        void setPos(Integer position);
    }

    // CHECK THAT FAV LIST IS EMPTY OR NOT.
    public interface FavoriteCheck {
        /**
         * Called after a successful unfavourite has removed an event and refreshed the adapter.
         * Implementers check the list size themselves.
         */
        void notifyEditEventListDilaogForNoEvents();
    }

}
