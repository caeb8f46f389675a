/*
 * Exercises editing an organiser's existing event. Each test seeds an event through EnquiryTest,
 * opens it from the home screen's list of my events, edits one section through its dialog, then
 * checks both the detail screen and the event as GetEventsByCreatedUser returns it. Several tests
 * then reset the backend so the event no longer exists, repeat an edit, and check that the shared
 * Document singleton's eventDetails still hold the last saved values after leaving the screen. The
 * last test drives the drawer's stall-count update, which leads into a categories dialog and then
 * a success dialog. Dialog, row, picker and typing helpers come from CreateEventTest.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alnetix.in.activities.Event_details_Edit;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.util.Document;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alnetix.in.CreateEventTest.dialog;
import static com.alnetix.in.CreateEventTest.pickDate;
import static com.alnetix.in.CreateEventTest.pickTime;
import static com.alnetix.in.CreateEventTest.tapRow;
import static com.alnetix.in.Jobs.text;
import static com.alnetix.in.Jobs.toast;
import static com.alnetix.in.CreateEventTest.type;

/** Editing one of my events (name, venue, dates; stalls and prices; categories and message) and the drawer's stall update. */
@RunWith(RobolectricTestRunner.class)
public class EditEventTest {

    @Before
    public void fresh() {
        // Same starting state as the creation tests.
        new EnquiryTest().fresh();
    }

