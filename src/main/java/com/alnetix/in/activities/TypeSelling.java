/*
 * Collects a seller's chosen categories, ticked stall price ranges and an event-manager flag, then
 * writes them onto the shared user object and opens city selection. onCreate binds the views
 * through makeUpViews and fills up to four price labels from the configuration's price-range list,
 * hiding unused slots. clickListener toggles the price and manager boxes and keeps priceRanges in
 * step with the ticked labels. onClick opens SelectMultiCatDialog, or first calls getConfig when
 * no configuration or categories exist, in which case onResponse stores the configuration,
 * rebuilds the categories and opens the dialog. The dialog returns its picks through
 * seelctedCategories, which refills selectedList.
 */
package com.alnetix.in.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.SelectMultiCatDialog;
import com.alnetix.in.models.BmsConfig;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.City;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.BmsResponse;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TypeSelling extends BaseActivity implements View.OnClickListener, Response.Listener<BmsResponse>,SelectMultiCatDialog.SELECTEDCAT
{
    /**
     * Shows how many categories are selected, set from seelctedCategories.
     */
    private AppCompatTextView prodEntered;

    /**
     * Every offered category as an unselected entry, rebuilt from the configuration in makeUpViews
     * and again in onResponse.
     */
    private List<CategoriesAndFavourites> categories;
    /**
     * The user's current category picks, handed to the dialog so earlier choices show again; the
     * next button refuses to continue while it is empty.
     */
    private List<CategoriesAndFavourites> selectedList;
    private List<CategoriesAndFavourites> selectedList1;
    private RelativeLayout next;
    private AppCompatTextView stallPriceRangeText;
    private AppCompatTextView stallPriceRange;
    /**
     * Label texts of the ticked price boxes, kept free of duplicates by the contains checks in
     * clickListener and stored on the user when next is pressed.
     */
    private List<String> priceRanges=new ArrayList<>();

    /**
     * City names from the configuration, sorted case-insensitively in onResponse and published
     * through Document.
     */
    private ArrayList<String> listOfCities;
    private UserStuff userStuff;
    private FrameLayout clickToAddCategories;

    private LinearLayout firstPriceLinear;

    private LinearLayout firstPriceLinear2;

    private NetworkManager mNetworkManager;

    private ImageView priceCheck1;

    private ImageView priceCheck2;

    private ImageView priceCheck3;

    private ImageView priceCheck4;

    private FrameLayout check1;

    private FrameLayout check2;

    private FrameLayout check3;

    private FrameLayout check4;

    /**
     * Tick state of price slot 1; the four status flags together decide whether next may continue.
     */
    private Boolean status1;

    private Boolean status2;

    private Boolean status3;

    private Boolean status4;

    /**
     * Tick state of the event-manager box, copied onto the user when next is pressed.
     */
    private Boolean mgrChck;

    private AppCompatTextView price1;

    private AppCompatTextView price2;

    private AppCompatTextView price3;

    private AppCompatTextView price4;

    private ImageView imageView;

    private FrameLayout eventMgrCheck;

    private AppCompatTextView eventMgrText;

    private ImageView managerChck;   
    /**
     * Progress dialog created in getConfig and dismissed in onResponse, so onResponse relies on
     * getConfig having run first.
     */
    BmsMaterialDialog bmsMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selling);
        // The user object is changed in place later and written back to Document in onClick.
        userStuff = Document.getInstance().getUser();
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        // Must run before the price-range block below, which uses the views bound there.
        makeUpViews();

        // The list size picks how many slots stay visible; for a list of two, slots 3 and 4 are
        // hidden and labels 1 and 2 get the two strings. A list longer than four matches no
        // branch, so all four slots keep their layout text.
        if(Document.getInstance().getData().getStallPriceRange()!=null && !Document.getInstance().getData().getStallPriceRange().isEmpty()) {
            List<String> s = Document.getInstance().getData().getStallPriceRange();
            if (s.size()==1) {
                check2.setVisibility(View.GONE);
                price2.setVisibility(View.GONE);
                check3.setVisibility(View.GONE);
                price3.setVisibility(View.GONE);
                check4.setVisibility(View.GONE);
                price4.setVisibility(View.GONE);
                price1.setText(s.get(0));
            }
            if (s.size()==2) {
                check3.setVisibility(View.GONE);
                price3.setVisibility(View.GONE);
                check4.setVisibility(View.GONE);
                price4.setVisibility(View.GONE);
                price1.setText(s.get(0));
                price2.setText(s.get(1));
            }
            if (s.size()==3) {
                check4.setVisibility(View.GONE);
                price4.setVisibility(View.GONE);
                price1.setText(s.get(0));
                price2.setText(s.get(1));
                price3.setText(s.get(2));
            }
            if (s.size()==4) {
                price1.setText(s.get(0));
                price2.setText(s.get(1));
                price3.setText(s.get(2));
                price4.setText(s.get(3));
            }


        }
        else{
            // With no ranges in the configuration, the label and both price rows are hidden.
            stallPriceRangeText.setVisibility(View.GONE);
            firstPriceLinear2.setVisibility(View.GONE);
           firstPriceLinear.setVisibility(View.GONE);
        }

    }

    private void makeUpViews()
    {
        // The Boolean fields start out null; setting them here keeps the unboxing in the click
        // handlers and the next check from throwing.
        status1=false;
        status2=false;
        status3=false;
        status4=false;
        mgrChck=false;
        stallPriceRangeText=findViewById(R.id.stallPriceRangeText);
        managerChck=findViewById(R.id.mgrChck);
        firstPriceLinear=findViewById(R.id.firstPriceLinear);
        firstPriceLinear2=findViewById(R.id.firstPriceLinear2);
        priceCheck1=findViewById(R.id.priceCheck1);
        priceCheck2=findViewById(R.id.priceCheck2);
        priceCheck3=findViewById(R.id.priceCheck3);
        priceCheck4=findViewById(R.id.priceCheck4);
        price1=findViewById(R.id.price1);
        price2=findViewById(R.id.price2);
        price3=findViewById(R.id.price3);
        price4=findViewById(R.id.price4);
        eventMgrCheck=findViewById(R.id.eventMgrCheck);
        eventMgrText=findViewById(R.id.eventMgrText);
        check1=findViewById(R.id.check1);
        check2=findViewById(R.id.check2);
        check3=findViewById(R.id.check3);
        check4=findViewById(R.id.check4);
        // The four price frames and the manager frame share clickListener, while the category and
        // next buttons use the activity's own onClick.
        eventMgrCheck.setOnClickListener(clickListener);
        check4.setOnClickListener(clickListener);
        check1.setOnClickListener(clickListener);
        check3.setOnClickListener(clickListener);
        check2.setOnClickListener(clickListener);

        listOfCities = new ArrayList<>();
        categories = new ArrayList<>();
        selectedList = new ArrayList<>();
        selectedList1 = new ArrayList<>();
        imageView = findViewById(R.id.tickMark);
        prodEntered = findViewById(R.id.prodAdded);
        clickToAddCategories = findViewById(R.id.clickToAddCategories);
        clickToAddCategories.setOnClickListener(this);
        next = findViewById(R.id.nextTypeSelling);
        next.setOnClickListener(this);
        // Reads the categories from the already loaded configuration; populateCategories keeps
        // their order as given.
        categories = populateCategories(Document.getInstance().getData().getCategories());
    }

    /**
     * Fetches the configuration when categories are not available yet. The reply arrives in
     * onResponse, which dismisses this progress dialog whatever the reply holds.
     */
    private void getConfig()
    {
         bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(TypeSelling.this));
        bmsMaterialDialog.showProgressbar(getString(R.string.please_wait_dailog));
        // The activity is both context and listener, so the reply lands in onResponse; a GET with
        // no body.
        BmsRequest commonJsonObjectRequest = new BmsRequest(TypeSelling.this, Request.Method.GET, "https://api.example/bms-api/public/api/BMSConfiguration/GetConfiguration/", TypeSelling.this, null);
        mNetworkManager.sendRequest(commonJsonObjectRequest);
    }

    /**
     * Wraps each name in an unselected CategoriesAndFavourites entry, keeping order and
     * duplicates; the list passed in must not be null, since it is iterated directly.
     */
    private List<CategoriesAndFavourites> populateCategories(List<String> categories)
    {
        List<CategoriesAndFavourites> categoriesAndFavouritesList = new ArrayList<>();
        for (String categoryName : categories)
        {
            CategoriesAndFavourites categoriesAndFavourites = new CategoriesAndFavourites();
            categoriesAndFavourites.name = categoryName;
            categoriesAndFavourites.isSelected = false;
            categoriesAndFavouritesList.add(categoriesAndFavourites);
        }
        return categoriesAndFavouritesList;
    }

    /**
     * Each price case toggles its status flag and checkbox icon and adds or removes that slot's
     * label text in priceRanges. For example, a first click on slot 2 labelled X adds X and ticks
     * the box, and a second click removes X and unticks it. Ranges are tracked by text, so two
     * slots with the same label share one list entry.
     */
    private View.OnClickListener clickListener = view -> {
        try {
            switch (view.getId()) {
                case R.id.eventMgrCheck:
                    if (mgrChck)
                    {
                        mgrChck =false;
                        managerChck.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.checkbox_unchecked));
                    } else
                    {
                        mgrChck =true;
                        managerChck.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.checkbox_check));
                    }
                    break;

                case R.id.check1:
                    if (status1)
                    {
                        if (priceRanges.contains(price1.getText().toString()))
                        {
                            priceRanges.remove(price1.getText().toString());
                        }
                        status1=false;
                        priceCheck1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_unchecked));
                    } else
                    {
                        // The contains guard stops a label from being added twice.
                        if (!priceRanges.contains(price1.getText().toString()))
                        {
                            priceRanges.add(price1.getText().toString());
                        }
                        status1=true;
                        priceCheck1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_check));
                    }
                    break;

                case R.id.check2:
                    if (status2)
                    {
                        if (priceRanges.contains(price2.getText().toString()))
                        {
                            priceRanges.remove(price2.getText().toString());
                        }
                        status2=false;

                        priceCheck2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_unchecked));
                    } else
                    {
                        if (!priceRanges.contains(price2.getText().toString()))
                        {
                            priceRanges.add(price2.getText().toString());
                        }
                        status2=true;
                        priceCheck2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_check));
                    }
                    break;

                case R.id.check3:
                    if (status3)
                    {
                        if (priceRanges.contains(price3.getText().toString()))
                        {
                            priceRanges.remove(price3.getText().toString());
                        }
                        status3=false;
                        priceCheck3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_unchecked));
                    } else
                    {
                        if (!priceRanges.contains(price3.getText().toString()))
                        {
                            priceRanges.add(price3.getText().toString());
                        }
                        status3=true;
                        priceCheck3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_check));
                    }
                    break;

                case R.id.check4:
                    if (status4)
                    {
                        if (priceRanges.contains(price4.getText().toString()))
                        {
                            priceRanges.remove(price4.getText().toString());
                        }
                        status4=false;
                        priceCheck4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_unchecked));
                    } else
                    {
                        if (!priceRanges.contains(price4.getText().toString()))
                        {
                            priceRanges.add(price4.getText().toString());
                        }
                        status4=true;
                        priceCheck4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.checkbox_check));
                    }
                    break;
            }
        }catch (Exception e)
        {
            return;
        }
        
    };


    @Override
    public void onClick(View view)
{
    try {

        switch (view.getId()) {
            case R.id.clickToAddCategories:
                // The dialog opens only when a configuration exists and categories are non-empty;
                // otherwise getConfig fetches the configuration and onResponse opens the dialog.
                if(Document.getInstance().getData()==null) {
                    getConfig();
                }
               else if (categories.isEmpty()) {
                    getConfig();
                } else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Removing any earlier dialog with the same tag in the same transaction that
                    // shows the new one keeps two copies from stacking.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }
                    // selectedList is passed in so the dialog can mark the current picks.
                    SelectMultiCatDialog editMultiCatDialog = SelectMultiCatDialog.newInstance(categories, selectedList, Constants.FragOrAct.ACT, Constants.FacOrCat.CATEGORIES);
                    editMultiCatDialog.show(fragmentTransaction, "editEventDetailsDialog3");
                }
                break;

            case R.id.nextTypeSelling:
                // Checks run in order: categories first, then at least one ticked price box; the
                // manager box is optional.
                if (selectedList == null || selectedList.isEmpty()) {
                    AppUtil.showTextToast(getApplicationContext(), "Please select at least one category");
                } else if (!status1 && !status2 && !status3 && !status4) {
                    AppUtil.showTextToast(getApplicationContext(), "Please select at least one stall price range");
                } else {
                    if (mgrChck)
                    {
                        userStuff.setEventManager(true);
                    }
                    else{
                        userStuff.setEventManager(false);
                    }
                    userStuff.setPrice_range(priceRanges);
                    // The user is written back to Document before CitySelection starts, so the
                    // next screen reads the updated values from there.
                    Document.getInstance().setUser(userStuff);
                    startActivity(new Intent(TypeSelling.this, CitySelection.class));
                }
        }
    }catch (Exception e)
    {
        return;
    }

    }






    /**
     * Callback from SelectMultiCatDialog with the entries the user picked.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void seelctedCategories(List<CategoriesAndFavourites> catAndFavlist)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
        if (prev != null) {
            // Unlike onClick, the removal is committed here on its own.
            fragmentTransaction.remove(prev).commit();
        }
        List<String> catList = new ArrayList<>();
        List<CategoriesAndFavourites> chosen = new ArrayList<>();
        // An empty pick clears both selection lists, and since catList is still empty the text
        // reads 0 followed by the added-categories string.
        if (catAndFavlist.isEmpty())
        {
            selectedList.clear();
            selectedList1.clear();
            prodEntered.setText(catList.size() + " " + getString(R.string.cat_added));
            imageView.setBackgroundResource(R.drawable.ic_select_tick);
        }
        else if (catAndFavlist.equals(selectedList1))
        {
            selectedList1 = catAndFavlist;
            selectedList = catAndFavlist;
            AppUtil.showIconTextToast(TypeSelling.this, "No category selected");
            prodEntered.setText(getString(R.string.no_cat));
            imageView.setBackgroundResource(Integer.parseInt(getString(R.string._0)));
        }
        else {
            // Copies each picked entry into chosen and its name into catList.
            for (CategoriesAndFavourites categoriesAndFavourites : catAndFavlist) {
                chosen.add(categoriesAndFavourites);
                catList.add(categoriesAndFavourites.name);
            }
            // Refilled in place with clear and addAll, so the list object given to the dialog
            // earlier stays the one that holds the current picks.
            selectedList.clear();
            selectedList.addAll(chosen);
            if (!catList.isEmpty()) {
                // Category names go onto the user object here; the user is only written back to
                // Document when next is pressed.
                userStuff.setCategories(catList);

                // Three picks give "3" followed by the added-categories string.
                prodEntered.setText(catList.size() + " " + getString(R.string.cat_added));
                imageView.setBackgroundResource(R.drawable.ic_select_tick);
            }
        }
    }

    @Override
    public void onResponse(BmsResponse bmsResponse) {
        // Dismissed before any check, so the progress dialog closes whether the request failed or
        // the payload reports failure.
        bmsMaterialDialog.dismiss();
        if (bmsResponse.isSuccess()) {
            // Parses the reply body into a BmsConfig with Gson.
            BmsConfig bmsConfigdata = new Gson().fromJson(bmsResponse.getResponseBody(), BmsConfig.class);
            if (bmsConfigdata.getSuccess()) {
                // Storing the configuration lets a later tap on the category button skip the
                // fetch, since getData is then set.
                Document.getInstance().setBmsConfig(bmsConfigdata.getData());
                listOfCities = new ArrayList<>();
                for (City city : bmsConfigdata.getData().getCities()) {
                    listOfCities.add(city.getName());
                }
                // Case-insensitive order, so "delhi" sorts before "Mumbai".
                Collections.sort(listOfCities, new Comparator<String>()
                {
                    @Override
                    public int compare(String str1, String str2) {
                        return str1.compareToIgnoreCase(str2);
                    }
                });
                Document.getInstance().setCitiesList(listOfCities);
                List<String> catlist = bmsConfigdata.getData().getCategories();
                // Sorted in place, before populateCategories, because that method keeps the order
                // of its input.
                Collections.sort(catlist, new Comparator<String>()
                {
                    @Override
                    public int compare(String str1, String str2) {
                        return str1.compareToIgnoreCase(str2);
                    }
                });
                // Rebuilds the entries while selectedList keeps the earlier picks, which are
                // passed to the dialog below.
                categories = populateCategories(catlist);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                if (prev != null) {
                    // As in onClick, the removal joins the same transaction as show.
                    fragmentTransaction.remove(prev);
                }

                SelectMultiCatDialog editMultiCatDialog = SelectMultiCatDialog.newInstance(categories, selectedList, Constants.FragOrAct.ACT, Constants.FacOrCat.CATEGORIES);
                editMultiCatDialog.show(fragmentTransaction, "editEventDetailsDialog3");
            }
        }
    }
}
