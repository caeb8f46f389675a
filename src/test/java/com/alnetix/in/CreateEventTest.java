/*
 * Drives event creation through Robolectric the way a user would. Small static helpers find dialog
 * fragments by tag, tap list rows, confirm date and time pickers and fill text fields. The tests
 * chain these helpers from the home screen's chooser into the four-page wizard. Each test starts
 * from the state EnquiryTest's fresh() prepares, signs in and launches the home screen, then
 * checks both what the screens show and what the backend kept, read back through Jobs.call.
 * EditEventTest reuses several of these helpers, so changing them affects both classes.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static com.alnetix.in.Jobs.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnetix.in.activities.CreateEventActWithFragments;
import com.alnetix.in.activities.HomeScreenActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The create-or-edit chooser, and creating an event through the four-step wizard. */
@RunWith(RobolectricTestRunner.class)
public class CreateEventTest {

    @Before
    public void fresh() {
        // Reuses the other test class's setup so every test here starts from the same state;
        // fresh() is an instance method, hence the throwaway instance.
        new EnquiryTest().fresh();
    }

    /** The view of the dialog fragment shown under the tag, once it is on screen. */
    static View dialog(FragmentActivity a, String tag) {
        // Both the fragment and its view are required, because a fragment can be found by tag
        // before its view exists, and getView() would then be null. The tag doubles as the
        // assertion message, so a failure names the dialog that never appeared.
        assertTrue(tag, Jobs.settle(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null));
        // Looked up again because the lambda above can only return the boolean.
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the row of the list (inside root) that shows the text. */
    static void tapRow(View root, int list, String text) {
        // The row is found by its text, then the first view inside it that has a click listener is
        // tapped, since the listener may sit on a child rather than on the row itself.
        View row = EnquiryTest.row(root.findViewById(list), text);
        clickable(row).performClick();
    }

    /**
     * Depth-first search, the given view included, visiting children in index order. It returns
     * null when no view in the subtree has a click listener, and the caller's performClick then
     * throws.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /** Sets the date on the date picker on screen and confirms it. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass months counted from 1 while the platform picker counts from 0, so month 5
        // goes in as 4.
        d.updateDate(year, month - 1, day);
        // Pressing the positive button hands the date to the screen's listener as a user's OK
        // would.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so whatever the listener posted is done before the
        // caller checks the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Sets the time on the time picker on screen and confirms it. */
    static void pickTime(int hour, int minute) {
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are 0 to 23, so pickTime(18, 30) sets half past six in the evening.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the item of the list dialog on screen (the image chooser). */
    static void choose(String item) {
        // The latest dialog must be the chooser opened by the tap just before; the cast throws if
        // some other dialog was shown since.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The list is looked up by its own id inside the dialog's view, which lets tapRow serve
        // this dialog too.
        tapRow(d.getView(), d.getRecyclerView().getId(), item);
    }

    /** The user picks a PNG the test made in the gallery the app opened; it comes back as the gallery's content Uri. */
    static File pickPicture(Activity app, String name) throws Exception {
        // Written into the app's external files directory, with EnquiryTest's PNG bytes, so the
        // test can later compare them with what the server serves for the event.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), EnquiryTest.PNG);
        Jobs.pickFromGallery(app, file);
        return file;
    }

    static View page(CreateEventActWithFragments wizard, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so a page
        // is found without the adapter. The page must already have been created, or f is null
        // here.
        Fragment f = wizard.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        return f.getView();
    }

    /**
     * Sets the text directly rather than through key events; text-change listeners still run.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The create-or-edit chooser of the drawer's "create event" item. */
    static View chooser(HomeScreenActivity home) {
        // The drawer item swaps a fragment into the frame. Waiting for both its class and its view
        // covers the fragment transaction finishing later.
        home.findViewById(R.id.createEvent).performClick();
        assertTrue(Jobs.settle(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof com.alnetix.in.fragments.B4CreateScreenFrag
                && home.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null));
        return home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    static int pageShown(CreateEventActWithFragments wizard) {
        // Zero-based index of the wizard page on screen.
        return ((android.support.v4.view.ViewPager) wizard.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** Step 1 filled in correctly, up to (not including) Next. */
    static void fillFirstStep(CreateEventActWithFragments wizard, String name, String city) {
        // Fills every field page 0 checks so the caller's Next can move on. The start is 10:00 on
        // day 10 and the end 18:30 on day 12, later compared with what the server stores.
        View s1 = page(wizard, 0);
        type(s1, R.id.et_eventName, name);
        type(s1, R.id.et_venueName, "Lalbagh Main Gate, Mavalli");
        s1.findViewById(R.id.cityFrame).performClick();
        // City and venue type both use the editEventDetailsDialog3 tag, so the same dialog()
        // lookup serves each in turn.
        tapRow(dialog(wizard, "editEventDetailsDialog3"), R.id.recyclerStrings, city);
        s1.findViewById(R.id.venueFrame).performClick();
        tapRow(dialog(wizard, "editEventDetailsDialog3"), R.id.recyclerStrings, "Open Ground");
        s1.findViewById(R.id.date1).performClick();
        pickDate(2031, 5, 10);
        s1.findViewById(R.id.date2).performClick();
        pickDate(2031, 5, 12);
        s1.findViewById(R.id.hmFrame).performClick();
        pickTime(10, 0);
        s1.findViewById(R.id.hmFrame1).performClick();
        pickTime(18, 30);
        // 40 stalls in total with 25 available; firstStepRefusesWhatItsRulesForbid later makes the
        // available count exceed the total to see it refused.
        type(s1, R.id.et_totalStalls, "40");
        type(s1, R.id.et_availStalls, "25");
    }

    @Test
    public void wizardCreatesTheEventWithPostersAndItShowsInTheCityAndInMyEvents() throws Exception {
        // Camera and storage are granted up front so the picture steps on the last page do not
        // depend on a grant made during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An event manager whose city is the event's city, so the new event can later be found in
        // that city's list and on the home screen.
        Jobs.signIn("9410000101", "{\"name\":\"Asha Rao\",\"city\":\"Bengaluru\",\"categories\":[\"Food\"],\"isEventManager\":true}");
        HomeScreenActivity home = Jobs.launch();
        chooser(home).findViewById(R.id.createButton).performClick();
        // The chooser's create button starts the wizard; Jobs.open brings that activity up from
        // the recorded intent.
        CreateEventActWithFragments wizard = Jobs.open(Jobs.nextStarted());

        // A phone set to Marathi, whose digits are Devanagari: the dates still go out in plain digits.
        java.util.Locale shown = java.util.Locale.getDefault();
        // The default locale is switched only around page one, where the dates and times are
        // picked, and is set back right after Next so nothing later runs under it.
        java.util.Locale.setDefault(new java.util.Locale("mr", "IN"));
        fillFirstStep(wizard, "Lalbagh Food Carnival", "Bengaluru");
        page(wizard, 0).findViewById(R.id.nextFrame).performClick();
        java.util.Locale.setDefault(shown);
        // Index 1 means every check of the first step passed.
        assertEquals(1, pageShown(wizard));

        View s2 = page(wizard, 1);
        // Next before any stall model is chosen shows the stall model error and stays on this
        // page.
        s2.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, s2.findViewById(R.id.stall_model_error).getVisibility());
        s2.findViewById(R.id.canopyFrame).performClick();
        s2.findViewById(R.id.catAdd).performClick();
        // A multi-select list under the same tag as the first page's pickers; ticks apply only
        // through OK.
        View cats = dialog(wizard, "editEventDetailsDialog3");
        tapRow(cats, R.id.recyclerStrings, "Food and Beverages");
        tapRow(cats, R.id.recyclerStrings, "Handicrafts");
        cats.findViewById(R.id.okMultiSelect).performClick();
        // Two rows ticked and confirmed give the count 2.
        assertEquals("2 categories added", text(s2, R.id.categorieSelectText));
        // A tick left on a list closed without OK is gone when it opens again: one tap ticks the row.
        s2.findViewById(R.id.catAdd).performClick();
        tapRow(dialog(wizard, "editEventDetailsDialog3"), R.id.recyclerStrings, "Apparel");
        dialog(wizard, "editEventDetailsDialog3").findViewById(R.id.closeImage).performClick();
        // Waits until the closed dialog is removed so the next dialog() call finds the new
        // instance, not the closing one; the result is not asserted.
        Jobs.settle(() -> wizard.getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3") == null);
        s2.findViewById(R.id.catAdd).performClick();
        cats = dialog(wizard, "editEventDetailsDialog3");
        tapRow(cats, R.id.recyclerStrings, "Apparel");
        // The two confirmed categories plus one tap give 3. Had the unconfirmed tick survived,
        // this tap would have cleared Apparel, and the count would read 2.
        assertEquals("3 Categories selected", text(cats, R.id.selectedCount));
        cats.findViewById(R.id.closeImage).performClick();
        Jobs.settle(() -> wizard.getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3") == null);
        // Each stall row's size picker has its own tag, stallModel1 and stallModel2.
        s2.findViewById(R.id.modelSelect1).performClick();
        tapRow(dialog(wizard, "stallModel1"), R.id.recyclerStrings, "Medium (3x3 m)");
        // Two taps on the first counter and four on the second; the stored record later reads
        // tables 2 and chairs 4, which ties 11 to tables and 12 to chairs.
        s2.findViewById(R.id.plusStall11).performClick();
        s2.findViewById(R.id.plusStall11).performClick();
        for (int i = 0; i < 4; i++) s2.findViewById(R.id.plusStall12).performClick();
        type(s2, R.id.et_price_1day11, "1500");
        type(s2, R.id.et_price_1Event11, "4000");
        // Adds a second stall row, whose fields end in 21 and 22; it gets 1 table, 2 chairs and
        // the small size.
        s2.findViewById(R.id.addAnthrStallLinear).performClick();
        type(s2, R.id.et_price_1day21, "800");
        type(s2, R.id.et_price_1Event21, "2000");
        s2.findViewById(R.id.plusStall21).performClick();
        s2.findViewById(R.id.plusStall22).performClick();
        s2.findViewById(R.id.plusStall22).performClick();
        s2.findViewById(R.id.modelSelect2).performClick();
        tapRow(dialog(wizard, "stallModel2"), R.id.recyclerStrings, "Small (2x2 m)");
        // Both rows are complete, so Next moves to index 2.
        s2.findViewById(R.id.next).performClick();
        assertEquals(2, pageShown(wizard));

        View s3 = page(wizard, 2);
        // 3000 without a person and 4500 with one; the stored banner details list them in the
        // opposite order.
        type(s3, R.id.et_Cost_VthOut_Person, "3000");
        type(s3, R.id.et_Cost_Vth_Person, "4500");
        s3.findViewById(R.id.facilityLinear).performClick();
        View facs = dialog(wizard, "editEventDetailsDialog3");
        tapRow(facs, R.id.recyclerStrings, "Parking");
        tapRow(facs, R.id.recyclerStrings, "Wi-Fi");
        facs.findViewById(R.id.okMultiSelect).performClick();
        ((Spinner) s3.findViewById(R.id.eventTypeSpinner)).setSelection(2);
        type(s3, R.id.et_visitorsCount, "2000");
        // A condition that is always true only lets queued work, such as the spinner's posted
        // selection callback, run before Next.
        Jobs.settle(() -> true);
        s3.findViewById(R.id.next).performClick();
        assertEquals(3, pageShown(wizard));
        // Back from the last step and Next again: the costs go along once more.
        page(wizard, 3).findViewById(R.id.back).performClick();
        assertEquals(2, pageShown(wizard));
        // Going forward a second time must neither duplicate nor drop the costs; the stored banner
        // list below has exactly two entries.
        s3.findViewById(R.id.next).performClick();
        assertEquals(3, pageShown(wizard));

        View s4 = page(wizard, 3);
        // The first number comes prefilled with the signed-in account's mobile number.
        assertEquals("9410000101", text(s4, R.id.et_ph_numberOne));
        type(s4, R.id.et_ph_numberOne, "9845012345");
        type(s4, R.id.anotherNum, "9845067890");
        // Frame 1 takes the poster and frame 2 the layout, each picked from the gallery through
        // the image chooser.
        s4.findViewById(R.id.eventImageFrame1).performClick();
        choose("GALLERY");
        File poster = pickPicture(wizard, "poster.png");
        s4.findViewById(R.id.eventImageFrame2).performClick();
        choose("GALLERY");
        File layout = pickPicture(wizard, "layout.png");
        // A picture over the size limit is refused, and the layout picked before stays.
        s4.findViewById(R.id.eventImageFrame2).performClick();
        choose("GALLERY");
        File big = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "big.png");
        // 5000 KiB of zero bytes is over the limit the toast reports; the content need not be a
        // real image.
        Files.write(big.toPath(), new byte[5000 * 1024]);
        Jobs.pickFromGallery(wizard, big);
        assertEquals("ImageSize Limit Exceeded", Jobs.toast());
        // Next with no organiser message shows that error and stays on the page.
        s4.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, s4.findViewById(R.id.orgMsgErrorIndicator).getVisibility());
        type(s4, R.id.et_notesEdit, "Stalls open at 9 am; bring your own lights");
        s4.findViewById(R.id.next).performClick();

        View result = dialog(wizard, "succesScrren");
        assertEquals("Event Created successfully", text(result, R.id.eventMsg));
        // The id comes from the shown text once its prefix is removed, for example "Event Id: 57"
        // gives 57.
        int id = Integer.parseInt(text(result, R.id.eventId).replace("Event Id: ", ""));
        JsonObject kept = null;
        // Finding the event by id in the city's list also proves it is listed for that city.
        for (com.google.gson.JsonElement e : Jobs.call("GET", "Event/GetEventsByCity/Bengaluru", null, null).getAsJsonArray("data"))
            if (e.getAsJsonObject().get("eventID").getAsInt() == id) kept = e.getAsJsonObject();
        // If the id was missing, kept is still null and this line throws a NullPointerException.
        assertEquals("Lalbagh Food Carnival", kept.get("eventName").getAsString());
        assertEquals("Open Ground", kept.get("venueType").getAsString());
        // Only the first 16 characters (date, hours and minutes) are compared, so seconds and any
        // zone suffix do not matter. Plain ASCII digits here show the Marathi locale did not reach
        // the sent dates.
        assertEquals("2031-05-10T10:00", kept.get("fromTime").getAsString().substring(0, 16));
        assertEquals("2031-05-12T18:30", kept.get("toTime").getAsString().substring(0, 16));
        assertEquals("25", kept.get("noOfStallsAvaliable").getAsString());
        // Spinner position 2 on page three is stored as both types.
        assertEquals("[\"indoor\",\"outdoor\"]", kept.get("eventType").toString());
        assertEquals("[{\"description\":\"Cost with person\",\"cost\":\"4500\"},{\"description\":\"Cost with out person\",\"cost\":\"3000\"}]",
                kept.get("standeeBannerDetails").toString());
        assertEquals("9845012345", kept.get("mobileNumber").getAsString());
        assertEquals("9845067890", kept.get("alternateMobileNumber").getAsString());
        // Records follow the order of the rows on page two, and lastUpdatedTime goes out empty.
        assertEquals("[{\"chairs\":\"4\",\"lastUpdatedTime\":\"\",\"tables\":\"2\",\"pricePerDay\":\"1500\",\"pricePerEvent\":\"4000\",\"typeOfStall\":\"Medium (3x3 m)\",\"stallModel\":\"Canopy\"},"
                + "{\"chairs\":\"2\",\"lastUpdatedTime\":\"\",\"tables\":\"1\",\"pricePerDay\":\"800\",\"pricePerEvent\":\"2000\",\"typeOfStall\":\"Small (2x2 m)\",\"stallModel\":\"Canopy\"}]",
                kept.get("stallDetails").toString());
        // Both images are fetched from the returned URLs and must match the picked files byte for
        // byte, which also shows the oversized pick did not replace the layout.
        assertArrayEquals(Files.readAllBytes(poster.toPath()), Jobs.served(kept.get("imageURL1").getAsString()));
        assertArrayEquals(Files.readAllBytes(layout.toPath()), Jobs.served(kept.get("imageURL2").getAsString()));

        // Cleared so that the only activity started from here on is the one the done button
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        result.findViewById(R.id.done_msg).performClick();
        Intent again = Jobs.nextStarted();
        assertEquals(HomeScreenActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(wizard.isFinishing());
        // Nothing but the home screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        HomeScreenActivity home2 = Jobs.open(again);
        View card = EnquiryTest.row(home2.findViewById(R.id.eventsList), "Lalbagh Food Carnival");
        // The poster loads into the card later, hence the wait.
        assertTrue(Jobs.settle(() -> ((android.widget.ImageView) card.findViewById(R.id.eventPoster)).getDrawable() != null));
        View mine = myEvents(home2);
        EnquiryTest.row(mine.findViewById(R.id.userEvents), "Lalbagh Food Carnival").performClick();
        com.alnetix.in.activities.Event_details_Edit edit = Jobs.open(Jobs.nextStarted());
        View screen = edit.findViewById(android.R.id.content);
        assertEquals("Lalbagh Food Carnival", text(screen, R.id.text_event_name));
        assertEquals("Lalbagh Main Gate, Mavalli", text(screen, R.id.text_venue_first_line));
        assertEquals("[indoor, outdoor] Event", text(screen, R.id.text_event_type));
        assertEquals("10 May - 12 May", text(screen, R.id.text_from_date_to_to_date));
        // 18:30 reads as 06:30 PM in 12-hour form.
        assertEquals("10:00 AM - 06:30 PM", text(screen, R.id.text_from_time_to_time));
        assertEquals("Canopy", text(screen, R.id.stallModel));
        assertEquals("Stalls open at 9 am; bring your own lights", text(screen, R.id.organizerMsgMore));
        assertNotNull(EnquiryTest.row(screen.findViewById(R.id.catRecycler), "- Handicrafts"));
        assertNotNull(EnquiryTest.row(screen.findViewById(R.id.facRecycler), "- Wi-Fi"));
        assertNotNull(EnquiryTest.row(screen.findViewById(R.id.addStallDetails), "Small (2x2 m)"));
    }

    /** The home screen, once its own fetch of my events (GetEventsByCreatedUser) has come back. */
    static HomeScreenActivity home(java.util.function.Supplier<HomeScreenActivity> start) {
        // Taken before launch. The home screen counts as ready once the cache holds a different
        // list object; the check is by identity, so it works even when both lists are empty.
        List<?> before = com.alnetix.in.util.Document.getInstance().getListOfEventsCreatedByUser();
        HomeScreenActivity home = start.get();
        assertTrue(Jobs.settle(() -> com.alnetix.in.util.Document.getInstance().getListOfEventsCreatedByUser() != before));
        return home;
    }

    @Test
    public void chooserOpensTheWizardAndMyEventsWhichOpensTheOnePicked() {
        // The returned account's authToken is needed to add events straight through the backend
        // below.
        JsonObject me = Jobs.signIn("9410000102", "{\"name\":\"Vikram Das\",\"city\":\"Chennai\",\"categories\":[\"Books\"],\"isEventManager\":true}");
        HomeScreenActivity home = home(Jobs::launch);
        View mine = myEvents(home);
        // A manager who has created nothing gets the empty state.
        assertTrue(Jobs.settle(() -> mine.findViewById(R.id.noEvents).getVisibility() == View.VISIBLE));
        assertEquals("You have no created events", text(mine, R.id.upCmgEvents));
        mine.findViewById(R.id.editEventsClose).performClick();
        // My events is shown under the updateStallsCount tag; waiting for its removal keeps the
        // next lookup of that tag from finding the old dialog.
        assertTrue(Jobs.settle(() -> home.getSupportFragmentManager().findFragmentByTag("updateStallsCount") == null));

        // Added through the backend, not the app, so the app's cache does not hold them.
        for (String name : new String[]{"Marina Book Week", "Adyar Toy Fair"})
            Jobs.addEvent(me.get("authToken").getAsString(), name, "Chennai", "2031-07-01T10:00:00", "2031-07-01T20:00:00", "");
        // The background fetch of my events has not filled the cache (yet): the list fetches them itself.
        com.alnetix.in.util.Document.getInstance().setListOfEventsCreatedByUser(null);
        View again = myEvents(home);
        View row = EnquiryTest.row(again.findViewById(R.id.userEvents), "Adyar Toy Fair");
        // Both events added through the backend are counted.
        assertEquals("You have created 2 events", text(again, R.id.eventCnt));
        assertEquals("Event is Approved", text(row, R.id.waitingForApproval));
        row.performClick();
        com.alnetix.in.activities.Event_details_Edit edit = Jobs.open(Jobs.nextStarted());
        assertEquals("Adyar Toy Fair", text(edit.findViewById(android.R.id.content), R.id.text_event_name));
        assertEquals("01 July - 01 July", text(edit.findViewById(android.R.id.content), R.id.text_from_date_to_to_date));

        chooser(home).findViewById(R.id.createButton).performClick();
        // Only the class of the started activity is checked here; it is not brought up.
        assertEquals(CreateEventActWithFragments.class.getName(), Jobs.nextStarted().getComponent().getClassName());

        // A rotation while my events are shown brings the screen back with the list.
        myEvents(home);
        home.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The backend's plainRequests list must be empty after the rotation.
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void firstStepRefusesWhatItsRulesForbid() {
        // Signed in without the event-manager flag; the chooser still opens the wizard.
        Jobs.signIn("9410000103", "{\"name\":\"Neha Jain\",\"city\":\"Mumbai\",\"categories\":[\"Toys\"]}");
        chooser(Jobs.launch()).findViewById(R.id.createButton).performClick();
        CreateEventActWithFragments wizard = Jobs.open(Jobs.nextStarted());
        View s1 = page(wizard, 0);
        // Each pair is the name typed and the error expected: empty, two letters, only digits and
        // a space, and one with hyphens.
        String[][] names = {{"", "Enter the event name"}, {"Ab", "Enter a proper event name"}, {"2031 2032", "Event name cannot be all digits"},
                {"Fun-Fair-At-The-Pier-2031", "Special characters are not allowed"}};
        for (String[] n : names) {
            type(s1, R.id.et_eventName, n[0]);
            s1.findViewById(R.id.nextFrame).performClick();
            assertEquals(n[1], text(s1, R.id.eventNameError));
        }
        type(s1, R.id.et_eventName, "Pier Fun Fair");
        s1.findViewById(R.id.nextFrame).performClick();
        // With a valid name, the next check is the venue address, then the city.
        assertEquals("Enter the venue address", text(s1, R.id.venueAddrError));
        type(s1, R.id.et_venueName, "Gateway Pier, Colaba");
        s1.findViewById(R.id.nextFrame).performClick();
        assertEquals(View.VISIBLE, s1.findViewById(R.id.cityError).getVisibility());

        // Refills the whole page, name included, so every check passes before the changes below.
        fillFirstStep(wizard, "Pier Fun Fair", "Mumbai");
        // Moves the end day back onto the start day.
        s1.findViewById(R.id.date2).performClick();
        pickDate(2031, 5, 10);
        // The end day moved onto the start day: the end time picked (6:30 PM, after the start) stays.
        assertEquals("06 30 PM", text(s1, R.id.hm1));
        s1.findViewById(R.id.hmFrame1).performClick();
        // 9:00 is before the 10:00 start on the same day, so it is refused with a toast and the
        // field goes back to its placeholder.
        pickTime(9, 0);
        assertEquals("Please select time in Order of AM to PM", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("HH:MM AM", text(s1, R.id.hm1));
        s1.findViewById(R.id.hmFrame1).performClick();
        // 17:00 is after the 10:00 start, so it is accepted.
        pickTime(17, 0);
        // 41 available against 40 in total is refused: the field is emptied and the pager stays on
        // page 0.
        type(s1, R.id.et_availStalls, "41");
        s1.findViewById(R.id.nextFrame).performClick();
        assertEquals("", text(s1, R.id.et_availStalls));
        assertEquals(0, pageShown(wizard));
        // Available equal to the total is accepted.
        type(s1, R.id.et_availStalls, "40");
        s1.findViewById(R.id.nextFrame).performClick();
        assertEquals(1, pageShown(wizard));
    }

    /** My events, from the chooser's edit button. */
    static View myEvents(HomeScreenActivity home) {
        // The chooser's edit button opens my events as a dialog.
        chooser(home).findViewById(R.id.editButton).performClick();
        return dialog(home, "updateStallsCount");
    }
}
