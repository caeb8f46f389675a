/*
 * Shows a chat conversation, choosing for each message between two text layouts by comparing its
 * sender ID with the signed-in user's ID held by Document. getItemViewType turns that comparison
 * into an index into MessageItemType. onCreateViewHolder uses the index to pick the layout and
 * onBindViewHolder to pick the binding, which SimpleTextChatItem does. The message list is held by
 * reference and changed in place by the insert and delete helpers, which notify the list after
 * each change.
 */
package com.alnetix.in.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnetix.in.R;
import com.alnetix.in.models.ConvData;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.messageitems.MessageItemType;
import com.alnetix.in.util.messageitems.MessageViewHolder;
import com.alnetix.in.util.messageitems.messagedata.SimpleTextChatItem;
import com.alnetix.in.util.messageitems.messagedata.SimpleTextChatViewHolder;

import java.util.List;

public class NewChatAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    private Activity mActivity;
    private List<ConvData> mPostsItems;

    public NewChatAdapter(final Activity activity, List<ConvData> posts) {
        mPostsItems = posts;
        mActivity = activity;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is an index into MessageItemType's values, as returned by getItemViewType.
        MessageItemType placeType = MessageItemType.values()[viewType];

        switch (placeType) {
            case INCOMING_TEXT:
                holder = new SimpleTextChatViewHolder(inflater.inflate(
                        R.layout.chat_external_text, parent, false));
                break;
            case OUTGOING_TEXT:
                holder = new SimpleTextChatViewHolder(inflater.inflate(
                        R.layout.chat_internal_text, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        /* We have several different types of ListItems we
        retrieved in getItemViewType to figure out which type we were working with and ultimately
        bind correct type of data */

        ConvData messageItem = mPostsItems.get(position);

        // Calls getItemViewType too...
        MessageItemType dataSource = MessageItemType.values()[getItemViewType(position)];

        // Both message kinds bind the same way; only the layout chosen at creation makes them look
        // different.
        switch (dataSource) {
            case INCOMING_TEXT:
                SimpleTextChatItem sTextItem = new SimpleTextChatItem(mActivity, messageItem);
                sTextItem.buildMessageItem(holder);
                break;

            case OUTGOING_TEXT:
                final SimpleTextChatItem tTextItem = new SimpleTextChatItem(mActivity, messageItem);
                tTextItem.buildMessageItem(holder);
                break;

        }
    }

    // 1 for messages sent by the current user, 0 for received ones
    private Integer getMessageItemType(int position) {
        Integer itemType = null;

        ConvData messageobject = mPostsItems.get(position);
        final String currentid = messageobject.getSenderid();
        // The user's numeric ID is turned into text so it can be compared with the sender ID
        // string; a message with no sender ID gets 0.
        final String myId = String.valueOf(Document.getInstance().getUser().getId());

        if (messageobject != null) {
            if (myId.equals(currentid)) {
                itemType = 1;
            } else {
                itemType = 0;
            }
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPostsItems != null ? mPostsItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int subItemPosition;

        Integer subItemType;
        if ((subItemType = getMessageItemType(position)) != null) {
            subItemPosition = subItemType;
            return subItemPosition;
        }
        return subItemType;
    }


    public void remove(int position) {
        mPostsItems.remove(position);
    }


    /**
     * Unlike insertData, deletion notifies only the removed position, so the list can animate that
     * single row.
     */
    public void onFeedDeleted(int position) {
        remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Scans for messages whose ID equals the given message's ID and removes them through
     * onFeedDeleted.
     */
    public void deleteData(ConvData message) {
        for (int i = 0; i < mPostsItems.size(); i++) {
            if (mPostsItems.get(i).getId().equals(message.getId())) {
                onFeedDeleted(i);
            }
        }
    }


    // need to pass a value to check this while adding, so that it doesnot add already existed data
    public void insertData(ConvData message) {

        // A message whose ID is already in the list is ignored; otherwise it is appended at the
        // end and the whole list is refreshed.
        boolean shouldExecute = true;

        for (int i = 0; i < mPostsItems.size(); i++) {
            if (mPostsItems.get(i).getId().equals(message.getId())) {
                shouldExecute = false;
            }
        }

        if (shouldExecute) {
            mPostsItems.add(message);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the live list, not a copy, so changes the caller makes show in the adapter.
     */
    public List<ConvData> getMessages() {
        return mPostsItems;
    }

    public void setMessages(List<ConvData> mPostsItems) {
        // Replaces the list reference and redraws everything.
        this.mPostsItems = mPostsItems;
        notifyDataSetChanged();
    }


}
