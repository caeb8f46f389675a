/*
 * Shows a centred dialog with the city's event count and two checkboxes, favourites and local
 * city, that build the list of filter codes sent to the host activity when the filter button is
 * pressed. newInstance puts the count, the city name and the previously chosen filters in static
 * fields. onViewCreated restores the checkbox states from them, and each check change adds or
 * removes its code in listOfInts. onAttach requires the host activity to implement CheckedList.
 */
package com.alnetix.in.dialogs;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alnetix.in.R;

import java.util.ArrayList;
import java.util.List;

public class FilterLandDialog extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener ,View.OnClickListener{

    public FilterLandDialog() {
        // Required empty public constructor
    }

    private CheckBox btn_filter_favourite;
    private CheckBox btn_filter_local;
    private Button btn_filter_button;
    private TextView totalEventsCountByCity;

    /**
     * These are the codes stored in the filter lists: 0 for favourites and 2 for the local city.
     */
    public static class FilterOptions{
        public static int FAVOURITE=0;
        public static int CITY=2;
    }

    /**
     * The values are stored in static fields that onViewCreated reads, so they must be set before
     * the dialog's view is created.
     */
    public static FilterLandDialog newInstance(int cnt, String cityName, List<Integer> filterList) {
        eventsCount = cnt;
        FilterLandDialog.cityName = cityName;
        filterDecideList = filterList;
        return new FilterLandDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.filter_dialog, container, false);
        getDialog().setCanceledOnTouchOutside(true);



        return view;
    }

    /**
     * Each instance starts with an empty list, filled only through onCheckedChanged, including the
     * calls made when onViewCreated restores the checkboxes.
     */
    private List<Integer> listOfInts =new ArrayList<>();
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        btn_filter_favourite =(CheckBox) view.findViewById(R.id.btn_filter_favourite);
        btn_filter_local = (CheckBox)view.findViewById(R.id.btn_filter_local);
        totalEventsCountByCity=(TextView)view.findViewById(R.id.totalEventsCountByCity);
        totalEventsCountByCity.setText("Total "+ Integer.toString(eventsCount)+" events are in "+cityName);
        btn_filter_button = (Button) view.findViewById(R.id.btn_filter_button);

        // The listeners are attached before the saved checks are applied, so setChecked runs
        // onCheckedChanged and seeds listOfInts; e.g. a saved list [0, 2] checks both boxes and
        // listOfInts becomes [0, 2].
        btn_filter_favourite.setOnCheckedChangeListener(this);
        btn_filter_local.setOnCheckedChangeListener(this);
        btn_filter_button.setOnClickListener(this);

        // Any list with two entries checks both boxes; otherwise the city code takes precedence
        // over favourites, and an empty list checks neither.
        if(filterDecideList.size()==2){
            btn_filter_favourite.setChecked(true);
            btn_filter_local.setChecked(true);
        }else if(filterDecideList.contains(FilterOptions.CITY)){
            btn_filter_local.setChecked(true);
        }else if(filterDecideList.contains(FilterOptions.FAVOURITE)){
            btn_filter_favourite.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        if(button.getId()==R.id.btn_filter_favourite){
            if(isChecked){
                listOfInts.add(FilterOptions.FAVOURITE);
            }else{
                // indexOf returns an int, so this calls remove(int) and removes by position,
                // taking out the code's entry rather than treating the code itself as an index.
                listOfInts.remove(listOfInts.indexOf(FilterOptions.FAVOURITE));
            }
        }else if(button.getId()==R.id.btn_filter_local){
            if(isChecked){
                listOfInts.add(FilterOptions.CITY);
            }else{
                listOfInts.remove(listOfInts.indexOf(FilterOptions.CITY));
            }
        }
    }


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // The width and height come from dimension resources, converted to whole pixels, and the
        // window is centred.
        int width = (int) getResources().getDimension(R.dimen._260sdp);
        int height = (int) getResources().getDimension(R.dimen._280sdp);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }


    private static int eventsCount;
    private static String cityName ;

    private static List<Integer> filterDecideList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A failed cast is rethrown as a ClassCastException with a user-facing message, since
            // the dialog has nowhere to send its result without a CheckedList host.
            checkedList = (CheckedList) getActivity();
        }catch (ClassCastException ex){
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    private CheckedList checkedList;
    public interface CheckedList {
        void sendCheckedList(List<Integer> checkedList);
    }

    @Override
    public void onClick(View v) {
        // Passes listOfInts itself, holding the codes in the order the boxes were checked.
        checkedList.sendCheckedList(listOfInts);
    }

}
