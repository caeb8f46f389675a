/*
 * The screen fills an OTP from the user's typing, or from an incoming SMS when the "autoDetect"
 * extra is true, and sends it with device details to the Login endpoint; a resend button asks
 * GetOTP for a new code. Both calls go through sendRequest, which shows a progress dialog and
 * sends the reply to onOtpSent or onLogin depending on whether a body was sent. The SMS receiver
 * is registered in onCreate and unregistered in onDestroy under the same extra, so the two calls
 * stay paired.
 */
package com.alnetix.in.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsMessage;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.models.BasicResponse;
import com.alnetix.in.models.OtpPostData;
import com.alnetix.in.models.UserModel;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.PreferenceManager;
import com.alnetix.in.util.ReceiveData;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OTP entry: signs in with the OTP sent to the number LoginActivity passed, saves the user and its
 * token, then restarts SplashScreen, which loads the configuration and routes the signed-in user.
 */
public class OTPActivity extends BaseActivity implements ReceiveData {

    /**
     * Base of both endpoints: "GetOTP/" plus the number is appended for a resend and "Login" for
     * sign-in, so the trailing slash is needed.
     */
    private static final String URL = "https://eventapp.example/bms-api/public/api/Authentication/";
    private String mobile;
    private EditText otpField;
    private NetworkManager mNetworkManager;

    /**
     * Each message in a broadcast is scanned on its own, so a code is found only when a single
     * message body holds all of its digits.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                receiveDataFromReceiver(sms.getMessageBody());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Read once and reused by the label, the resend URL and the login body.
        mobile = getIntent().getStringExtra("mobile");
        mNetworkManager = NetworkManager.getInstance(this);
        otpField = findViewById(R.id.otpField);
        ((TextView) findViewById(R.id.otpMobile)).setText("OTP sent to " + mobile);
        findViewById(R.id.verifyOtp).setOnClickListener(v -> verifyOtp());
        // The null body is what makes sendRequest pass this reply to onOtpSent.
        findViewById(R.id.resendOtp).setOnClickListener(v -> sendRequest(Request.Method.GET, URL + "GetOTP/" + mobile, null, "Requesting OTP"));
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is why onDestroy tests the same extra.
        if (getIntent().getBooleanExtra("autoDetect", false)) {
            registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
    }

    @Override
    protected void onDestroy() {
        if (getIntent().getBooleanExtra("autoDetect", false)) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    /**
     * An SMS carrying a 4 to 6 digit code fills the field and signs in.
     */
    @Override
    public void receiveDataFromReceiver(String message) {
        // The first run of 4 to 6 digits standing alone wins: "Your code is 482913." gives 482913,
        // while "1234567" gives nothing because seven digits have no word boundary after the
        // sixth.
        Matcher code = Pattern.compile("\\b\\d{4,6}\\b").matcher(message);
        if (code.find()) {
            otpField.setText(code.group());
            // Signs in at once, with no tap on the verify button.
            verifyOtp();
        }
    }

    private void verifyOtp() {
        // Without a network only a toast is shown, and no dialog or request is made.
        if (!AppUtil.isNetworkAvailable(this)) {
            AppUtil.showTextToast(this, getString(R.string.no_internet_connec));
            return;
        }
        OtpPostData otpPostData = new OtpPostData();
        otpPostData.setMobileNumber(mobile);
        // An empty field is still sent as an empty OTP, and the server's answer decides the
        // outcome.
        otpPostData.setOtp(otpField.getText().toString().trim());
        otpPostData.setDevice_id(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        otpPostData.setDevice_model(Build.MODEL);
        otpPostData.setDevice_osv(Build.VERSION.RELEASE);
        sendRequest(Request.Method.POST, URL + "Login", new Gson().toJson(otpPostData), "Verifying OTP");
    }

    /**
     * The body also picks the handler: null routes the reply to onOtpSent, any other value to
     * onLogin.
     */
    private void sendRequest(int method, String url, String body, String progress) {
        final AlertDialog alertDialog = new MyDialog(this, progress).show();
        alertDialog.show();
        alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        mNetworkManager.sendRequest(new BmsRequest(this, method, url, response -> {
            // Dismissed before routing, so the dialog closes on failed replies too.
            alertDialog.dismiss();
            if (body == null) {
                onOtpSent(response);
            } else {
                onLogin(response);
            }
        }, body));
    }

    private void onOtpSent(BmsResponse response) {
        // The body is parsed only when the request succeeded; otherwise the response's own error
        // message is shown instead of the server's.
        BasicResponse basicResponse = response.isSuccess() ? new Gson().fromJson(response.getResponseBody(), BasicResponse.class) : null;
        if (basicResponse != null && basicResponse.getSuccess()) {
            AppUtil.showTextToast(this, "OTP sent to " + mobile);
        } else {
            showMessage(basicResponse != null ? basicResponse.getMessage() : response.getErrorMessage());
        }
    }

    private void onLogin(BmsResponse response) {
        UserModel userModel = response.isSuccess() ? new Gson().fromJson(response.getResponseBody(), UserModel.class) : null;
        // A login needs success and a userStuff block; any other result, including a network
        // error, shows the same invalid-OTP message.
        if (userModel != null && userModel.getSuccess() && userModel.getUserStuff() != null) {
            // The whole raw reply is stored as the user, and the token is stored separately.
            PreferenceManager.saveUser(this, response.getResponseBody());
            PreferenceManager.saveAuth(this, userModel.getUserStuff().getAuthToken());
            // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to the OTP or login
            // screens after sign-in.
            startActivity(new Intent(this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            showMessage(getString(R.string.invalid_otp_msg));
        }
    }

    private void showMessage(String message) {
        BmsMaterialDialog bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(this));
        bmsMaterialDialog.setBasicDialog(null, message, getString(R.string.ok));
    }
}
