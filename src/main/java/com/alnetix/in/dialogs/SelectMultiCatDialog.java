/*
 * Lets the user pick several categories or facilities from a list in a bottom dialog. newInstance
 * places the full list, the already-selected list and two mode flags in static fields.
 * onViewCreated hands both lists to CategoriesMultiSelectAdapter with this dialog as its
 * SendMultiSelected callback, finds the receiver in the host activity or target fragment, and sets
 * the heading and counter text. sendMultiSelected keeps selectedList in step with each toggled
 * item and refreshes the counter, and the OK button passes selectedList to the receiver.
 */
package com.alnetix.in.dialogs;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnetix.in.R;
import com.alnetix.in.adapters.CategoriesMultiSelectAdapter;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.interfaces.SendMultiSelected;
import com.alnetix.in.models.CategoriesAndFavourites;

import java.util.ArrayList;
import java.util.List;

public class SelectMultiCatDialog extends DialogFragment implements SendMultiSelected, View.OnClickListener {


    private AppCompatTextView headingName, selectedCount;
    private LinearLayout linearSelect, closeImage;
    private RecyclerView recyclerStrings;
    private CategoriesMultiSelectAdapter adapter;
    /**
     * Static mode flags shared by all instances; they choose the receiver and the wording.
     */
    private static Constants.FragOrAct fragOrAct;
    private SELECTEDCAT selectedcat;
    /**
     * Static lists. selectedList is the caller's own list object, so each toggle changes that list
     * directly, even before OK is pressed.
     */
    private static List<CategoriesAndFavourites> listOfStrings = new ArrayList<>(), selectedList= new ArrayList<>();
    private RelativeLayout okMultiSelect;
    private boolean all = false;
    private static Constants.FacOrCat facOrCat;

    /**
     * Receives the final selection; the host activity or target fragment must implement it, or the
     * cast in onViewCreated fails.
     */
    public interface SELECTEDCAT {
        void seelctedCategories(List<CategoriesAndFavourites> categories);
    }

    public SelectMultiCatDialog() {
    }


    /**
     * Must run before the dialog is shown, since onViewCreated reads only these static fields.
     */
    public static SelectMultiCatDialog newInstance(List<CategoriesAndFavourites> listOfStrings1, List<CategoriesAndFavourites>selectedList,
                                                   Constants.FragOrAct fragOrAct1, Constants.FacOrCat facOrCat1) {

        SelectMultiCatDialog fragment = new SelectMultiCatDialog();
        listOfStrings= listOfStrings1;
        SelectMultiCatDialog.selectedList = selectedList;
        fragOrAct = fragOrAct1;
        facOrCat = facOrCat1;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.select_cat_multi_dialog, container, false);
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
        window.setLayout(width, (int) (height * .75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        headingName = view.findViewById(R.id.selectCat);
        closeImage = view.findViewById(R.id.closeImage);
        selectedCount = view.findViewById(R.id.selectedCount);
        okMultiSelect = view.findViewById(R.id.okMultiSelect);
        recyclerStrings = view.findViewById(R.id.recyclerStrings);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerStrings.setLayoutManager(linearLayoutManager);
        // Passing this makes the dialog the adapter's SendMultiSelected callback.
        adapter = new CategoriesMultiSelectAdapter(listOfStrings, selectedList, this);
        recyclerStrings.setAdapter(adapter);
        okMultiSelect.setOnClickListener(this);

        closeImage.setOnClickListener(this);

        if (facOrCat == Constants.FacOrCat.CATEGORIES) {
            headingName.setText(getString(R.string.select_categories));
        } else {
            headingName.setText(R.string.select_facilities);
        }
        // The cast throws ClassCastException when the host does not implement SELECTEDCAT. When
        // fragOrAct matches neither value, selectedcat stays null.
        if (fragOrAct == Constants.FragOrAct.ACT) {
            selectedcat = (SELECTEDCAT) getActivity();
        } else if (fragOrAct == Constants.FragOrAct.FRAG) {
            selectedcat = (SELECTEDCAT) getTargetFragment();
        }


        // To show no of selected items with selected counter
        if (selectedList.isEmpty()) {
            if (facOrCat == Constants.FacOrCat.CATEGORIES) {
                selectedCount.setText(R.string.plz_select_categorie);
            } else {
                selectedCount.setText("Please, select facilities");
            }
        } else if (selectedList.size() == 1) {
            if (facOrCat == Constants.FacOrCat.CATEGORIES) {
                selectedCount.setText("1 Category selected");
            } else {
                selectedCount.setText("1 Facility selected");
            }
        } else {
            // With three items selected in categories mode, the counter reads "3 Categories
            // selected".
            if (facOrCat == Constants.FacOrCat.CATEGORIES) {
                selectedCount.setText(selectedList.size() + " Categories selected");
            } else {
                selectedCount.setText(selectedList.size() + " Facilities selected");
            }
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void sendMultiSelected(CategoriesAndFavourites categoriesAndFavourites) {
        // The item's own isSelected flag decides add or remove. The contains checks keep
        // duplicates out and rely on the model's equals.
        if (categoriesAndFavourites.isSelected) {
            if (!selectedList.contains(categoriesAndFavourites)) {
                selectedList.add(categoriesAndFavourites);

            }
        } else {
            if (selectedList.contains(categoriesAndFavourites)) {
                selectedList.remove(categoriesAndFavourites);
            }
        }

        // Reruns the counter rule from onViewCreated after each change: none gives a prompt, one
        // gives a singular label, and more gives a count.
        if (selectedList.isEmpty()) {
            if (facOrCat == Constants.FacOrCat.CATEGORIES) {
                selectedCount.setText(R.string.plz_select_categorie);
            } else {
                selectedCount.setText("Please, select facilities");
            }
        } else if (selectedList.size() == 1) {
            if (facOrCat == Constants.FacOrCat.CATEGORIES) {
                selectedCount.setText("1 Category selected");
            } else {
                selectedCount.setText("1 Facility selected");
            }
        } else {
            if (facOrCat == Constants.FacOrCat.CATEGORIES) {
                selectedCount.setText(selectedList.size() + " Categories selected");
            } else {
                selectedCount.setText(selectedList.size() + " Facilities selected");
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okMultiSelect:
                // Hands over the live selectedList itself, the same object that toggles edit.
                selectedcat.seelctedCategories(selectedList);
                break;


            // Closing only dismisses; selections already made stay in selectedList because it was
            // edited in place.
            case R.id.closeImage:
                dismiss();
                break;
        }
    }
}
