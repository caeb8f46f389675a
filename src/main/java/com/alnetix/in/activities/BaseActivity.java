/*
 * Abstract base that applies custom slide animations when a subclass opens and when Back closes
 * it.
 */
package com.alnetix.in.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alnetix.in.R;

public abstract class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_enter_animation, R.anim.activity_exit_animation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set straight after the back press so these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.activity_finish_enter_animation, R.anim.activity_finish_exit_animation);
        finish();
    }

}
