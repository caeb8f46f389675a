package com.alnetix.in.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.adapters.SearchGroupsAdapter;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.interfaces.OnClickHandler;
import com.alnetix.in.models.Contact;
import com.alnetix.in.models.ContactPhone;
import com.alnetix.in.models.Contactslist;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promote sub-screen 1, shown right after a group is created. It reads the phone's contacts, sends
 * them to group/sync_contacts and lists the answer with SearchGroupsAdapter, whose buttons add an
 * app user to the group or invite the others. The search field filters the list; Done goes to the
 * group home.
 */
@SuppressLint("ValidFragment")
public class InviteContactsFragments extends Fragment {

    View view;
    OnClickHandler onClickHandler;

    private HomeScreenActivity activity;
    private RecyclerView contactsRecycler;
    private ProgressBar contactsProgress;
    private NetworkManager mNetworkManager;

    /**
     * Set once the contacts have been sent, so coming back to this screen does not send them again.
     */
    private boolean isSynced = false;

    @SuppressLint("ValidFragment")
    public InviteContactsFragments(OnClickHandler onClickHandler) {
        this.onClickHandler = onClickHandler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite_contacts, container, false);
        activity = (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        mNetworkManager = NetworkManager.getInstance(getActivity());

        contactsRecycler = view.findViewById(R.id.contactsRecycler);
        contactsProgress = view.findViewById(R.id.contactsProgress);

        // SearchGroupsAdapter only keeps its context and network manager when the RecyclerView
        // already has a LinearLayoutManager, so the manager is set before the adapter is made.
        contactsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsRecycler.setItemAnimator(new DefaultItemAnimator());

        ((EditText) view.findViewById(R.id.searchContacts)).addTextChangedListener(searchWatcher(contactsRecycler));

        view.findViewById(R.id.doneInvite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHandler.setFragmentPlace(2, null);
            }
        });
        return view;
    }

    /**
     * Filters the list's adapter as the search text changes; SendPromote searches its members with it too.
     */
    static TextWatcher searchWatcher(RecyclerView list) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to filter until the list has arrived.
                if (list.getAdapter() != null) {
                    ((Filterable) list.getAdapter()).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * The contacts are read here rather than in a permission callback: HomeScreenActivity's
     * onRequestPermissionsResult does not pass results on to its fragments, but the screen is
     * resumed again once the permission prompt closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSynced) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            syncContacts(readContacts());
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, Constants.REQUEST_CODE_CONTACT_FETCHING);
        }
    }

    /**
     * One Contact per phone-book entry, holding all of its phone numbers, in name order.
     */
    private List<Contact> readContacts() {
        Map<String, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.LABEL},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(id, cursor.getString(1));
                    contacts.put(id, contact);
                }
                CharSequence type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), cursor.getInt(3), cursor.getString(4));
                contact.addNumber(cursor.getString(2), String.valueOf(type));
            }
            cursor.close();
        }
        return new ArrayList<>(contacts.values());
    }

    /**
     * Posts {"userid", "groupid", "contacts":[{"name", "number"}]}, one entry per phone number. The
     * answer's data rows tell for each number whether it belongs to an app user and whether it is
     * already in the group.
     */
    private void syncContacts(List<Contact> contacts) {
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            AppUtil.showTextToast(getActivity(), getString(R.string.no_internet_connec));
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Contact contact : contacts) {
            for (ContactPhone phone : contact.numbers) {
                Map<String, String> row = new HashMap<>();
                row.put("name", contact.name);
                row.put("number", phone.number);
                rows.add(row);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userid", String.valueOf(Document.getInstance().getUser().getId()));
        map.put("groupid", String.valueOf(Document.getInstance().getData().getGroupid()));
        map.put("contacts", rows);
        String json = new Gson().toJson(map);

        isSynced = true;
        contactsProgress.setVisibility(View.VISIBLE);
        BmsRequest request = new BmsRequest(getActivity(), Request.Method.POST, "https://stalls.example/bms-api/public/api/group/sync_contacts", syncResponseListener, json);
        mNetworkManager.sendRequest(request);
    }

    private Response.Listener<BmsResponse> syncResponseListener = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            contactsProgress.setVisibility(View.GONE);
            if (response.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (jsonObject.getBoolean("success")) {
                        // An ArrayList, because the adapter's filter casts its results to one.
                        ArrayList<Contactslist> contactslists = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                new TypeToken<ArrayList<Contactslist>>() {
                                }.getType());
                        contactsRecycler.setAdapter(new SearchGroupsAdapter(getActivity(), contactslists, contactsRecycler));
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
}
