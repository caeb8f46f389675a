/*
 * Shows a bottom dialog where the signed-in user types an idea, then posts it to the server inside
 * an edit-user request. onViewCreated finds the views, reads the current user from Document and
 * sets up the network manager and a material dialog. onClick checks the text, stores it on that
 * user object and calls sendIdea. sendIdea builds a JSON body from the user's profile fields and
 * shows a progress dialog while a POST is queued. On a successful reply the returned user replaces
 * the stored one in preferences and Document; any other reply closes both dialogs and shows a
 * retry prompt.
 */
package com.alnetix.in.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.models.UserModel;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ShareUrIdea extends DialogFragment implements View.OnClickListener {

    private LinearLayout contactOrgClose;
    private TextInputLayout cntTextIn;
    private AppCompatEditText organizerMsg;
    private FrameLayout submitFrame;
    /**
     * Progress dialog shown while the request runs; each branch of the response callback dismisses
     * it.
     */
    AlertDialog alertDialog;
    MyDialog myDialog;
    private UserStuff userStuff;
    /**
     * Built in onViewCreated; in the failure branches it is hidden and replaced by one built on
     * the captured context before the retry message is shown.
     */
    BmsMaterialDialog bmsMaterialDialog;
    private NetworkManager mNetworkManager;
    /**
     * The same error label is shown from both the text watcher and the submit click whenever the
     * trimmed text is empty.
     */
    private AppCompatTextView shareIdearError;

    /**
     * Takes no arguments because the dialog reads all its state from Document when its view is
     * created.
     */
    public static ShareUrIdea newInstance() {
        return new ShareUrIdea();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The animation is set on the window attributes before the view is returned, so it applies
        // when the dialog first appears.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.activity_share_ur_idea, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The window spans the full display width and 75% of its height; a 1080x1920 display gives
        // a 1080x1440 window.
        window.setLayout(width, (int) (height * 0.75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        contactOrgClose = (LinearLayout) view.findViewById(R.id.contactOrgClose);
        cntTextIn = (TextInputLayout) view.findViewById(R.id.cntTextIn);
        organizerMsg = (AppCompatEditText) view.findViewById(R.id.organizerMsg);
        submitFrame = (FrameLayout) view.findViewById(R.id.submitFrame);
        shareIdearError = view.findViewById(R.id.shareIdearError);
        // The user object read here is the one onClick writes the idea into and sendIdea later
        // reads every field from.
        userStuff = Document.getInstance().getUser();

        submitFrame.setOnClickListener(this);
        contactOrgClose.setOnClickListener(this);

        organizerMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Whitespace counts as empty: "   " shows the error, while " a" hides it.
                if (editable.toString().trim().isEmpty()) {
                    shareIdearError.setVisibility(View.VISIBLE);
                } else {
                    shareIdearError.setVisibility(View.GONE);
                }
            }
        });
        mNetworkManager = NetworkManager.getInstance(getContext());
        // requireNonNull throws a NullPointerException if the fragment has no context at this
        // point.
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(Objects.requireNonNull(getContext())));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contactOrgClose:
                dismiss();
                break;
            case R.id.submitFrame:
                // Blank or whitespace-only text shows the error and sends nothing; otherwise the
                // trimmed text is stored on the user so sendIdea can read it back through
                // getSuggestYourIdea.
                if (TextUtils.isEmpty(organizerMsg.getText().toString().trim())) {
                    shareIdearError.setVisibility(View.VISIBLE);
                } else {
                    userStuff.setSuggestYourIdea(organizerMsg.getText().toString().trim());
                    sendIdea();
                }
                break;
        }

    }

    private void sendIdea() {
        try {
            // Without a network connection only a toast is shown, and no progress dialog or
            // request is made.
            if (AppUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
                myDialog = new MyDialog(getContext(), "Sending your feedback...");
                alertDialog = myDialog.show();
                alertDialog.show();
                // The window is sized after show() and fixed at 200sdp by 80sdp.
                alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp),
                        (int) getResources().getDimension(R.dimen._80sdp));
                alertDialog.getWindow().setGravity(Gravity.CENTER);

                String url = "https://server.example/bms-api/public/api/Authentication/EditUser";
                // Null age, city, gender and name are sent as "", a null id as 0, and an empty
                // category list as a new empty list. Email, lastName and subscriptionIsActive are
                // always "", while company and the idea are passed as they are.
                Map<String, Object> data = new HashMap<>();
                if (userStuff.getAge() != null)
                    data.put("age", userStuff.getAge());
                else
                    data.put("age", "");
                if (!userStuff.getCategories().isEmpty())
                    data.put("categories", userStuff.getCategories());
                else
                    data.put("categories", new ArrayList<String>());

                if (userStuff.getCity() != null)
                    data.put("city", userStuff.getCity());
                else
                    data.put("city", "");

                if (userStuff.getGender() != null)
                    data.put("gender", userStuff.getGender());
                else
                    data.put("gender", "");

                if (userStuff.getName() != null)
                    data.put("name", userStuff.getName());
                else
                    data.put("name", "");

                if (userStuff.getId() != null)
                    data.put("id", userStuff.getId());
                else
                    data.put("id", 0);

                data.put("email", "");
                data.put("lastName", "");
                data.put("company", userStuff.getCompany());
                data.put("suggestYourIdea", userStuff.getSuggestYourIdea());
                data.put("subscriptionIsActive", "");

                String inputData = new Gson().toJson(data);

                // The answer may come after this dialog has closed, so it uses the context of the
                // screen the request was sent from.
                Context context = getContext();
                // Success needs both a successful response and a true success flag in the parsed
                // UserModel. Only then is the new user stored, with its city copied into both the
                // user city and the temp city.
                BmsRequest postRequest = new BmsRequest(context, Request.Method.POST, url, response -> {
                    if (response.isSuccess()) {
                        UserModel userModel = new Gson().fromJson(response.getResponseBody(), UserModel.class);
                        if (userModel.getSuccess()) {
                            alertDialog.dismiss();
                            // The raw response body is saved, so the stored user matches exactly
                            // what the server returned.
                            PreferenceManager.saveUser(context, response.getResponseBody());
                            Document.getInstance().setUser(userModel.getUserStuff());
                            Document.getInstance().setUserCity(userModel.getUserStuff().getCity());
                            Document.getInstance().setTempCity(userModel.getUserStuff().getCity());
                            AppUtil.showIconTextToast(context, "Successfully posted Your Idea");
                            dismiss();
                        } else {
                            alertDialog.dismiss();
                            dismiss();
                            bmsMaterialDialog.hideDialog();
                            // The captured context is used for the new builder because this
                            // fragment was dismissed on the line above.
                            bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(context));
                            bmsMaterialDialog.setBasicDialog(null, "Please Try again", context.getString(R.string.ok));
                        }
                    } else {
                        alertDialog.dismiss();
                        dismiss();
                        bmsMaterialDialog.hideDialog();
                        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(context));
                        bmsMaterialDialog.setBasicDialog(null, "Please Try again", context.getString(R.string.ok));
                    }
                }, inputData);
                // The request is queued and sendIdea returns at once; the callback above runs
                // later, when the response arrives.
                mNetworkManager.sendRequest(postRequest);
            } else
                AppUtil.showTextToast(getContext(), "No internet connection, please connect mobile data or WIFI");
        } catch (Exception e) {
            // Any exception thrown while building or queuing the request is only printed.
            e.printStackTrace();
        }
    }
}
