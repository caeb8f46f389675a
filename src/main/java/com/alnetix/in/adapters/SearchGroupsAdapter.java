/*
 * Shows contacts in a RecyclerView and supports text filtering. Each row has a button that either
 * adds an app user to the current group or sends an invite to someone who is not a user. Binding a
 * row attaches an AddClickListener, which reads the button's label to choose the request body and
 * endpoint, then posts the request through NetworkManager. The reply updates the row and shows a
 * dialog or toast; after a successful add, the contact is also stored in Document and dropped from
 * the visible list. Filtering and setList replace shownContacts, while allContacts stays the list
 * given at construction.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.models.Contactslist;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists contacts that can be added to the current group or invited to the app. allContacts
 * keeps the full list given at construction, and shownContacts is the filtered list that is shown.
 */
public class SearchGroupsAdapter extends RecyclerView.Adapter implements Response.Listener<BmsResponse>, Filterable {

    private static final int REFRESH_GROUP = 101;
    private BmsMaterialDialog civilForceMaterialDialog;
    /**
     * Row types returned by getItemViewType: a non-null entry in shownContacts is VIEW_ITEM, and a
     * null entry is VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context mContext;
    private NetworkManager networkManager;
    private List<Contactslist> shownContacts;
    private List<Contactslist> contactListFiltered;
    private List<Contactslist> allContacts;


    /**
     * Both fields start as the same list object. Until a filter result or setList replaces
     * shownContacts, removing a contact after an add also removes it from allContacts and so from
     * later searches.
     */
    public SearchGroupsAdapter(Context context, List<Contactslist> contacts, RecyclerView recyclerView) {
        shownContacts = contacts;
        allContacts=contacts;

        // mContext and networkManager are set only when the RecyclerView already has a
        // LinearLayoutManager or a subclass of it. Row clicks rely on both, so the layout manager
        // must be attached before this adapter is built.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            mContext = context;
            networkManager = NetworkManager.getInstance(mContext);
        }

    }



    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Only StudentViewHolder rows are bound. The contact is read from the visible list, so i
        // is a position in the filtered list, not in allContacts.
        if (holder instanceof StudentViewHolder) {
            Contactslist contact = shownContacts.get(i);
            // App users get "Add", or no button once in the group; everyone else gets "Invite". A
            // recycled row is reset too, as the label decides what a tap sends.
            if (contact.isIsappuser() == true) {

                if (contact.isIsingroup() == true) {
                    ((StudentViewHolder) holder).ivAction.setVisibility(View.GONE);

                } else {
                    ((StudentViewHolder) holder).ivAction.setVisibility(View.VISIBLE);
                    ((StudentViewHolder) holder).ivAction.setText("Add");
                }
            } else {
                ((StudentViewHolder) holder).ivAction.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).ivAction.setText("Invite");
            }
            ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
            // The badge shows the first two characters only for names longer than two, e.g.
            // "Alpha" gives "Al". A null name, or one of one or two characters, shows "A".
            if (contact.getContactname() != null && contact.getContactname().length() > 2) {
                String name = contact.getContactname().substring(0, 2);
                ((StudentViewHolder) holder).tvImage.setText(name);
            } else {
                ((StudentViewHolder) holder).tvImage.setText("A");

            }

            ((StudentViewHolder) holder).tvName.setText(contact.getContactname());
            // A null number, or one of up to two characters, leaves only a space, e.g. "12" shows
            // " ". A longer number is shown with a leading space, e.g. "5551234" shows " 5551234".
            if (contact.getContactnumber() != null && contact.getContactnumber().length() > 2) {
                ((StudentViewHolder) holder).tvPhone.setText(" " + contact.getContactnumber());
            } else {
                ((StudentViewHolder) holder).tvPhone.setText(" ");

            }
            ((StudentViewHolder) holder).contactslist = contact;
            ((StudentViewHolder) holder).ivAction.setOnClickListener(new AddClickListener(((StudentViewHolder) holder).ivAction, ((StudentViewHolder) holder).contactslist, i, ((StudentViewHolder) holder).progressBar));


        }
    }


    @Override
    public int getItemCount() {
        // Counts the visible list, so after filtering only the matches become rows.
        return shownContacts.size();
    }

    /**
     * Replaces only the visible list and leaves allContacts unchanged, so the next filter pass
     * searches the list given at construction, not this one.
     */
    public void setList(List<Contactslist> contacts) {
        this.shownContacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return shownContacts.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        if (viewType == VIEW_ITEM) {
            // Each contact row is built from contacts_item, which must contain every view id
            // looked up in StudentViewHolder.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_item, parent, false);

            vh = new StudentViewHolder(view);
        }
        return vh;
    }


    /**
     * Caches one row's views. contactslist is set at bind time to the contact shown, and the click
     * listener is given that same object.
     */
    public class StudentViewHolder extends RecyclerView.ViewHolder {
        public View v;
        public TextView tvName;
        public TextView tvPhone;
        public AppCompatButton tvImage;
        public AppCompatButton ivAction;
        public Contactslist contactslist;
        public ProgressBar progressBar;


        public StudentViewHolder(View itemView) {
            super(itemView);
            v = itemView;

            tvName = (TextView) v.findViewById(R.id.tvName);
            tvPhone = (TextView) v.findViewById(R.id.tvPhone);
            tvImage = v.findViewById(R.id.shortImage);
            ivAction = v.findViewById(R.id.actionBtn);
            progressBar=v.findViewById(R.id.progressBar);


        }

    }



    @Override
    public void onResponse(BmsResponse response) {
        civilForceMaterialDialog.hideDialog();
        if (response.isSuccess()) {
            try {
                JSONObject object = new JSONObject(response.getResponseBody());
                boolean success = object.getBoolean("success");
                String message = object.getString("message");
                if (!success) {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            response.getErrorMessage().equals("");
        }
    }

    /**
     * Handles one row's action button. It keeps the bound contact object rather than only a
     * position, so later changes to the list do not shift which contact is sent or later removed.
     */
    private class AddClickListener implements View.OnClickListener {
        private AppCompatButton iv_add;
        private ProgressBar progressBar;
        private int action;
        private Contactslist postsItem;

        public AddClickListener(AppCompatButton iv_add, Contactslist postsItem, int i, ProgressBar progressBar) {
            this.iv_add = iv_add;
            this.postsItem = postsItem;
            this.action = i;
            this.progressBar=progressBar;

        }

        @Override
        public void onClick(View v) {
            // The button is hidden and the spinner shown before the request, so the row cannot be
            // tapped again while it runs. Both are restored on failure or after an invite
            // succeeds.
            progressBar.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray();
            String url="";
            iv_add.setVisibility(View.GONE);
            String contactname = postsItem.getContactname();
            String contactnumber = postsItem.getContactnumber();
            JSONObject jsonObject1 = new JSONObject();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("contactname", contactname);
                jsonObject.put("contactnumber", contactnumber);
                // The label set at bind time decides the request. "Invite" sends one flat object
                // with the contact plus the signed-in user's id and name. Any other label wraps
                // the contact in a one-element array under "contactslist" and puts the user id and
                // group id in the URL path.
                if(iv_add.getText().toString().equals("Invite"))
                {
                    jsonObject.put("userid", Document.getInstance().getUser().getId());
                    jsonObject.put("username", Document.getInstance().getUser().getName());
                    // The invite body is the contact object itself, now carrying the user fields.
                    jsonObject1=jsonObject;
                    url = "https://booking.example/bms-api/public/api/group/invite-contact";

                }

                else {
                jsonArray.put(jsonObject);

                jsonObject1.put("contactslist", jsonArray);
                    url = "https://booking.example/bms-api/public/api/group/addbroadcast/" + Document.getInstance().getUser().getId() +
                            "/" + Document.getInstance().getData().getGroupid();
                }

            } catch (Exception e) {

            }
            try {
                // The body is jsonObject1 as text, built above for either case. The reply is
                // handled by the anonymous listener below, not by the adapter's own onResponse.
                BmsRequest bmsRequest = new BmsRequest(mContext, Request.Method.POST, url, new Response.Listener<BmsResponse>() {
                    @Override
                    public void onResponse(BmsResponse response) {
                        // The server answers a refusal with success false and its message.
                        JSONObject answer = null;
                        try {
                            // answer is null when the request failed or the body is not JSON, and
                            // both cases fall through to the error branch.
                            answer = response.isSuccess() ? new JSONObject(response.getResponseBody()) : null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optBoolean gives false when "success" is missing or is not a boolean, so
                        // such replies count as failures.
                        if (answer != null && answer.optBoolean("success")) {

                            // Since the click, the label has only been hidden, not changed, so it
                            // still tells an invite from an add here.
                            if(iv_add.getText().toString().equals("Invite")) {
                                iv_add.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                                builder1.setMessage("Successfully sent invitation");
                                builder1.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });


                                builder1.show();
                                builder1.setCancelable(false);

                            }
                            else {
                                // After an add succeeds, the contact is marked as in the group and
                                // handed to Document as a one-element list. It is then dropped
                                // from the visible list, which may have changed since the bind.
                                postsItem.setIsingroup(true);
                                List<Contactslist> contactslists = new ArrayList<>();
                                contactslists.add(postsItem);
                                Document.getInstance().setContactsList(contactslists);
                                shownContacts.remove(postsItem);
                                notifyDataSetChanged();
                            }

                        } else {
                            // The button comes back so the add or invite can be tried again.
                            iv_add.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // If the body parsed, the server's message is shown, which is empty if
                            // the body has none. Otherwise the transport error message is shown.
                            Toast.makeText(mContext, answer != null ? answer.optString("message") : response.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
                        , jsonObject1.toString());
                // NetworkManager sends the request. The row stays busy, with the button hidden and
                // the spinner showing, until the listener above runs.
                networkManager.sendRequest(bmsRequest);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter that always searches allContacts, so a query never narrows
        // an earlier result. Typing "9" and then "98" searches the full list both times.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Otherwise the name is matched
                // case-insensitively and the number as a plain substring, e.g. "98" matches
                // "9876543210".
                // This runs on a worker thread, so the shown list is replaced only in
                // publishResults.
                String charString = charSequence.toString();
                List<Contactslist> matches;
                if (charString.isEmpty()) {

                    // The full list is handed back as the same object, not as a copy.
                    matches = allContacts;
                } else {

                    List<Contactslist> filteredList = new ArrayList<>();
                    for (Contactslist row : allContacts) {

                        // here we are looking for name or phone number match; either may be missing
                        if ((row.getContactname() != null && row.getContactname().toLowerCase().contains(charString.toLowerCase()))
                                || (row.getContactnumber() != null && row.getContactnumber().contains(charSequence))) {
                            filteredList.add(row);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, so shownContacts is swapped and the RecyclerView
                // refreshed together. allContacts is left as it is.
                shownContacts = (ArrayList<Contactslist>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
