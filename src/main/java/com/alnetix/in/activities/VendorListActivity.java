/*
 * Lists the chat users who wrote about one event, passed in as a Datum extra, by fetching them
 * from the chat service when the screen opens. They are fetched again on resume when Document's
 * sync flag is set. The toolbar shows the event name and image. Favourite toggles from the adapter
 * update a row at once and post the change to the server. While the screen is resumed, a local
 * broadcast receiver handles push messages, and two message types set Document's sync flag and
 * show a notification.
 */
package com.alnetix.in.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.adapters.VerticalUsersListAdapter;
import com.alnetix.in.interfaces.FavouriteChatUserListner;
import com.alnetix.in.models.ChatUserData;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.GetChatUsers;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.NotificationUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VendorListActivity extends BaseActivity implements FavouriteChatUserListner {
    RecyclerView userChatsRecycler;
    List<ChatUserData> userChats;
    LinearLayoutManager layoutManager;
    NetworkManager mNetworkManager;
    VerticalUsersListAdapter verticalUsersListAdapter;
    Datum datum;
    /**
     * Registered in onResume and unregistered in onPause, so push messages are handled only while
     * this screen is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Set when this screen used up Document's sync flag; onBackPressed restores the flag so the
     * previous screen refreshes too.
     */
    private boolean isNeedToSync = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendorslist);
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Must match the action in the IntentFilter registered in onResume.
                if (Objects.equals(intent.getAction(), "pushNotification")) {
                    String message = intent.getStringExtra("msg");
                    handleDataMessage(message);
                }
            }
        };

        mNetworkManager = NetworkManager.getInstance(this);
        // The event extra must be present, since setToolBar and the chat URL both read it.
        datum = (Datum) getIntent().getSerializableExtra("event_details");
        userChatsRecycler = (RecyclerView)findViewById(R.id.slyce_messaging_recycler_view);
        userChats = new ArrayList<>();
        // This first adapter is never attached; the list only gets an adapter once a response with
        // data arrives.
        verticalUsersListAdapter=new VerticalUsersListAdapter(this,userChats,this);
        layoutManager =new LinearLayoutManager(getApplicationContext());
        setToolBar();
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        userChatsRecycler.setLayoutManager(layoutManager);
        userChatsRecycler.setHasFixedSize(true);
        userChatsRecycler.setLayoutManager(layoutManager);
        userChatsRecycler.setItemAnimator(new DefaultItemAnimator());
        getAllChatsForEvent();

    }

    private void getAllChatsForEvent() {
        // The path is built from the current user's id followed by the event id.
        String url = "https://api.example/bms-api/public/api/chat/getChats/" + Document.getInstance().getUser().getId() + "/" + datum.getEventID();
        BmsRequest bmsRequest = new BmsRequest(getApplicationContext(), Request.Method.GET, url, new Response.Listener<BmsResponse>() {
            @Override
            public void onResponse(BmsResponse bmsResponse) {
                if (bmsResponse.isSuccess()) {
                    GetChatUsers getChat = new Gson().fromJson(bmsResponse.getResponseBody(), GetChatUsers.class);
                    if (getChat.getSuccess()) {
                        // A null or empty data list leaves the screen unchanged and shows no
                        // dialog.
                        if (getChat.getData() != null && getChat.getData().size() != 0) {
                            // userChats and the new adapter share the same data list, so positions
                            // in makeFavorite index the rows shown.
                            userChats = getChat.getData();
                            verticalUsersListAdapter = new VerticalUsersListAdapter(VendorListActivity.this, getChat.getData(), VendorListActivity.this);
                            userChatsRecycler.setAdapter(verticalUsersListAdapter);
                        }
                    }
                    else{
                        // When the payload reports failure, a "No Enquiries" dialog appears and
                        // its button closes the activity; a failed request shows nothing.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(VendorListActivity.this);
                        alertDialog.setMessage("No Enquiries");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        }, null);
        mNetworkManager.sendRequest(bmsRequest);

    }

    @Override
    protected void onResume() {
        // Consumes the shared flag: refetch, remember it locally for onBackPressed, then clear it
        // in Document.
        if(Document.getInstance().isNeedToSync())
        {
            getAllChatsForEvent();
            isNeedToSync = true;
            Document.getInstance().setNeedToSync(false);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The flag is set back after the activity finishes, so the screen returned to sees it on
        // its own resume.
        super.onBackPressed();
        if(isNeedToSync)
            Document.getInstance().setNeedToSync(true);
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView name_txt= (TextView) toolbar.findViewById(R.id.name_txt);
        name_txt.setText(datum.getEventName());
        ImageView bck_btn=(ImageView)toolbar.findViewById(R.id.bck_btn);
        ImageView event_iamge=(ImageView)toolbar.findViewById(R.id.event_image);
        // Loads the event image when its URL is non-empty, and a bundled drawable otherwise.
        if (datum.getImageURL1() != null && !datum.getImageURL1().equals(""))
        {
            Glide.with(getApplicationContext().getApplicationContext())
                    .load(datum.getImageURL1())
                    .into(event_iamge);
        }
        else
        {
            Glide.with(getApplicationContext().getApplicationContext())
                    .load((R.drawable.alnetix_img))
                    .into(event_iamge);
        }
        bck_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void makeFavorite(boolean favorite,int position) {
        JSONObject jsonObject=new JSONObject();
        try {
            // Sends the event manager's id, not the current user's, together with the chat id.
            jsonObject.put("userid", String.valueOf(datum.getEventManagerId()));
            jsonObject.put("chatid",String.valueOf(userChats.get(position).getId()));
        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed and the request is still sent
            // with whatever was put.
            e.printStackTrace();
        }
        if(favorite)
        {
            ChatUserData userData = userChats.get(position);
            userData.setIsFav("1");
            verticalUsersListAdapter.notifyItemChanged(position,userData);
        }
        else
        {
            ChatUserData userData = userChats.get(position);
            userData.setIsFav("0");
            verticalUsersListAdapter.notifyItemChanged(position,userData);
        }

        BmsRequest makeFavourite =new BmsRequest(getApplicationContext(), Request.Method.POST, "https://api.example/bms-api/public/api/chat/setFavChat", new Response.Listener<BmsResponse>() {
            @Override
            public void onResponse(BmsResponse bmsResponse)
            {
                bmsResponse.isSuccess();
            }
        },jsonObject.toString());
        mNetworkManager.sendRequest(makeFavourite);

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
    /**
     * The message must be JSON with type, title and message keys; a missing key throws inside the
     * try, so no notification is shown.
     */
    private void handleDataMessage(String message) {
        if (message != null) {
            try {
                JSONObject obj = new JSONObject(message);
                String type = obj.getString("type");
                String title = obj.getString("title");
                String message_noti = obj.getString("message");
                // Only the "BMS_RA" and "BMS_SR" types act, and both do the same thing; other
                // types are ignored. The list is not refetched here; the flag is picked up on the
                // next onResume.
                if(type.equals("BMS_RA"))
                {
                    Document.getInstance().setNeedToSync(true);
                   showNotificationMessage(title,message_noti,null,null);
                }
                else if(type.equals("BMS_SR"))
                {
                    Document.getInstance().setNeedToSync(true);
                    showNotificationMessage(title,message_noti,null,null);
                }

            } catch (Exception e) {

            }

        }
    }


    private void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        NotificationUtils notificationUtils = new NotificationUtils(this);
        // When an intent is given, these flags make it start in a fresh task that clears any
        // existing one.
        if(intent!=null)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }
}
