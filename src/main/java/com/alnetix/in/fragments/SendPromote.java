package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.adapters.SearchContactAdapter;
import com.alnetix.in.interfaces.OnClickHandler;
import com.alnetix.in.models.Contactslist;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.GroupContactsList;
import com.alnetix.in.models.GroupUserData;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promote sub-screen 3: the user picks one of their own events and, among the group's members,
 * the recipients, and sends the promotion with group/addbroadcast/sendbroadcast. On success it goes
 * back to the group home.
 */
@SuppressLint("ValidFragment")
public class SendPromote extends Fragment implements SearchContactAdapter.Contact {

    View view;
    OnClickHandler onClickHandler;

    private HomeScreenActivity activity;
    private Spinner eventSpinner;
    private EditText searchMembers;
    private RecyclerView recipientsRecycler;
    private SearchContactAdapter searchContactAdapter;
    private NetworkManager mNetworkManager;
    private AlertDialog alertDialog;

    /**
     * The user's own events, in the spinner's order.
     */
    private List<Datum> listOfEventsCreatedByUser;
    /**
     * Members whose check box is ticked, in the order they were ticked.
     */
    private List<Contactslist> selectedContacts = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public SendPromote(OnClickHandler onClickHandler) {
        this.onClickHandler = onClickHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_send_promote, container, false);
        activity = (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        mNetworkManager = NetworkManager.getInstance(getActivity());

        eventSpinner = view.findViewById(R.id.eventSpinner);
        searchMembers = view.findViewById(R.id.searchMembers);
        recipientsRecycler = view.findViewById(R.id.recipientsRecycler);

        // The list is null until HomeScreenActivity's request for the user's events has answered.
        listOfEventsCreatedByUser = Document.getInstance().getListOfEventsCreatedByUser() != null
                ? Document.getInstance().getListOfEventsCreatedByUser() : new ArrayList<Datum>();
        List<String> eventNames = new ArrayList<>();
        for (Datum event : listOfEventsCreatedByUser) {
            eventNames.add(event.getEventName());
        }
        eventSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, eventNames));

        // SearchContactAdapter only keeps its context and callback when the RecyclerView already
        // has a LinearLayoutManager, so the manager is set before the adapter is made.
        recipientsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recipientsRecycler.setItemAnimator(new DefaultItemAnimator());

        searchMembers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to filter until the members have arrived.
                if (searchContactAdapter != null) {
                    searchContactAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view.findViewById(R.id.sendBroadcast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPromotion();
            }
        });

        PromoteFragment.requestGroupDetails(this, membersResponseListener);
        return view;
    }

    /**
     * Check-box callback of SearchContactAdapter.
     */
    @Override
    public void addContactData(Contactslist contactslist, boolean isCheck) {
        if (isCheck) {
            if (!selectedContacts.contains(contactslist)) {
                selectedContacts.add(contactslist);
            }
        } else {
            selectedContacts.remove(contactslist);
        }
    }

    /**
     * Reads {"success", "message", "data": GroupUserData} and offers data.contactsList as recipients.
     */
    private Response.Listener<BmsResponse> membersResponseListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            // The user may have left the promote tab while the request ran.
            if (!isAdded()) {
                return;
            }
            if (response.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (jsonObject.getBoolean("success")) {
                        GroupUserData groupUserData = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), GroupUserData.class);
                        // An ArrayList, because the adapter's filter casts its results to one.
                        ArrayList<Contactslist> members = new ArrayList<>();
                        if (groupUserData.getContactsList() != null) {
                            for (GroupContactsList member : groupUserData.getContactsList()) {
                                Contactslist contactslist = new Contactslist();
                                contactslist.setContactname(member.getContactname());
                                contactslist.setContactnumber(member.getContactnumber());
                                contactslist.setIsappuser(member.isIsappuser());
                                contactslist.setIsingroup(true);
                                members.add(contactslist);
                            }
                        }
                        selectedContacts.clear();
                        searchContactAdapter = new SearchContactAdapter(getActivity(), members, recipientsRecycler, SendPromote.this);
                        recipientsRecycler.setAdapter(searchContactAdapter);
                        // Text typed before the members arrived still applies.
                        if (searchMembers.getText().length() > 0) {
                            searchContactAdapter.getFilter().filter(searchMembers.getText());
                        }
                    } else {
                        AppUtil.showTextToast(getActivity(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AppUtil.showTextToast(getActivity(), response.getErrorMessage());
            }
        }
    };

    /**
     * Posts {"userid", "eventid", "recipients":[{"contactname", "contactnumber"}]} for the event in
     * the spinner and the ticked members. The server refuses an empty recipient list with its own
     * message, which is shown.
     */
    private void sendPromotion() {
        int position = eventSpinner.getSelectedItemPosition();
        if (position < 0 || position >= listOfEventsCreatedByUser.size()) {
            AppUtil.showTextToast(getActivity(), "You have no events to promote");
            return;
        }
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            AppUtil.showTextToast(getActivity(), getString(R.string.no_internet_connec));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray recipients = new JSONArray();
            for (Contactslist contactslist : selectedContacts) {
                JSONObject recipient = new JSONObject();
                recipient.put("contactname", contactslist.getContactname());
                recipient.put("contactnumber", contactslist.getContactnumber());
                recipients.put(recipient);
            }
            jsonObject.put("userid", Document.getInstance().getUser().getId());
            jsonObject.put("eventid", listOfEventsCreatedByUser.get(position).getEventID());
            jsonObject.put("recipients", recipients);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        alertDialog = new MyDialog(getActivity(), "Please Wait...").show();
        alertDialog.show();
        alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        BmsRequest request = new BmsRequest(getActivity(), Request.Method.POST, "http://stalls.example/bms-api/public/api/group/addbroadcast/sendbroadcast",
                sendResponseListener, jsonObject.toString());
        mNetworkManager.sendRequest(request);
    }

    /**
     * Reads {"success", "message"}. The message is shown either way; on success the promote tab
     * goes back to the group home.
     */
    private Response.Listener<BmsResponse> sendResponseListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            alertDialog.dismiss();
            if (!isAdded()) {
                return;
            }
            if (response.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    AppUtil.showTextToast(getActivity(), jsonObject.getString("message"));
                    if (jsonObject.getBoolean("success")) {
                        onClickHandler.setFragmentPlace(2, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AppUtil.showTextToast(getActivity(), response.getErrorMessage());
            }
        }
    };
}
