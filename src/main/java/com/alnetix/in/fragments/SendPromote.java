/*
 * The screen loads the group's members through PromoteFragment.requestGroupDetails and turns each
 * one into a Contactslist marked as in the group. It shows them in a SearchContactAdapter that
 * reports check-box changes back here, where they are kept in selectedContacts. The send button
 * opens EditEventsList in PROMOTE mode, and the event picked there arrives in sendEvent. sendEvent
 * posts that event together with the ticked members. The progress dialog it opens is held in a
 * field so that sendResponseListener can close it when the reply comes back.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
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
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.adapters.SearchContactAdapter;
import com.alnetix.in.dialogs.EditEventsList;
import com.alnetix.in.interfaces.OnClickHandler;
import com.alnetix.in.interfaces.SendEventPosition;
import com.alnetix.in.models.Contactslist;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.GroupContactsList;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promote sub-screen 3: the user ticks the recipients among the group's members, picks one of their
 * own events in EditEventsList's PROMOTE list, and the promotion is sent with
 * group/addbroadcast/sendbroadcast. On success it goes back to the group home.
 */
@SuppressLint("ValidFragment")
public class SendPromote extends Fragment implements SearchContactAdapter.Contact, SendEventPosition {

    View view;
    /**
     * Set only by the constructor; place 2 is the group home that a successful send returns to.
     */
    OnClickHandler onClickHandler;

    private HomeScreenActivity activity;
    private RecyclerView recipientsRecycler;
    private NetworkManager mNetworkManager;
    /**
     * Created in sendEvent and dismissed by sendResponseListener; the field carries it between the
     * two.
     */
    private AlertDialog alertDialog;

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

        recipientsRecycler = view.findViewById(R.id.recipientsRecycler);

        // SearchContactAdapter only keeps its context and callback when the RecyclerView already
        // has a LinearLayoutManager, so the manager is set before the adapter is made.
        recipientsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recipientsRecycler.setItemAnimator(new DefaultItemAnimator());
        ((EditText) view.findViewById(R.id.searchMembers)).addTextChangedListener(InviteContactsFragments.searchWatcher(recipientsRecycler));

        // The button only opens the event picker; nothing is sent until an event is picked there.
        view.findViewById(R.id.sendBroadcast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // This fragment is passed as the SendEventPosition, so the picker's choice calls
                // sendEvent below.
                EditEventsList editEventsList = new EditEventsList(EditEventsList.UserAndFavEvents.PROMOTE, SendPromote.this);
                editEventsList.show(fragTransaction, "promoteEventsList");
            }
        });

        // The callback runs once the group details arrive; on failure the recipient list stays
        // empty and the selection is untouched.
        PromoteFragment.requestGroupDetails(this, groupMembers -> {
            // An ArrayList, because the adapter's filter casts its results to one.
            ArrayList<Contactslist> members = new ArrayList<>();
            for (GroupContactsList member : groupMembers) {
                Contactslist contactslist = new Contactslist();
                contactslist.setContactname(member.getContactname());
                contactslist.setContactnumber(member.getContactnumber());
                contactslist.setIsappuser(member.isIsappuser());
                // Every row comes from the group's own member list, so each one is marked as in
                // the group.
                contactslist.setIsingroup(true);
                members.add(contactslist);
            }
            // The rows are fresh objects, so ticks held from an earlier list would refer to rows
            // that are no longer shown.
            selectedContacts.clear();
            // This fragment receives the adapter's check-box callbacks through addContactData.
            recipientsRecycler.setAdapter(new SearchContactAdapter(getActivity(), members, recipientsRecycler, SendPromote.this));
        });
        return view;
    }

    /**
     * Check-box callback of SearchContactAdapter.
     */
    @Override
    public void addContactData(Contactslist contactslist, boolean isCheck) {
        // Ticking adds a row only once; unticking removes it. Ticking A, ticking B and then
        // unticking A leaves [B].
        if (isCheck) {
            if (!selectedContacts.contains(contactslist)) {
                selectedContacts.add(contactslist);
            }
        } else {
            selectedContacts.remove(contactslist);
        }
    }

    /**
     * The event picked in EditEventsList: posts {"userid", "eventid", "recipients":[{"contactname",
     * "contactnumber"}]} for it and the ticked members. The server refuses an empty recipient list
     * with its own message, which is shown.
     */
    @Override
    public void sendEvent(Datum datum, int position) {
        // Without a network only a toast is shown: no dialog, no request.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            AppUtil.showTextToast(getActivity(), getString(R.string.no_internet_connec));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray recipients = new JSONArray();
            // Recipients are sent in the order they were ticked; the picked position is not used,
            // only the Datum.
            for (Contactslist contactslist : selectedContacts) {
                JSONObject recipient = new JSONObject();
                recipient.put("contactname", contactslist.getContactname());
                recipient.put("contactnumber", contactslist.getContactnumber());
                recipients.put(recipient);
            }
            jsonObject.put("userid", Document.getInstance().getUser().getId());
            jsonObject.put("eventid", datum.getEventID());
            jsonObject.put("recipients", recipients);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored in the field so that the reply listener can dismiss it.
        alertDialog = new MyDialog(getActivity(), "Please Wait...").show();
        alertDialog.show();
        alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        // The response is handled by sendResponseListener below.
        BmsRequest request = new BmsRequest(getActivity(), Request.Method.POST, "https://stalls.example/bms-api/public/api/group/addbroadcast/sendbroadcast",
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
            // Dismissed first, whatever the outcome.
            alertDialog.dismiss();
            if (response.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    // The message is read before success, so a reply without "message" throws here
                    // and neither a toast nor navigation follows.
                    AppUtil.showTextToast(getActivity(), jsonObject.getString("message"));
                    if (jsonObject.getBoolean("success")) {
                        // Switches the promote tab back to the group home.
                        onClickHandler.setFragmentPlace(2, null);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the screen stays as it is.
                    e.printStackTrace();
                }
            } else {
                // Transport or HTTP failures show the response's error message.
                AppUtil.showTextToast(getActivity(), response.getErrorMessage());
            }
        }
    };
}
