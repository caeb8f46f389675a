/*
 * Shows the home screen's event list for one city, with a banner carousel above it, and reacts to
 * filter changes pushed in by the host activity. onAttach casts the host to
 * SendMainFragmentReference, and onViewCreated then hands the fragment back to it, builds the list
 * with CITY and FAVOURITE filters on, and fetches the city's events. Each fetch fills
 * mListOfEvents in place and copies the result into the Document singleton, which also holds the
 * temp city, the user's city, the unfavourite list and the event passed to detail and chat
 * screens. Row and banner clicks open details, chat or a share sheet, and onActivityResult redraws
 * the row that was opened.
 */
package com.alnetix.in.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.activities.ChatDetailScreenActivity;
import com.alnetix.in.activities.EventDetails;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.activities.VendorListActivity;
import com.alnetix.in.adapters.LandingScreenAdapter;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.FilterLandDialog;
import com.alnetix.in.interfaces.SendCityChange;
import com.alnetix.in.models.ChatRequetsModel;
import com.alnetix.in.models.CityBanner;
import com.alnetix.in.models.CityModel;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EventList;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.DateUtils;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the adapter's click listener for rows and as the SendCityChange receiver that the host
 * activity calls when filters are changed.
 */
public class MainFragment extends Fragment implements LandingScreenAdapter.LandingScreenAdapterListener,SendCityChange {
    private CarouselView viewPager;
    private AppCompatTextView upCmgEvents,chngeTht;
    private RecyclerView eventsByCity;
    private List<CityBanner> cityBanners=new ArrayList<>();
    private LandingScreenAdapter landingScreenAdapter;
    /**
     * checkedList holds the applied FilterLandDialog options and is refilled in place rather than
     * replaced, because the same object is given to the adapter's constructor and to every
     * updateEventList call; tempCheckedList is only a staging copy.
     */
    private List<Integer> tempCheckedList, checkedList;
     BmsMaterialDialog bmsMaterialDialog;
     MyDialog myDialog;
     AlertDialog alertDialog;
    private NetworkManager mNetworkManager;
    /**
     * Starts as Document's temp city and is compared case-insensitively with it in sendCityChange
     * to decide whether a new fetch is needed.
     */
    public String currentSelectedCity;
    private SendMainFragmentReference mainRef;
    private UserStuff userStuff;
    public ImageListener imageListener;
    private HomeScreenActivity activity;
    private boolean atleastOneCity;
    private LinearLayout noEvents;
    /**
     * Parses the event fromTime and toTime strings when an event is shared; the pattern has no
     * time zone field.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    /**
     * Backing list of the adapter created in makeUpViews; it is cleared and refilled instead of
     * reassigned so that the adapter keeps pointing at the live data.
     */
    private List<Datum> mListOfEvents;

    /**
     * Adapter row of the event opened last, redrawn in onActivityResult; set to -1 when a banner's
     * event is not in the list.
     */
    public int currentMoreOnClickPosition=0;

    /**
     * Implemented by the host activity, which receives this fragment as its SendCityChange target.
     */
    public interface SendMainFragmentReference {
        void sendRef(SendCityChange fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mNetworkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        // The host must be a HomeScreenActivity, as its filter and notification icons are shown
        // here and again in onResume so they reappear when returning from other screens.
        activity = (HomeScreenActivity)getActivity();
        activity.filter.setVisibility(View.VISIBLE);
        activity.notificationIcon.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        activity.filter.setVisibility(View.VISIBLE);
        activity.notificationIcon.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        makeUpViews(view);
    }

