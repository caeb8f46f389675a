/*
 * Shows a month calendar and, under it, the events from the shared Document event list that run on
 * the selected day. onCreateView builds the list, adapter and views in makeUpViews, selects today
 * and filters once; onDateSelected repeats the same filter for each newly chosen day.
 * bmsEventsAdapterList is the adapter's own backing list, so it is changed in place and the
 * adapter notified. onActivityResult refreshes the row of the event held in Document.eventDetails
 * after a REQUEST_CODE_FOR_MORE result.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.adapters.EventsAdaper;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.models.Datum;
import com.alnetix.in.util.Document;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalanderFragment extends Fragment implements OnDateSelectedListener, OnMonthChangedListener {

    private RecyclerView favlist;
    /**
     * Created in makeUpViews and passed to EventsAdaper, so filtering must add to this same
     * instance for the adapter to see the events.
     */
    public List<Datum> bmsEventsAdapterList;
    public EventsAdaper mAdapter;
    private SimpleDateFormat dateFormat;
    private AppCompatTextView eventsCntCalendar;
    private LinearLayout noEvents;
    private HomeScreenActivity activity;

    public CalanderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View sample = inflater.inflate(R.layout.fragment_calander, container, false);
        // The cast requires HomeScreenActivity as host; its filter and notification icons are
        // hidden here.
        activity = (HomeScreenActivity) getActivity();
        activity.filter.setVisibility(View.GONE);
        activity.notificationIcon.setVisibility(View.GONE);
        // Must run before the filtering below, because it creates bmsEventsAdapterList, favlist,
        // noEvents and eventsCntCalendar.
        makeUpViews(sample);
        // Only the day part is read. parse(String) stops after yyyy-MM-dd and ignores any trailing
        // text, giving midnight in the default time zone, and Locale.ROOT keeps parsing
        // independent of the device locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);

        widget = (MaterialCalendarView) sample.findViewById(R.id.calendarView);
        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);

        final Calendar c = Calendar.getInstance();
        // Today is preselected, so the first list shows today's events.
        widget.setSelectedDate(c.getTime());

        if (Document.getInstance().getListOfEvents() != null && !Document.getInstance().getListOfEvents().isEmpty()) {
            for (Datum events : Document.getInstance().getListOfEvents()) {
                try {
                    // Both times must start with a yyyy-MM-dd date. An event that fails to parse
                    // is skipped, and only its stack trace is printed.
                    Date fromTime = dateFormat.parse(events.getFromTime());
                    Date toTime = dateFormat.parse(events.getToTime());

                    if (fromTime.equals(widget.getSelectedDate().getDate())) {
                        bmsEventsAdapterList.add(events);
                    } else {
                        // An event counts when its range covers the selected day, with both ends
                        // included. For an event from the 10th to the 12th, selecting the 11th
                        // passes both tests, so the event is added; selecting the 13th fails the
                        // second test.
                        if (!fromTime.after(widget.getSelectedDate().getDate()) &&
                                !toTime.before(widget.getSelectedDate().getDate())) {
                            bmsEventsAdapterList.add(events);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The count line and the visibility depend only on whether any event matched. An empty
            // filter result and a missing or empty Document list both show the noEvents layout.
            if (!bmsEventsAdapterList.isEmpty()) {
                favlist.setVisibility(View.VISIBLE);
                noEvents.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                eventsCntCalendar.setText("Selected date has " + bmsEventsAdapterList.size() + " event(s)");
            } else {
                eventsCntCalendar.setText(R.string.select_date_no_events);
                favlist.setVisibility(View.GONE);
                noEvents.setVisibility(View.VISIBLE);
            }
        } else {
            eventsCntCalendar.setText(R.string.select_date_no_events);
            favlist.setVisibility(View.GONE);
            noEvents.setVisibility(View.VISIBLE);
        }
        return sample;
    }

    /**
     * Creates a fresh, empty bmsEventsAdapterList and binds it to a new EventsAdaper, so each view
     * creation starts with no events listed.
     */
    private void makeUpViews(View view) {
        bmsEventsAdapterList = new ArrayList<>();
        eventsCntCalendar = (AppCompatTextView) view.findViewById(R.id.eventsCntCalendar);
        noEvents = (LinearLayout) view.findViewById(R.id.noEvents);

        favlist = (RecyclerView) view.findViewById(R.id.eventsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        favlist.setLayoutManager(mLayoutManager);
        favlist.setHasFixedSize(false);
        favlist.setNestedScrollingEnabled(false);
        mAdapter = new EventsAdaper(getActivity(), bmsEventsAdapterList);
        favlist.setAdapter(mAdapter);
    }


    /**
     * Calendar view, assigned in onCreateView. onDateSelected receives a parameter of the same
     * name that shadows this field.
     */
    MaterialCalendarView widget;

    @Override
    @SuppressLint("SetTextI18n")
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        if (Document.getInstance().getListOfEvents() != null && !Document.getInstance().getListOfEvents().isEmpty()) {
            // Clearing first keeps the list to the newly selected day only; it is then refilled
            // from the full Document list below.
            if (!bmsEventsAdapterList.isEmpty()) {
                bmsEventsAdapterList.clear();
            }
            for (Datum events : Document.getInstance().getListOfEvents()) {
                try {
                    Date fromTime = dateFormat.parse(events.getFromTime());
                    Date toTime = dateFormat.parse(events.getToTime());

                    if (fromTime.equals(widget.getSelectedDate().getDate())) {
                        bmsEventsAdapterList.add(events);
                    } else {
                        // Same inclusive range test as in onCreateView, here against the newly
                        // selected date.
                        if (!fromTime.after(date.getDate()) &&
                                !toTime.before(date.getDate())) {
                            bmsEventsAdapterList.add(events);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!bmsEventsAdapterList.isEmpty()) {
                favlist.setVisibility(View.VISIBLE);
                noEvents.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                eventsCntCalendar.setText("Selected date has " + bmsEventsAdapterList.size() + " events");
            } else {
                eventsCntCalendar.setText(R.string.select_date_no_events);
                favlist.setVisibility(View.GONE);
                noEvents.setVisibility(View.VISIBLE);
            }
        } else {
            eventsCntCalendar.setText(R.string.select_date_no_events);
            favlist.setVisibility(View.GONE);
            noEvents.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paging to another month leaves the list showing the selected day.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_FOR_MORE results are handled here; other results go only to super.
        if (requestCode == Constants.REQUEST_CODE_FOR_MORE) {
            if (bmsEventsAdapterList != null) {
                for (int i = 0; i < bmsEventsAdapterList.size(); i++) {
                    // Only the first row whose event ID equals that of Document.eventDetails is
                    // refreshed. The list entry itself is not replaced; the adapter gets
                    // eventDetails as the change payload. Listed events need a non-null ID, since
                    // equals is called on it.
                    if (bmsEventsAdapterList.get(i).getEventID().equals(
                            Document.getInstance().eventDetails.getEventID())) {
                        mAdapter.notifyItemChanged(i, Document.getInstance().eventDetails);
                        break;
                    }
                }
            }
        }
    }
}
