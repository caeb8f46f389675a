/*
 * Feeds a RecyclerView with event rows in one of three modes, fixed by the CHOOSE value given to
 * the constructor. Created-event rows open an editor, stall-update rows look the same but have no
 * click action, and favourite rows open event details and can be unfavourited. The same mode
 * decides the layout in onCreateViewHolder, the views RecyclerHold looks up, how onBindViewHolder
 * fills them and what getItemCount counts. A tapped event reaches the next screen through the
 * Document singleton's eventDetails, set just before that screen is started for result.
 * Unfavouriting posts to the server and, on success, removes the row from the shared list and
 * notifies the host through FavoriteCheck.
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
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Constants;
import com.alnetix.in.util.Document;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.alnetix.in.constants.Constants.REQUEST_CODE_FOR_MORE;

public class PromoteAdapters extends RecyclerView.Adapter<PromoteAdapters.RecyclerHold> {

    /**
     * Held by reference, not copied, so a row removed after a successful unfavourite also
     * disappears from the caller's list.
     */
    private List<Datum> eventsList;
    private Context mCtx;
    private StallDetail stallDetails;
    private List<StallDetail> stallDetailsList;
    private String cat;
    private Favorite f;
    private Constants.CHOOSE choose;
    /**
     * The last item count computed; getItemCount returns it, so a mode outside the three handled
     * ones keeps the earlier value, which starts at 0.
     */
    private int count;
    private boolean isClicked = false;
    /**
     * Scratch slot that every bind overwrites, so it holds whichever row was bound last; the click
     * handlers therefore read eventsList by position instead of using this field.
     */
    private Datum event;
    private UpdateStallsDialogAdapterListener listener;
    private NetworkManager mNetworkManager;
    BmsMaterialDialog bmsMaterialDialog;
    /**
     * Parses the server's start-time strings for every bind; each mode then reformats the parsed
     * time with its own output pattern.
     */
    private DateFormat format;
    private SendPosition sendPosition;
    private FavoriteCheck favoriteCheck;
    private CategorySelectionListener categorySelect;
    private StallPricesEditInterface stallpricesEdit;
    private List<CategoriesAndFavourites> selectedCatAndFavList, listOfStrings;

    /***
     * The listener of events list favorite
     */
    private My_Fav_Adapter_Listener favListener;

    /**
     * The CHOOSE value fixed here decides the layout, the view lookup and the binding for the
     * adapter's whole life. mCtx is kept only in the three handled modes, and row clicks cast it
     * to Activity to start screens for result.
     */
    public PromoteAdapters(Context mCtx, Constants.CHOOSE choose, List<Datum> eventsList, FavoriteCheck favoriteCheck, SendPosition sendPosition) {

        this.choose = choose;
        event = new Datum();
        this.sendPosition = sendPosition;
        this.favoriteCheck = favoriteCheck;
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        this.eventsList = new ArrayList<>();
        this.eventsList = eventsList;
        // Uses the constructor argument, because the mCtx field has not been assigned yet at this
        // point.
        mNetworkManager = NetworkManager.getInstance(mCtx);

        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
                this.eventsList = eventsList;
                this.favListener = favListener;
                this.mCtx = mCtx;
                break;
            case UPDATE_STALLS:
                this.eventsList = eventsList;
                this.favListener = favListener;
                this.mCtx = mCtx;
                break;
            case MY_FAVORITE_EVENTS:
                this.eventsList = eventsList;
                this.favListener = favListener;
                this.mCtx = mCtx;
                break;
            default:
        }
    }

    /**
     * Created-event and stall-update rows share one layout, and favourite rows use their own. Each
     * holder's constructor reads choose again to find the views that match the layout.
     */
    @Override
    public RecyclerHold onCreateViewHolder(ViewGroup parent, int viewType) {


        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_event_button_recycler_row, parent, false);
                return new RecyclerHold(view);
            case UPDATE_STALLS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_event_button_recycler_row, parent, false);
                return new RecyclerHold(view);
            case MY_FAVORITE_EVENTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_list_item, parent, false);
                return new RecyclerHold(view);
            default:
                return null;

        }
    }

    /**
     * Fills a row according to the mode. Rows are recycled, so where the code has an else branch
     * or a fallback text, it resets what a previous event left in the same views.
     */
    @Override
    public void onBindViewHolder(final RecyclerHold holder, final int position) {

        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
                event = eventsList.get(position);


                if (event != null) {

                    holder.availStallsFavList.setText(event.getNoOfStallsAvaliable());
                    holder.totalStallsFavList1.setText(event.getTotalNoOfStalls());

                    if (event.getEventName() != null) {
                        holder.eventName.setText(event.getEventName());
                    }

                    // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on
                    // disk, so rows that scroll back into view reload from the cache.
                    if (event.getImageURL1() != null) {
                        Glide.with(mCtx).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).load(event.getImageURL1()).into(holder.eventImageFav1);
                    } else {
                        // A recycled row's image is cleared so that the placeholder shows.
                        Glide.with(mCtx).clear(holder.eventImageFav1);
                        holder.eventImageFav1.setBackgroundResource(R.drawable.default_picture);
                    }

                    // for date

                    SimpleDateFormat intDateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
                    SimpleDateFormat fullDateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);

                    // The start time is parsed with the shared pattern and shown as the full
                    // English month name. A null, empty or unparseable value shows the fallback
                    // text. The block below repeats the same checks to show the day of month as
                    // two digits, so a time on the fifth shows 05.
                    if (event.getFromTime() != null) {

                        if (!(event.getFromTime().equals(""))) {
                            try {
                                fullDateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                                holder.month.setText(fullDateFormat.format(this.format.parse(event.getFromTime())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                                holder.month.setText("No event start time");
                            }

                        } else if (event.getFromTime() == null || (event.getFromTime().equals(""))) {
                            holder.month.setText("No event start time");
                        }
                    } else {
                        holder.month.setText("No event start time");
                    }

                    if (event.getFromTime() != null) {

                        if (!(event.getFromTime().equals(""))) {
                            try {
                                intDateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
                                holder.intDay.setText(intDateFormat.format(this.format.parse(event.getFromTime())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                                holder.intDay.setText("No event start time");
                            }

                        } else if (event.getFromTime() == null || (event.getFromTime().equals(""))) {
                            holder.intDay.setText("No event start time");

                        }
                    } else {
                        holder.intDay.setText("No event start time");
                    }


                    // Venue

                    if (event.getVenue() != null) {
                        String venue = "";
                        if (event.getVenue().getFirstLine() != null) {
                            venue = venue + event.getVenue().getFirstLine();
                        }

                        if (venue != null) {
                            holder.venueName.setText(venue);
                        }
                    }

                }
                // for event details approved or not approved?
                if (event.getIsApproved()) {
                    holder.waitingForApproval.setText("Event is Approved");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#06762d"));
                } else {
                    holder.waitingForApproval.setText("Waiting for Approval");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#ef1346"));
                }


                // The position is captured at bind time. The host receives it first, then the
                // event is placed in the Document singleton for the editing screen to read. The
                // screen starts for result with REQUEST_CODE_FOR_MORE, so the host can react when
                // it closes.
                holder.views.setOnClickListener(view -> {

                    if (sendPosition != null) {
                        sendPosition.setPos(position);
                    }

                    Intent intent = new Intent(mCtx, Event_details_Edit.class);
                    Document.getInstance().eventDetails = eventsList.get(position);
                    ((Activity) mCtx).startActivityForResult(intent, REQUEST_CODE_FOR_MORE);


                });


                break;

            // Stall-update rows are rendered the same way as created-event rows, but no click
            // listener is attached, so tapping them does nothing.
            case UPDATE_STALLS:
                event = eventsList.get(position);


                if (event != null) {

                    holder.availStallsFavList.setText(event.getNoOfStallsAvaliable());
                    holder.totalStallsFavList1.setText(event.getTotalNoOfStalls());

                    if (event.getEventName() != null) {
                        holder.eventName.setText(event.getEventName());
                    }

                    if (event.getImageURL1() != null) {
                        Glide.with(mCtx).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).load(event.getImageURL1()).into(holder.eventImageFav1);
                    } else {
                        // A recycled row's image is cleared so that the placeholder shows.
                        Glide.with(mCtx).clear(holder.eventImageFav1);
                        holder.eventImageFav1.setBackgroundResource(R.drawable.default_picture);
                    }

                    // for date

                    SimpleDateFormat intDateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
                    SimpleDateFormat fullDateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);

                    if (event.getFromTime() != null) {

                        if (!(event.getFromTime().equals(""))) {
                            try {
                                fullDateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
                                holder.month.setText(fullDateFormat.format(this.format.parse(event.getFromTime())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                                holder.month.setText("No event start time");
                            }

                        } else if (event.getFromTime() == null || (event.getFromTime().equals(""))) {
                            holder.month.setText("No event start time");
                        }
                    } else {
                        holder.month.setText("No event start time");
                    }

                    if (event.getFromTime() != null) {

                        if (!(event.getFromTime().equals(""))) {
                            try {
                                intDateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
                                holder.intDay.setText(intDateFormat.format(this.format.parse(event.getFromTime())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                                holder.intDay.setText("No event start time");
                            }

                        } else if (event.getFromTime() == null || (event.getFromTime().equals(""))) {
                            holder.intDay.setText("No event start time");

                        }
                    } else {
                        holder.intDay.setText("No event start time");
                    }


                    // Venue

                    if (event.getVenue() != null) {
                        String venue = "";
                        if (event.getVenue().getFirstLine() != null) {
                            venue = venue + event.getVenue().getFirstLine();
                        }

                        if (venue != null) {
                            holder.venueName.setText(venue);
                        }
                    }

                }
                // for event details approved or not approved?
                if (event.getIsApproved()) {
                    holder.waitingForApproval.setText("Event is Approved");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#06762d"));
                } else {
                    holder.waitingForApproval.setText("Waiting for Approval");
                    holder.waitingForApproval.setTextColor(Color.parseColor("#ef1346"));
                }


                break;

            // Favourite rows use the fav_list_item views, a shorter date, a trimmed venue and a
            // category check against the signed-in user.
            case MY_FAVORITE_EVENTS:
                event = eventsList.get(position);


                if (event.getImageURL1() != null) {

                    Glide.with(mCtx).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).load(event.getImageURL1()).into(holder.eventImageFav);

                } else {

                    Glide.with(mCtx).clear(holder.eventImageFav);
                    holder.eventImageFav.setBackgroundResource(R.drawable.default_picture);
                }

                if (event.getEventName() != null) {

                    holder.eventNameFav.setText(event.getEventName());
                }

                // The start time is reformatted as a two-digit day followed by a three-letter
                // English month. A parse failure only logs the stack trace and leaves the text as
                // it was.
                if (event.getFromTime() != null) {

                    String before = event.getFromTime();


                    try {

                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

                        String after = format1.format(this.format.parse(before));

                        holder.eventStartDateFavList.setText(after);


                    } catch (ParseException ex) {

                        ex.printStackTrace();
                    }
                }

                // The first line is split on commas and only one part is shown, with ", "
                // appended. With one part it is that part; otherwise it is the second-to-last
                // part. For "Hall 2, Main Road, Town" there are three parts, count reaches 2 on
                // the second one, and " Main Road, " is shown.
                if (event.getVenue() != null) {

                    if (event.getVenue().getFirstLine() != null) {

                        String venue = event.getVenue().getFirstLine();
                        String delims[] = venue.split(",");
                        int count = 0;
                        for (int i = 0; i < delims.length; i++) {

                            count++;

                            if (delims.length == 1) {
                                holder.eventVenueFavList.setText(delims[i] + ", ");
                            } else if (count == delims.length - 1) {

                                holder.eventVenueFavList.setText(delims[i] + ", ");
                                break;
                            }

                        }
                    }
                } else {
                    holder.eventVenueFavList.setText(R.string.venue_not_specified);
                }

                // Tapping the row reports its position and hands the event to EventDetails through
                // the Document singleton. It also sets FAVORITE as the back controller, then
                // starts the screen for result.
                holder.views.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (sendPosition != null)
                            sendPosition.setPos(position);

                        Datum model = eventsList.get(position);
                        Document.getInstance().eventDetails = model;
                        Document.getInstance().setMORE_DETAILS_BACK_CONTROLLER(ApiConstants.StandardHeader.FAVORITE);
                        Intent intent = new Intent(mCtx, EventDetails.class);
                        ((Activity) mCtx).startActivityForResult(intent, REQUEST_CODE_FOR_MORE);

                    }
                });

                // Only an event currently flagged as favourite is sent with false; a tap on any
                // other event does nothing.
                holder.image_favList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (eventsList.get(position).getIsFavorited()) {

                            // false marks the event as no longer favourite
                            sendFavOrUnFavRequest(eventsList.get(position), false, position);

                        }

                    }
                });

                // The filled favourite icon is set on every bind, whatever the event's flag.
                holder.image_favList.setBackgroundResource(R.drawable.ic_fav_icon);

                // String.valueOf turns the count into text before it is shown.
                holder.availStallFavList.setText(String.valueOf(event.getNoOfStallsAvaliable()));

                // Tapping the available-stalls count opens EventDetails with a plain
                // startActivity, with no result code and no back-controller setting.
                holder.availStallFavList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Document.getInstance().eventDetails = eventsList.get(position);
                        Intent intent = new Intent(mCtx, EventDetails.class);
                        mCtx.startActivity(intent);
                    }
                });


                holder.totalStallsFavList.setText("Total Stalls: " + event.getTotalNoOfStalls());


                // The row is marked as available when any event category appears among the
                // signed-in user's categories, and the loop stops at the first match. A user with
                // a null or empty category list gets the no-categories text and the close icon.
                final List<String> userCategories = Document.getInstance().getUser().getCategories();
                final List<String> eventCategories = eventsList.get(position).getCategories();

                if (userCategories != null && userCategories.size() != 0) {

                    boolean flag = false;
                    for (final String eventCategory : eventCategories) {

                        if (userCategories.contains(eventCategory)) {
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
                    holder.yourCatNotAvail.setText("Your have no Categories");
                    holder.closeTickFavList.setBackgroundResource(R.drawable.ic_close_fav);
                }


                break;
            default:
                break;
        }
    }

    /**
     * This method simply send FAV request to server by selecting the corresponding event.
     *
     * @param model    The instance of Event Model
     * @param flag     The boolean value FAV or UNFAV
     * @param position The position of the event in the list
     */
    private void sendFavOrUnFavRequest(Datum model, boolean flag, Integer position) {

        // A progress dialog is shown here and hidden in the response callback on both the success
        // and the failure path.
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(mCtx));
        bmsMaterialDialog.showProgressbar(mCtx.getString(R.string.please_wait_dailog));

        // The JSON body carries the event id, the wanted favourite state and the mobile number
        // stored in Document.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("eventID", model.getEventID());
        hashMap.put("isFavorite", flag);
        hashMap.put("mobileNumber", Document.getInstance().getMobile());

        final String requestBody = new Gson().toJson(hashMap);

        final String REQUEST_URL = "https://app.example/bms-api/public/api/Event/markAsFavourite";
        final BmsRequest request = new BmsRequest(mCtx, Request.Method.POST, REQUEST_URL, response -> {

            bmsMaterialDialog.hideDialog();

            // On success the new state is stored on the row at the position captured at bind time.
            // If the event is now unfavourited, its id goes into Document's unfav list and the row
            // is removed. The whole list is then rebound so that click handlers capture the
            // shifted positions, and FavoriteCheck is notified.
            if (response.isSuccess()) {
                eventsList.get(position).setFavorited(flag);
                if (!eventsList.get(position).getIsFavorited() && eventsList.contains(eventsList.get(position))) {
                    Document.getInstance().getUnfavList().add(eventsList.get(position).getEventID());
                    eventsList.remove(eventsList.get(position));
                    notifyDataSetChanged();
                    favoriteCheck.notifyEditEventListDilaogForNoEvents();
                }
            } else {
                bmsMaterialDialog.hideDialog();

                // A server error is shown in a dialog with an OK button only when its message is
                // non-empty.
                if (!response.getErrorMessage().equals("")) {

                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(mCtx));
                    bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), mCtx.getString(R.string.ok));
                    bmsMaterialDialog.show();
                }
            }
        }, requestBody);

        // The request is queued on the shared NetworkManager. The callback above runs later, so
        // this method returns before the row changes.
        mNetworkManager.sendRequest(request);
    }


    /**
     * All three handled modes count eventsList; any other mode returns the stored count.
     */
    @Override
    public int getItemCount() {
        switch (choose) {
            case CREATE_EVENT_BUTTON_RECYLER:
                count = eventsList.size();
                break;

            case UPDATE_STALLS:
                count = eventsList.size();
                break;

            case MY_FAVORITE_EVENTS:
                count = eventsList.size();
                break;
            default:

        }

        return count;

    }

    /**
     * Looks up only the views of the current mode's layout, and the fields of the other layout
     * stay null. onBindViewHolder must therefore use only the fields that belong to the same mode.
     */
    class RecyclerHold extends RecyclerView.ViewHolder {
        View views;
        TextView days_count;

        private TextView eventNameFav;
        private ImageView eventImageFav;
        private TextView yourCatNotAvail;
        private TextView eventStartDateFavList;
        private TextView eventVenueFavList;
        private TextView totalStallsFavList;
        private TextView availStallFavList;
        private ImageView image_favList;
        private ImageView closeTickFavList;
        private ImageView eventImageFav1;
        private TextView availStallsFavList, totalStallsFavList1, eventName, venueName, intDay, month;
        private TextView waitingForApproval;

        public RecyclerHold(View view2) {
            super(view2);

            switch (choose) {
                case CREATE_EVENT_BUTTON_RECYLER:
                    views = view2;
                    // Both row layouts use the id totalStallsFavList. Here it goes into
                    // totalStallsFavList1, and for favourite rows into totalStallsFavList.
                    eventImageFav1 = view2.findViewById(R.id.eventImageFav);
                    availStallsFavList = view2.findViewById(R.id.availStallsFavList);
                    totalStallsFavList1 = view2.findViewById(R.id.totalStallsFavList);
                    eventName = view2.findViewById(R.id.eventName);
                    venueName = view2.findViewById(R.id.venueName);
                    intDay = view2.findViewById(R.id.intDay);
                    month = view2.findViewById(R.id.month);
                    waitingForApproval = view2.findViewById(R.id.waitingForApproval);
                    break;
                case UPDATE_STALLS:
                    views = view2;
                    eventImageFav1 = view2.findViewById(R.id.eventImageFav);
                    availStallsFavList = view2.findViewById(R.id.availStallsFavList);
                    totalStallsFavList1 = view2.findViewById(R.id.totalStallsFavList);
                    eventName = view2.findViewById(R.id.eventName);
                    venueName = view2.findViewById(R.id.venueName);
                    intDay = view2.findViewById(R.id.intDay);
                    month = view2.findViewById(R.id.month);
                    waitingForApproval = view2.findViewById(R.id.waitingForApproval);
                    break;
                case MY_FAVORITE_EVENTS:
                    views = view2;
                    eventNameFav = view2.findViewById(R.id.eventNameFav);
                    eventImageFav = view2.findViewById(R.id.eventImageFav);
                    yourCatNotAvail = view2.findViewById(R.id.yourCatNotAvail);
                    eventStartDateFavList = view2.findViewById(R.id.eventStartDateFavList);
                    eventVenueFavList = view2.findViewById(R.id.eventVenueFavList);
                    totalStallsFavList = view2.findViewById(R.id.totalStallsFavList);
                    availStallFavList = view2.findViewById(R.id.availStallsFavList);
                    image_favList = view2.findViewById(R.id.image_favList);
                    closeTickFavList = view2.findViewById(R.id.closeTickFavList);
                    break;
                default:
                    break;
            }


        }


    }

    /**
     * Lets the host learn which row was tapped before the next screen starts.
     */
    public interface SendPosition {

        public void setPos(Integer position);
    }

    /**
     * Called after a successful unfavourite has removed a row from the list.
     */
    public interface FavoriteCheck {

        public void notifyEditEventListDilaogForNoEvents();
    }
}
