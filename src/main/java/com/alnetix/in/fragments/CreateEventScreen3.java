/*
 * Third step of a multi-step event form: it collects a cost with and without a person (only while
 * the "allowed" option is chosen), a set of facilities, an event type and a visitor count, then
 * writes them into a shared Datum. On Next, onClick checks the fields in a fixed order, shows the
 * first error and scrolls to it, or fills the Datum and hands it to the host activity through
 * sendMsg3. Back hands the same Datum over through clickBack2. The host activity must implement
 * both callback interfaces, because onAttach casts it to each. Facilities are picked in a
 * SelectMultiCatDialog that reports back through seelctedCategories. The spinner listener keeps
 * eventType current, and onClick reads that list later.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.SelectMultiCatDialog;
import com.alnetix.in.models.BmsConfig;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.StandeeBannerDetails;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CreateEventScreen3 extends Fragment implements View.OnClickListener, SelectMultiCatDialog.SELECTEDCAT, AdapterView.OnItemSelectedListener {


    /******************** variables needed**************************/
    private static List<CategoriesAndFavourites> strings, selectedStrings;
    /**
     * Host-activity callbacks, assigned in onAttach and used by the Back and Next clicks.
     */
    private ClickBackToSecondFrag cdf;
    private SendDataToFourthFrag sdf;

    private RelativeLayout next, back;
    private BmsConfig config;
    private FrameLayout facilityLinear, allowedFrame, notAllowFrame;
    private AppCompatTextView notAllowText, allowText, facilityText, facilitiesSelect, eventTypeText;
    private AppCompatTextView costVthOutPersonError, costVthOutPersonError1, facilityError, eventTypeError, visitorsError;
    private AppCompatEditText et_VisitorsCount, et_costVthPerson, et_costVthOutPerson;
    /**
     * Event being built across the form steps. The receive methods replace it, seelctedCategories
     * and onClick write into it, and onClick passes it on.
     */
    private Datum sdm;


    /**
     * Selected by the two toggle frames and always set as opposites; allowCheck decides whether
     * the cost fields are validated and saved.
     */
    private Boolean allowCheck, notAllowCheck;

    /******************** variables needed**************************/

    /******************** eventType spinner needed**************************/

    private AppCompatSpinner eventTypeSpinner;
    /**
     * Spinner items, filled from the Document singleton's event types in makeUpViews.
     */
    private ArrayList<String> mlistOfEventsTypes;
    private ArrayAdapter eventTypeAdapter;
    /**
     * Current spinner choice as stored in the Datum: one item, or "indoor" and "outdoor" when
     * "both" is picked.
     */
    private List<String> eventType;
    private LinearLayout vthOutLinear, vthLinear, facilitySelectLayout, eventTypeLayout, vsitorsLayout;
    private ScrollView screen3Scroll;
    /**
     * Cost entries saved into the Datum on a successful Next.
     */
    private List<StandeeBannerDetails> standeeBannerDetailsList;


    public CreateEventScreen3() {
    }

    /**
     * interface to pass the data back when the back button is clicked
     *
     */
    public interface ClickBackToSecondFrag {
        void clickBack2(Datum sdm);
    }

    /**
     * interface to receive data from previous fragment and send it to the next fragment
     *
     */
    public interface SendDataToFourthFrag {
        void sendMsg3(Datum sdm);
    }

    /******************** eventType spinner needed**************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.create_screen_new3, container, false);
    }


    /**
     * method to receive the event data passed from the previous fragment
     *
     * @param sdm data received
     */
    public void receiveFromFragmentTwo(Datum sdm) {
        // Keeps the caller's object by reference, so later edits here are visible to whoever
        // passed it in.
        this.sdm = sdm;
    }

    public void receiveFromFragmentFour(Datum sdm) {
        this.sdm = sdm;
    }

    /******************** variables needed**************************/

    @Override
    @SuppressLint("SetTextI18n")
    public void seelctedCategories(List<CategoriesAndFavourites> myStrings) {
        // Removes the dialog by its tag and commits at once, so the dialog fragment is gone before
        // the selection is applied.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
        if (prev != null) {
            ft.remove(prev).commit();
        }
        List<String> facilities = new ArrayList<>();
        List<CategoriesAndFavourites> selectedData = new ArrayList<>();
        // Non-empty selection: the names become the Datum's facilities and the dialog objects
        // become the new selectedStrings. For example, picking three facilities sets the label to
        // "3 " followed by the fac_added string.
        if (!myStrings.isEmpty()) {
            for (CategoriesAndFavourites value : myStrings) {
                selectedData.add(value);
                facilities.add(value.name);
            }

            selectedStrings.clear();
            selectedStrings.addAll(selectedData);
            if (sdm.getFacilities() != null)   //remove the data if the data is selected already
            {
                // The old list is cleared, then replaced by the new one, so the Datum ends up
                // holding only this selection.
                sdm.getFacilities().clear();
                sdm.setFacilities(facilities);
            } else {

                sdm.setFacilities(facilities);
            }
            facilitiesSelect.setText(String.valueOf(facilities.size()) + " " + getString(R.string.fac_added));
            if (facilityError.getVisibility() == View.VISIBLE)
                facilityError.setVisibility(View.GONE);
        } else {
            // Empty selection: the Datum's facility list is emptied in place rather than set to
            // null. The Next check treats an empty list and null the same way.
            if (sdm.getFacilities() != null) {
                sdm.getFacilities().clear();
            }

            selectedStrings.clear();
            facilitiesSelect.setText(R.string.no_fac);

            // An empty selection shows the facility error at once, without waiting for Next.
            if (facilityError.getVisibility() == View.GONE)
                facilityError.setVisibility(View.VISIBLE);

        }


    }


    /****************************************spinner methods to select option*****************************************/

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so eventType only ever holds the latest spinner choice.
        eventType.clear();
        List<String> eventtype = new ArrayList<>();
        eventtype.add("indoor");
        eventtype.add("outdoor");
        // Case-insensitive match. Choosing "Both" stores ["indoor", "outdoor"], while any other
        // item, such as "Indoor", is stored with its original case.
        if (((String) parent.getItemAtPosition(position)).toLowerCase().equals("both"))
            eventType.addAll(eventtype);
        else
            eventType.add((String) parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /****************************************spinner methods to select option*****************************************/


    /****************************************initiating all of the variables,lists,arrays*****************************************/

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view lookups and state setup happen here, after the layout from onCreateView exists.
        makeUpViews(view);
    }

    private void makeUpViews(View view) {
        // The form starts in the "allowed" state, so Next validates the cost fields until the
        // not-allowed frame is tapped.
        allowCheck = true;
        notAllowCheck = false;
        mlistOfEventsTypes = new ArrayList<>();
        strings = new ArrayList<>();
        selectedStrings = new ArrayList<>();
        eventType = new ArrayList<>();
        standeeBannerDetailsList = new ArrayList<>();
        config = new BmsConfig();


        facilityLinear = (FrameLayout) view.findViewById(R.id.facilityLinear);
        vthOutLinear = (LinearLayout) view.findViewById(R.id.vthOutLinear);
        vthLinear = (LinearLayout) view.findViewById(R.id.vthLinear);
        facilitySelectLayout = (LinearLayout) view.findViewById(R.id.facilitySelectLayout);
        eventTypeLayout = (LinearLayout) view.findViewById(R.id.eventTypeLayout);
        vsitorsLayout = (LinearLayout) view.findViewById(R.id.vsitorsLayout);

        screen3Scroll = (ScrollView) view.findViewById(R.id.screen3Scroll);
        costVthOutPersonError = (AppCompatTextView) view.findViewById(R.id.costVthOutPersonError);
        costVthOutPersonError1 = (AppCompatTextView) view.findViewById(R.id.costVthOutPersonError1);
        facilityError = (AppCompatTextView) view.findViewById(R.id.facilityError);
        eventTypeError = (AppCompatTextView) view.findViewById(R.id.eventTypeError);
        visitorsError = (AppCompatTextView) view.findViewById(R.id.visitorsError);

        // Spinner items and the facility catalogue come from the Document singleton. If its data
        // or a list is null or empty, the spinner stays empty or strings stays the empty list made
        // above.
        if (Document.getInstance().getData() != null) {
            if (Document.getInstance().getData().getEventType() != null && !Document.getInstance().getData().getEventType().isEmpty()) {
                mlistOfEventsTypes.addAll(Document.getInstance().getData().getEventType());

            }
            if (Document.getInstance().getData().getFacilities() != null && !Document.getInstance().getData().getFacilities().isEmpty()) {
                // Replaces the empty list with the catalogue built by AppUtil.populateCategories.
                // This is the full list the facility dialog is given.
                strings = AppUtil.populateCategories(Document.getInstance().getData().getFacilities());
            }
        }


        eventTypeSpinner = (AppCompatSpinner) view.findViewById(R.id.eventTypeSpinner);
        // The adapter wraps mlistOfEventsTypes, so the items added above are what the spinner
        // shows.
        eventTypeAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_text, mlistOfEventsTypes);
        eventTypeSpinner.setAdapter(eventTypeAdapter);
        eventTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // This fragment is the listener, so each spinner choice runs onItemSelected and refreshes
        // eventType.
        eventTypeSpinner.setOnItemSelectedListener(this);

            /*tint the spinner background with the primary colour*/
        eventTypeSpinner.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);


        // Each view build starts from a new Datum, which the Next, Back and dialog handlers then
        // fill.
        sdm = new Datum();
        back = (RelativeLayout) view.findViewById(R.id.back);
        next = (RelativeLayout) view.findViewById(R.id.next);
        allowedFrame = (FrameLayout) view.findViewById(R.id.allowedFrame);
        notAllowFrame = (FrameLayout) view.findViewById(R.id.notAllowFrame);


        // Clicks on all five controls go to onClick, which tells them apart by view id.
        facilityLinear.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        allowedFrame.setOnClickListener(this);
        notAllowFrame.setOnClickListener(this);

        et_VisitorsCount = (AppCompatEditText) view.findViewById(R.id.et_visitorsCount);
        // Each edit field gets its own watcher instance, so the watcher can tell from the stored
        // view which error label to toggle.
        et_VisitorsCount.addTextChangedListener(new GenrericTextWachter(et_VisitorsCount));

        et_costVthOutPerson = (AppCompatEditText) view.findViewById(R.id.et_Cost_VthOut_Person);
        et_costVthOutPerson.addTextChangedListener(new GenrericTextWachter(et_costVthOutPerson));

        et_costVthPerson = (AppCompatEditText) view.findViewById(R.id.et_Cost_Vth_Person);
        et_costVthPerson.addTextChangedListener(new GenrericTextWachter(et_costVthPerson));
        notAllowText = (AppCompatTextView) view.findViewById(R.id.notAllowText);
        allowText = (AppCompatTextView) view.findViewById(R.id.allowText);
        facilityText = (AppCompatTextView) view.findViewById(R.id.facilityText);
        facilitiesSelect = (AppCompatTextView) view.findViewById(R.id.facilitiesText);
        eventTypeText = (AppCompatTextView) view.findViewById(R.id.eventType);


    }

    /*add text change listener to the edittext to intimate the user in case of validation error*/
    private class GenrericTextWachter implements TextWatcher {
        /**
         * Field this watcher observes; afterTextChanged switches on its id.
         */
        private View view;

        private GenrericTextWachter(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Shows the matching error label when the field becomes empty and hides it once it has
         * text. The check is isEmpty without trim, so spaces alone hide the label, while the
         * visitors check in onClick trims and still rejects them.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_Cost_VthOut_Person:
                    if (editable.toString().isEmpty()) {


                        if (costVthOutPersonError.getVisibility() == View.GONE)
                            costVthOutPersonError.setVisibility(View.VISIBLE);
                    } else {

                        if (costVthOutPersonError.getVisibility() == View.VISIBLE)
                            costVthOutPersonError.setVisibility(View.GONE);


                    }
                    break;
                case R.id.et_Cost_Vth_Person:
                    if (editable.toString().isEmpty()) {


                        if (costVthOutPersonError1.getVisibility() == View.GONE)
                            costVthOutPersonError1.setVisibility(View.VISIBLE);
                    } else {

                        if (costVthOutPersonError1.getVisibility() == View.VISIBLE)
                            costVthOutPersonError1.setVisibility(View.GONE);


                    }
                    break;
                case R.id.et_visitorsCount:
                    if (editable.toString().isEmpty()) {


                        if (visitorsError.getVisibility() == View.GONE)
                            visitorsError.setVisibility(View.VISIBLE);
                    } else {

                        if (visitorsError.getVisibility() == View.VISIBLE)
                            visitorsError.setVisibility(View.GONE);


                    }
                    break;
                default:
                    break;


            }
        }
    }
    /****************************************initiating all of the variables,lists,arrays*****************************************/

