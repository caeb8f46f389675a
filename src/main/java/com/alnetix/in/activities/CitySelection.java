/*
 * Lets the user pick a city from a dialog and saves it to their profile on the server. selectCity
 * opens ChangeMyCityDialog with the list built in init, and the dialog hands the choice back
 * through sendSelected, which stores it in selectedCity and shows it with a tick. cityFinish then
 * writes the city into the shared user from Document and posts the whole profile to the edit-user
 * endpoint. A successful reply stores the returned user in preferences and Document and restarts
 * the task at the home screen, while a reply reporting failure clears preferences and restarts at
 * ProfileEnterActivity.
 */
package com.alnetix.in.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.ChangeMyCityDialog;
import com.alnetix.in.interfaces.SendSelected;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.UserModel;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.alnetix.in.views.MyDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SendSelected so ChangeMyCityDialog can hand the chosen city back to this activity.
 */
public class CitySelection extends AppCompatActivity implements SendSelected {
    private String token;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Set to an empty string in init and replaced by sendSelected; cityFinish treats null or empty
     * as no city chosen.
     */
    private String selectedCity;
    private ImageView tickMark;
    private AppCompatTextView cityAdded;
    private BmsMaterialDialog bmsMaterialDialog;
    private NetworkManager mNetworkManager;
    /**
     * Built once in init from Document's cities list and handed to each new city dialog.
     */
    private List<CategoriesAndFavourites> citieslist;
    /**
     * Taken from Document in onCreate; cityFinish edits this same object and sends all of its
     * fields.
     */
    private UserStuff userStuff;
    MyDialog myDialog;
    AlertDialog alertDialog;

    public void selectCity(View view) {
        // Any fragment still attached under the dialog tag is removed in the same transaction that
        // shows the new one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The same tag is looked up again in sendSelected to close the dialog after a choice.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1");
        if (prev != null) {
            ft.remove(prev);
        }
        ChangeMyCityDialog.newInstance(citieslist, Constants.CityVenue.CITY, Constants.FragOrAct.ACT)
                .show(ft, "eventsDetailsDialog1");

    }

    public void cityFinish(View view) {
        try {
            if (selectedCity != null && !selectedCity.equals(""))
            {
                // The city is written to the shared user before the network check, so Document
                // holds the new city even when offline or when the request fails.
                userStuff.setCity(selectedCity);
                Document.getInstance().setUser(userStuff);
                // Update user data
                if (AppUtil.isNetworkAvailable(this)) {
                    myDialog = new MyDialog(this, "Updating Details...");
                    alertDialog = myDialog.show();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(500, 200);
                    alertDialog.getWindow().setGravity(Gravity.CENTER);

                    // The full profile is sent, not only the city; email, lastName, company,
                    // suggestYourIdea and subscriptionIsActive go as empty strings.
                    Map<String, Object> params = new HashMap<>();
                    params.put("age", userStuff.getAge());
                    params.put("categories", userStuff.getCategories());
                    params.put("city", userStuff.getCity());
                    params.put("gender", userStuff.getGender());
                    params.put("name", userStuff.getName());
                    params.put("id", userStuff.getId());
                    params.put("price_range", userStuff.getPrice_range());
                    params.put("isEventManager", userStuff.getEventManager());
                    params.put("email", "");
                    params.put("lastName", "");
                    params.put("company", "");
                    params.put("suggestYourIdea", "");
                    params.put("subscriptionIsActive", "");

                    String requestBody = new Gson().toJson(params);
                    BmsRequest bmsRequest = new BmsRequest(CitySelection.this, Request.Method.POST,
                            "https://eventapp.example/bms-api/public/api/Authentication/EditUser",
                            new Response.Listener<BmsResponse>() {
                        @Override
                        public void onResponse(BmsResponse response) {
                            // Dismissed before any branch so the progress dialog closes on every
                            // outcome.
                            alertDialog.dismiss();
                            if (response.isSuccess()) {
                                UserModel userModel = new Gson().fromJson(response.getResponseBody(), UserModel.class);
                                // On success the returned user replaces the local copy in both
                                // preferences and Document, and its city becomes both the user
                                // city and the temp city.
                                if (userModel.getSuccess()) {
                                    PreferenceManager.saveUser(CitySelection.this, response.getResponseBody());
                                    Document.getInstance().setUser(userModel.getUserStuff());
                                    Document.getInstance().setUserCity(userModel.getUserStuff().getCity());
                                    Document.getInstance().setTempCity(userModel.getUserStuff().getCity());

                                    String cit = Document.getInstance().getUserCity();
                                    if (cit != null) {
                                        Intent homeScreen = new Intent(CitySelection.this, HomeScreenActivity.class);
                                        // NEW_TASK with CLEAR_TASK empties the back stack, so
                                        // pressing back on the home screen does not return here.
                                        homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(homeScreen);
                                        CitySelection.this.finish();
                                    } else {
                                        AppUtil.showTextToast(getApplicationContext(), "Something is wrong make sure your city selection");
                                    }
                                } else {
                                    // The server rejected the update: stored preferences are
                                    // cleared and a new task is started at ProfileEnterActivity.
                                    PreferenceManager.clearPreferences(CitySelection.this);
                                    ComponentName cn = new Intent(getApplicationContext(), ProfileEnterActivity.class).getComponent();
                                    Intent mainIntent = Intent.makeRestartActivityTask(cn);
                                    startActivity(mainIntent);
                                    CitySelection.this.finish();
                                }
                            } else {
                                // On a transport failure only a retry prompt is shown;
                                // selectedCity is kept, so tapping finish again resends.
                                bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(CitySelection.this));
                                bmsMaterialDialog.setBasicDialog(null, "Please Try again", getString(R.string.ok));
                            }
                        }
                    }, requestBody);
                    mNetworkManager.sendRequest(bmsRequest);

                } else {
                    AppUtil.showTextToast(CitySelection.this, "No internet connection, please connect mobile data or WIFI");
                }
            } else {
                AppUtil.showTextToast(CitySelection.this, "Please Select City");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        init();
        // The token is read only when stored, so it stays null otherwise.
        if (PreferenceManager.getString(this, "authToken") != null) {
            token = PreferenceManager.getString(this, "authToken");
        }
        builder = new GsonBuilder();
        gson = builder.create();
        userStuff = Document.getInstance().getUser();
    }

    private void init() {
        selectedCity = "";
        cityAdded = (AppCompatTextView) findViewById(R.id.cityAdded);
        tickMark = (ImageView) findViewById(R.id.tickMark);
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(CitySelection.this));
        // The dialog list is produced by AppUtil.populateCategories from Document's cities list.
        citieslist = AppUtil.populateCategories(Document.getInstance().getCitiesList());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void printTick(String selectedCity) {
        cityAdded.setText(selectedCity);
        tickMark.setBackgroundResource(R.drawable.ic_select_tick);
    }

    /**
     * Called by the dialog with its choice: the dialog fragment is removed by its tag and
     * committed, then the city is stored and shown.
     */
    @Override
    public void sendSelected(String selectedCity, Constants.CityVenue choiceOfSelection) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("eventsDetailsDialog1");
        if (prev != null) {
            ft.remove(prev).commit();
        }
        this.selectedCity = selectedCity;
        printTick(this.selectedCity);
    }
}
