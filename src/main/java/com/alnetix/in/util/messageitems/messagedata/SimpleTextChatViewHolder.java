/*
 * Looks up the timestamp and message text views once, when the row view is created, so binding
 * only sets text.
 */
package com.alnetix.in.util.messageitems.messagedata;

import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.util.messageitems.MessageViewHolder;

public class SimpleTextChatViewHolder extends MessageViewHolder {
    public TextView tv_chatTime;
    public TextView tv_chatMsg;

    public SimpleTextChatViewHolder(View itemView) {
        super(itemView);
        tv_chatTime=(TextView) itemView.findViewById(R.id.message_user_text_text_view_timestamp);
        tv_chatMsg=(TextView)itemView.findViewById(R.id.message_user_text_text_view_text);
        // Links, numbers and addresses in each message set later become clickable.
        tv_chatMsg.setAutoLinkMask(Linkify.ALL);
        // Lets the user select and copy the message text.
        tv_chatMsg.setTextIsSelectable(true);
    }
}
