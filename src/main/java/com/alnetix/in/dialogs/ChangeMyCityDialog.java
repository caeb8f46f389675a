/*
 * Bottom-anchored picker that lists cities, venues, event types or stall models and reports the
 * chosen name back. newInstance stores the list and two mode flags in static fields. onViewCreated
 * reads them to set the title, decide whether the recent-cities block shows, and pick the
 * SendSelected receiver. The adapters get this dialog as their SendChangedCity callback, and
 * sendCity forwards the first selected item's name, with the current mode, to that receiver.
 */
package com.alnetix.in.dialogs;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.adapters.CityVenueAdapter;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.interfaces.SendChangedCity;
import com.alnetix.in.interfaces.SendSelected;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.CityModel;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;

import java.util.Comparator;
import java.util.List;

public class ChangeMyCityDialog extends DialogFragment implements SendChangedCity {


    /**
     * Mode, caller kind and list are static: they are set only by newInstance, shared by every
     * instance, and not stored in the fragment arguments.
     */
    public static Constants.CityVenue cityVenue;
    public static Constants.FragOrAct FRAGorAct;
    private FrameLayout okMultiSelect;
    private TextView selectCat, recentTxt;
    private RecyclerView recyclerStrings, rvLatestCities;
    private static List<CategoriesAndFavourites> listOfCategories;
    private CityVenueAdapter adapter, recent_adapter;
    private SendSelected selected;
    private SendChangedCity sendChangedCity;
    private ProgressDialog mBar;
    private LinearLayout top_city_lay;

    /**
     * Both enum arguments must be non-null, because onViewCreated switches on them and a switch on
     * a null enum throws NullPointerException; the list is held by reference, not copied.
     */
    public static ChangeMyCityDialog newInstance(List<CategoriesAndFavourites> categoriesAndFavouritesList, Constants.CityVenue cityVenue1, Constants.FragOrAct fragOrAct) {
        ChangeMyCityDialog dialogfragment = new ChangeMyCityDialog();
        listOfCategories = categoriesAndFavouritesList;
        cityVenue = cityVenue1;
        FRAGorAct = fragOrAct;
        return dialogfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View dialogLayout = inflater.inflate(R.layout.activity_change_my_city, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        return dialogLayout;
    }

    @Override
    public void onResume() {
        // Store access variables for window and blank point
        Window window = getDialog().getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Full screen width, 75% of the screen height, anchored at the bottom center
        window.setLayout(size.x, (int) (size.y * 0.75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Call super onResume after sizing
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        okMultiSelect = (FrameLayout) view.findViewById(R.id.okMultiSelect);
        recyclerStrings = (RecyclerView) view.findViewById(R.id.recyclerStrings);
        selectCat = (TextView) view.findViewById(R.id.selectCat);

        // Only CITY shows top_city_lay; the other three modes hide it and differ only in their
        // title text.
        switch (cityVenue) {
            case CITY:
                view.findViewById(R.id.top_city_lay).setVisibility(View.VISIBLE);
                selectCat.setText(getActivity().getString(R.string.select_a_City));
                break;
            case VENUE:
                view.findViewById(R.id.top_city_lay).setVisibility(View.GONE);
                selectCat.setText(getActivity().getString(R.string.select_a_venue));
                break;
            case EVENTYPE:
                view.findViewById(R.id.top_city_lay).setVisibility(View.GONE);
                selectCat.setText(R.string.select_an_event_type);
                break;
            case STALLMODEL:
                view.findViewById(R.id.top_city_lay).setVisibility(View.GONE);
                selectCat.setText(R.string.select_model_type);
                break;
        }

        selectCat.setTextColor(Color.parseColor("#FF6600"));

        // The receiver must implement SendSelected or the cast fails. In FRAG mode the caller must
        // have set a target fragment; otherwise selected is null and sendCity throws when an item
        // is chosen.
        switch (FRAGorAct) {
            case ACT:
                selected = (SendSelected) getActivity();
                break;
            case FRAG:
                selected = (SendSelected) getTargetFragment();
                break;
        }

        mBar = new ProgressDialog(getActivity());
        mBar.setIndeterminate(true);
        recyclerStrings = (RecyclerView) view.findViewById(R.id.recyclerStrings);
        // Vertical scrolling is turned off in this layout manager, so the RecyclerView never
        // scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerStrings.setLayoutManager(layoutManager);
        // Passing this makes sendCity the callback for rows of the main list.
        adapter = new CityVenueAdapter(listOfCategories, this);
        recyclerStrings.setAdapter(adapter);


        rvLatestCities = (RecyclerView) view.findViewById(R.id.recyclerRecStrings);
        LinearLayoutManager recent_layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvLatestCities.setLayoutManager(recent_layoutManager);

        // Recent cities come from the Document singleton, converted by AppUtil.populateCategories.
        // When Document has none, rvLatestCities gets no adapter. In both branches the adapter
        // field ends up pointing at the new adapter rather than the main list's.
        if (Document.getInstance().getLatestCities() != null) {
            adapter = new CityVenueAdapter(AppUtil.populateCategories(Document.getInstance().getLatestCities()), this);
            rvLatestCities.setAdapter(adapter);
        } else {
            adapter = new CityVenueAdapter(null, this);
        }

    }

    /**
     * Orders CityModel items by ascending num; for num values 3 and 5 it returns -2, which places
     * 3 first.
     */
    class Sortbyroll implements Comparator<CityModel> {
        @Override
        public int compare(CityModel o1, CityModel o2) {
            return o1.num - o2.num;
        }
    }

    /**
     * Replaces the static list with the one sent, then passes on only the first item whose
     * isSelected is true. If no item is selected nothing is sent, and the dialog is not dismissed
     * here in either case.
     */
    @Override
    public void sendCity(List<CategoriesAndFavourites> categoriesAndFavouritesList) {
        listOfCategories = categoriesAndFavouritesList;
        for (CategoriesAndFavourites data : listOfCategories) {
            if (data.isSelected) {
                selected.sendSelected(data.name, cityVenue);
                break;
            }
        }
    }
}