/****************************************switching button things*****************************************/
    /*set interface to communicate all the methods from the fragment to the parent activty*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts use the host activity. If it lacks either interface, the
            // ClassCastException is rethrown with a user-facing message, and the fragment does not
            // attach.
            sdf = (SendDataToFourthFrag) getActivity();
            cdf = (ClickBackToSecondFrag) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.back:
                    // Returns the Datum as it stands, without validating any field.
                    cdf.clickBack2(sdm);
                    break;
                case R.id.next:
                    // Both entries are created on every Next but are added to the list only when
                    // validation passes.
                    StandeeBannerDetails standeeBannerDetails = new StandeeBannerDetails();
                    StandeeBannerDetails standeeBannerDetails1 = new StandeeBannerDetails();
                    // A new list each time, as the event may still hold the one built on the
                    // last Next (after Back from the next step).
                    standeeBannerDetailsList = new ArrayList<>();
                    // Allowed path checks, in order: cost without person, cost with person,
                    // facilities, event type, visitor count. Only the first failure is shown, and
                    // the scroll view jumps to that section's top.
                    if (allowCheck) {

                        if (TextUtils.isEmpty(et_costVthOutPerson.getText().toString())) {
                            et_costVthOutPerson.requestFocus();
                            costVthOutPersonError.setText(getString(R.string.enter_cost_vthout_person));
                            costVthOutPersonError.setVisibility(View.VISIBLE);
                            // getTop is the section's offset inside its parent, used as the scroll
                            // target.
                            screen3Scroll.scrollTo(0, vthOutLinear.getTop());
                        } else if (TextUtils.isEmpty(et_costVthPerson.getText().toString())) {
                            et_costVthPerson.requestFocus();
                            costVthOutPersonError1.setText(getString(R.string.enter_cost_person));
                            costVthOutPersonError1.setVisibility(View.VISIBLE);
                            screen3Scroll.scrollTo(0, vthLinear.getTop());
                        } else if (sdm.getFacilities() == null || sdm.getFacilities().isEmpty()) {
                            if (facilityError.getVisibility() == View.GONE) {
                                facilityError.setVisibility(View.VISIBLE);
                            }
                            screen3Scroll.scrollTo(0, facilitySelectLayout.getTop());
                        } else {

                            // An empty eventType means onItemSelected has not stored a choice, for
                            // example when the spinner has no items.
                            if (!eventType.isEmpty()) {
                                if (TextUtils.isEmpty(et_VisitorsCount.getText().toString().trim())) {
                                    if (visitorsError.getVisibility() == View.GONE) {
                                        visitorsError.setVisibility(View.VISIBLE);
                                    }
                                    screen3Scroll.scrollTo(0, vsitorsLayout.getTop());
                                } else {
                                    // List order is fixed as with-person, then without-person.
                                    // With 500 and 300 entered, the list becomes [("Cost with
                                    // person", "500"), ("Cost with out person", "300")], and the
                                    // costs are kept as the raw strings.
                                    standeeBannerDetails1.setDescription("Cost with person");
                                    standeeBannerDetails1.setCost(et_costVthPerson.getText().toString());
                                    standeeBannerDetailsList.add(standeeBannerDetails1);
                                    standeeBannerDetails.setDescription("Cost with out person");
                                    standeeBannerDetails.setCost(et_costVthOutPerson.getText().toString());

                                    standeeBannerDetailsList.add(standeeBannerDetails);
                                    sdm.setEventType(eventType);
                                    // Visitor count is stored trimmed, matching the emptiness
                                    // check above.
                                    sdm.setVisitors(et_VisitorsCount.getText().toString().trim());

                                    // An existing non-empty list is cleared before being replaced.
                                    // Either branch leaves the Datum holding
                                    // standeeBannerDetailsList.
                                    if (sdm.getStandeeBannerDetails() != null && !sdm.getStandeeBannerDetails().isEmpty()) {
                                        sdm.getStandeeBannerDetails().clear();
                                        sdm.setStandeeBannerDetails(standeeBannerDetailsList);
                                    } else {
                                        sdm.setStandeeBannerDetails(standeeBannerDetailsList);
                                    }

                                    // Reached only when every check in this path passes. This is
                                    // the only way this path hands the Datum forward.
                                    sdf.sendMsg3(sdm);
                                }


                            } else {
                                if (eventTypeError.getVisibility() == View.GONE)
                                    eventTypeError.setVisibility(View.VISIBLE);
                                screen3Scroll.scrollTo(0, eventTypeLayout.getTop());
                            }

                        }

                    } else {
                        // Not-allowed path. The cost fields are hidden and not checked, and
                        // standeeBannerDetailsList stays the empty list made at the top.
                        if (sdm.getFacilities() == null || sdm.getFacilities().isEmpty()) {
                            if (facilityError.getVisibility() == View.GONE) {
                                facilityError.setVisibility(View.VISIBLE);
                            }
                            screen3Scroll.scrollTo(0, facilitySelectLayout.getTop());
                        } else {
                            if (!eventType.isEmpty()) {
                                if (TextUtils.isEmpty(et_VisitorsCount.getText().toString().trim())) {

                                    if (visitorsError.getVisibility() == View.GONE) {
                                        visitorsError.setVisibility(View.VISIBLE);
                                    }
                                    screen3Scroll.scrollTo(0, vsitorsLayout.getTop());
                                } else {
                                    sdm.setEventType(eventType);
                                    sdm.setVisitors(et_VisitorsCount.getText().toString().trim());

                                    // Sets the empty list, so any cost entries from an earlier
                                    // allowed-path Next are removed from the Datum.
                                    if (sdm.getStandeeBannerDetails() != null && !sdm.getStandeeBannerDetails().isEmpty()) {
                                        sdm.getStandeeBannerDetails().clear();
                                        sdm.setStandeeBannerDetails(standeeBannerDetailsList);
                                    } else {
                                        sdm.setStandeeBannerDetails(standeeBannerDetailsList);
                                    }


                                    // Forwards the Datum to the host after all checks in this path
                                    // pass.
                                    sdf.sendMsg3(sdm);
                                }
                            } else {
                                if (eventTypeError.getVisibility() == View.GONE)
                                    eventTypeError.setVisibility(View.VISIBLE);
                                screen3Scroll.scrollTo(0, eventTypeLayout.getTop());
                            }

                        }
                    }
                    // Runs after every Next press, whether or not validation passed, setting the
                    // window's soft input mode to hidden.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    break;
                case R.id.facilityLinear:
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // An existing dialog with the same tag is removed in the transaction that
                    // shows the new one under that tag.
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // The pre-ticked set is rebuilt from the Datum's facility names when present;
                    // otherwise the last selectedStrings is reused.
                    selectedStrings = sdm.getFacilities() != null ? AppUtil.populateCategories(sdm.getFacilities()) : selectedStrings;

                    // The dialog gets the full catalogue and the current selection. The FRAG and
                    // FACILITIES constants are passed to it as given.
                    SelectMultiCatDialog dialogFragment = SelectMultiCatDialog.newInstance(strings, selectedStrings, Constants.FragOrAct.FRAG, Constants.FacOrCat.FACILITIES);
                    // Makes this fragment the dialog's target fragment; this fragment implements
                    // SelectMultiCatDialog.SELECTEDCAT.
                    dialogFragment.setTargetFragment(this, 0);
                    // The dialog is shown under the tag that seelctedCategories later uses to
                    // remove it.
                    dialogFragment.show(ft, "editEventDetailsDialog3");
                    break;
                case R.id.allowedFrame:
                    // Selects "allowed": the cost rows are shown and become required on Next, and
                    // the two frames swap their filled and outlined styles.
                    allowCheck = true;
                    notAllowCheck = false;
                    allowedFrame.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.shape_create));
                    allowText.setTextColor(Color.WHITE);
                    vthLinear.setVisibility(View.VISIBLE);
                    vthOutLinear.setVisibility(View.VISIBLE);

                    notAllowFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    notAllowText.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.nope_text_color));
                    break;
                case R.id.notAllowFrame:
                    // Selects "not allowed": the cost rows are hidden, and Next skips them and
                    // saves an empty cost list.
                    notAllowCheck = true;
                    allowCheck = false;
                    notAllowFrame.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.shape_create));
                    notAllowText.setTextColor(Color.WHITE);
                    vthLinear.setVisibility(View.GONE);
                    vthOutLinear.setVisibility(View.GONE);
                    allowedFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    allowText.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.nope_text_color));
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            //ignored
        }
    }
    /****************************************switching button things*****************************************/
}
