/*
 * Drives the first page of an event-creation form. It collects an event name, venue address, city,
 * venue type, start and end dates and times, and total and available stall counts, then checks
 * them when next is tapped. Every tap goes through createScreenClick, which opens the date and
 * time pickers or the city and venue-type dialogs, or runs the checks before handing a filled
 * Datum and Venue to the host through SendDataToSecondFrag. The pickers share fromDate, toDate,
 * fromTime, toTime, start_dateString and end_dateString, and must be used in order: start date,
 * end date, start time, end time.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.ChangeMyCityDialog;
import com.alnetix.in.interfaces.SendSelected;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.Venue;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.AlneTixUtils;
import com.alnetix.in.util.Document;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("SimpleDateFormat")
public class CreateEventScreen1 extends Fragment implements SendSelected, View.OnClickListener {
    private RelativeLayout next;
    private FrameLayout ciytFram;
    private FrameLayout venueFrame;
    private FrameLayout hmFrame;
    private FrameLayout hmFrame1;
    private LinearLayout date1, date2, availStallsLayout, totalStallsLayout, citySelectionLayout, venueSelectionLayout,eventNameLinear,venueAddrLinear;
    private CardView date_selectionLayout;
    private ScrollView  screen1Scroll;
    /**
     * Formats built in makeUpViews. sdf1 shows a chosen time such as 14:05 as "02 05 PM", sdf2
     * shows a day as day, month and year, and sdf3 gives the short weekday such as "Mon". sdf4
     * stores times as "HH:mm:ss", and formatter parses start_dateString to set the end picker's
     * minimum date.
     */
    private DateFormat sdf1, sdf2, sdf3,sdf4,formatter;
    private AppCompatTextView eventNameError,venueAddrError,hm, hm1, spinnerCity, day_of_week1, ddmmyear1, day_of_week2, ddmmyear2, spinnerVenueType, fromdate1, fromDate2, to1, to2,cityError,venueError,availStallsError,totalStallsError;
    /**
     * Host activity, cast in onAttach; it receives the finished event when next passes every
     * check.
     */
    private SendDataToSecondFrag sdm;
    private List<CategoriesAndFavourites> mlistOfCities,mlistOfVenues;
    private AppCompatEditText et_eventName,et_venueName,et_availStalls, et_totalStalls;
    /**
     * citySelect and venueSelect hold the last dialog choices and start empty. start_dateString
     * and end_dateString hold the picked day as "yyyy-MM-dd'T'HH:mm:ss", with the clock time from
     * when the picker opened. They stay null until a date is accepted, and the null checks in
     * createScreenClick rely on that.
     */
    private String citySelect,venueSelect,start_dateString,end_dateString;
    private ProgressDialog mBar;
    private Venue venue;
    /**
     * Event being built. makeUpViews replaces it with a new Datum each time the view is created,
     * and the end time and end date pickers write times into it before the final assembly.
     */
    private Datum event;
    /**
     * Records which dialog was opened last; sendSelected uses its own parameter of the same name
     * instead.
     */
    private Constants.CityVenue cityVenue;
    private Boolean validator;
    /**
     * fromDate and toDate hold "yyyy-MM-dd", and fromTime and toTime hold "HH:mm:ss". Each pair is
     * joined as date + "T" + time for the event's from and to times. All four stay null until
     * chosen.
     */
    String fromDate,toDate,fromTime,toTime;
    /**
     * Every listener registered in makeUpViews points at this fragment, so all taps end up in
     * createScreenClick.
     */
    @Override
    public void onClick(View view) {
        createScreenClick(view);
    }

    /**
     * Contract the host activity must implement; onAttach throws ClassCastException when it does
     * not.
     */
    public interface SendDataToSecondFrag {
        void sendMsg(Datum eventid);
    }
    @Override
    public void sendSelected(String selected, Constants.CityVenue cityVenue) {
        // The dialog under the shared tag is removed in its own committed transaction before the
        // choice is applied. requireNonNull throws when the fragment is no longer attached to an
        // activity.
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
        if (prev != null) {
            fragmentTransaction.remove(prev).commit();
        }
        // The chosen text fills the selector label and is kept for the Venue and Datum built on
        // next. Replacing the label text matters because the next-button checks compare that label
        // against its placeholder string.
        switch (cityVenue) {
            case CITY:
                citySelect = selected;
                spinnerCity.setText(selected);
                if(cityError.getVisibility()==View.VISIBLE){
                    cityError.setVisibility(View.GONE);
                }
                break;
            case VENUE:
                venueSelect = selected;
                spinnerVenueType.setText(selected);
                if(venueError.getVisibility()==View.VISIBLE){
                    venueError.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the event being built with the given one and empties its stall details list when it
     * has one, leaving it with no stall entries. A null argument throws NullPointerException.
     */
    public void receiveFromFragmentTwo(Datum event) {
        this.event = event;
        if (this.event.getStallDetails() != null) {
            this.event.getStallDetails().clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast happens at attach time, so a host without SendDataToSecondFrag fails at once.
        // The caught ClassCastException is replaced by a new one whose message is the
        // error_retrieveing string.
        super.onAttach(context);
        try {
            sdm = (SendDataToSecondFrag) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getString(R.string.error_retrieveing));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_screen_new1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // makeUpViews runs only after inflation because it looks up views in the inflated layout.
        super.onViewCreated(view, savedInstanceState);
        makeUpViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
     }

    /**
     * Resets all form state for a fresh view: a new Datum and Venue and empty selections. City and
     * venue-type lists are copied through AppUtil.populateCategories from the Document singleton
     * only when those lists exist and are non-empty; otherwise they stay empty and the dialogs get
     * an empty list. It then binds every view, gives each of the four text fields a
     * GenericTextWatcher, and routes the six picker and selector frames and the next button to
     * onClick.
     */
    private void makeUpViews(View v) {
        sdf1 = new SimpleDateFormat("hh mm a", Locale.ENGLISH);
        sdf2 = new SimpleDateFormat("dd MM yyyy", Locale.ENGLISH);
        sdf3 = new SimpleDateFormat("EEE", Locale.ENGLISH);
        sdf4 = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
        event = new Datum();
        venue = new Venue();
        citySelect = "";
        venueSelect = "";
        validator = true;
        mlistOfCities = new ArrayList<>();
        mlistOfVenues = new ArrayList<>();
        if (Document.getInstance().getCitiesList() != null && !Document.getInstance().getCitiesList().isEmpty())
            mlistOfCities = AppUtil.populateCategories(Document.getInstance().getCitiesList());
        if (Document.getInstance().getData()!=null&&Document.getInstance().getData().getVenueType()!=null && !Document.getInstance().getData().getVenueType().isEmpty())
            mlistOfVenues = AppUtil.populateCategories(Document.getInstance().getData().getVenueType());

        fromdate1 = v.findViewById(R.id.dateFrom1);
        fromDate2 = v.findViewById(R.id.dateFrom2);
        eventNameLinear = v.findViewById(R.id.eventNameLinear);
        venueAddrLinear = v.findViewById(R.id.venueAddrLinear);
        citySelectionLayout =  v.findViewById(R.id.citySelectionLayout);
        venueSelectionLayout =  v.findViewById(R.id.venueSelectionLayout);
        availStallsLayout =  v.findViewById(R.id.availStallsLayout);
        totalStallsLayout =  v.findViewById(R.id.totalStallsLayout);
        date_selectionLayout = v.findViewById(R.id.date_selectionLayout);
        screen1Scroll = v.findViewById(R.id.screen1Scroll);
        cityError = v.findViewById(R.id.cityError);
        venueError = v.findViewById(R.id.venueError);
        eventNameError = v.findViewById(R.id.eventNameError);
        venueAddrError = v.findViewById(R.id.venueAddrError);
        totalStallsError = v.findViewById(R.id.totalStallsError);
        availStallsError = v.findViewById(R.id.availStallsError);
        to1 = v.findViewById(R.id.to1);
        to2 = v.findViewById(R.id.to2);
        et_eventName = v.findViewById(R.id.et_eventName);
        et_eventName.addTextChangedListener(new GenericTextWatcher(et_eventName));
        et_venueName = v.findViewById(R.id.et_venueName);
        et_venueName.addTextChangedListener(new GenericTextWatcher(et_venueName));
        et_totalStalls = v.findViewById(R.id.et_totalStalls);
        et_totalStalls.addTextChangedListener(new GenericTextWatcher(et_totalStalls));
        et_availStalls = v.findViewById(R.id.et_availStalls);
        et_availStalls.addTextChangedListener(new GenericTextWatcher(et_availStalls));
        ciytFram = v.findViewById(R.id.cityFrame);
        venueFrame = v.findViewById(R.id.venueFrame);
        date1 = v.findViewById(R.id.date1);
        date2 = v.findViewById(R.id.date2);
        hm = v.findViewById(R.id.hm);
        hm1 = v.findViewById(R.id.hm1);
        spinnerCity = v.findViewById(R.id.spinnerCity);
        day_of_week1 = v.findViewById(R.id.day_of_week1);
        ddmmyear1 = v.findViewById(R.id.ddmmyear1);
        day_of_week2 = v.findViewById(R.id.day_of_week2);
        ddmmyear2 = v.findViewById(R.id.ddmmyear2);
        spinnerVenueType = v.findViewById(R.id.spinnerVenueType);
        hmFrame = v.findViewById(R.id.hmFrame);
        hmFrame1 = v.findViewById(R.id.hmFrame1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        ciytFram.setOnClickListener(this);
        venueFrame.setOnClickListener(this);
        hmFrame.setOnClickListener(this);
        hmFrame1.setOnClickListener(this);
        mBar = new ProgressDialog(getActivity());
        mBar.setCanceledOnTouchOutside(false);
        next = v.findViewById(R.id.nextFrame);
        next.setOnClickListener(this);
    }

    /**
     * Opens a 12-hour time picker that starts at the current hour with minute 0. The chosen time
     * is stored in fromTime as "HH:mm:ss" and shown in hm, so 14:30 shows "02 30 PM". No
     * comparison with toTime happens here; the end time picker does the ordering check.
     */
    private void setStartTimePicker(final Context context) {
        final Calendar myCalendar = Calendar.getInstance();
        int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = myCalendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (timePicker, hourOfDay, minute1) -> {
            myCalendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute1);
            fromTime =  sdf4.format(myCalendar.getTime());
            try {
                 hm.setText(sdf1.format(myCalendar.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        },hour,0,false);
        timePickerDialog.show();
    }

    private void setEndTimePicker(final Context context) {
        final Calendar myCalendar = Calendar.getInstance();
        int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = myCalendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (timePicker, hourOfDay, minute12) -> {
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute12);
            // The event's from time is written first, so it reflects the latest start choice even
            // when the end time below is rejected.
            event.setFromTime(fromDate+"T"+fromTime);
            // The day count comes from AlneTixUtils.get_count_of_days over the two full date-time
            // strings. A result of 1 is the case where the end time must not come before fromTime,
            // and getTimeDifference checks that. For example, fromTime "18:00:00" and a pick of
            // 09:30 gives "-1", so a toast is shown, hm1 returns to its placeholder and toTime
            // keeps its earlier value.
            String days = AlneTixUtils.get_count_of_days(fromDate+"T"+fromTime,toDate+"T"+sdf4.format(myCalendar.getTime()));
            int inDays = Integer.parseInt(days);
            if(inDays==1){
                String times = getTimeDifference(fromTime, sdf4.format(myCalendar.getTime()));
                if(Integer.parseInt(times)>=0){
                    toTime = sdf4.format(myCalendar.getTime());
                    event.setToTime(toDate+"T"+toTime);
                    hm1.setText(sdf1.format(myCalendar.getTime()));
                }else{
                    AppUtil.showTextToast(getActivity(),"Please select time in Order of AM to PM");
                    hm1.setText(getString(R.string.hh_am));
                }

            }else{
                // Any other day count accepts the end time without comparing clock times.
                toTime = sdf4.format(myCalendar.getTime());
                event.setToTime(toDate+"T"+toTime);
                hm1.setText(sdf1.format(myCalendar.getTime()));
            }
        },hour,0,false);
        timePickerDialog.show();
    }

    /**
     * Opens a date picker whose minimum is the start date, or now when none is set. A pick is
     * handled in steps: a day before the start is refused, then the end date is set, and for a
     * same-day end any end time already chosen is rechecked.
     */
    private void setEndDatePicker(final Context context) {
        final Calendar myCalendar = Calendar.getInstance();
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (datePicker, year1, month1, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year1);
            myCalendar.set(Calendar.MONTH, month1);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            try {
                // The picked Calendar keeps the clock time from when the picker opened. It is
                // compared, with 65320 ms added, against start_dateString including its stored
                // time.
                Date endDate = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH).parse(start_dateString);
                long end_time = endDate.getTime();
                 long yourmilliseconds = myCalendar.getTime().getTime() + 65320;
                long diffEndDate = yourmilliseconds - end_time;
                // Only a strictly later instant passes; otherwise a toast is shown and no state
                // changes.
                if (diffEndDate > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    String mDate = sdf.format(myCalendar.getTime());
                    try {
                        if (start_dateString != null && !TextUtils.isEmpty(start_dateString)) {
                            // Both strings are parsed with the date-only pattern, which reads just
                            // the leading yyyy-MM-dd of start_dateString. The difference is
                            // therefore whole days between midnights: 0 for the same day and
                            // 86400000 for the next.
                            long dayDiffInMill = sdf.parse(mDate).getTime() - sdf.parse(start_dateString).getTime();
                            // For a same-day end date, an end time already picked is compared
                            // with fromTime and kept when it is not earlier.
                            if (dayDiffInMill == 0) {
                                day_of_week2.setText(sdf3.format(myCalendar.getTime()));
                                ddmmyear2.setText(sdf2.format(myCalendar.getTime()));
                                end_dateString = sdf5.format(myCalendar.getTime());
                                toDate = sdf.format(myCalendar.getTime());
                                String days = AlneTixUtils.get_count_of_days(fromDate+"T"+fromTime,toDate+"T"+toTime);
                                int inDays = Integer.parseInt(days);
                                // toTime may still be null when no end time was picked, and only a
                                // non-null one is rechecked. A rejected one is reset to null so
                                // the next button asks for it again.
                                if(inDays==1&&toTime!=null){
                                    String times = getTimeDifference(fromTime, toTime);
                                    if(Integer.parseInt(times)>=0){
                                        event.setToTime(toDate+"T"+toTime);
                                    }else{
                                        toTime = null;
                                        hm1.setText(getString(R.string.hh_am));
                                        AppUtil.showTextToast(getActivity(),"Please select time in Order of AM to PM");

                                    }
                                }else{
                                    event.setToTime(toDate+"T"+toTime);
                                }

                            } else {
                                // A later end day needs no time check, so only the labels,
                                // end_dateString and toDate change.
                                day_of_week2.setText(sdf3.format(myCalendar.getTime()));
                                ddmmyear2.setText(sdf2.format(myCalendar.getTime()));
                                end_dateString = sdf5.format(myCalendar.getTime());
                                toDate = sdf.format(myCalendar.getTime());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtil.showTextToast(getActivity(), "Please Select event end Date from event start date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        },year,month,day);
        try {
            // The minimum date comes from the full start string; a parse failure leaves the picker
            // without a minimum.
            if(!TextUtils.isEmpty(start_dateString)) {
                Date d = formatter.parse(start_dateString);
                long millisecond = d.getTime();
                datePickerDialog.getDatePicker().setMinDate(millisecond);
            }else{
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * Opens a date picker limited to today onward. end_dateStrings is the current end date, or ""
     * when none is chosen; a non-empty value is an upper bound by calendar day.
     */
    private void setStartDatePicker(final Context context,String end_dateStrings) {
        final Calendar myCalendar = Calendar.getInstance();
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, (datePicker, year12, month1, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year12);
            myCalendar.set(Calendar.MONTH, month1);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            try {
                // The picked day carries the clock time from when the picker opened, plus 65320
                // ms. It must not be earlier than the current time, or a toast is shown.
                long yourmilliseconds = myCalendar.getTime().getTime()+65320;
                long diffStartDate = yourmilliseconds - System.currentTimeMillis();
                if (diffStartDate >= 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    String mDate = sdf.format(myCalendar.getTime());
                    if (end_dateStrings != null && !TextUtils.isEmpty(end_dateStrings)) {
                        // Same midnight-to-midnight comparison as the end picker. A start on the
                        // end day gives 0 and passes; a start one day after it gives 86400000 and
                        // is refused.
                        long dayDiffInMill = sdf.parse(mDate).getTime() - sdf.parse(end_dateStrings).getTime();
                        if (dayDiffInMill <= 0) {
                            day_of_week1.setText(sdf3.format(myCalendar.getTime()));
                            ddmmyear1.setText(sdf2.format(myCalendar.getTime()));
                            fromDate = sdf.format(myCalendar.getTime());
                            start_dateString = sdf5.format(myCalendar.getTime());
                        } else {
                            AppUtil.showTextToast(getActivity(), getString(R.string.event_start_date_cannot_exceed_end_ate));
                        }
                    } else {
                        // With no end date yet, any allowed day is accepted.
                        day_of_week1.setText(sdf3.format(myCalendar.getTime()));
                        ddmmyear1.setText(sdf2.format(myCalendar.getTime()));
                        start_dateString = sdf5.format(myCalendar.getTime());
                        fromDate = sdf.format(myCalendar.getTime());
                    }
                } else {
                    AppUtil.showTextToast(getActivity(), getString(R.string.please_select_start_date_from_today));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        },year,month,day);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @SuppressLint("SetTextI18n")
    public void createScreenClick(View v) {
        try {
            FragmentTransaction ft;
            ChangeMyCityDialog newFragment;
            switch (v.getId()) {
                case R.id.nextFrame:
                    // Checks run in a fixed order and stop at the first failure. The failing field
                    // gets focus, an error message and a scroll to its row. The order is event
                    // name, venue address, city, venue type, the two dates, the two times, then
                    // the two stall counts.
                    if (TextUtils.isEmpty(et_eventName.getText().toString().trim())) {
                        et_eventName.requestFocus();
                        eventNameError.setText(getString(R.string.enter_event_name));
                        eventNameError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, eventNameLinear.getTop());
                    }else if(et_eventName.getText().toString().trim().length()<4||et_eventName.getText().toString().trim().length()>500){
                        et_eventName.requestFocus();
                        eventNameError.setText(getString(R.string.enter_proper_event_name));
                        eventNameError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, eventNameLinear.getTop());
                    }else if (Pattern.matches("[ 0-9]+", et_eventName.getText().toString().trim())) {
                        et_eventName.requestFocus();
                        eventNameError.setText(getString(R.string.event_name_cannot_be_all_digits));
                        eventNameError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, eventNameLinear.getTop());
                    }else if(StringUtils.countMatches(et_eventName.getText().toString().trim(),",")>3||StringUtils.countMatches(et_eventName.getText().toString().trim(),"(")>3||StringUtils.countMatches(et_eventName.getText().toString().trim(),")")>3||StringUtils.countMatches(et_eventName.getText().toString().trim(),"'")>3||StringUtils.countMatches(et_eventName.getText().toString().trim(),"-")>3||StringUtils.countMatches(et_eventName.getText().toString().trim(),"@")>3){
                        et_eventName.requestFocus();
                        eventNameError.setText(getString(R.string.special_character_usage));
                        eventNameError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, eventNameLinear.getTop());
                    } else if (TextUtils.isEmpty(et_venueName.getText().toString().trim())) {
                        et_venueName.requestFocus();
                        venueAddrError.setText(getString(R.string.enter_venue_address));
                        venueAddrError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, venueAddrLinear.getTop());
                    }else if(et_venueName.getText().toString().trim().length()<4||et_venueName.getText().toString().trim().length()>500){
                        et_venueName.requestFocus();
                        venueAddrError.setText(getString(R.string.enter_proper_venue_addr));
                        venueAddrError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, venueAddrLinear.getTop());
                    }else if (Pattern.matches("[ 0-9]+", et_venueName.getText().toString().trim())) {
                        et_venueName.requestFocus();
                        venueAddrError.setText(getString(R.string.venue_addr_cannot_take_all_digits));
                        venueAddrError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, venueAddrLinear.getTop());
                    }else if(StringUtils.countMatches(et_venueName.getText().toString().trim(),",")>3||StringUtils.countMatches(et_venueName.getText().toString().trim(),"(")>3||StringUtils.countMatches(et_venueName.getText().toString().trim(),")")>3||StringUtils.countMatches(et_venueName.getText().toString().trim(),"'")>3||StringUtils.countMatches(et_venueName.getText().toString().trim(),"-")>3||StringUtils.countMatches(et_venueName.getText().toString().trim(),"@")>3){
                        et_venueName.requestFocus();
                        venueAddrError.setText(getString(R.string.special_character_usage));
                        venueAddrError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, venueAddrLinear.getTop());
                    }else if (spinnerCity.getText().toString().equals(getActivity().getString(R.string.select_a_City))) {
                        cityError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, citySelectionLayout.getTop());
                    } else if (spinnerVenueType.getText().toString().equals(getActivity().getString(R.string.select_a_venue_type))) {
                        venueError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, venueSelectionLayout.getTop());
                    }else if (start_dateString==null) {
                        AppUtil.showTextToast(getContext(),getString(R.string.please_seelct_start_date));
                    } else if (end_dateString==null) {
                        AppUtil.showTextToast(getContext(), getString(R.string.please_select_end_date));
                    }else if (fromTime==null) {
                        AppUtil.showTextToast(getContext(), getString(R.string.please_select_start_time));
                    }else if (toTime==null) {
                        AppUtil.showTextToast(getContext(), getString(R.string.please_select_end_time));
                    } else if (TextUtils.isEmpty(et_totalStalls.getText().toString().trim())) {
                        et_totalStalls.requestFocus();
                        totalStallsError.setText(getString(R.string.enter_count_of_total_stalls));
                        totalStallsError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, totalStallsLayout.getTop());
                    } else if (TextUtils.isEmpty(et_availStalls.getText().toString().trim())) {
                        et_availStalls.requestFocus();
                        availStallsError.setText(getString(R.string.enter_cnt_availalbe_stalls));
                        availStallsError.setVisibility(View.VISIBLE);
                        screen1Scroll.scrollTo(0, availStallsLayout.getTop());
                    }
                    else {
                        // Assembly starts here. The Venue gets only the address, city and venue
                        // type; pin code, id, second line and coordinates are set to empty
                        // strings.
                        event.setEventName(et_eventName.getText().toString().trim());
                        venue.setFirstLine(et_venueName.getText().toString().trim());
                        venue.setPinCode("");
                        venue.setId("");
                        venue.setSecondLine("");
                        venue.setCity(citySelect);
                        venue.setLatitude("");
                        venue.setLongitude("");
                        venue.setVenueType(venueSelect);
                        event.setVenue(venue);
                        event.setCity(citySelect);
                        event.setVenueType(venueSelect);
                        // The total stall count is written to the event before the stall rules
                        // run, so it is set even when the tap stops on a rule below.
                        int totalStalls = Integer.parseInt(et_totalStalls.getText().toString().trim());
                        int availStalls = Integer.parseInt(et_availStalls.getText().toString().trim());
                        event.setTotalNoOfStalls(Integer.toString(totalStalls));
                        // Worked cases for the stall rules: total 10 with available 12 fails the
                        // first rule, 0 and 0 hits the second, total 5 with available 0 the third,
                        // and total 5 with available 3 sends the event. Clearing or rewriting a
                        // field fires GenericTextWatcher, which changes the error labels'
                        // visibility. When a rule corrects a value the event is not sent, so next
                        // must be tapped again.
                        if (availStalls>totalStalls) {
                            et_availStalls.getText().clear();
                            totalStallsError.setText("Available stalls must be less than total stalls");
                            screen1Scroll.scrollTo(0, totalStallsLayout.getTop());
                        }else if(availStalls<1&&totalStalls<1){
                            et_availStalls.getText().clear();
                            et_totalStalls.getText().clear();
                            et_availStalls.setText(String.valueOf(1));
                            et_totalStalls.setText(String.valueOf(1));
                            totalStallsError.setText("Minimum stalls will be 1");
                            availStallsError.setText("Minimum stalls will be 1");
                            screen1Scroll.scrollTo(0, availStallsLayout.getTop());
                        }else if(availStalls<1){
                            et_availStalls.setText(String.valueOf(1));
                            availStallsError.setText("Minimum stalls will be 1");
                            screen1Scroll.scrollTo(0, availStallsLayout.getTop());
                        }else if(availStalls<1&&totalStalls<1){
                            et_totalStalls.setText(String.valueOf(1));
                            totalStallsError.setText("Minimum stalls will be 1");
                            screen1Scroll.scrollTo(0, totalStallsLayout.getTop());
                        }else {
                            // The mobile number comes from the Document singleton. The from and to
                            // times are rebuilt from the four picker fields, so they reflect the
                            // last picks.
                            event.setMobileNumber(Document.getInstance().getMobile());
                            event.setNoOfStallsAvaliable(Integer.toString(availStalls));
                            event.setFromTime(fromDate+"T"+fromTime);
                            event.setToTime(toDate+"T"+toTime);
                            sdm.sendMsg(event);
                            break;
                        }
                    }
                    break;
                case R.id.date1:
                    // The start picker gets the end date as its upper bound, or "" when none is
                    // chosen yet.
                    if (end_dateString!=null) {
                        setStartDatePicker(getActivity(),end_dateString);
                    }else{
                        setStartDatePicker(getActivity(),"");
                    }
                    break;
                case R.id.date2:
                    // The end picker needs start_dateString for its minimum date and comparisons,
                    // so it only opens after a start date is set.
                    if (start_dateString!=null) {
                            setEndDatePicker(getActivity());
                    } else
                        AppUtil.showTextToast(getContext(), getString(R.string.select_start_date_first));
                    break;

                // City and venue dialogs share one tag, so any dialog still showing is removed
                // in the transaction that shows the new one. This fragment is set as the dialog's
                // target fragment.
                case R.id.cityFrame:
                    ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    cityVenue = Constants.CityVenue.CITY;
                    // The list loaded in makeUpViews is passed as is, so it is empty when Document
                    // had no cities.
                    newFragment = ChangeMyCityDialog.newInstance(mlistOfCities, cityVenue, Constants.FragOrAct.FRAG);
                    newFragment.setTargetFragment(this, 0);
                    newFragment.show(ft, "editEventDetailsDialog3");
                    break;
                case R.id.venueFrame:
                    ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment prevVenueType = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                    if (prevVenueType != null) {
                        ft.remove(prevVenueType);
                    }
                    cityVenue = Constants.CityVenue.VENUE;
                    newFragment = ChangeMyCityDialog.newInstance(mlistOfVenues, cityVenue, Constants.FragOrAct.FRAG);
                    newFragment.setTargetFragment(this, 0);
                    newFragment.show(ft, "editEventDetailsDialog3");
                    break;
                case R.id.hmFrame:
                    // The start time picker opens only once both dates exist, because the end time
                    // picker and the end date picker combine it with them.
                    if (fromDate!=null&&toDate!=null) {
                        setStartTimePicker(getActivity());
                    }else if(fromDate==null) {
                        AppUtil.showTextToast(getContext(), getString(R.string.select_start_date_first));
                    }else {
                        AppUtil.showTextToast(getContext(), getString(R.string.select_end_date_too));
                    }
                    break;
                case R.id.hmFrame1:
                    // The end time also needs fromTime, which its check compares against.
                    if (fromDate!=null&&toDate!=null&&fromTime!=null) {
                        setEndTimePicker(getActivity());
                    }else if(fromDate==null) {
                        AppUtil.showTextToast(getContext(), getString(R.string.select_start_date_first));
                    }else if(toDate==null) {
                        AppUtil.showTextToast(getContext(), getString(R.string.select_end_date_too));
                    }else{
                        AppUtil.showTextToast(getContext(), getString(R.string.select_start_time_too));
                    }
                    break;

                default:
                    break;
            }
        }catch(Exception ignore){}
    }
    /**
     * Returns the millisecond gap between two "HH:mm:ss" times on the same
     * day. For example, "09:00:00" to "10:30:00" gives "5400000". It returns "-1" when the second
     * time is earlier, and null when either string fails to parse, including null input.
     */
    public String getTimeDifference(String createdDateString, String expireDateString) {

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        Date fromCreatedDate, toExpireDate;
        try {
            fromCreatedDate = formatter.parse(createdDateString);

            toExpireDate = formatter.parse(expireDateString);

            // Both times parse onto the same epoch day, so nothing wraps past midnight: "23:00:00"
            // to "01:00:00" gives "-1".
            if(toExpireDate.getTime() - fromCreatedDate.getTime()>=0) {
                long days_count = formatter.parse(expireDateString).getTime() - formatter.parse(createdDateString).getTime();
                return Long.toString(days_count);
            }else{
                return "-1";
            }
        }catch(Exception e){
            return null;
        }
    }
    /**
     * True only for a non-empty string of ASCII letters and digits: "Ab12" passes, while "" and
     * "Ab 12" fail. A null argument throws NullPointerException.
     */
    public boolean isAlphaNum(String s) {
        return s.matches("[a-zA-Z0-9]+");
    }
    /**
     * One watcher per text field, told apart by the view's id. It changes only visibility, so a
     * shown label carries whatever text was last set on it, such as the message from the last
     * failed next-button check.
     */
    private class  GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            // An emptied field shows its label and any text hides it. The test is on untrimmed
            // text, so a field holding only spaces hides the label while the next button still
            // treats it as empty.
            if(editable.toString().isEmpty()) {
                switch (view.getId()) {
                    case R.id.et_eventName:
                        if (eventNameError.getVisibility()==View.GONE) {
                            eventNameError.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.et_venueName:
                        if (venueAddrError.getVisibility() == View.GONE) {
                            venueAddrError.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.et_totalStalls:
                        if (totalStallsError.getVisibility() == View.GONE) {
                            totalStallsError.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.et_availStalls:
                        if (availStallsError.getVisibility() == View.GONE) {
                            availStallsError.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
            if(!editable.toString().isEmpty()) {
                switch (view.getId()) {
                    case R.id.et_eventName:
                        if (eventNameError.getVisibility()==View.VISIBLE) {
                            eventNameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_venueName:
                        if (venueAddrError.getVisibility() == View.VISIBLE) {
                            venueAddrError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_totalStalls:
                        if (totalStallsError.getVisibility() == View.VISIBLE) {
                            totalStallsError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_availStalls:
                        if (availStallsError.getVisibility() == View.VISIBLE) {
                            availStallsError.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        /**
         * Required by TextWatcher and left empty; all handling is in afterTextChanged.
         */
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }
    }
}
