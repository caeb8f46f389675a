/*
 * Renders each event in a list of Datum records as a card row in a RecyclerView, showing its name,
 * image, stall counts, start date, a trimmed venue line, a favourite icon and a message on whether
 * the event shares a category with the signed-in user. Tapping a row stores the event and a
 * back-controller marker in the Document singleton and starts EventDetails for a result. Tapping
 * the heart icon flips the icon at once and posts the new favourite state through NetworkManager.
 * On success the list entry is updated and the row rebound; otherwise any server message is shown
 * in a dialog.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.constants.ApiConstants;
import com.alnetix.in.activities.EventDetails;
import com.alnetix.in.models.Datum;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static com.alnetix.in.constants.Constants.REQUEST_CODE_FOR_MORE;

public class EventsAdaper extends RecyclerView.Adapter<EventsAdaper.MyViewHolder> {


    private static final String TAG = EventsAdaper.class.getSimpleName();

    /**
     * Backing list, kept by reference from the caller; setPosts swaps it and getItemCount reads
     * its size directly.
     */
    private List<Datum> bmsEventsAdapterList;
    private Context context;
    private NetworkManager mNetworkManager;
    private SimpleDateFormat dateFormat;
    /**
     * Overwritten by each favourite request; the response callback reads this field, not a local,
     * so it dismisses whichever wait dialog was shown last.
     */
    AlertDialog alertDialog;
    BmsMaterialDialog bmsMaterialDialog;
    MyDialog myDialog;

    public List<Datum> getPosts() {
        return bmsEventsAdapterList;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound with
     * no diffing.
     */
    public void setPosts(List<Datum> posts) {

        this.bmsEventsAdapterList = posts;

        notifyDataSetChanged();
    }


    /**
     * The context is used for Glide, dialogs and startActivityForResult, which casts it to
     * Activity; NetworkManager is fetched with the application context instead.
     */
    public EventsAdaper(Context context, List<Datum> eventsList) {
        this.bmsEventsAdapterList = eventsList;
        this.context = context;
        mNetworkManager = NetworkManager.getInstance(context.getApplicationContext());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Datum event = bmsEventsAdapterList.get(position);

        holder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's adapter position at click time rather than the bound
                // position. The event goes into the Document singleton, and the Intent carries no
                // extras.
                Datum event = bmsEventsAdapterList.get(holder.getAdapterPosition());
                Document.getInstance().eventDetails = event;
                Document.getInstance().setMORE_DETAILS_BACK_CONTROLLER(ApiConstants.StandardHeader.CALENDAR);
                Intent intent = new Intent(context, EventDetails.class);

                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FOR_MORE);
            }
        });


        holder.eventNameFav.setText(event.getEventName());

        // Remote images are cached on disk (DiskCacheStrategy.ALL). Events without a URL load the
        // bundled default picture, which also replaces any image left from a recycled row.
        if (event.getImageURL1() != null) {
            Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .load(event.getImageURL1()).into(holder.eventImage);
        } else {
            Glide.with(context)
                    .load(R.drawable.default_picture)
                    .into(holder.eventImage);
        }

        if (String.valueOf(event.getTotalNoOfStalls()) != null) {
            // A total of 40 shows as "40 Stalls"; the available count below is shown as the bare
            // number.
            holder.totalStallsFavList.setText(event.getTotalNoOfStalls() + " Stalls");
        }


        if (String.valueOf(event.getNoOfStallsAvaliable()) != null) {
            holder.availStallsFavList.setText(event.getNoOfStallsAvaliable() + "");
        }


        // Only a non-empty start time is parsed; null or empty shows a fixed fallback sentence.
        if (event.getFromTime() != null && !event.getFromTime().equals("")) {

            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
            String outputPattern = "dd MMM";
            // These formats use the device default locale, so the "MMM" month abbreviation follows
            // the device language.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            // formatting the dateString to convert it into a Date
            try {
                // "2019-03-05T10:30:00" becomes "05 Mar, ". On ParseException the text is left
                // unchanged, so a recycled row keeps its previous date.
                date = inputFormat.parse(event.getFromTime());

                //format the date strin to get in a required format
                String outputdate = outputFormat.format(date);
                holder.eventStartDateFavList.setText(outputdate + ", ");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else
            holder.eventStartDateFavList.setText("No event start date, time is available");


        if ((event.getVenue() != null) && (event.getVenue().getFirstLine() != null)) {

            // Show the only address part, or the second-to-last one when there are several
            String[] parts = event.getVenue().getFirstLine().split(",");
            // i1 runs one ahead of i, so the match happens when i == parts.length - 2. For "Hall
            // 3, Expo Road, City" there are 3 parts, and the row shows " Expo Road, " with the
            // leading space that split leaves in place.
            int i1 = 0;

            for (int i = 0; i < parts.length; i++) {
                i1++;
                if (parts.length == 1) {
                    holder.eventVenueFavList.setText(parts[i]);
                } else if (i1 == parts.length - 1) {
                    holder.eventVenueFavList.setText(parts[i] + ", ");
                    break;
                }
            }
        }


        // A null favourite flag is treated as not favourited and shows the follow icon.
        if (bmsEventsAdapterList.get(position).getIsFavorited() != null) {
            if (event.getIsFavorited()) {
                holder.image_favList.setBackgroundResource(R.drawable.ic_fav_icon);

            } else {
                holder.image_favList.setBackgroundResource(R.drawable.follow96);
            }
        } else {
            holder.image_favList.setBackgroundResource(R.drawable.follow96);
        }

        holder.image_favList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requested state is the opposite of the stored flag, and the icon changes
                // before the server answers. A null flag sends false. The list entry itself
                // changes only when the request succeeds.
                boolean favorite = false;
                if (bmsEventsAdapterList.get(position).getIsFavorited() != null) {
                    if (bmsEventsAdapterList.get(position).getIsFavorited()) {
                        holder.image_favList.setBackgroundResource(R.drawable.follow96);
                        favorite = false;
                    } else {
                        holder.image_favList.setBackgroundResource(R.drawable.ic_fav_icon);
                        favorite = true;
                    }
                } else {
                    holder.image_favList.setBackgroundResource(R.drawable.follow96);
                }

                // Passes the position captured at bind time; the response handler uses it to
                // update and rebind that entry.
                sendFavOrUnFavRequest(bmsEventsAdapterList.get(position), favorite, position);
            }
        });


        //**************Matching of categories and show the message about category availibility

        List<String> selectedCategories = Document.getInstance().getUser().getCategories();
        // The tick and "available" message appear as soon as any event category is in the user's
        // list. With no user categories, a separate message is shown and no matching is done.
        List<String> selectedEventCategory = event.getCategories();

        if (selectedCategories != null && selectedCategories.size() != 0) {
            boolean itemFound = false;
            for (String eventStr : selectedEventCategory) {
                if (selectedCategories.contains(eventStr)) {
                    holder.yourCatNotAvail.setText(R.string.ur_category_avail);
                    holder.closeTickFavList.setBackgroundResource(R.drawable.ic_action_name);
                    itemFound = true;
                    break;
                }
            }
            if (!itemFound) {
                holder.yourCatNotAvail.setText(R.string.ur_category_unavailable);
                holder.closeTickFavList.setBackgroundResource(R.drawable.ic_close_fav);
            }
        } else {
            holder.yourCatNotAvail.setText(R.string.u_have_no_category);
            holder.closeTickFavList.setBackgroundResource(R.drawable.ic_close_fav);
        }


    }


    /**
     * Shows a wait dialog, then posts eventID, isFavorite and mobileNumber as a JSON body. On
     * success it stores isFavorite in the list entry and calls notifyItemChanged, so
     * onBindViewHolder redraws the icon from the stored flag.
     */
    private void sendFavOrUnFavRequest(Datum event, boolean isFavorite, final int pos) {
        myDialog  = new MyDialog(context, "Please wait...");
        alertDialog = myDialog.show();

        alertDialog.show();
        // Sized after show() to _200sdp by _80sdp and centred.
        Objects.requireNonNull(alertDialog.getWindow()).setLayout((int) context.getResources().getDimension(R.dimen._200sdp), (int) context.getResources().getDimension(R.dimen._80sdp));
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        HashMap<String, Object> params = new HashMap<>();
        params.put("eventID", event.getEventID());
        params.put("isFavorite", isFavorite);
        params.put("mobileNumber", Document.getInstance().getMobile());

        // Gson turns the map into one JSON object, such as
        // {"eventID":…,"isFavorite":true,"mobileNumber":…}; HashMap gives no fixed key order.
        String credentialsJSONObject=new Gson().toJson(params);

        BmsRequest favOrUnFavRequest = new BmsRequest(context, Request.Method.POST, "https://events.example/api-v1/public/api/Event/markAsFavourite",
                response -> {
                    alertDialog.dismiss();
                    if (response.isSuccess()) {

                        bmsEventsAdapterList.get(pos).setFavorited(isFavorite);
                        notifyItemChanged(pos);
                    } else {
                        String message = response.getErrorMessage();
                        // An empty error message shows nothing, and the icon stays as flipped by
                        // the click handler until the row is next rebound.
                        if (!message.equals("")) {
                            bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(context));
                            bmsMaterialDialog.setBasicDialog(null, message, context.getString(R.string.ok));
                            bmsMaterialDialog.show();
                        }
                    }
                },credentialsJSONObject);

        // Queued on the shared NetworkManager; the lambda above runs when the response arrives.
        mNetworkManager.sendRequest(favOrUnFavRequest);
    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check; the constructor and setPosts store whatever they
        // are given.
        return bmsEventsAdapterList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        View views;
        public AppCompatTextView eventNameFav, eventStartDateFavList, eventVenueFavList, totalStallsFavList, availStallsFavList, yourCatNotAvail;
        public ImageView eventImage, closeTickFavList, image_favList;

        public MyViewHolder(View view) {
            super(view);

            views = view;
            eventImage = (ImageView) view.findViewById(R.id.eventImageFav);
            eventNameFav = (AppCompatTextView) view.findViewById(R.id.eventNameFav);
            eventStartDateFavList = (AppCompatTextView) view.findViewById(R.id.eventStartDateFavList);
            eventVenueFavList = (AppCompatTextView) view.findViewById(R.id.eventVenueFavList);
            totalStallsFavList = (AppCompatTextView) view.findViewById(R.id.totalStallsFavList);
            closeTickFavList = (ImageView) view.findViewById(R.id.closeTickFavList);
            yourCatNotAvail = (AppCompatTextView) view.findViewById(R.id.yourCatNotAvail);
            image_favList = (ImageView) view.findViewById(R.id.image_favList);
            availStallsFavList = (AppCompatTextView) view.findViewById(R.id.availStallsFavList);
        }


    }

}
