/*
 * Binds a list of event records into cards that show the day, month, length in days, name, poster
 * and a follow icon. Taps on the card, chat, share and more areas go to a listener supplied by the
 * owner. The follow icon depends on which filter options are active, and tapping it posts a
 * favourite change to the server as JSON holding the event ID, the flag and the stored mobile
 * number. In the favourites-only view the tap unfollows and drops the card. In other views it
 * flips the icon and, on success, stores the flag on the event and rebinds its row.
 */
package com.alnetix.in.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.dialogs.FilterLandDialog;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.Favorite;
import com.alnetix.in.models.FavoriteResponse;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.AlneTixUtils;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LandingScreenAdapter extends
        RecyclerView.Adapter<LandingScreenAdapter.MyViewHolder> {
    /**
     * The list object the caller passed is held, not copied, so removals made by the unfollow path
     * change the caller's list too.
     */
    private List<Datum> events;
    private LandingScreenAdapterListener onClickListener;

    //A variable named mCtx of Context object type is created that stores current context.
    private Context mCtx;

    //create another variable with the name mNetworkManager, used to send network requests.
    private NetworkManager mNetworkManager;

    /**
     * Progress dialog for the toggle request; a new one is created for each request and hidden in
     * that request's response callback.
     */
    BmsMaterialDialog bmsMaterialDialog;

    /**
     * Parses each event's from time, which must be year-month-day, a literal T, then hours,
     * minutes and seconds with no zone.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    /**
     * Active filter option codes from FilterLandDialog.FilterOptions; how many there are and which
     * ones decide how the follow icon is drawn and what a follow tap does.
     */
    private List<Integer> listOfInts;

    //object of MyDialog
    MyDialog myDialog;

    //object of AlertDialog
    AlertDialog alertDialog;

    //declaring favorite object
    private Favorite f;

    /**
     * The context is kept for strings, resources, Glide and dialogs, and the NetworkManager is
     * fetched once here with it for every later request.
     */
    public LandingScreenAdapter(List<Datum> events, LandingScreenAdapterListener onClickListener,
                                List<Integer> listOfInts, Context mCtx) {
        this.listOfInts = listOfInts;
        this.events = events;
        this.onClickListener = onClickListener;
        this.f = new Favorite();
        this.mCtx = mCtx;
        mNetworkManager = NetworkManager.getInstance(this.mCtx);
    }


    /**
     * Every row uses the same event_item layout, so viewType plays no part.
     */
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.event_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {

        final Datum eventUnit = events.get(pos);

        // The try covers only the date work: if the from time fails to parse, the day, month and
        // day-count views keep whatever they showed before, while the event ID text is already
        // set.
        try {

            //adding text to hidden eventId field to get this id when cardView is clicked
            holder.eventId.setText(mCtx.getString(R.string.event_id) + " " + eventUnit.getEventID());

            final Date dateFr = format.parse(eventUnit.getFromTime());

            // The dd pattern gives a two-digit day and MMMM the full English month name, so the
            // fifth of a month shows "05 " followed by the month name.
            String eventDat = new SimpleDateFormat("dd", Locale.ENGLISH).format(dateFr);
            holder.eventDay.setText(eventDat + " ");

            String eventMon = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(dateFr);
            holder.eventMonth.setText(eventMon);


            // The helper returns the count as text; exactly 1 takes the singular label, giving "1
            // Day", and any other value such as 3 gives "3 Days".
            String finalEventCount = AlneTixUtils.get_count_of_days(eventUnit.getFromTime(), eventUnit.getToTime());
            if (Integer.parseInt(finalEventCount) == 1) {
                holder.eventDayInt.setText(finalEventCount + " Day");
            } else {
                holder.eventDayInt.setText(finalEventCount + " Days");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


         /*If Event name is available, it's value is fetched and set to the TextView with the help
           of "evenName" object*/
        if (eventUnit.getEventName() != null) {
            holder.evenName.setText(eventUnit.getEventName());
        }


        // With a URL, Glide loads the poster using the ALL disk strategy, so both the fetched data
        // and the resized result are cached.
        if (eventUnit.getImageURL1() != null) {
            //Loading Image with Glide Library.
            Glide.with(mCtx).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).load(eventUnit.getImageURL1()).into(holder.imagePoster);
        } else {   //If the image is not available this part will be executed.

            // With no URL, a placeholder is set as the background and no image is loaded; a
            // recycled card's poster is cleared so that it does not cover the placeholder.
            Glide.with(mCtx).clear(holder.imagePoster);
            holder.imagePoster.setBackgroundResource(R.drawable.default_picture);

        }

        // The icon is set only for one or two active options; with none or more than two the
        // holder keeps its last icon. With favourites alone, only favourited events get the filled
        // icon. With city alone, an event whose favourited value is null keeps its old icon. With
        // two options, null counts as not favourited.
        if (listOfInts.size() == 1) {
            if (listOfInts.contains(FilterLandDialog.FilterOptions.FAVOURITE)) {
                // clicked only favorites..

                if (eventUnit.getIsFavorited()) {
                    holder.followIcon.setBackgroundResource(R.drawable.ic_fav_icon);
                }
            } else if (listOfInts.contains(FilterLandDialog.FilterOptions.CITY)) { //clicked only city
                if (eventUnit.getFavorited() != null) {
                    if (eventUnit.getIsFavorited()) {
                        holder.followIcon.setBackgroundResource(R.drawable.ic_fav_icon);
                    } else {
                        holder.followIcon.setBackgroundResource(R.drawable.follow96);
                    }
                }
            }
        } else if (listOfInts.size() == 2) {
            if (eventUnit.getFavorited() != null) {
                //checking if event is favorite or not
                if (eventUnit.getIsFavorited()) {
                    holder.followIcon.setBackgroundResource(R.drawable.ic_fav_icon);
                } else {
                    //event is not favorite
                    holder.followIcon.setBackgroundResource(R.drawable.follow96);
                }
            } else {
                holder.followIcon.setBackgroundResource(R.drawable.follow96);
            }
        }

        // setting click listeners
        holder.eventFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.iconViewOnClick(view, pos, events.get(pos));
            }
        });

        holder.ChatLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.iconViewOnClick(view, pos, events.get(pos));
            }
        });

        // In the favourites-only view a tap can only unfollow, because every shown event is a
        // favourite; in any other view the tap toggles based on the event's current flag.
        holder.followLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // now getting favorited event of this position,
                // so we can check if we are following this event or not..

                if (listOfInts.size() == 1 && listOfInts.contains(FilterLandDialog.FilterOptions.FAVOURITE)) {
                    /*
                     * that means user has clicked on favorites so the list of array is set to it
                     * that is why i am asking for only single index of this array..
                     * */

                    //instantiating MyDialog Object
                    myDialog = new MyDialog(mCtx, "Please wait...");

                    //creating AlertDialog Object and initialising from MyDialog class.
                    alertDialog = myDialog.show();
                    alertDialog.show();

                    //adjusting size of progress dialog
                    Objects.requireNonNull(alertDialog.getWindow()).setLayout((int) mCtx.getResources().getDimension(R.dimen._200sdp),
                            (int) mCtx.getResources().getDimension(R.dimen._80sdp));
                    alertDialog.getWindow().setGravity(Gravity.CENTER);

                    // The body always asks for isFavorite false here, with the event ID and the
                    // mobile number held by Document, serialized by Gson into one JSON object.
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("eventID", events.get(pos).getEventID());
                    params.put("isFavorite", false);
                    params.put("mobileNumber", Document.getInstance().getMobile());

                    final String requestBody = new Gson().toJson(params);


                    final BmsRequest request = new BmsRequest(mCtx, Request.Method.POST,
                            "https://stalls.example/bms-api/public/api/Event/markAsFavourite", response -> {

                        // The progress dialog is dismissed first on any reply, success or failure.
                        alertDialog.dismiss();

                        if (response.isSuccess()) {
                            // A transport success still needs the body's own success flag before
                            // anything changes.
                            FavoriteResponse favResponse = new Gson().fromJson(response.getResponseBody(), FavoriteResponse.class);
                            if (favResponse.getSuccess()) {
                                // Getting Success It Means We Done

                                // The event object is shared with Document's list, so the
                                // unfollow also shows once every event is listed again.
                                events.get(pos).setFavorited(false);
                                // Removing the item moves every later card back one position, and
                                // the full refresh rebinds all rows so their click handlers
                                // capture the new positions. When the last favourite goes, the
                                // listener gets a null event so the screen can react to an empty
                                // list.
                                events.remove(pos);
                                notifyDataSetChanged();
                                if (events.isEmpty()) {
                                    onClickListener.iconViewOnClick(view, pos, null);
                                }

                            } else {
                                // Failed
                                AppUtil.showIconTextToast(mCtx, "Couldn't process your favoritee request");
                            }


                        } else {

                            // A failed response shows the toast only when it carries a non-empty
                            // error message.
                            if (!response.getErrorMessage().equals("")) {
                                AppUtil.showIconTextToast(mCtx, "Couldn't process your favoritee request");
                            }
                        }
                    }, requestBody);


                    mNetworkManager.sendRequest(request);

                } else {
                    // The icon is flipped at once, before any reply; isFav is the state being
                    // requested, the opposite of the event's current flag.
                    boolean isFav;
                    if (events.get(pos).getIsFavorited()) {
                        holder.followIcon.setBackgroundResource(R.drawable.follow96);
                        isFav = false;
                    } else {
                        holder.followIcon.setBackgroundResource(R.drawable.ic_fav_icon);
                        isFav = true;
                    }

                    sendFavOrUnFavRequest(events.get(pos), isFav, pos);
                }
            }

        });

        holder.sharesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.iconViewOnClick(view, pos, events.get(pos));
            }
        });

        holder.moreLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.iconViewOnClick(view, pos, events.get(pos));
            }
        });
    }

    /**
     * Posts the requested favourite state for one event behind a progress dialog. Only a confirmed
     * success stores the new flag on the event and rebinds that single row. On any failure the
     * event's flag is left as it was.
     */
    private void sendFavOrUnFavRequest(Datum datum, boolean addToFav, final Integer position) {
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(mCtx));
        bmsMaterialDialog.showProgressbar(mCtx.getString(R.string.please_wait_dailog));

        // addToFav true asks to follow and false to unfollow; the map becomes the JSON request
        // body.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("eventID", datum.getEventID());
        params.put("isFavorite", addToFav);
        params.put("mobileNumber", Document.getInstance().getMobile());

        final String requestBody = new Gson().toJson(params);

        final BmsRequest request = new BmsRequest(mCtx, Request.Method.POST, "https://stalls.example/bms-api/public/api/Event/markAsFavourite", response -> {

            bmsMaterialDialog.hideDialog();

            if (response.isSuccess()) {
                FavoriteResponse favResponse = new Gson().fromJson(response.getResponseBody(), FavoriteResponse.class);
                if (favResponse.getSuccess()) {
                    // Getting Success It Means We Done

                    events.get(position).setFavorited(addToFav);
                    events.get(position).setFavorited(addToFav);
                    notifyItemChanged(position);

                } else {
                    // Failed
                    AppUtil.showIconTextToast(mCtx, "Couldn't process your favoritee request");
                }
            } else {

                bmsMaterialDialog.hideDialog();
                if (!response.getErrorMessage().equals("")) {
                    AppUtil.showIconTextToast(mCtx, "Couldn't process your favoritee request");
                }
            }
        }, requestBody);


        mNetworkManager.sendRequest(request);
    }

    // Replace the event list and the active filter options, then refresh the list
    public void updateEventList(List<Datum> list, List<Integer> listOfInts) {
        // Both fields are replaced before the refresh, so the rebind reads the new filter options
        // together with the new events.
        this.listOfInts = listOfInts;
        this.events = list;
        notifyDataSetChanged();
    }

    // return the number of events
    @Override
    public int getItemCount() {
        return events.size();
    }

    // MyViewHolder which holds the views of event_item.xml file
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Tap targets on the card; chat, more and share go straight to the listener, while follow
         * sends a favourite request.
         */
        private LinearLayout ChatLinear, followLinear, moreLinear, sharesLinear;

        private FrameLayout eventFrame;

        /**
         * eventDayInt shows the event's length in days and eventId the ID label set during
         * binding.
         */
        private AppCompatTextView eventDayInt, evenName, eventDay, eventMonth, eventId;
        private ImageView imagePoster, followIcon;

        // object of MyDialog
        MyDialog myDialog;

        // object of AlertDialog
        AlertDialog alertDialog;

        MyViewHolder(View view) {
            super(view);

            //adding linear layout
            ChatLinear = (LinearLayout) view.findViewById(R.id.ChatLinear);
            moreLinear = (LinearLayout) view.findViewById(R.id.moreLinear);
            followLinear = (LinearLayout) view.findViewById(R.id.followLinear);
            sharesLinear = (LinearLayout) view.findViewById(R.id.sharesLinear);


            //adding layout object
            eventFrame = (FrameLayout) view.findViewById(R.id.eventFrame);

            //adding main text views
            eventDayInt = (AppCompatTextView) view.findViewById(R.id.eventCount);
            evenName = (AppCompatTextView) view.findViewById(R.id.eventTitle);
            eventDay = (AppCompatTextView) view.findViewById(R.id.eventDay);
            eventMonth = (AppCompatTextView) view.findViewById(R.id.eventMonth);

            //adding image view
            imagePoster = (ImageView) view.findViewById(R.id.eventPoster);

            eventId = (AppCompatTextView) view.findViewById(R.id.eventCardId);

            //adding image view
            followIcon = (ImageView) view.findViewById(R.id.followIcon);
        }
    }

    //Callback for clicks on an event item
    public interface LandingScreenAdapterListener {
        /**
         * position is the bound position and eventItem the event there, or null once the
         * favourites list has been emptied.
         */
        void iconViewOnClick(View view, int position, Datum eventItem);
    }

    /**
     * Copies a TextView's text into the builder, marks each ordinal suffix, such as the "st" in
     * "21st", as superscript at half size, and sets the styled text back.
     */
    private static class SuperscriptFormatterTextView {
        /**
         * The suffix must end a word and follow a word boundary plus at most ten digits, so "21st"
         * matches on "st" while "first" does not, since no boundary falls before its "st".
         */
        static final String SP_REGEX = "(?<=\\b\\d{0,10})(st|nd|rd|th)(?=\\b)";
        static final Pattern PATTERN_MATCHER = Pattern.compile(SP_REGEX);
        static final float PERCENTAGE = 0.5F;
        private final SpannableStringBuilder stringBuilder;

        public SuperscriptFormatterTextView(@NonNull SpannableStringBuilder stringBuilder) {
            this.stringBuilder = stringBuilder;
        }

        public void format(TextView textView) {
            final CharSequence MAIN_TEXT = textView.getText();
            final Matcher m = PATTERN_MATCHER.matcher(MAIN_TEXT);
            // The builder is cleared first because one builder is reused across calls; the matcher
            // scans the original text, so its offsets line up with the copy.
            stringBuilder.clear();
            stringBuilder.append(MAIN_TEXT);
            while (m.find()) {
                createSuperscriptSpan(m.start(), m.end());
            }
            textView.setText(stringBuilder);
        }


        private void createSuperscriptSpan(int start, int end) {
            final SuperscriptSpan superscriptSpan = new SuperscriptSpan();
            final RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(PERCENTAGE);

            // EXCLUSIVE_EXCLUSIVE keeps both spans from taking in text inserted at either edge of
            // the suffix.
            stringBuilder.setSpan(superscriptSpan, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(relativeSizeSpan, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