    @Override
    public void sendCityChange(String city, List<Integer> newCheckList) {
        // The new options are copied into the staging list and then into checkedList, so
        // checkedList keeps its identity while getting the new contents.
        tempCheckedList.clear();
        tempCheckedList.addAll(newCheckList);
        checkedList.clear();
        checkedList.addAll(tempCheckedList);
        // Two options checked is the default view: a changed temp city (ignoring case) triggers a
        // refetch for the city passed in, otherwise the current data is restored locally.
        if (checkedList.size() == 2) {
            if (!Document.getInstance().getTempCity().toLowerCase().equals(currentSelectedCity.toLowerCase())) {
                currentSelectedCity=city;
                sendRequestForAllEvents();
            } else {
                // With exactly one event unfavourited elsewhere, only that row is cleared and
                // redrawn; with none or several, the whole list is restored from Document's copy
                // of the last fetch, which also undoes a favourite-only filter.
                if (Document.getInstance().getUnfavList().size() == 1) {
                    for (Datum datum:Document.getInstance().getListOfEvents()) {
                        if (datum.getEventID().intValue()==Document.getInstance().getUnfavList().get(0).intValue()){
                            int position=mListOfEvents.indexOf(datum);
                            mListOfEvents.get(position).setFavorited(false);
                            landingScreenAdapter.notifyItemChanged(position);
                        }
                    }
                } else {
                    mListOfEvents.clear();
                    mListOfEvents.addAll(Document.getInstance().getListOfEvents());
                    landingScreenAdapter.updateEventList(mListOfEvents, checkedList);
                }
                // Emptied after use so the same unfavourite is not applied again on the next
                // filter change.
                Document.getInstance().getUnfavList().clear();
            }
        } else if (checkedList.size() == 1 && checkedList.contains(FilterLandDialog.FilterOptions.FAVOURITE)) {
            List<Datum> listOfFav = new ArrayList<>();
            if(mListOfEvents.isEmpty()){
                AppUtil.showIconTextToast(getContext(),"No Events in "+currentSelectedCity+" city");
                noEvents.setVisibility(View.VISIBLE);
            }else {
                for (Datum datum : mListOfEvents) {
                    if (datum.getIsFavorited()) {
                        listOfFav.add(datum);
                    }
                }
                if (listOfFav.isEmpty()) {
                    AppUtil.showIconTextToast(getContext(), "No Favorite events in this city");
                } else {
                    mListOfEvents.clear();
                    mListOfEvents.addAll(listOfFav);
                    landingScreenAdapter.updateEventList(mListOfEvents, checkedList);
                }
            }
        } else if (checkedList.size() == 1 && checkedList.contains(FilterLandDialog.FilterOptions.CITY)) {
            // City only: switches back to the user's own city, resets both filters to on and
            // refetches, so the screen returns to its default state.
            currentSelectedCity=Document.getInstance().getUserCity();
            Document.getInstance().setTempCity(Document.getInstance().getUserCity());
            checkedList.clear();
            checkedList.add(FilterLandDialog.FilterOptions.CITY);
            checkedList.add(FilterLandDialog.FilterOptions.FAVOURITE);
            sendRequestForAllEvents();
        } else {
            // Reached when no option is checked or the options match none of the cases above.
            AppUtil.showIconTextToast(getContext(),"No filter applied");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SendMainFragmentReference fails here with a
        // ClassCastException carrying a user-facing message.
        try {
            mainRef = (SendMainFragmentReference) getActivity();
        }catch (ClassCastException e){
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    /**
     * Order matters: the lists and default filters must exist before the adapter is built, and the
     * fetch runs last so the adapter, carousel and empty-state panel are ready when the response
     * arrives.
     */
    private void makeUpViews(View view) {
        // Registers this fragment with the activity so later filter choices reach sendCityChange.
        mainRef.sendRef(this);
        userStuff=Document.getInstance().getUser();
        chngeTht=(AppCompatTextView) view.findViewById(R.id.chngeTht);
        upCmgEvents=(AppCompatTextView) view.findViewById(R.id.upCmgEvents);
        noEvents=(LinearLayout) view.findViewById(R.id.noEvents);
        atleastOneCity = false;
        checkedList=new ArrayList<>();
        tempCheckedList=new ArrayList<>();
        mListOfEvents=new ArrayList<>();
        checkedList.add(FilterLandDialog.FilterOptions.CITY);
        checkedList.add(FilterLandDialog.FilterOptions.FAVOURITE);
        currentSelectedCity=Document.getInstance().getTempCity();
        eventsByCity=(RecyclerView) view.findViewById(R.id.eventsList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        eventsByCity.setItemAnimator(new DefaultItemAnimator());
        eventsByCity.setLayoutManager(linearLayoutManager);
        eventsByCity.setNestedScrollingEnabled(false);
        landingScreenAdapter=new LandingScreenAdapter(mListOfEvents,MainFragment.this,checkedList,getActivity());
        eventsByCity.setAdapter(landingScreenAdapter);
        viewPager = (CarouselView) view.findViewById(R.id.carouselView);
        sendRequestForAllEvents();
    }

    private void sendRequestForAllEvents(){
        // The city name is encoded as one path segment, so a name such as "Navi Mumbai" reaches the
        // server whole.
        String URL = "https://events.example/bms-api/public/api/Event/GetEventsByCity/"+Uri.encode(currentSelectedCity);
        // Without a connection only a toast is shown and the list keeps its current contents.
        if (AppUtil.isNetworkAvailable(getContext())) {

            // A modal progress dialog sized from dimension resources is shown;
            // cityResponseListener dismisses it when the reply arrives.
            myDialog = new MyDialog(getContext(), "Fetching Events...");
            alertDialog = myDialog.show();
            alertDialog.show();
            alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
            alertDialog.getWindow().setGravity(Gravity.CENTER);

            BmsRequest req = new BmsRequest(getContext(), Request.Method.GET, URL, cityResponseListener, null);
            mNetworkManager.sendRequest(req);
        } else {
            AppUtil.showTextToast(getContext(), getString(R.string.no_internet_connec));
        }
    }

    /**
     * Handles three outcomes: a successful reply with events fills the list and records the city;
     * a reply whose success flag is false, or one with no events, or a failed request empties the
     * list, stores the empty list in Document and shows the no-events panel.
     */
    private Response.Listener<BmsResponse> cityResponseListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            try {
                // Dismissed first so the progress dialog closes whatever the outcome.
                alertDialog.dismiss();
                if (response.isSuccess()) {
                    EventList eventList = new Gson().fromJson(response.getResponseBody(), EventList.class);
                    if (eventList.getSuccess()) {
                        cityBanners=new ArrayList<>();
                        cityBanners=eventList.getCityBanners();
                        // Banners are applied before the event list is checked, so the carousel
                        // updates even for a city with no events.
                        setViewPagerData(cityBanners);
                        if (!eventList.getData().isEmpty()) {
                            if (noEvents.getVisibility() == View.VISIBLE) {
                                noEvents.setVisibility(View.GONE);
                            }
                            mListOfEvents.clear();
                            mListOfEvents.addAll(eventList.getData());
                            if (noEvents.getVisibility() == View.VISIBLE) {
                                noEvents.setVisibility(View.GONE);
                            }
                            // Document keeps the full fetched list, which sendCityChange uses to
                            // restore rows after a favourite-only filter.
                            Document.getInstance().setListOfEvents(eventList.getData());
                            landingScreenAdapter.updateEventList(mListOfEvents, checkedList);
                            CityModel cityModel = new CityModel();
                            cityModel.setLastvisit(1);
                            cityModel.setCity(Document.getInstance().getTempCity());
                            PreferenceManager.saveString(getActivity(), "last_city", Document.getInstance().getTempCity());
                            // Recent cities are kept as one comma-separated preference, newest
                            // first, without repeating the current city; e.g. stored "A,B" with
                            // current city "B" becomes "B,A", and cts becomes [B, A].
                            List<String> cts = new ArrayList<>();
                            if (PreferenceManager.getString(getActivity(), "last_five_cities") != null) {
                                String[] lCities = PreferenceManager.getString(getActivity(), "last_five_cities").split(",");
                                String fCities = Document.getInstance().getTempCity();
                                cts.add(Document.getInstance().getTempCity());
                                for (int i = 0; i < lCities.length; i++) {
                                    if (!lCities[i].equals(Document.getInstance().getTempCity())) {
                                        fCities += "," + lCities[i];
                                        cts.add(lCities[i]);
                                    }
                                    // The loop stops after index 5, so at most six earlier names
                                    // are carried over and the saved list has at most seven.
                                    if (i == 5) break;
                                }
                                PreferenceManager.saveString(getActivity(), "last_five_cities", fCities);
                                Document.getInstance().setLatestCities(cts);
                            } else {
                                // First visit: the list starts with just the current city.
                                PreferenceManager.saveString(getActivity(), "last_five_cities", Document.getInstance().getTempCity());
                                cts.add(Document.getInstance().getTempCity());
                                Document.getInstance().setLatestCities(cts);
                            }
                        } else {
                            mListOfEvents.clear();
                            Document.getInstance().setListOfEvents(mListOfEvents);
                            landingScreenAdapter.updateEventList(mListOfEvents, checkedList);
                            if (noEvents.getVisibility() != View.VISIBLE) noEvents.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mListOfEvents.clear();
                        Document.getInstance().setListOfEvents(mListOfEvents);
                        landingScreenAdapter.updateEventList(mListOfEvents, checkedList);
                        if (noEvents.getVisibility() != View.VISIBLE) noEvents.setVisibility(View.VISIBLE);
                        bmsMaterialDialog=new BmsMaterialDialog(new MaterialDialog.Builder(getContext()));
                        // The server's own message is shown when its success flag is false.
                        bmsMaterialDialog.setBasicDialog(null,""+eventList.getMessage(),getString(R.string.button_label_ok));
                    }
                } else {
                    mListOfEvents.clear();
                    Document.getInstance().setListOfEvents(mListOfEvents);
                    landingScreenAdapter.updateEventList(mListOfEvents, checkedList);
                    if (noEvents.getVisibility() != View.VISIBLE) noEvents.setVisibility(View.VISIBLE);
                    // A failed request shows its error message only when that message is not
                    // empty.
                    if (!response.getErrorMessage().equals("")) {
                        bmsMaterialDialog=new BmsMaterialDialog(new MaterialDialog.Builder(getContext()));
                        bmsMaterialDialog.setBasicDialog(null,response.getErrorMessage(),getString(R.string.ok));
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Loads each banner image by position with Glide, and on a banner tap opens event details only
     * when that banner carries event data with an ID.
     */
    private void setViewPagerData(final List<CityBanner> cityBanners){
        imageListener = new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                Glide.with(getContext()).load(cityBanners.get(position).getBannerImage()).into(imageView);
            }
        };
        viewPager.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                Intent eventDetailAct=new Intent(getContext(), EventDetails.class);
                if(cityBanners.size()!=0 && cityBanners.get(position).getData()!=null
                        && cityBanners.get(position).getData().getEventID()!=null) {
                    // The event's own card (when listed) is opened and refreshed on return, so
                    // what changes in the details shows on it.
                    currentMoreOnClickPosition=mListOfEvents.indexOf(cityBanners.get(position).getData());
                    // When the banner's event is not in the list, indexOf returns -1 and the
                    // banner's own data object is passed instead of a list row.
                    Document.getInstance().eventDetails = currentMoreOnClickPosition < 0 ? cityBanners.get(position).getData() : mListOfEvents.get(currentMoreOnClickPosition);
                    startActivityForResult(eventDetailAct, Constants.REQUEST_CODE_FOR_MORE);
                }
            }
        });

        viewPager.setIndicatorGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        // set ImageListener for carousel view
        viewPager.setImageListener(imageListener);
        // The page count comes from the same list both listeners index into, so carousel positions
        // stay in range.
        viewPager.setPageCount(cityBanners.size());


    }

    @Override
    public void iconViewOnClick(final View view,final int position, final Datum eventDetails) {
        // Dispatches on the id of the view tapped inside a row.
        switch (view.getId()){
            case R.id.moreLinear:
            case R.id.eventFrame:
                Intent eventDetailAct=new Intent(getContext(), EventDetails.class);
                // The row position is saved so onActivityResult can redraw it; the event itself is
                // passed to EventDetails through Document.eventDetails, not the Intent.
                currentMoreOnClickPosition=position;
                Document.getInstance().eventDetails=eventDetails;
                startActivityForResult(eventDetailAct,Constants.REQUEST_CODE_FOR_MORE);
                break;
            case R.id.followLinear:
                noEvents.setVisibility(View.VISIBLE);
                break;
            case R.id.ChatLinear:
                // Chat data is built from the event and the signed-in user; the stall price comes
                // from the event's first stall entry.
                OtherChatData chatData=new OtherChatData();
                chatData.setEventid(String.valueOf(eventDetails.getEventID()));
                chatData.setEventname(String.valueOf(eventDetails.getEventName()));
                chatData.setEventimage(String.valueOf(eventDetails.getImageURL1()));
                chatData.setId(0);
                chatData.setIsFav("0");
                chatData.setOrganizer_phone(eventDetails.getMobileNumber());
                chatData.setVendor_phone(String.valueOf(userStuff.getMobileNumber()));
                chatData.setVendorid(String.valueOf(userStuff.getId()));
                chatData.setOrganizerid(String.valueOf(eventDetails.getEventManagerId()));
                chatData.setTimestamp(eventDetails.getLastUpdatedTime());
                chatData.setFromTime(eventDetails.getFromTime());
                chatData.setToTime(eventDetails.getToTime());
                chatData.setStallprice(eventDetails.getStallDetails().get(0).getPricePerDay());
                chatData.setReqstatus("0");
                // When the user organises this event, the vendor list screen opens instead of a
                // chat.
                if(chatData.getOrganizerid().equals(String.valueOf(userStuff.getId()))){
                    Intent organizerReqIntent=new Intent(getActivity(), VendorListActivity.class);
                    organizerReqIntent.putExtra("event_details",eventDetails);
                    startActivity(organizerReqIntent);
                }else {
                    // A chat object with an empty status means no chat exists yet, so a request is
                    // sent first; otherwise the existing chat opens with its id and status.
                    if(eventDetails.getChat()!=null && eventDetails.getChat().getStatus().equals("")){
                        requestForChat(chatData,position);
                    }else {
                        chatData.setId(Integer.parseInt(eventDetails.getChat().getChatId()));
                        Intent chatIntent=new Intent(getActivity(),ChatDetailScreenActivity.class);
                        chatData.setReqstatus(eventDetails.getChat().getStatus());
                        chatIntent.putExtra("event_details",chatData);
                        Document.getInstance().eventDetails=eventDetails;
                        startActivityForResult(chatIntent,Constants.REQUEST_CODE_FOR_MORE);
                    }
                }
                break;
            case R.id.sharesLinear:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                try {
                    // Both times are parsed with dateFormat and reformatted by DateUtils; the
                    // shared text is the quoted event name, start and end, and a link built from
                    // the event ID and reference ID, and a parse failure skips the share.
                    String stTime = DateUtils.getDateString(dateFormat.parse(eventDetails.getFromTime()));
                    String enTime =DateUtils.getDateString(dateFormat.parse(eventDetails.getToTime()));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,"\"" + eventDetails.getEventName() + "\"\nStart : "+stTime+" - End : "+enTime+""+"\n" +
                            "http://www.events.example/stalls/"+eventDetails.getEventID()+"/"+eventDetails.getReferenceID());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.sendTo)));
                }catch (ParseException pe){
                    pe.printStackTrace();
                }
                break;
        }

    }

