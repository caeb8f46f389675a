/*
 * Shows one event on an edit screen and sends each edit to the server as a full event body.
 * onCreate takes the event from the Document singleton, fills the views, and builds the category
 * lists the category dialog works on. Each edit button opens a dialog fragment; the dialog calls
 * back through one of the implemented interfaces, and the callback removes the dialog and passes
 * the edited event to sendUpdatRequest. A successful response replaces bmsEvents with the returned
 * event, and updateEvent then refreshes only the views for the kind of edit named by UPDATES.
 * onBackPressed writes bmsEvents back to the singleton, so the previous screen sees what the
 * server saved.
 */
package com.alnetix.in.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.adapters.CategoriesDisplayAdapter;
import com.alnetix.in.adapters.StallPricesAdapter;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.ChangeOrganizerMsg;
import com.alnetix.in.dialogs.EditEventDialog1;
import com.alnetix.in.dialogs.EditEventDialog2;
import com.alnetix.in.dialogs.SelectMultiCatDialog;
import com.alnetix.in.dialogs.StallLayout;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EventData;
import com.alnetix.in.models.FavoriteResponse;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Handles its own clicks and receives results from the five dialog types it opens, one interface
 * per dialog.
 */
public class Event_details_Edit extends BaseActivity implements View.OnClickListener, ChangeOrganizerMsg.SendOrganizerMsg,
		StallLayout.Close, SelectMultiCatDialog.SELECTEDCAT, EditEventDialog1.SendEditedDetails,
		EditEventDialog2.SendEditedDetailsDialog2 {
	private FrameLayout backArrowMoreDetails, frameFav, edit_stall_prices, frame_stall_update, frame_ImageBg_edit,
			edit_categories_allowed, frame_organizer_msg;
	private FrameLayout closeTextMoreDetails;
	private ImageView image, image_fav;
	private LinearLayout stallLayout;
	/**
	 * Labels filled once by setDataToViews when the screen opens, and again by updateEvent for the
	 * parts touched by a saved edit.
	 */
	private AppCompatTextView text_event_name, text_event_type, text_venue_first_line, eventCardId,
			text_from_date_to_to_date, text_venue_type, text_visitors_count, text_second_total_stalls_count,
			text_second_avail_stall_count, organizerMsg, stallModel, text_from_time_to_time, lastUpdatedTimeEdit;
	private RecyclerView catRecycler, addStallDetails, facRecycler;
	private NetworkManager mNetworkManager;
	/**
	 * Progress dialog shared by sendUpdatRequest and sendFavOrUnFavRequest. Each call replaces the
	 * reference, so a response callback dismisses whichever dialog the field holds when the
	 * response arrives.
	 */
	AlertDialog alertDialog;
	MyDialog myDialog;
	private StallPricesAdapter stallPricesAdapter;
	/**
	 * Both point to the singleton's event in onCreate. Only bmsEvents is replaced after a saved
	 * edit; bmsEvents1 keeps the object the screen opened with, and the stall adapter built in
	 * setDataToViews receives it.
	 */
	private Datum bmsEvents, bmsEvents1;
	private CatOrFac catOrFac;
	/**
	 * categories holds every category name offered, catSelec the selection handed to the category
	 * dialog, and catselec1 the last saved selection that a new choice is compared with.
	 */
	private List<CategoriesAndFavourites> categories, catSelec, catselec1;
	private CategoriesDisplayAdapter catDisplay, facDisplay;
	private BmsMaterialDialog bmsMaterialDialog;




	/**
	 * Called by the stall price dialog. That dialog and the details dialog are both shown under
	 * the tag "editEventDialog", so this removes whichever of them is registered under that tag.
	 */
	@Override
	public void sendEditedDetailsDialog2(Datum bmsEvents) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment existing = getSupportFragmentManager().findFragmentByTag("editEventDialog");
		if (existing != null) {
			fragmentTransaction.remove(existing).commit();
		}

		// The dialog edited a copy, which is sent. this.bmsEvents changes only when the server
		// answers with success, which replaces it with the returned data.
		sendUpdatRequest(bmsEvents, UPDATES.EVENT_STALL_PRICES);
	}

	@Override
	public void sendOrganizerMsgChange(Datum edited, int MSG) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment existing = getSupportFragmentManager().findFragmentByTag("organizerMsg");
		if (existing != null) {
			fragmentTransaction.remove(existing).commit();
		}
		if (edited.getOrganizerMessage().toLowerCase().equals(this.bmsEvents.getOrganizerMessage().toLowerCase())) {
			AppUtil.showTextToast(this, "Organizer Message not changed");
		} else {
			// Only the edited copy is sent. bmsEvents changes when the server answers with success,
			// which replaces it with the returned data.
			sendUpdatRequest(edited, UPDATES.EVENT_ORGANIZER_MSG);
		}

	}

	/**
	 * An empty choice or a choice equal to the saved one only shows a toast. Only a different,
	 * non-empty choice leads to a request.
	 */
	@Override
	public void seelctedCategories(List<CategoriesAndFavourites> cats) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment existing = getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
		if (existing != null) {
			fragmentTransaction.remove(existing).commit();
		}
		List<String> st = new ArrayList<>();
		List<CategoriesAndFavourites> selected = new ArrayList<>();
		if (cats.isEmpty()) {
			AppUtil.showIconTextToast(this, "Select, at least one category");
		} else {
			// List.equals compares element by element in order with each element's equals, so the
			// same names in a different order count as a different choice.
			if(cats.equals(catselec1)){
				AppUtil.showIconTextToast(this, "Extra categories not selected");
			}else {

				// The choice is copied into selected before catSelec is cleared. If the dialog
				// handed back that same list object, clearing first would empty cats as well.
				for (CategoriesAndFavourites cat : cats) {
					selected.add(cat);
					st.add(cat.name);
				}
				// The list is refilled in place rather than replaced, so the catSelec instance
				// passed to the next dialog is the same one kept here.
				catSelec.clear();
				catSelec.addAll(selected);
				// A copy of the event with the chosen names, in the order the dialog returned them,
				// is sent. bmsEvents and catselec1 change only when the server answers with success.
				Datum edited = copyOfEvent();
				edited.setCategories(st);
				sendUpdatRequest(edited, UPDATES.EVENT_CATEGORIES);
			}
		}

	}



	/**
	 * Called by the details dialog with its edited copy; the dialog is removed before the request
	 * starts.
	 */
	@Override
	public void sendEditedDetails(Datum edited) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment existing = getSupportFragmentManager().findFragmentByTag("editEventDialog");
		if (existing != null) {
			fragmentTransaction.remove(existing).commit();
		}
		sendUpdatRequest(edited, UPDATES.EVENT_DETAILS);
	}

	private enum IndicateFirstOrOther {
		FIRST, OTHER
	}

	/**
	 * Picks which group of views updateEvent refreshes after the server confirms an edit.
	 */
	private enum UPDATES {
		EVENT_DETAILS, EVENT_STALL_PRICES, EVENT_CATEGORIES, EVENT_ORGANIZER_MSG
	}

	/**
	 * Passed to CategoriesDisplayAdapter to say whether it shows category names or facility names.
	 */
	public enum CatOrFac {
		CATEGORY, FACILITY
	}

	/** A copy of the event for an edit, so that an edit the server does not save leaves bmsEvents as it was. */
	private Datum copyOfEvent() {
		// The copy is made by a Gson round trip, so it holds only what Gson serializes by default;
		// transient fields come back with default values.
		return new Gson().fromJson(new Gson().toJson(bmsEvents), Datum.class);
	}

	/**
	 * The order matters: makeUpViews must run first because favImage and setDataToViews write into
	 * the views it finds, and bmsEvents must be set before either of them reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_event_new);
		mNetworkManager = NetworkManager.getInstance(getApplicationContext());
		makeUpViews();
		bmsEvents = new Datum();
		bmsEvents = Document.getInstance().eventDetails;
		bmsEvents1 = Document.getInstance().eventDetails;
		favImage();
		setDataToViews(bmsEvents);
		// The three lists are built from separate calls, so each holds its own item objects and
		// clearing catSelec leaves catselec1 untouched.
		categories = populateCategories(Document.getInstance().getData().getCategories());
		catSelec = populateCategories(bmsEvents.getCategories());
		catselec1 = populateCategories(bmsEvents.getCategories());

	}

	/**
	 * Wraps each name in a new item with isSelected false, keeping the input order. An empty input
	 * gives an empty list; the input list must not be null, or the loop throws.
	 */
	private List<CategoriesAndFavourites> populateCategories(List<String> list) {
		List<CategoriesAndFavourites> result = new ArrayList<>();
		for (String name : list) {
			CategoriesAndFavourites cat = new CategoriesAndFavourites();
			cat.name = name;
			cat.isSelected = false;
			result.add(cat);
		}
		return result;
	}

	/**
	 * Fills every view from the given event. Text fields with no value get a fixed fallback such
	 * as "Not Specified".
	 */
	@SuppressLint("SetTextI18n") private void setDataToViews(Datum bmsEvents) {
		// The image loads only when the first image URL is non-empty; otherwise the layout's image
		// stays.
		if (!TextUtils.isEmpty(bmsEvents.getImageURL1())) {
			Glide.with(this).load(bmsEvents.getImageURL1()).into(image);
		}
		text_event_name.setText(bmsEvents.getEventName());
		eventCardId.setText(getString(R.string.event_id) + " " + bmsEvents.getEventID());
		// Both a missing venue and a venue without a first line show the same fallback text.
		if (bmsEvents.getVenue() != null) {
			if (bmsEvents.getVenue().getFirstLine() != null) {
				text_venue_first_line.setText(bmsEvents.getVenue().getFirstLine());
			} else {
				text_venue_first_line.setText("Not Specified");
			}
		} else {
			text_venue_first_line.setText("Not Specified");
		}
		// Only the first stall's model is shown, even when the event lists several stalls.
		if (bmsEvents.getStallDetails() != null && !bmsEvents.getStallDetails().isEmpty()) {
			stallModel.setText(bmsEvents.getStallDetails().get(0).getStallModel());
		} else {
			stallModel.setText(R.string.no_stalls);
		}
		if (bmsEvents.getVenueType() != null && !bmsEvents.getVenueType().isEmpty()) {
			text_venue_type.setText("Venue Type: " + bmsEvents.getVenueType());
		} else {
			text_venue_type.setText(R.string.venue_type_not_exists);
		}
		// With exactly two types the list's own toString is used, so ["Trade", "Retail"] shows
		// "[Trade, Retail] Event". With one type, ["Trade"], the loop gives "( Trade Event )".
		if (bmsEvents.getEventType() != null && bmsEvents.getEventType().size() > 0) {
			if (bmsEvents.getEventType().size() == 2) {
				text_event_type.setText(bmsEvents.getEventType().toString() + " Event");
			}
			else {
				for (String type : bmsEvents.getEventType()) {
					if (bmsEvents.getEventType().indexOf(type) == 0) {
						text_event_type.setText("( " + type.toString() + " Event )");
					}
					else {
						if (bmsEvents.getEventType().indexOf(type) == 1) {
							text_event_type.setText("( " + text_event_type.getText().toString() + ", " + type.toString() + " Event )");
						}
					}
				}
			}
		} else {
			text_event_type.setText("Not Specified");
		}


		// Times are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss in English. A string that does
		// not match throws ParseException, and labels this block has not reached yet keep their
		// earlier text.
		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
			// With both times, the date label shows "day month - day month" and the time label
			// shows "hh:mm a - hh:mm a" from the two parsed values.
			if (bmsEvents.getFromTime() != null && !bmsEvents.getFromTime().equals("") && bmsEvents.getToTime() != null && !bmsEvents.getToTime().equals("")){
				Date fromTime, toTime;
				fromTime=formatter.parse(bmsEvents.getFromTime());
				toTime=formatter.parse(bmsEvents.getToTime());
				text_from_date_to_to_date.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(fromTime) + " " + new SimpleDateFormat("MMMM", Locale.ENGLISH).format(fromTime) + " - "+
						new SimpleDateFormat("dd", Locale.ENGLISH).format(toTime) + " " + new SimpleDateFormat("MMMM",Locale.ENGLISH).format(toTime));

				text_from_time_to_time.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(fromTime) + " - " +
						new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(toTime));
			} else if (bmsEvents.getFromTime() != null && !bmsEvents.getFromTime().equals("")){
				if (bmsEvents.getToTime() == null || bmsEvents.getToTime().equals("")){
					if (bmsEvents.getFromTime() != null && !bmsEvents.getFromTime().equals("")){
						text_from_date_to_to_date.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(formatter.parse(bmsEvents.getFromTime())) + " " + new SimpleDateFormat("MMMM", Locale.ENGLISH).format(formatter.parse(bmsEvents.getFromTime())));
					} else {
						text_from_date_to_to_date.setText(R.string.no_date_time_is_available);
						text_from_time_to_time.setText(R.string.no_date_time_is_available);
					}
				}
			} else if (bmsEvents.getToTime() != null && !bmsEvents.getToTime().equals("")){
				text_from_time_to_time.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getToTime())) + " - " +
						new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getToTime())));
			} else {
				text_from_date_to_to_date.setText(R.string.no_date_time_is_available);
				text_from_time_to_time.setText(R.string.no_date_time_is_available);
			}

			// The last update time is shown as day, short month, year and 12-hour hour, for
			// example "Last Updated on" followed by "dd MMM yyyy hh a".
			if (bmsEvents.getLastUpdatedTime() != null && !bmsEvents.getLastUpdatedTime().equals("")) {
				lastUpdatedTimeEdit.setText("Last Updated on " + new SimpleDateFormat("dd MMM yyyy hh a",
						Locale.ENGLISH).format(formatter.parse(bmsEvents.getLastUpdatedTime())));
			} else {
				lastUpdatedTimeEdit.setText(R.string.last_updated_time_is_not_available);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The category and facility grids get a layout manager and adapter only when their lists
		// are non-empty, so an empty list leaves that grid with no adapter.
		if (bmsEvents.getCategories() != null && !bmsEvents.getCategories().isEmpty()) {
			catDisplay = new CategoriesDisplayAdapter(bmsEvents.getCategories(), CatOrFac.CATEGORY);
			GridLayoutManager manager = new GridLayoutManager(this, 2);
			catRecycler.setLayoutManager(manager);
			catRecycler.setItemAnimator(new DefaultItemAnimator());
			catRecycler.setAdapter(catDisplay);
		}
		if (bmsEvents.getFacilities() != null && !bmsEvents.getFacilities().isEmpty()) {
			facDisplay = new CategoriesDisplayAdapter(bmsEvents.getFacilities(), CatOrFac.FACILITY);
			GridLayoutManager manager = new GridLayoutManager(this, 2);
			facRecycler.setLayoutManager(manager);
			facRecycler.setItemAnimator(new DefaultItemAnimator());
			facRecycler.setAdapter(facDisplay);
		}
		// The counts are joined into the text as they are, so a null value would appear as "null".
		text_visitors_count.setText("Visitor's Expected: " + bmsEvents.getVisitors() + " +");
		text_second_total_stalls_count.setText("(Total Stalls-" + bmsEvents.getTotalNoOfStalls() + ")");
		text_second_avail_stall_count.setText(bmsEvents.getNoOfStallsAvaliable() + " Stalls Available NOW");
		if (bmsEvents.getOrganizerMessage() != null) {
			organizerMsg.setText(bmsEvents.getOrganizerMessage());
		}

		// The stall adapter gets the event list and bmsEvents1, the object the screen opened with.
		if (bmsEvents.getStallDetails().size() > 0) {
			stallPricesAdapter = new StallPricesAdapter(bmsEvents.getStallDetails(), bmsEvents1);
			LinearLayoutManager manager = new LinearLayoutManager(this);
			addStallDetails.setLayoutManager(manager);
			addStallDetails.setAdapter(stallPricesAdapter);
			addStallDetails.setItemAnimator(new DefaultItemAnimator());

		} else {
			printToast(getString(R.string.there_no_stalls));
		}

	}

	/**
	 * Sends the given edited event, not the field, to the edit endpoint. The parameter hides the
	 * field of the same name, so the response code uses this.bmsEvents to reach the field.
	 */
	private void sendUpdatRequest(Datum bmsEvents, UPDATES updates) {
		myDialog = new MyDialog(this, "Updating Event...");
		alertDialog = myDialog.show();
		alertDialog.show();
		// The dialog size comes from dimension resources, so it scales with screen density.
		alertDialog.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp),
				(int) getResources().getDimension(R.dimen._80sdp));
		alertDialog.getWindow().setGravity(Gravity.CENTER);

		// The body is a map of event fields by their server keys, turned into JSON by Gson. Every
		// field is sent on each edit, whichever part the user changed.
		HashMap<String, Object> map = new HashMap<>();
		map.put("city", bmsEvents.getCity());
		map.put("eventID", bmsEvents.getEventID());
		map.put("categories", bmsEvents.getCategories());
		map.put("referenceID",bmsEvents.getReferenceID());
		map.put("stallDetails", bmsEvents.getStallDetails());
		map.put("eventName", bmsEvents.getEventName());
		map.put("facilities", bmsEvents.getFacilities());
		map.put("imageURL1", bmsEvents.getImageURL1());
		map.put("imageURL2", bmsEvents.getImageURL2());
		map.put("isApproved", bmsEvents.getIsApproved());
		map.put("standeeBannerDetails", bmsEvents.getStandeeBannerDetails());
		map.put("noOfStallsAvaliable", bmsEvents.getNoOfStallsAvaliable());
		map.put("totalNoOfStalls", bmsEvents.getTotalNoOfStalls());
		map.put("toTime", bmsEvents.getToTime());
		map.put("fromTime", bmsEvents.getFromTime());
		map.put("minExpectedVisitors", bmsEvents.getMinExpectedVisitors());
		map.put("visitors", bmsEvents.getVisitors());
		map.put("lastUpdatedTime", bmsEvents.getLastUpdatedTime());
		map.put("maxLeads", bmsEvents.getMaxLeads());
		map.put("leads", bmsEvents.getLeads());
		map.put("organizerMessage", bmsEvents.getOrganizerMessage());
		map.put("mobileNumber", bmsEvents.getMobileNumber());
		map.put("alternateMobileNumber", bmsEvents.getAlternateMobileNumber());
		map.put("venue", bmsEvents.getVenue());
		map.put("isFavorited", bmsEvents.getIsFavorited());
		map.put("venueType", bmsEvents.getVenueType());
		map.put("eventType", bmsEvents.getEventType());
		map.put("pendingLeads", bmsEvents.getPendingLeads());

		String json = new Gson().toJson(map);
		// A POST through the shared NetworkManager. The response lambda runs later, and the screen
		// changes only there.
		BmsRequest bmsRequest = new BmsRequest(this, Request.Method.POST, "https://events-api.example/api/Event/EditEvent", response -> {
			// The progress dialog closes first, whatever the result.
			alertDialog.dismiss();
			if (response.isSuccess()) {
				// A response can report transport success and still carry a failing EventData; in
				// that case nothing changes and no message is shown.
				EventData datum = new Gson().fromJson(response.getResponseBody(), EventData.class);
				if (datum.isSuccess()) {
					AppUtil.showTextToast(this, getString(R.string.event_updated));
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
					Calendar now = Calendar.getInstance();
					now.setTimeInMillis(System.currentTimeMillis());
					// The returned event replaces the field, and its last update time is set to
					// the device's current time in the same pattern the parser below expects.
					this.bmsEvents = datum.getData();
					this.bmsEvents.setLastUpdatedTime(formatter.format(now.getTime()));
					try{
						if(this.bmsEvents.getLastUpdatedTime() != null && !this.bmsEvents.getLastUpdatedTime().equals("")){
							lastUpdatedTimeEdit.setText("Last Updated on " + new SimpleDateFormat("dd MMM yyyy hh a",
									Locale.ENGLISH).format(formatter.parse(this.bmsEvents.getLastUpdatedTime())));
						} else {
							lastUpdatedTimeEdit.setText(R.string.last_updated_time_is_not_available);
						}

					}catch (ParseException e){
						e.printStackTrace();
					}
					// Only the views for this kind of edit are refreshed; the rest keep what
					// setDataToViews wrote.
					updateEvent(updates);
				}
			} else {
				// On failure, a dialog appears only when the error message is non-empty.
				if (!response.getErrorMessage().equals("")) {
					bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(this));
					bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), getString(R.string.ok));
				}
			}
		}, json);
		mNetworkManager.sendRequest(bmsRequest);
	}

	/**
	 * Refreshes views from the field bmsEvents, which sendUpdatRequest has just replaced with the
	 * server's event.
	 */
	@SuppressLint("SetTextI18n") private void updateEvent(UPDATES updates) {
		StringTokenizer tokenizer;
		String line2 = "", line3 = "";
		int firstLineText = 0;


		switch (updates) {

			case EVENT_DETAILS:
				text_event_name.setText(bmsEvents.getEventName());

				if (bmsEvents.getVenue() != null) {
					if(bmsEvents.getVenue().getFirstLine() != null){
						// countTokens counts only the tokens not yet taken. For "A,B,C,D" the
						// counter reaches 1, 2, 3 and 4 against 4, 3, 2 and 1 remaining, so A and
						// B go to line3, and C and D go to line2 as " C D".
						tokenizer = new StringTokenizer(bmsEvents.getVenue().getFirstLine(), ",");
						while (tokenizer.hasMoreTokens()){
							firstLineText++;
							if(firstLineText >= tokenizer.countTokens()){
								line2 = line2 +" "+tokenizer.nextToken();
							} else
								line3 = line3 +" "+tokenizer.nextToken();
						}
						text_venue_first_line.setText(line2);
					}
				}
				// Sets the label to the venue's full first line as stored.
				if (bmsEvents.getVenue() != null) {
					if (bmsEvents.getVenue().getFirstLine() != null) {
						text_venue_first_line.setText(bmsEvents.getVenue().getFirstLine());
					}
				}

				// Same rules as in setDataToViews, but without spaces inside the brackets, so
				// ["Trade"] shows "(Trade Event)".
				if (bmsEvents.getEventType() != null && bmsEvents.getEventType().size() > 0) {
					if (bmsEvents.getEventType().size() == 2) {
						text_event_type.setText(bmsEvents.getEventType().toString() + " Event");
					}
					else {
						for (String type : bmsEvents.getEventType()) {
							if (bmsEvents.getEventType().indexOf(type) == 0) {
								text_event_type.setText("(" + type.toString() + " Event)");
							}
							else {
								if (bmsEvents.getEventType().indexOf(type) == 1) {
									text_event_type.setText("(" + text_event_type.getText().toString() + ", " + type.toString() + " Event)");
								}
							}
						}
					}
				}
				try {
					DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
					if (bmsEvents.getFromTime() != null && !bmsEvents.getFromTime().equals("") && bmsEvents.getToTime() != null && !bmsEvents.getToTime().equals("")){
						Date fromTime, toTime;
						fromTime=formatter.parse(bmsEvents.getFromTime());
						toTime=formatter.parse(bmsEvents.getToTime());
						text_from_date_to_to_date.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(fromTime) + " " + new SimpleDateFormat("MMMM", Locale.ENGLISH).format(fromTime) + " - "+
								new SimpleDateFormat("dd", Locale.ENGLISH).format(toTime) + " " + new SimpleDateFormat("MMMM",Locale.ENGLISH).format(toTime));

						text_from_time_to_time.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(fromTime) + " - " +
								new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(toTime));
					} else if (bmsEvents.getFromTime() != null && !bmsEvents.getFromTime().equals("")){
						// Unlike setDataToViews, a start time alone also fills the time label,
						// with the same time on both sides of the dash.
						if (bmsEvents.getToTime() == null || bmsEvents.getToTime().equals("")) {
							if (bmsEvents.getFromTime() != null && !bmsEvents.getFromTime().equals("")){
								text_from_date_to_to_date.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(formatter.parse(bmsEvents.getFromTime())) + " " + new SimpleDateFormat("MMMM", Locale.ENGLISH).format(formatter.parse(bmsEvents.getFromTime())));
								text_from_time_to_time.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getFromTime())) + " - " + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getFromTime())));
							} else {
								text_from_date_to_to_date.setText("No date time is available for event");
								text_from_time_to_time.setText("No date time is available for event");
							}
						}
					} else if (bmsEvents.getToTime() != null && !bmsEvents.getToTime().equals("")){
						text_from_date_to_to_date.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(formatter.parse(bmsEvents.getToTime())) + " " + new SimpleDateFormat("MMMM", Locale.ENGLISH).format(formatter.parse(bmsEvents.getToTime())));
						text_from_time_to_time.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getToTime())) + " - " + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getToTime())));
					} else {
						// Fixed English text is used here where setDataToViews uses string
						// resources.
						text_from_date_to_to_date.setText("No date time is available for event");
						text_from_time_to_time.setText("No date time is available for event");
					}
					if (bmsEvents.getLastUpdatedTime() != null && !bmsEvents.getLastUpdatedTime().equals("")){
						lastUpdatedTimeEdit.setText("Last Updated on " + new SimpleDateFormat("dd MMM yyyy hh a", Locale.ENGLISH).format(formatter.parse(bmsEvents.getLastUpdatedTime())));
					} else {
						lastUpdatedTimeEdit.setText("Last Updated date and time is unavailable");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			case EVENT_STALL_PRICES:
				if (bmsEvents.getStallDetails() != null && !bmsEvents.getStallDetails().isEmpty()) {
					stallModel.setText(bmsEvents.getStallDetails().get(0).getStallModel());
					// A new adapter is built around the server-returned stall list, because the
					// old adapter still holds the previous list. The layout manager is set here
					// too, because an event opened with no stalls has none.
					stallPricesAdapter = new StallPricesAdapter(bmsEvents.getStallDetails(), bmsEvents);
					addStallDetails.setLayoutManager(new LinearLayoutManager(this));
					addStallDetails.setAdapter(stallPricesAdapter);
					stallPricesAdapter.notifyDataSetChanged();
				}
				else {
					stallModel.setText(R.string.no_stalls);
				}
				break;

			case EVENT_CATEGORIES:
				// The saved names become the selection a later choice is compared against.
				catselec1 = populateCategories(bmsEvents.getCategories());
				catRecycler.removeAllViews();
				// A new adapter is built around the freshly saved category names. The layout
				// manager is set here too, because an event opened with no categories has none.
				catDisplay = new CategoriesDisplayAdapter(bmsEvents.getCategories(), CatOrFac.CATEGORY);
				catRecycler.setLayoutManager(new GridLayoutManager(this, 2));
				catRecycler.setAdapter(catDisplay);
				catDisplay.notifyDataSetChanged();
				break;

			// The label shows the server's returned message, not the text typed in the dialog.
			case EVENT_ORGANIZER_MSG:
				organizerMsg.setText(bmsEvents.getOrganizerMessage());
				break;

		}
	}

	/**
	 * Called by the stall layout dialog to remove itself from the fragment manager.
	 */
	@Override
	public void close() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("stallLayout");
		if (fragment != null){
			transaction.remove(fragment).commit();
		}

	}

	private void printToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finds the views and sets click listeners. The three grids and lists have nested scrolling
	 * turned off so they scroll with the page rather than on their own.
	 */
	private void makeUpViews() {
		image_fav = (ImageView) findViewById(R.id.imageFavMoreDetails);
		frameFav = (FrameLayout) findViewById(R.id.frameFav);
		frameFav.setOnClickListener(this);
		stallLayout = (LinearLayout) findViewById(R.id.stallLayout);
		stallLayout.setOnClickListener(this);
		categories = new ArrayList<>();
		catSelec = new ArrayList<>();
		catRecycler = (RecyclerView) findViewById(R.id.catRecycler);
		facRecycler = (RecyclerView) findViewById(R.id.facRecycler);
		addStallDetails = (RecyclerView) findViewById(R.id.addStallDetails);
		stallModel = (AppCompatTextView) findViewById(R.id.stallModel);
		text_event_name = (AppCompatTextView) findViewById(R.id.text_event_name);
		text_venue_first_line = (AppCompatTextView) findViewById(R.id.text_venue_first_line);
		text_event_type = (AppCompatTextView) findViewById(R.id.text_event_type);
		eventCardId = (AppCompatTextView) findViewById(R.id.eventCardId);
		text_venue_type = (AppCompatTextView) findViewById(R.id.text_venue_type);
		text_from_date_to_to_date = (AppCompatTextView) findViewById(R.id.text_from_date_to_to_date);
		text_visitors_count = (AppCompatTextView) findViewById(R.id.text_visitors_count);
		text_from_time_to_time = (AppCompatTextView) findViewById(R.id.text_from_time_to_time);
		text_second_total_stalls_count = (AppCompatTextView) findViewById(R.id.text_second_total_stalls_count);
		text_second_avail_stall_count = (AppCompatTextView) findViewById(R.id.text_second_avail_stall_count);
		organizerMsg = (AppCompatTextView) findViewById(R.id.organizerMsgMore);
		lastUpdatedTimeEdit = (AppCompatTextView) findViewById(R.id.lastUpdatedTimeMore);
		image = (ImageView) findViewById(R.id.bringToFrontFrame);
		frame_stall_update = (FrameLayout) findViewById(R.id.eventNameEdit);
		edit_stall_prices = (FrameLayout) findViewById(R.id.eventStallPricesEdit);
		edit_categories_allowed = (FrameLayout) findViewById(R.id.eventCategoriesEdit);
		frame_organizer_msg = (FrameLayout) findViewById(R.id.eventOrganiserMsgEdit);
		frame_organizer_msg.setOnClickListener(this);
		frame_stall_update.setOnClickListener(this);
		edit_categories_allowed.setOnClickListener(this);
		edit_stall_prices.setOnClickListener(this);
		backArrowMoreDetails = (FrameLayout) findViewById(R.id.createEventBack);
		backArrowMoreDetails.setOnClickListener(this);
		catRecycler.setNestedScrollingEnabled(false);
		catRecycler.setHasFixedSize(false);
		addStallDetails.setNestedScrollingEnabled(false);
		addStallDetails.setHasFixedSize(false);
		facRecycler.setNestedScrollingEnabled(false);
		facRecycler.setHasFixedSize(false);
		}

	@Override
	public void onClick(View v) {
		// Every branch runs inside one try; any exception thrown while handling a click is caught
		// and dropped.
		try {
			switch (v.getId()) {
			case R.id.frameFav:
				// Asks for the opposite of the current flag; the flag and icon change only after
				// the server confirms.
				if (bmsEvents.getIsFavorited()) {
					sendFavOrUnFavRequest(bmsEvents, false);
				} else {
					sendFavOrUnFavRequest(bmsEvents, true);
				}
				break;
			case R.id.eventNameEdit:
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				getSupportFragmentManager().findFragmentByTag("editEventDialog");
				// Each edit dialog gets a copy, so an edit the server does not save leaves bmsEvents
				// as it was.
				EditEventDialog1.newInstance(copyOfEvent()).show(transaction, "editEventDialog");
				break;
			// The dialog gets the full list of offered categories and catSelec, the list
			// seelctedCategories later refills in place.
			case R.id.eventCategoriesEdit:
				FragmentTransaction transaction6 = getSupportFragmentManager().beginTransaction();
				Fragment catDialog = getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
				if (catDialog != null) {
					transaction6.remove(catDialog).commit();
				}
				SelectMultiCatDialog.newInstance(categories, catSelec, Constants.FragOrAct.ACT, Constants.FacOrCat.CATEGORIES).show(transaction6,
						"editEventDetailsDialog3");
				break;
			case R.id.eventStallPricesEdit:
				FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
				Fragment editDialog = getSupportFragmentManager().findFragmentByTag("editEventDialog");
				if (editDialog != null) {
					transaction2.remove(editDialog).commit();
				}
				EditEventDialog2.newInstance(copyOfEvent()).show(transaction2, "editEventDialog");
				break;
			case R.id.eventOrganiserMsgEdit:
				FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
				Fragment msgDialog = getSupportFragmentManager().findFragmentByTag("organizerMsg");
				if (msgDialog != null) {
					transaction4.remove(msgDialog).commit();
				}
				// The organizer message dialog gets bmsEvents itself rather than a copy.
				ChangeOrganizerMsg.newInstance(bmsEvents).show(transaction4, "organizerMsg");
				break;
			case R.id.createEventBack:
				onBackPressed();
				break;
			// The old layout dialog is removed without its own commit; show commits that same
			// transaction, so the removal and the new dialog take effect together.
			case R.id.stallLayout:
				FragmentTransaction transaction5 = getSupportFragmentManager().beginTransaction();
				Fragment layoutDialog = getSupportFragmentManager().findFragmentByTag("stallLayout");
				if (layoutDialog != null) {
					transaction5.remove(layoutDialog);
				}
				StallLayout.newInstance(bmsEvents).show(transaction5, "stallLayout");
				break;
			default:
				break;
		}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Marks or unmarks the event as a favourite for the mobile number stored in Document.
	 */
	private void sendFavOrUnFavRequest(Datum data, boolean fav) {
		myDialog = new MyDialog(this, "Please Wait...");
		alertDialog = myDialog.show();
		alertDialog.show();
		// Unlike the edit progress dialog, this size is in raw pixels.
		alertDialog.getWindow().setLayout(500, 200);
		alertDialog.getWindow().setGravity(Gravity.CENTER);

		HashMap<String, Object> map = new HashMap<>();
		map.put("eventID", data.getEventID());
		map.put("isFavorite", fav);
		map.put("mobileNumber", Document.getInstance().getMobile());

		String json = new Gson().toJson(map);
		BmsRequest bmsRequest = new BmsRequest(this, Request.Method.POST, "https://events-api.example/api/Event/markAsFavourite", response -> {
			alertDialog.dismiss();
			if (response.isSuccess()) {
				FavoriteResponse datum = new Gson().fromJson(response.getResponseBody(), FavoriteResponse.class);
				// On success only the favourite flag and icon change; the rest of bmsEvents stays
				// as it is.
				if (datum.getSuccess()) {
					bmsEvents.setFavorited(fav);
					favImage();
				}
			} else {
				if (!response.getErrorMessage().equals("")) {
					bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(this));
					bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), getString(R.string.ok));
				}
			}
		}, json);
		mNetworkManager.sendRequest(bmsRequest);
	}

	/**
	 * Chooses the frame background and icon from the favourite flag, so it must run after
	 * bmsEvents is set and the views are found.
	 */
	private void favImage() {
		if (bmsEvents.getIsFavorited()) {
			frameFav.setBackgroundResource(R.drawable.details_shape);
			image_fav.setBackgroundResource(R.drawable.ic_fav_icon);
		} else {
			frameFav.setBackgroundResource(R.drawable.details_shape1);
			image_fav.setBackgroundResource(R.drawable.follow96);
		}

	}

	/**
	 * Writes the current event back to the singleton before closing, so changes saved on this
	 * screen reach the screen that opened it.
	 */
	@Override public void onBackPressed() {
		Document.getInstance().eventDetails = bmsEvents;
		finish();
	}

}
