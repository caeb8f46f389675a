/*
 * Shows a screen whose text view, when tapped, posts a chat request to the server for the vendor
 * and event carried by the "data" extra. onCreate reads that extra and gets the shared
 * NetworkManager. The click handler calls requestForChat, which shows a progress dialog and then
 * either sends the POST or, when offline, hides the dialog and shows a toast. The chatResponse
 * listener hides that same dialog when the reply arrives, so the dialog field must be set by
 * requestForChat before any response is delivered.
 */
package com.alnetix.in.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.models.BasicResponse;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a chat with the vendor and event ids carried by the OtherChatData passed in the "data"
 * extra.
 */
public class ChatIntializer extends AppCompatActivity {

    /**
     * Deserialized from the "data" extra in onCreate; requestForChat reads its vendor id and event
     * id for the request body.
     */
    OtherChatData datum;
    NetworkManager mNetworkManager;
    /**
     * Replaced on every requestForChat call and shared with chatResponse, which hides the progress
     * dialog through this field.
     */
    BmsMaterialDialog bmsMaterialDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatintializationlayout);
        datum = (OtherChatData) getIntent().getSerializableExtra("data");
        mNetworkManager = NetworkManager.getInstance(ChatIntializer.this);
        findViewById(R.id.textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestForChat();
            }
        });
    }

    private void requestForChat() {
        // A fresh dialog is built on each tap, and the field is reassigned so the listener hides
        // the dialog just shown.
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(this));
        bmsMaterialDialog.showProgressbar(getString(R.string.please_wait_dailog));
        // Gson turns this map into the JSON body: the vendor id goes under "userid", alongside the
        // event id and a fixed greeting message.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", datum.getVendorid());
        params.put("eventid", datum.getEventid());
        params.put("message", "Hi I would like to chat with you");
        String requestBody = new Gson().toJson(params);
        if (AppUtil.isNetworkAvailable(getApplicationContext())) {
            BmsRequest mBmsRequest = new BmsRequest(getApplicationContext(), Request.Method.POST,
                    "https://eventapp.example/bms-api/public/api/chat/sendChatRequest", chatResponse, requestBody);
            mNetworkManager.sendRequest(mBmsRequest);
        } else {
            // No request is sent on this path, so no response will come to hide the dialog; it is
            // hidden here instead.
            bmsMaterialDialog.hideDialog();
            AppUtil.showTextToast(getApplicationContext(), getString(R.string.no_internet_connec));
        }
    }

    /**
     * A field initializer, so the listener exists before onCreate passes it to a request. Every
     * response hides the dialog first; on success the body is parsed as a BasicResponse and its
     * code is read when the server reports failure.
     */
    private Response.Listener<BmsResponse> chatResponse = new Response.Listener<BmsResponse>() {
        @Override
        public void onResponse(BmsResponse response) {
            bmsMaterialDialog.hideDialog();
            if (response.isSuccess()) {
                BasicResponse basicResponse = new Gson().fromJson(response.getResponseBody(), BasicResponse.class);
                if (!basicResponse.getSuccess()) {
                    int errorCode = basicResponse.getCode();
                }
            }
        }
    };


}
