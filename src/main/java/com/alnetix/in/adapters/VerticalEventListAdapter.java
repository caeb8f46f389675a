/*
 * Shows chat events as RecyclerView rows, one row per OtherChatData item in the list given to the
 * constructor. onCreateViewHolder inflates a row, and ViewHolderPosts caches the row's child
 * views. onBindViewHolder fills those views with the event name, a date range plus venue built
 * from the start and end times, and either a remote image or a short text badge. Tapping a row
 * opens ChatDetailScreenActivity with that item as the "event_details" extra. The adapter keeps
 * the caller's list reference rather than a copy.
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
import com.alnetix.in.activities.ChatDetailScreenActivity;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.util.DateHandler;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VerticalEventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private final List<OtherChatData> eventsList;
    private final LayoutInflater mInflater;
    private static final int TYPE_ITEM = 1;
    private static final int EMPTY_VIEW = 2;

    public VerticalEventListAdapter(Activity mActivity, List<OtherChatData> updateContactArrayList) {
        this.eventsList = updateContactArrayList;
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-empty list gives TYPE_ITEM for every position, and EMPTY_VIEW comes only from a
        // null or empty list; onCreateViewHolder builds a holder only for TYPE_ITEM.
        if (eventsList != null && eventsList.size() != 0) {
            return TYPE_ITEM;
        } else {
            return EMPTY_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = mInflater.inflate(R.layout.vertical_other_list_item, parent, false);
            return new ViewHolderPosts(v);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderPosts) {
            // The click listener captures this item, so the detail screen gets the item bound
            // here; a later rebind of the recycled holder replaces the listener.
            final OtherChatData slotInfo = eventsList.get(position);
            final ViewHolderPosts vPosts = (VerticalEventListAdapter.ViewHolderPosts) holder;
            vPosts.v.setOnClickListener(v -> {
                Intent i = new Intent(mActivity, ChatDetailScreenActivity.class);
                i.putExtra("event_details", slotInfo);
                mActivity.startActivity(i);
            });
            vPosts.tvName.setText(slotInfo.getEventname());
            String fromMonth = DateHandler.getFullMonth(slotInfo.getFromTime());
            String fromDay = DateHandler.getDay(slotInfo.getFromTime());

            String toMonth = DateHandler.getFullMonth(slotInfo.getToTime());
            String toDay = DateHandler.getDay(slotInfo.getToTime());
            // With days d1, d2 and months m1, m2: equal day and month gives "d1 m1 venue", an
            // equal month alone gives "d1 - d2 m1 venue", otherwise "d1 m1 - d2 m2 venue". The
            // year is never compared.
            if (fromDay.equals(toDay) && fromMonth.equals(toMonth)) {
                vPosts.tvDate.setText(fromDay + " " + fromMonth + " " + slotInfo.getVenuename());
            } else {
                if (fromMonth.equals(toMonth)) {
                    vPosts.tvDate.setText(fromDay + " - " + toDay + " " + fromMonth + " " + slotInfo.getVenuename());
                } else {
                    vPosts.tvDate.setText(fromDay + " " + fromMonth + " - " + toDay + " " + toMonth + " " + slotInfo.getVenuename());
                }

            }


            // Both branches set both visibilities, because a recycled holder may still show the
            // image or badge state of the row it showed before.
            if (slotInfo.getEventimage() != null && !slotInfo.getEventimage().equals("")) {
                Glide.with(mActivity)
                        .load(slotInfo.getEventimage())
                        .into(vPosts.ivEventImg);
                vPosts.name_img.setVisibility(View.GONE);
                vPosts.ivEventImg.setVisibility(View.VISIBLE);
            } else {
                // No image: show the first letters of the event name instead
                vPosts.name_img.setText(slotInfo.getEventname().substring(0, Math.min(2, slotInfo.getEventname().length())));
                // Math.min keeps a one-letter name from throwing, and an empty name gives an empty
                // badge.
                vPosts.name_img.setVisibility(View.VISIBLE);
                vPosts.ivEventImg.setVisibility(View.GONE);
            }


        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs and eventsList.get is never
        // reached.
        if (eventsList != null) {
            return eventsList.size();
        } else {
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot rather than to a particular
        // event.
        return position;
    }


    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again; v is the whole row and takes the click.
     */
    public class ViewHolderPosts extends RecyclerView.ViewHolder {
        public TextView tvName, tvDate, name_img;
        public CircleImageView ivEventImg;
        public View v;

        public ViewHolderPosts(View view) {
            super(view);
            this.v = view;
            tvName = (TextView) v.findViewById(R.id.event_name);
            tvDate = (TextView) v.findViewById(R.id.event_date);
            ivEventImg = (CircleImageView) v.findViewById(R.id.event_image);
            name_img = (TextView) v.findViewById(R.id.name_img);
        }
    }
}
