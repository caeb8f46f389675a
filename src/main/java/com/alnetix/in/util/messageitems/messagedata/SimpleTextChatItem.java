/*
 * Binds one chat message's text and formatted timestamp onto a text-message view holder. Missing
 * text or time is shown as empty text.
 */
package com.alnetix.in.util.messageitems.messagedata;

import android.app.Activity;

import com.alnetix.in.models.ConvData;
import com.alnetix.in.util.DateHandler;
import com.alnetix.in.util.messageitems.MessageViewHolder;

public class SimpleTextChatItem {

    private Activity context;
    private ConvData message;

    public SimpleTextChatItem(Activity context, ConvData message){
        this.context=context;
        this.message=message;
    }

    public void buildMessageItem(MessageViewHolder holder) {

        if(message!=null) {
            if (holder != null) {
                String msgData=message.getMessage();
                // The cast requires the holder to be a SimpleTextChatViewHolder; any other
                // MessageViewHolder subtype throws a ClassCastException.
                SimpleTextChatViewHolder simpleTextChatViewHolder=(SimpleTextChatViewHolder)holder;
                // A null result from the date formatter is shown as an empty string on the next
                // line instead of the text "null".
                String lastMessageTime=DateHandler.getChatDate(message.getTimestamp());
                simpleTextChatViewHolder.tv_chatTime.setText((lastMessageTime==null)?"":lastMessageTime);
                simpleTextChatViewHolder.tv_chatMsg.setText((msgData==null)?"":msgData);
            }
        }
    }
}
