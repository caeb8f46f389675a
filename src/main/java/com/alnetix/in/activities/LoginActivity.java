/*
 * Collects a mobile number, requests an OTP for it and then opens OTPActivity. onCreate asks for a
 * batch of permissions when READ_SMS is missing, and isAutoDetect records whether SMS reading is
 * granted so it can be passed on to OTPActivity. A TextWatcher tracks the text length and enables
 * the next button at 10 characters. next() sends the GET only with network and exactly 10
 * characters, and the response listener dismisses the progress dialog and either moves on or shows
 * the server's message.
 */
package com.alnetix.in.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.models.BasicResponse;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Validator;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;

public class LoginActivity extends BaseActivity {

    private RelativeLayout next;
    private NetworkManager mNetworkManager;
    private AppCompatEditText enter_mobile_number;
    private TextInputLayout textInputLayout;
    private AppCompatTextView noError;
    private BmsMaterialDialog mBmsMaterialDialog;
    /**
     * Text length recorded by the watcher; next() requires exactly 10.
     */
    private int digits;
    /**
     * Requested together in one prompt, but only READ_SMS decides isAutoDetect.
     */
    private final String[] REQUESTED_PERMS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Matched in onRequestPermissionsResult to pick out this prompt's result.
     */
    private final int PERM_REQ_CODE = 1234;
    /**
     * True when READ_SMS is granted, either at start or after the prompt; passed to OTPActivity as
     * the "autoDetect" extra.
     */
    private boolean isAutoDetect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasPermission(Manifest.permission.READ_SMS)) {
            // The prompt is asynchronous; the layout below is set up without waiting, and the
            // answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, REQUESTED_PERMS, PERM_REQ_CODE);
        } else {
            isAutoDetect = true;
        }
        setContentView(R.layout.activity_login);
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        next = (RelativeLayout) findViewById(R.id.next);
        // The button starts disabled and is enabled by the watcher once the field reaches 10
        // characters.
        next.setClickable(false);
        next.setEnabled(false);
        enter_mobile_number = (AppCompatEditText) findViewById(R.id.enter_mobile_number);
        enter_mobile_number.addTextChangedListener(mTextEditorWatcher);
        textInputLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        textInputLayout.setHintEnabled(false);
        noError = (AppCompatTextView) findViewById(R.id.noError);
        noError.setVisibility(View.GONE);
    }

    public void next(View view) {
        // When both checks fail, the network message takes precedence, so an offline user with a
        // short number sees only the toast.
        if (AppUtil.isNetworkAvailable(LoginActivity.this) && digits == 10) {
            requestOtp();
        } else {
            if (!AppUtil.isNetworkAvailable(LoginActivity.this)) {
                AppUtil.showTextToast(LoginActivity.this, "No network available");
            } else if (digits != 10) {
                Validator.isValidPhone(this, enter_mobile_number);
                Validator.setInputFocusNdInputMethod(enter_mobile_number, this);
                noError.setVisibility(View.VISIBLE);
            }
        }
    }

    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Once enabled, the button is not disabled again when the text gets shorter; only its
            // background changes, which is why next() checks the length again.
            if (s.length() == 10) {
                next.setClickable(true);
                next.setEnabled(true);
                next.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.shape_create));
            } else {
                next.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.unshape_create));
            }
            digits = s.length();
        }

        public void afterTextChanged(Editable s) {
            // The error label appears when the field is emptied and hides as soon as any text is
            // present.
            if (s.toString().isEmpty()) {
                noError.setVisibility(View.VISIBLE);
            } else {
                noError.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void requestOtp() {
        // The trimmed number becomes the last path segment of the GET URL, and the request is sent
        // with no body.
        String url = "https://eventapp.example/bms-api/public/api/Authentication/GetOTP/"
                + enter_mobile_number.getText().toString().trim();
        final MyDialog myDialog = new MyDialog(LoginActivity.this, "Requesting OTP");
        final AlertDialog alertDialog = myDialog.show();
        alertDialog.show();
        alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        BmsRequest bmsRequest = new BmsRequest(LoginActivity.this, Request.Method.GET, url,
                new Response.Listener<BmsResponse>() {
                    @Override
                    public void onResponse(BmsResponse response) {
                        alertDialog.dismiss();
                        if (response.isSuccess()) {
                            BasicResponse basicResponse = new Gson().fromJson(response.getResponseBody(), BasicResponse.class);
                            // On success OTPActivity gets the same trimmed number and the
                            // auto-detect flag, and this activity finishes so back does not return
                            // to it.
                            if (basicResponse.getSuccess()) {
                                Intent finduser = new Intent(LoginActivity.this, OTPActivity.class);
                                finduser.putExtra("mobile", enter_mobile_number.getText().toString().trim());
                                finduser.putExtra("autoDetect", isAutoDetect);
                                startActivity(finduser);
                                LoginActivity.this.finish();
                            } else {
                                alertDialog.dismiss();
                                mBmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(LoginActivity.this));
                                mBmsMaterialDialog.setBasicDialog(null, basicResponse.getMessage() + "", getString(R.string.button_label_ok));
                            }
                        } else {
                            // For a transport failure a dialog is shown only when an error message
                            // is present.
                            if (!response.getErrorMessage().equals("")) {
                                mBmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(LoginActivity.this));
                                mBmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), getString(R.string.ok));
                            }
                        }
                    }
                }, null);
        mNetworkManager.sendRequest(bmsRequest);
    }

    private boolean hasPermission(String perm) {
        return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, perm));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERM_REQ_CODE) {
            // The live permission state is checked instead of grantResults, so only the READ_SMS
            // answer matters even if other permissions were denied.
            if (hasPermission(Manifest.permission.READ_SMS)) {
                isAutoDetect = true;
            } else {
                isAutoDetect = false;
            }
        }
    }

}
