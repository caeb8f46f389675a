/*
 * Shows a checkable, searchable list of contacts and reports each change to a tick to the host
 * through Contact. The list given to the constructor stays the base for filtering, while getFilter
 * and setList swap the list that is shown. Binding reads the shown list by position. Each
 * contact's sent flag carries its tick state, so a row shows the right tick after recycling or
 * after a filter changes what is shown.
 */
package com.alnetix.in.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.models.Contactslist;
import com.alnetix.in.util.BmsMaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends RecyclerView.Adapter implements Filterable {

    private List<Contactslist> shownContacts;

    private List<Contactslist> contactListFiltered;
    private Context mContext;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private BmsMaterialDialog civilForceMaterialDialog;
    private Contact contact;

    private List<Contactslist> allContacts;

    private static final int REFRESH_GROUP = 101;


    /**
     * mContext and the Contact callback are stored only when the RecyclerView already has a
     * LinearLayoutManager, so the layout manager has to be set before this adapter is built.
     */
    public SearchContactAdapter(Context context, List<Contactslist> contacts,
                                RecyclerView recyclerView, Contact contact) {
        this.shownContacts = contacts;
        // allContacts keeps the full list given here and is the source for every filter pass.
        // shownContacts is the filtered list on screen.
        allContacts = contacts;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            mContext = context;
            this.contact = contact;
        }
    }

    /**
     * Only StudentViewHolder rows are filled. The checked-change listener is attached before
     * setChecked, so a callback fired by setChecked goes to this row's contact and reports that
     * contact's own state, not the state of the contact the row showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StudentViewHolder) {
            Contactslist contactslist = shownContacts.get(position);
            // The badge shows the first two characters of a name longer than two characters, so
            // "Sam" shows "Sa". A shorter or missing name shows "A".
            if (contactslist.getContactname() != null && contactslist.getContactname().length()>2) {
                ((StudentViewHolder) holder).tvImage.setText(contactslist.getContactname().substring(0, 2));
            } else {
                ((StudentViewHolder) holder).tvImage.setText("A");
            }
            ((StudentViewHolder) holder).tvName.setText(contactslist.getContactname());
            // A number of three or more characters is shown after a leading space; anything
            // shorter shows a lone space.
            if (contactslist.getContactnumber() != null && contactslist.getContactnumber().length()>2) {
                ((StudentViewHolder) holder).tvPhone.setText(" " + contactslist.getContactnumber());
            } else {
                ((StudentViewHolder) holder).tvPhone.setText(" ");
            }
            ((StudentViewHolder) holder).contactslist = contactslist;
            ((StudentViewHolder) holder).checkBox.setOnCheckedChangeListener(new AddClickListener(((StudentViewHolder) holder).checkBox,((StudentViewHolder) holder).contactslist));
            // A recycled row shows this contact's own tick (isSent), not the last one's.
            ((StudentViewHolder) holder).checkBox.setChecked(Boolean.TRUE.equals(contactslist.getSent()));
        }
    }


    @Override
    public int getItemCount() {
        return shownContacts.size();
    }

    /**
     * Replaces only the shown list. allContacts keeps the constructor's list, so the next filter
     * pass searches that list.
     */
    public void setList(List<Contactslist> contacts) {
        this.shownContacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * A null entry is typed VIEW_PROG; onCreateViewHolder builds a holder only for VIEW_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        return shownContacts.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.selct_contacts_item, parent, false);
            vh = new StudentViewHolder(v);
        }
        return vh;
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public AppCompatButton tvImage;
        public TextView tvPhone;
        public View v;
        public CheckBox checkBox;

        public Contactslist contactslist;

        public StudentViewHolder(View view) {
            super(view);
            v = view;
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            tvImage = (AppCompatButton) view.findViewById(R.id.shortImage);
            checkBox = (CheckBox) view.findViewById(R.id.selectBox);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This runs on a worker thread, so the shown list is replaced only in publishResults.
                String charString = constraint.toString();
                List<Contactslist> matches;
                // An empty query brings back the full base list. Names match ignoring case, while
                // numbers match the raw query, so "ann" finds "Banner" and "98" finds any number
                // that contains 98.
                if (charString.isEmpty()) {
                    matches = allContacts;
                } else {
                    List<Contactslist> filteredList = new ArrayList<>();
                    for (Contactslist row : allContacts) {

                        // match on name or phone number, either of which may be missing
                        if ((row.getContactname() != null && row.getContactname().toLowerCase().contains(charString.toLowerCase()))
                                || (row.getContactnumber() != null && row.getContactnumber().contains(constraint))) {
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread, so the shown list is swapped and every row
                // rebound there.
                shownContacts = (ArrayList<Contactslist>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private class AddClickListener implements CompoundButton.OnCheckedChangeListener {

        private Contactslist postsItem;
        private CheckBox iv_add;

        public AddClickListener(CheckBox iv_add, Contactslist postsItem) {
            this.iv_add = iv_add;
            this.postsItem = postsItem;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Storing the tick on the contact keeps it across recycling and filtering; the host
            // then receives the contact and its new state.
            postsItem.setSent(isChecked);
            contact.addContactData(postsItem,isChecked);
        }
    }

    /**
     * Implemented by the host to collect the contacts that are ticked or unticked in this list.
     */
    public interface Contact {
        public void addContactData(Contactslist contactslist, boolean isCheck);
    }


}
