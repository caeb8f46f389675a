/*
 * Shared base holder type that every chat message view holder extends.
 */
package com.alnetix.in.util.messageitems;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MessageViewHolder extends RecyclerView.ViewHolder{

    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}