    /**
     * Shows a progress dialog, posts a JSON body with the user id, event id and a fixed greeting,
     * and on success opens the new chat for the row at position.
     */
    private void requestForChat(final OtherChatData chatData, final int position){
        bmsMaterialDialog=new BmsMaterialDialog(new MaterialDialog.Builder(getActivity()));
        bmsMaterialDialog.showProgressbar(getString(R.string.please_wait_dailog));
        HashMap<String,String> datahMap=new HashMap<>();
        datahMap.put("userid",chatData.getVendorid());
        datahMap.put("eventid",chatData.getEventid());
        datahMap.put("message","Hi I would like to chat with you");
        Gson gson=new Gson();
        final String json = gson.toJson(datahMap);
        if (AppUtil.isNetworkAvailable(getActivity())) {
            BmsRequest req = new BmsRequest(getActivity(), Request.Method.POST, "https://events.example/bms-api/public/api/chat/sendChatRequest", new Response.Listener<BmsResponse>() {
                @Override
                public void onResponse(BmsResponse response) {
                    bmsMaterialDialog.hideDialog();
                    ChatRequetsModel chatRequests= new Gson().fromJson(response.getResponseBody(), ChatRequetsModel.class);
                    if (chatRequests != null && chatRequests.getSuccess()) {
                        // The returned message id becomes the chat id, and the sync flag in
                        // Document is set.
                        chatData.setId(Integer.parseInt(chatRequests.getMsgId()));
                        Document.getInstance().setNeedToSync(true);
                        // The list row at the clicked position gets the new chat id and status "0"
                        // in place, so its card shows the pending request when redrawn.
                        Datum evDetailsForUpdate=mListOfEvents.get(position);
                        evDetailsForUpdate.getChat().setChatId(chatRequests.getMsgId());
                        evDetailsForUpdate.getChat().setStatus("0");
                        landingScreenAdapter.notifyItemChanged(position, Document.getInstance().eventDetails);
                        Intent chatIntent=new Intent(getActivity(),ChatDetailScreenActivity.class);
                        chatIntent.putExtra("event_details",chatData);
                        Document.getInstance().eventDetails=evDetailsForUpdate;
                        startActivityForResult(chatIntent,Constants.REQUEST_CODE_FOR_MORE);
                    } else {
                        if (chatRequests != null) {
                            int responseCode=chatRequests.getCode();
                        }
                    }
                }
            }, json);
            mNetworkManager.sendRequest(req);
        } else {
            // Without a connection the progress dialog is closed again and only a toast is shown.
            bmsMaterialDialog.hideDialog();
            AppUtil.showTextToast(getActivity(), getString(R.string.no_internet_connec));
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from the detail or chat screens redraws the last opened row, passing
        // Document.eventDetails as the change payload.
        if (requestCode== Constants.REQUEST_CODE_FOR_MORE) {
            if (currentMoreOnClickPosition <= landingScreenAdapter.getItemCount())
                landingScreenAdapter.notifyItemChanged(currentMoreOnClickPosition, Document.getInstance().eventDetails);
        }
    }
}
