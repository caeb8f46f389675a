/*
 * Lists chat contacts as RecyclerView rows built from ChatUserData. Each row shows the vendor
 * name, a sticky date from the timestamp, a favourite icon, and either a remote avatar or a
 * two-letter badge. Tapping a row copies the contact's fields into a new OtherChatData and opens
 * ChatDetailScreenActivity with it as "event_details" and the categories joined as "cat". Tapping
 * the favourite icon changes only the icon and reports the wanted state and row position to the
 * FavouriteChatUserListner; the adapter itself never writes isFav. The list is the caller's
 * reference, not a copy.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.activities.ChatDetailScreenActivity;
import com.alnetix.in.interfaces.FavouriteChatUserListner;
import com.alnetix.in.models.ChatUserData;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.util.DateHandler;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressLint("SetTextI18n")
public class VerticalUsersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mActivity;
    private final List<ChatUserData> eventsList;
    private final LayoutInflater mInflater;
    /**
     * Receives favourite toggles from the icon click as the new state and the bound row position.
     */
    FavouriteChatUserListner favouriteChatUserListner;
    final private static int TYPE_ITEM = 1;
    final private static int EMPTY_VIEW = 2;

    public VerticalUsersListAdapter(Context mActivity, List<ChatUserData> updateContactArrayList, FavouriteChatUserListner favouriteChatUserListner) {
        this.eventsList = updateContactArrayList;
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.favouriteChatUserListner = favouriteChatUserListner;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-empty list gives TYPE_ITEM for every position, and onCreateViewHolder returns a
        // holder only for that type.
        if (eventsList != null && eventsList.size() != 0) {
            return TYPE_ITEM;
        } else {
            return EMPTY_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = mInflater.inflate(R.layout.vertical_users_list_item, parent, false);
            return new ViewHolderPosts(v);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ViewHolderPosts) {
            final ChatUserData slotInfo = eventsList.get(position);
            final ViewHolderPosts vPosts = (VerticalUsersListAdapter.ViewHolderPosts) holder;
            vPosts.v.setOnClickListener(v -> {
                Intent i;
                // Maps vendor fields onto the event-shaped model: the vendor image and name fill
                // the eventimage and eventname slots, so the chat screen gets the same extra type
                // it gets from the event list.
                OtherChatData otherChatData = new OtherChatData();
                otherChatData.setId(slotInfo.getId());
                otherChatData.setReqstatus(slotInfo.getReqstatus());
                otherChatData.setTimestamp(slotInfo.getTimestamp());
                otherChatData.setOrganizerid(slotInfo.getOrganizerid());
                otherChatData.setVendorid(slotInfo.getVendorid());
                otherChatData.setEventimage(slotInfo.getVenderimg());
                otherChatData.setEventname(slotInfo.getVendername());
                otherChatData.setVendor_phone(slotInfo.getVendor_phone());
                otherChatData.setOrganizer_phone(slotInfo.getOrganizer_phone());
                i = new Intent(mActivity, ChatDetailScreenActivity.class);
                i.putExtra("event_details", otherChatData);
                // Categories passed on as a comma-terminated list
                StringBuilder cat = new StringBuilder();
                if (slotInfo.getCategories() != null && slotInfo.getCategories().size() != 0) {
                    for (String category : slotInfo.getCategories()) {
                        cat.append(category).append(",");
                    }
                }
                // With null or no categories, "cat" is an empty string; with ["a","b"] it is
                // "a,b,".
                i.putExtra("cat", cat.toString());
                mActivity.startActivity(i);
            });
            // String.valueOf shows a null vendor name as the text "null" instead of throwing.
            vPosts.tvName.setText(String.valueOf(slotInfo.getVendername()));
            vPosts.tvDate.setText(DateHandler.getStickyDate(slotInfo.getTimestamp()));


            // Only the exact string "1" counts as favourite; null or any other value shows the
            // follow96 icon.
            if (eventsList.get(position)
                    .getIsFav() != null) {
                if (eventsList.get(position).getIsFav().equals("1")) {

                    vPosts.favIcon.setImageResource(R.drawable.ic_fav_icon);
                } else {

                    vPosts.favIcon.setImageResource(R.drawable.follow96);
                }
            } else {
                vPosts.favIcon.setImageResource(R.drawable.follow96);

            }

            if (slotInfo.getVenderimg() != null && !slotInfo.getVenderimg().equals("")) {
                Glide.with(mActivity)
                        .load(slotInfo.getVenderimg())
                        .into(vPosts.ivEventImg);
                vPosts.name_img.setVisibility(View.GONE);
                vPosts.ivEventImg.setVisibility(View.VISIBLE);
            } else {
                // Only names longer than two characters set the badge text, so "Bob" gives "Bo"; a
                // null or shorter name leaves whatever text the badge last held, and the badge is
                // still shown.
                if (slotInfo.getVendername() != null && slotInfo.getVendername().length() > 2) {
                    vPosts.name_img.setText(slotInfo.getVendername().substring(0, 2));
                }
                vPosts.name_img.setVisibility(View.VISIBLE);
                vPosts.ivEventImg.setVisibility(View.GONE);
            }
            // The stored isFav is not changed here. The icon and the value passed to makeFavorite
            // come from it: a stored "1" reports false, and any other value, null included, reports
            // true.
            vPosts.favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any Exception from the list lookup, the icon change or the listener call,
                    // such as a position past the list's end, is caught and ignored.
                    try {
                        boolean setFav = false;
                        // isFav is read again at click time through the captured position, so it
                        // reflects any change made to the list since binding.
                        if (eventsList.get(position).getIsFav() != null) {
                            if (eventsList.get(position).getIsFav().equals("1")) {
                                ((ViewHolderPosts) holder).favIcon.setImageResource(R.drawable.follow96);
                                setFav = false;
                            } else {

                                ((ViewHolderPosts) holder).favIcon.setImageResource(R.drawable.ic_fav_icon);
                                setFav = true;
                            }
                        } else {
                            ((ViewHolderPosts) holder).favIcon.setImageResource(R.drawable.ic_fav_icon);
                            setFav = true;
                        }
                        // position is the index captured when this holder was last bound, and the
                        // listener uses it to find the item in its own copy or reference of the
                        // list.
                        favouriteChatUserListner.makeFavorite(setFav, position);
                    } catch (Exception e) {
                    }

                }
            });
        }


    }


    @Override
    public int getItemCount() {
        if (eventsList != null) {
            return eventsList.size();
        } else {
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than a particular
        // contact.
        return position;
    }


    /**
     * Caches each row's child views once per inflation; v is the whole row and takes the row
     * click, while favIcon takes its own click.
     */
    public class ViewHolderPosts extends RecyclerView.ViewHolder {
        public TextView tvName, tvDate, name_img;
        public CircleImageView ivEventImg;
        public ImageView favIcon;
        public View v;

        public ViewHolderPosts(View view) {
            super(view);
            this.v = view;
            tvName = (TextView) v.findViewById(R.id.event_name);
            tvDate = (TextView) v.findViewById(R.id.event_date);
            ivEventImg = (CircleImageView) v.findViewById(R.id.event_image);
            favIcon = (ImageView) v.findViewById(R.id.isFavImg);
            name_img = (TextView) v.findViewById(R.id.name_img);
        }
    }

}
