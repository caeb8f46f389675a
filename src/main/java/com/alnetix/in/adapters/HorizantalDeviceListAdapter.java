/*
 * Shows events as a horizontal strip of circular image items, each with its start month and day, a
 * lead count and a pending-chat badge. Tapping an item opens VendorListActivity with the event
 * passed as the "event_details" extra. Only ViewHolderPosts rows are created and bound; EMPTY_VIEW
 * never produces a view here.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.activities.VendorListActivity;
import com.alnetix.in.models.Datum;
import com.alnetix.in.util.DateHandler;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HorizantalDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_ITEM = 1;
    private final static int EMPTY_VIEW = 2;
    private final LayoutInflater mInflater;
    private final List<Datum> eventsList;
    private final Activity mActivity;

    public HorizantalDeviceListAdapter(Activity mActivity, List<Datum> eventList) {
        this.eventsList = eventList;
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. EMPTY_VIEW applies only when the list is null or
        // empty, and then getItemCount returns 0, so no row is requested.
        if (eventsList != null && eventsList.size() != 0)
            return TYPE_ITEM;
        else
            return EMPTY_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ITEM inflates a view; EmptyViewHolder is never created by this method.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM) {
            View v = mInflater.inflate(R.layout.horizantle_list_item, parent, false);
            vh = new ViewHolderPosts(v);
        }
        return vh;
    }

    @Override
    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderPosts) {
            final Datum event = eventsList.get(position);

            ViewHolderPosts holderPosts = (ViewHolderPosts) holder;
            // The listener captures the bound event, so each bind of a recycled holder installs a
            // fresh listener for its new event.
            holderPosts.v.setOnClickListener(v -> {

                Intent intent = new Intent(mActivity, VendorListActivity.class);
                intent.putExtra("event_details", event);
                mActivity.startActivity(intent);
            });
            // Month and day are both taken from the start time by DateHandler and joined with a
            // space.
            holderPosts.tvMonth.setText(DateHandler.getMonth(event.getFromTime()) + " " + DateHandler.getDay(event.getFromTime()));
            holderPosts.tvDay.setText(event.getLeads() + " Leads");
            if (event.getChat() != null && !event.getChat().equals("")) {
                // The badge shows the pending request count and is hidden when that count is 0.
                holderPosts.tvCount.setText(String.valueOf(event.getChat().getPendingRequests()));

                if (String.valueOf(event.getChat().getPendingRequests()).equals("0")) {
                    holderPosts.tvCount.setVisibility(View.GONE);
                } else {
                    holderPosts.tvCount.setVisibility(View.VISIBLE);
                }
            }


            // With no image URL nothing is loaded, so a recycled item may keep the previous
            // event's picture.
            if (event.getImageURL1() != null) {
                Glide.with(mActivity).load(event.getImageURL1()).into(holderPosts.ivEventImg);
            }


        }
    }

    @Override
    public int getItemCount() {
        // if null then return zero
        if (eventsList != null)
            return eventsList.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id changes whenever items shift.
        return position;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public class ViewHolderPosts extends RecyclerView.ViewHolder {

        public View v;
        public CircleImageView ivEventImg;
        public TextView tvCount, tvMonth, tvDay;

        public ViewHolderPosts(View v) {
            super(v);
            this.v = v;
            tvCount = (TextView) v.findViewById(R.id.event_count);
            tvMonth = (TextView) v.findViewById(R.id.event_date);
            tvDay = (TextView) v.findViewById(R.id.event_month);
            ivEventImg = (CircleImageView) v.findViewById(R.id.event_image);
        }
    }


}
