/*
 * Robolectric tests that drive the event details screen from the home list. One test sends an
 * enquiry through its dialog and checks three things: the result dialog, the lead count the
 * backend keeps, and the chat, call and done actions. The other uploads a layout image for one of
 * two events and checks that the stall-layout dialog shows either the image or the no-layout view.
 * Each test starts from a reset backend and emptied Document caches. The static helpers here are
 * also called from other test classes.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnetix.in.activities.EventDetails;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.util.Document;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From an event's details, send an enquiry (result screen with call and chat), and view the stall layout. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

    /** As in a freshly started app and server: no lists cached, nor events kept, from an earlier test's run. */
    @Before
    public void fresh() {
        // The backend is reset before the device caches are cleared. Document is reached through
        // getInstance, so without these lines lists cached by one test would still be there for
        // the next.
        backend.Backend.reset();
        Document.getInstance().setListOfEvents(null);
        Document.getInstance().setListOfEventsCreatedByUser(null);
        Document.getInstance().setListOfOtherChats(null);
        Document.getInstance().getUnfavList().clear();
    }

    /** An organiser's event in the city, made directly on the backend (the organiser is left signed in on the device); returns its id. */
    static int organisersEvent(String mobile, String city, String name) {
        // The default window is fixed far ahead and spans two days, so the event is upcoming
        // whatever day the test runs.
        return organisersEvent(mobile, city, name, "2031-03-10T09:00:00", "2031-03-11T18:00:00");
    }

    static int organisersEvent(String mobile, String city, String name, String from, String to) {
        // isEventManager marks this user as an organiser, and the returned JSON carries the
        // authToken that addEvent posts with. This user is left signed in on the device, so a
        // viewer must sign in after it and before the app launches.
        JsonObject organiser = Jobs.signIn(mobile, "{\"name\":\"Ravi Kumar\",\"city\":\"" + city + "\",\"isEventManager\":true}");
        // The poster argument is empty, so this event has no banner poster.
        return Jobs.addEvent(organiser.get("authToken").getAsString(), name, city, from, to, "").get("eventID").getAsInt();
    }

    /** The row of the list that shows the text, once the list has it. */
    static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda store the row it finds, since a lambda can only
        // capture effectively final locals. If settle stops waiting first, the row stays null and
        // the caller's findViewById throws.
        View[] row = {null};
        Jobs.settle(() -> (row[0] = Jobs.row(list, text)) != null);
        return row[0];
    }

    /** Opens the details of the named event from the home list, as a tap on its card does. */
    static EventDetails openDetails(HomeScreenActivity home, String name) {
        // The tap starts EventDetails through an intent: Jobs.nextStarted takes that intent and
        // Jobs.open builds the activity from it.
        row(home.findViewById(R.id.eventsList), name).findViewById(R.id.eventFrame).performClick();
        return Jobs.open(Jobs.nextStarted());
    }

    /**
     * First sends with an empty message to see the field error, then with text. The enquiry dialog
     * must close, the result dialog must appear, and the event's lead count on the backend must
     * become 1.
     */
    @Test
    public void enquiryFromDetailsShowsResultWithCallAndChat() {
        int eventId = organisersEvent("9410000001", "Hyderabad", "Deccan Book Fair");
        Jobs.signIn("9410000002", "{\"name\":\"Meena Iyer\",\"city\":\"Hyderabad\",\"categories\":[\"Books\"]}");
        // The viewer signed in last, so the launched home screen belongs to the viewer and not to
        // the organiser.
        EventDetails details = openDetails(Jobs.launch(), "Deccan Book Fair");

        details.findViewById(R.id.frame_book_stall).performClick();
        View dialog = CreateEventTest.dialog(details, "enquiryStatus");
        // The name field is prefilled from the signed-in viewer's profile.
        assertEquals("Meena Iyer", Jobs.text(dialog, R.id.et_name_rw));
        dialog.findViewById(R.id.enquirySend).performClick();
        // An empty message is refused with an error on the field, and the dialog stays open for a
        // second try.
        assertEquals("Please enter enquiry", ((EditText) dialog.findViewById(R.id.et_contact_msg)).getError().toString());
        CreateEventTest.type(dialog, R.id.et_contact_msg, "Two stalls for children's books, please");
        dialog.findViewById(R.id.enquirySend).performClick();

        // The result dialog is looked up by its fragment tag once the enquiry has been sent.
        View result = CreateEventTest.dialog(details, "succesScrren");
        assertNull(details.getSupportFragmentManager().findFragmentByTag("enquiryStatus"));
        assertEquals("Your enquiry has been sent to the organiser", Jobs.text(result, R.id.eventMsg));
        // The request id is assigned by the backend, so only its shape is checked: the label
        // followed by one or more digits.
        assertTrue(Jobs.text(result, R.id.eventId).matches("Request Id: \\d+"));
        assertEquals(View.GONE, result.findViewById(R.id.smsMessage).getVisibility());
        JsonObject kept = null;
        // Reads the event back from the city listing by id to see the lead the enquiry added. If
        // the event were missing, kept would stay null and the next line would throw.
        for (com.google.gson.JsonElement e : Jobs.call("GET", "Event/GetEventsByCity/Hyderabad", null, null).getAsJsonArray("data"))
            if (e.getAsJsonObject().get("eventID").getAsInt() == eventId) kept = e.getAsJsonObject();
        assertEquals("1", kept.get("leads").getAsString());

        // Chat starts ChatDetailScreenActivity with an OtherChatData extra naming this event and
        // its organiser's phone.
        result.findViewById(R.id.chat_msg).performClick();
        Intent chat = Jobs.nextStarted();
        assertEquals("com.alnetix.in.activities.ChatDetailScreenActivity", chat.getComponent().getClassName());
        OtherChatData chatData = (OtherChatData) chat.getSerializableExtra("event_details");
        assertEquals(String.valueOf(eventId), chatData.getEventid());
        assertEquals("Deccan Book Fair", chatData.getEventname());
        assertEquals("9410000001", chatData.getOrganizer_phone());

        // Without CALL_PHONE the first tap only starts Android's permission request. After the
        // shadow grants the permission, a second tap starts ACTION_CALL to the organiser's number.
        result.findViewById(R.id.call_msg).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        result.findViewById(R.id.call_msg).performClick();
        Intent call = Jobs.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9410000001", call.getDataString());

        // Started activities are cleared so the null check below proves that done starts none.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        result.findViewById(R.id.done_msg).performClick();
        // Done only dismisses the result dialog; the details screen stays open.
        assertTrue(Jobs.settle(() -> details.getSupportFragmentManager().findFragmentByTag("succesScrren") == null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    /** A 1x1 PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * One event gets an uploaded layout image and the other none, so both branches of the layout
     * dialog are covered.
     */
    @Test
    public void stallLayoutShowsTheEventsLayoutImageOrSaysThereIsNone() throws Exception {
        int withLayout = organisersEvent("9410000003", "Mumbai", "Harbour Craft Mela");
        organisersEvent("9410000004", "Mumbai", "Juhu Toy Expo");
        // The image is posted straight to the image handler as a multipart form with the table,
        // the eventID and the picture in the imageURL2 part. A 200 status is required before the
        // viewer signs in.
        org.apache.http.client.methods.HttpPost upload = new org.apache.http.client.methods.HttpPost("https://events.example/bms-api/public/api/images/image-handler");
        upload.setEntity(org.apache.http.entity.mime.MultipartEntityBuilder.create().addTextBody("table", "events")
                .addTextBody("eventID", String.valueOf(withLayout)).addBinaryBody("imageURL2", PNG, org.apache.http.entity.ContentType.create("image/png"), "layout.png").build());
        assertEquals(200, new org.apache.http.impl.client.DefaultHttpClient().execute(upload).getStatusLine().getStatusCode());
        // The viewer signs in after both organisers, so the launched home screen is the viewer's.
        Jobs.signIn("9410000005", "{\"name\":\"Kiran Shah\",\"city\":\"Mumbai\",\"categories\":[\"Toys\"]}");
        HomeScreenActivity home = Jobs.launch();

        EventDetails details = openDetails(home, "Harbour Craft Mela");
        details.findViewById(R.id.stallLayout).performClick();
        View layout = CreateEventTest.dialog(details, "stallLayout");
        ImageView image = layout.findViewById(R.id.stallLayoutImage);
        // The image loads asynchronously, so settle waits until the ImageView has a drawable
        // before the no-layout view is checked.
        assertTrue(Jobs.settle(() -> image.getDrawable() != null));
        assertEquals(View.GONE, layout.findViewById(R.id.noStallLayout).getVisibility());
        layout.findViewById(R.id.stallLayClose).performClick();
        assertTrue(Jobs.settle(() -> details.getSupportFragmentManager().findFragmentByTag("stallLayout") == null));
        // Back closes this details screen, so the next card tap on the same home screen opens a
        // new one.
        details.findViewById(R.id.createEventBack).performClick();

        EventDetails other = openDetails(home, "Juhu Toy Expo");
        other.findViewById(R.id.stallLayout).performClick();
        View none = CreateEventTest.dialog(other, "stallLayout");
        // For the event without an uploaded image, the no-layout view is shown and the image view
        // is hidden.
        assertEquals(View.VISIBLE, none.findViewById(R.id.noStallLayout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.stallLayoutImage).getVisibility());
    }
}