    /** The event as the backend keeps it. */
    static JsonObject kept(String mobile, int id) {
        // Reads the organiser's events from the backend and returns the one with the id. It
        // returns null when the id is absent, so a caller's next get throws.
        for (JsonElement e : Jobs.call("GET", "Event/GetEventsByCreatedUser/" + mobile, null, null).getAsJsonArray("data"))
            if (e.getAsJsonObject().get("eventID").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** Opens my event from the chooser's list of my events. */
    static Event_details_Edit openMine(String name) {
        // Waits for the home screen's own fetch of my events, so the list already holds the seeded
        // event when it opens.
        HomeScreenActivity home = CreateEventTest.home(Jobs::launch);
        EnquiryTest.row(CreateEventTest.myEvents(home).findViewById(R.id.userEvents), name).performClick();
        // The row tap starts the detail activity, which is then brought up.
        return Jobs.open(Jobs.nextStarted());
    }

    /** Waits for the request behind the latest progress dialog to be answered (the dialog closes). */
    static boolean answered() {
        // The latest dialog is captured before waiting, so the call must follow straight after the
        // action that shows the progress dialog; a dialog shown later is not watched.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // True once the progress dialog stops showing, whether the request succeeded or was
        // refused.
        return Jobs.settle(() -> !progress.isShowing());
    }

    static View screen(Event_details_Edit edit) {
        return edit.findViewById(android.R.id.content);
    }

    @Test
    public void nameVenueAndDatesAreSavedAndShown() {
        // The seeding returns the backend's id for the new event, used to read it back.
        int id = EnquiryTest.organisersEvent("9410000201", "Chennai", "Mylapore Art Mela", "2031-08-01T10:00:00", "2031-08-03T18:00:00");
        Event_details_Edit edit = openMine("Mylapore Art Mela");
        edit.findViewById(R.id.eventNameEdit).performClick();
        View d = dialog(edit, "editEventDialog");
        assertEquals("Mylapore Art Mela", text(d, R.id.et_eventName));
        assertEquals("12 Lake Road", text(d, R.id.et_venueAddr));
        // Dates in this dialog read day, month and year separated by spaces.
        assertEquals("01 08 2031", text(d, R.id.fromDateEdit));
        type(d, R.id.et_eventName, "");
        d.findViewById(R.id.EditScreen1Submit).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.eventNameError).getVisibility());

        type(d, R.id.et_eventName, "Mylapore Art and Craft Mela");
        type(d, R.id.et_venueAddr, "Kapaleeshwarar Tank Road");
        // The end date is moved first, so the start date then picked still comes before it.
        d.findViewById(R.id.toDateEdit).performClick();
        pickDate(2031, 8, 4);
        d.findViewById(R.id.fromDateEdit).performClick();
        pickDate(2031, 8, 2);
        assertEquals("02 08 2031", text(d, R.id.fromDateEdit));
        // Moving dates leaves the end time at the seeded 6 PM.
        assertEquals("06 00 PM", text(d, R.id.toTimeEdit));
        d.findViewById(R.id.fromTimeEdit).performClick();
        pickTime(9, 30);
        d.findViewById(R.id.EditScreen1Submit).performClick();
        assertTrue(Jobs.settle(() -> "Event updated".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("editEventDialog"));
        assertEquals("Mylapore Art and Craft Mela", text(screen(edit), R.id.text_event_name));
        assertEquals("Kapaleeshwarar Tank Road", text(screen(edit), R.id.text_venue_first_line));
        assertEquals("02 August - 04 August", text(screen(edit), R.id.text_from_date_to_to_date));
        // 09:30 from the picker and the kept 18:00, both in 12-hour form.
        assertEquals("09:30 AM - 06:00 PM", text(screen(edit), R.id.text_from_time_to_time));
        JsonObject kept = kept("9410000201", id);
        assertEquals("Mylapore Art and Craft Mela", kept.get("eventName").getAsString());
        assertEquals("Kapaleeshwarar Tank Road", kept.getAsJsonObject("venue").get("firstLine").getAsString());
        assertEquals("Chennai", kept.getAsJsonObject("venue").get("city").getAsString());
        assertEquals("2031-08-02T09:30", kept.get("fromTime").getAsString().substring(0, 16));
        // The end time was not touched, so it comes back with its seconds.
        assertEquals("2031-08-04T18:00:00", kept.get("toTime").getAsString());

        // A save the server refuses (the event is gone) leaves the saved name for the screen before.
        backend.Backend.reset();
        edit.findViewById(R.id.eventNameEdit).performClick();
        View failing = dialog(edit, "editEventDialog");
        type(failing, R.id.et_eventName, "Mylapore Mela");
        failing.findViewById(R.id.EditScreen1Submit).performClick();
        // Waits for the refused request to be answered before leaving the screen.
        assertTrue(answered());
        edit.onBackPressed();
        // The shared eventDetails still carry the name from the last successful save.
        assertEquals("Mylapore Art and Craft Mela", Document.getInstance().eventDetails.getEventName());
    }

    @Test
    public void anEndOnTheStartDayShowsTheEndTimeItSaves() {
        // A single-day event from midnight to 23:59.
        int id = EnquiryTest.organisersEvent("9410000205", "Chennai", "Besant Nagar Beach Fair", "2031-08-01T00:00:00", "2031-08-01T23:59:00");
        Event_details_Edit edit = openMine("Besant Nagar Beach Fair");
        edit.findViewById(R.id.eventNameEdit).performClick();
        View d = dialog(edit, "editEventDialog");
        d.findViewById(R.id.toDateEdit).performClick();
        // The end date is picked again as the start day.
        pickDate(2031, 8, 1);
        // The end time as the dialog now shows it, in the form "hh mm a".
        String shown = text(d, R.id.toTimeEdit);
        d.findViewById(R.id.EditScreen1Submit).performClick();
        assertTrue(Jobs.settle(() -> "Event updated".equals(ShadowToast.getTextOfLatestToast())));
        String saved = kept("9410000205", id).get("toTime").getAsString();
        // The saved time's hours and minutes (characters 11 to 15 of the ISO string) must equal
        // the shown time parsed to 24-hour form; "11 59 PM", for instance, parses to 23:59.
        assertEquals(saved.substring(11, 16), LocalTime.parse(shown, DateTimeFormatter.ofPattern("hh mm a", Locale.ENGLISH)).toString());
    }

    @Test
    public void stallModelPricesAndANewStallTypeAreSavedAndShown() {
        int id = EnquiryTest.organisersEvent("9410000202", "Hyderabad", "Hitech City Gadget Day", "2031-09-05T10:00:00", "2031-09-05T19:00:00");
        Event_details_Edit edit = openMine("Hitech City Gadget Day");
        edit.findViewById(R.id.eventStallPricesEdit).performClick();
        View d = dialog(edit, "editEventDialog");
        // Chooses the Open model, which every saved stall later carries.
        d.findViewById(R.id.openFrame).performClick();
        EnquiryTest.row(d.findViewById(R.id.editStallsRecycler), "Small (2x2 m)").performClick();
        View price = dialog(edit, "edit prices");
        // The seeded small stall costs 500 a day.
        assertEquals("500", text(price, R.id.pricePerDayEdit));
        type(price, R.id.pricePerDayEdit, "");
        price.findViewById(R.id.ok_another_dialog).performClick();
        // An empty price is refused: the error shows and the dialog stays.
        assertEquals(View.VISIBLE, price.findViewById(R.id.pricePerDayError).getVisibility());
        type(price, R.id.pricePerDayEdit, "650");
        price.findViewById(R.id.ok_another_dialog).performClick();
        assertTrue(Jobs.settle(() -> edit.getSupportFragmentManager().findFragmentByTag("edit prices") == null));
        // The list row shows the new price followed by " /-".
        assertNotNull(EnquiryTest.row(d.findViewById(R.id.editStallsRecycler), "650 /-"));

        d.findViewById(R.id.addStallType).performClick();
        View stall = dialog(edit, "new stall");
        // With the Open model the per-event price field is hidden, and the saved stalls carry an
        // empty pricePerEvent.
        assertEquals(View.GONE, stall.findViewById(R.id.pricePerEventLayout1).getVisibility());
        ((android.widget.Spinner) stall.findViewById(R.id.stallModel1)).setSelection(2);
        // Lets the spinner's posted selection run before the counters are tapped.
        Jobs.settle(() -> true);
        // Three tables and six chairs, matching the second saved record.
        for (int i = 0; i < 3; i++) stall.findViewById(R.id.plusStall11).performClick();
        for (int i = 0; i < 6; i++) stall.findViewById(R.id.plusStall12).performClick();
        type(stall, R.id.et_price_1day11, "2000");
        stall.findViewById(R.id.save_new_prices).performClick();
        assertTrue(Jobs.settle(() -> edit.getSupportFragmentManager().findFragmentByTag("new stall") == null));
        assertNotNull(EnquiryTest.row(d.findViewById(R.id.editStallsRecycler), "Large (4x4 m)"));
        // One save sends both the edited price and the new stall type.
        d.findViewById(R.id.savePrices).performClick();
        assertTrue(Jobs.settle(() -> "Event updated".equals(ShadowToast.getTextOfLatestToast())));

        assertNull(edit.getSupportFragmentManager().findFragmentByTag("editEventDialog"));
        assertEquals("Open", text(screen(edit), R.id.stallModel));
        assertNotNull(EnquiryTest.row(screen(edit).findViewById(R.id.addStallDetails), "Large (4x4 m)"));
        // Unlike the stalls the wizard creates, these records carry no lastUpdatedTime.
        assertEquals("[{\"chairs\":\"2\",\"tables\":\"1\",\"pricePerDay\":\"650\",\"pricePerEvent\":\"\",\"typeOfStall\":\"Small (2x2 m)\",\"stallModel\":\"Open\"},"
                + "{\"chairs\":\"6\",\"tables\":\"3\",\"pricePerDay\":\"2000\",\"pricePerEvent\":\"\",\"typeOfStall\":\"Large (4x4 m)\",\"stallModel\":\"Open\"}]",
                kept("9410000202", id).get("stallDetails").toString());

        // A save the server refuses (the event is gone) leaves the saved stall model for the screen before.
        backend.Backend.reset();
        edit.findViewById(R.id.eventStallPricesEdit).performClick();
        View failing = dialog(edit, "editEventDialog");
        // Switches to canopy for a save the backend refuses.
        failing.findViewById(R.id.canopyFrame).performClick();
        failing.findViewById(R.id.savePrices).performClick();
        assertTrue(answered());
        edit.onBackPressed();
        // The first stall keeps the model from the last successful save.
        assertEquals("Open", Document.getInstance().eventDetails.getStallDetails().get(0).getStallModel());
    }

    @Test
    public void categoriesAndOrganiserMessageAreSavedAndShown() {
        // Seeded with two categories, as the dialog's count shows.
        int id = EnquiryTest.organisersEvent("9410000203", "Bengaluru", "Koramangala Book Swap");
        Event_details_Edit edit = openMine("Koramangala Book Swap");
        edit.findViewById(R.id.eventCategoriesEdit).performClick();
        View cats = dialog(edit, "editEventDetailsDialog3");
        assertEquals("2 Categories selected", text(cats, R.id.selectedCount));
        // OK without any change is refused with a toast, and nothing is saved.
        cats.findViewById(R.id.okMultiSelect).performClick();
        assertEquals("Extra categories not selected", toast());
        edit.findViewById(R.id.eventCategoriesEdit).performClick();
        View again = dialog(edit, "editEventDetailsDialog3");
        // Toys was ticked, so this tap clears it, while Apparel and Home Decor are added: 3 in
        // all, saved as Books, Apparel, Home Decor.
        tapRow(again, R.id.recyclerStrings, "Toys");
        tapRow(again, R.id.recyclerStrings, "Apparel");
        tapRow(again, R.id.recyclerStrings, "Home Decor");
        assertEquals("3 Categories selected", text(again, R.id.selectedCount));
        again.findViewById(R.id.okMultiSelect).performClick();
        assertTrue(Jobs.settle(() -> "Event updated".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3"));
        assertNotNull(EnquiryTest.row(screen(edit).findViewById(R.id.catRecycler), "- Home Decor"));
        assertEquals("[\"Books\",\"Apparel\",\"Home Decor\"]", kept("9410000203", id).get("categories").toString());

        edit.findViewById(R.id.eventOrganiserMsgEdit).performClick();
        View msg = dialog(edit, "organizerMsg");
        // The seeded organiser message.
        assertEquals("Welcome", text(msg, R.id.organizerMsg));
        type(msg, R.id.organizerMsg, "");
        msg.findViewById(R.id.okMultiSelect).performClick();
        assertEquals("Please enter organizer message", ShadowToast.getTextOfLatestToast());
        // Differs from the saved "Welcome" only in case and counts as unchanged.
        type(msg, R.id.organizerMsg, "welcome");
        msg.findViewById(R.id.okMultiSelect).performClick();
        assertEquals("Organizer Message not changed", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.eventOrganiserMsgEdit).performClick();
        View msg2 = dialog(edit, "organizerMsg");
        type(msg2, R.id.organizerMsg, "Setup from 7 am, parking at Gate 2");
        msg2.findViewById(R.id.okMultiSelect).performClick();
        assertTrue(Jobs.settle(() -> "Setup from 7 am, parking at Gate 2".equals(text(screen(edit), R.id.organizerMsgMore))));
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("organizerMsg"));
        assertEquals("Setup from 7 am, parking at Gate 2", kept("9410000203", id).get("organizerMessage").getAsString());

        // Saves the server refuses (the event is gone) keep the saved categories and message, and the same choice can be sent again.
        backend.Backend.reset();
        edit.findViewById(R.id.eventCategoriesEdit).performClick();
        View failing = dialog(edit, "editEventDetailsDialog3");
        // Toys is no longer saved, so this tap ticks it again before the refused save.
        tapRow(failing, R.id.recyclerStrings, "Toys");
        failing.findViewById(R.id.okMultiSelect).performClick();
        assertTrue(answered());
        edit.findViewById(R.id.eventCategoriesEdit).performClick();
        // The dialog opens with the unsaved choice still ticked, and OK with no taps sends it
        // again instead of reporting no change.
        dialog(edit, "editEventDetailsDialog3").findViewById(R.id.okMultiSelect).performClick();
        assertNotEquals("Extra categories not selected", toast());
        assertTrue(answered());
        edit.findViewById(R.id.eventOrganiserMsgEdit).performClick();
        View msg3 = dialog(edit, "organizerMsg");
        type(msg3, R.id.organizerMsg, "Setup from 6 am");
        msg3.findViewById(R.id.okMultiSelect).performClick();
        assertTrue(answered());
        edit.onBackPressed();
        // Both values come from the last successful saves, not from the refused ones.
        assertEquals("Setup from 7 am, parking at Gate 2", Document.getInstance().eventDetails.getOrganizerMessage());
        assertEquals(java.util.List.of("Books", "Apparel", "Home Decor"), Document.getInstance().eventDetails.getCategories());
    }

    @Test
    public void categoriesAndStallsGivenToAnEventThatHadNoneAreShown() {
        int id = EnquiryTest.organisersEvent("9410000205", "Pune", "Kothrud Craft Corner", "2031-10-04T10:00:00", "2031-10-04T18:00:00");
        // Empties categories and stalls directly at the backend, so the event has none when
        // opened.
        Jobs.call("POST", "Event/EditEvent", "{\"eventID\":" + id + ",\"categories\":[],\"stallDetails\":[]}", null);
        Event_details_Edit edit = openMine("Kothrud Craft Corner");
        edit.findViewById(R.id.eventCategoriesEdit).performClick();
        View cats = dialog(edit, "editEventDetailsDialog3");
        tapRow(cats, R.id.recyclerStrings, "Toys");
        cats.findViewById(R.id.okMultiSelect).performClick();
        assertTrue(Jobs.settle(() -> "Event updated".equals(ShadowToast.getTextOfLatestToast())));
        // The new category shows even though the event had none.
        assertNotNull(EnquiryTest.row(screen(edit).findViewById(R.id.catRecycler), "- Toys"));

        // Clears the earlier toast so the wait below can only match the toast of the stall save.
        ShadowToast.reset();
        edit.findViewById(R.id.eventStallPricesEdit).performClick();
        View d = dialog(edit, "editEventDialog");
        d.findViewById(R.id.openFrame).performClick();
        d.findViewById(R.id.addStallType).performClick();
        View stall = dialog(edit, "new stall");
        ((android.widget.Spinner) stall.findViewById(R.id.stallModel1)).setSelection(1);
        Jobs.settle(() -> true);
        stall.findViewById(R.id.plusStall11).performClick();
        stall.findViewById(R.id.plusStall12).performClick();
        type(stall, R.id.et_price_1day11, "800");
        stall.findViewById(R.id.save_new_prices).performClick();
        assertTrue(Jobs.settle(() -> edit.getSupportFragmentManager().findFragmentByTag("new stall") == null));
        d.findViewById(R.id.savePrices).performClick();
        assertTrue(Jobs.settle(() -> "Event updated".equals(ShadowToast.getTextOfLatestToast())));
        // Spinner position 1 is the medium size.
        assertNotNull(EnquiryTest.row(screen(edit).findViewById(R.id.addStallDetails), "Medium (3x3 m)"));
    }

    /** A finger tap on the row of the list, as the list's touch handling sees it. */
    static void tap(RecyclerView list, View row) {
        // Centre of the row in the list's coordinates, since getLeft and getTop are relative to
        // the parent; a row at top 100 with height 60 gives y = 130.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and, 50 ms later, an up at the same point: a short press that does not move,
        // delivered through the list's own touch dispatch.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawerUpdatesTheAvailableStallsThenTheCategories() {
        Jobs.signIn("9410000204", "{\"name\":\"Farah Khan\",\"city\":\"Mumbai\",\"isEventManager\":true}");
        // A one-element array lets the lambda store the controller, which is needed later to pause
        // and resume the activity.
        ActivityController<HomeScreenActivity>[] app = new ActivityController[1];
        HomeScreenActivity home = CreateEventTest.home(() -> (app[0] = ChatTest.launchHome()).get());
        // Seeded with 10 stalls, 8 of them available, as the screens below show.
        int id = EnquiryTest.organisersEvent("9410000204", "Mumbai", "Bandra Flea Market");
        home.findViewById(R.id.updateStall).performClick();
        // The drawer item swaps the update fragment into the frame.
        assertTrue(Jobs.settle(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof com.alnetix.in.fragments.UpdateEventsStallsCategories));
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        RecyclerView list = screen.findViewById(R.id.userCreatedEvents);
        View row = EnquiryTest.row(list, "Bandra Flea Market");
        assertEquals("8", text(row, R.id.availStallsFavList));
        // A click on the row (keyboard, accessibility) leads nowhere else: a tap opens the stall count.
        row.performClick();
        tap(list, row);

        View d = dialog(home, "updateStallsCount");
        // The tap opened only the dialog and started no activity.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.view.Window w = ((android.support.v4.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("updateStallsCount")).getDialog().getWindow();
        android.graphics.Point size = new android.graphics.Point();
        w.getWindowManager().getDefaultDisplay().getSize(size);
        // The dialog's window is no taller than the display.
        assertTrue(w.getAttributes().height <= size.y);
        assertEquals("Bandra Flea Market", text(d, R.id.updateEventName));
        assertEquals("8", text(d, R.id.dialog_stall_count));
        assertEquals("( Total Stalls 10 )", text(d, R.id.totalStallCountUpdate));
        d.findViewById(R.id.dialogPlusStalls).performClick();
        d.findViewById(R.id.dialogPlusStalls).performClick();
        // From 8, the first two taps reach 10 and the third is refused with the toast.
        d.findViewById(R.id.dialogPlusStalls).performClick();
        assertEquals("Available stalls must be less than: 10", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.dialog_minus_stalls).performClick();
        assertEquals("9", text(d, R.id.dialog_stall_count));
        // Down to one stall, and minus once more: the count stays shown, the label under it says so.
        for (int i = 0; i < 9; i++) d.findViewById(R.id.dialog_minus_stalls).performClick();
        assertEquals("1", text(d, R.id.dialog_stall_count));
        assertEquals("Stall available", text(d, R.id.stalls_avail));
        // Eight taps up from 1 give 9, the value submitted.
        for (int i = 0; i < 8; i++) d.findViewById(R.id.dialogPlusStalls).performClick();
        d.findViewById(R.id.updateSubmit).performClick();

        // Submit leads straight into the categories dialog, shown under its own tag.
        View cats = dialog(home, "updateCategories");
        tapRow(cats, R.id.recyclerStrings, "Jewellery");
        cats.findViewById(R.id.okMultiSelect).performClick();
        View result = dialog(home, "succesScrren");
        assertEquals("Event Updated successfully", text(result, R.id.eventMsg));
        assertEquals("Event Id: " + id, text(result, R.id.eventId));
        // The list row picks up the new available count.
        assertEquals("9", text(EnquiryTest.row(list, "Bandra Flea Market"), R.id.availStallsFavList));
        JsonObject kept = kept("9410000204", id);
        assertEquals("9", kept.get("noOfStallsAvaliable").getAsString());
        // Jewellery follows the two seeded categories.
        assertEquals("[\"Books\",\"Toys\",\"Jewellery\"]", kept.get("categories").toString());
        // Away to another app and back: the result is still shown.
        app[0].pause().saveInstanceState(new android.os.Bundle()).stop();
        // The success dialog must survive the stop and restart.
        app[0].restart().resume();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("succesScrren"));
        result.findViewById(R.id.done_msg).performClick();
        assertTrue(Jobs.settle(() -> home.getSupportFragmentManager().findFragmentByTag("succesScrren") == null));
        // Done only closes the dialog; no activity is started.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
