/*
 * Shows the chat initialization layout and nothing more; the activity keeps no state and sends no
 * requests.
 */
package com.alnetix.in.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alnetix.in.R;

public class UserEventChats extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatintializationlayout);
    }

}
