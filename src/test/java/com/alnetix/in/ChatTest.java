/*
 * Each test builds its users and events through the Jobs helpers and the backend API, then signs
 * in as one side, drives the screens with clicks and checks both what the views show and what the
 * backend kept. The static helpers are shared steps: opening the home screen, waiting for list
 * rows, opening a vendor's chat, reading and typing messages, reading stored messages and
 * requesting a chat from an event card. Several tests switch sides by signing in again and
 * relaunching, so the organiser and the vendor see the same chat from each end.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static com.alnetix.in.Jobs.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnetix.in.activities.ChatDetailScreenActivity;
import com.alnetix.in.activities.ChatIntializer;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.activities.SplashScreen;
import com.alnetix.in.activities.UserEventChats;
import com.alnetix.in.activities.VendorListActivity;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.OtherChatData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The conversations tab, my event's enquiries, the chat screen and the two chat-request screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Profile JSON given to Jobs.signIn; all three set Pune as their city, where most of the test
     * events are held.
     */
    static final String MEENA = "{\"name\":\"Meena Iyer\",\"city\":\"Pune\",\"categories\":[\"Toys\"]}";
    static final String ASHA = "{\"name\":\"Asha Rao\",\"city\":\"Pune\",\"categories\":[\"Toys\",\"Food\"]}";
    static final String RAVI = "{\"name\":\"Ravi Kumar\",\"city\":\"Pune\",\"categories\":[\"Books\"]}";

    /**
     * Runs before every test, so what each test creates is made against a freshly reset backend.
     */
    @Before
    public void freshBackend() {
        backend.Backend.reset();
    }

    /** Starts the app as Jobs.launch does, keeping the home screen's controller to pause and resume it. */
    static ActivityController<HomeScreenActivity> launchHome() {
        backend.Backend.start();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The home screen is built from the intent the splash screen started, with whatever extras
        // it adds, as on a real start.
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class, Jobs.nextStarted()).setup();
        // Lets the work the home screen posted during setup run before callers look at it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The list is looked up on each try, since a sync may replace the fragment that shows it. */
    static View waitForRow(Activity screen, int listId, String text) {
        assertTrue("no row " + text, Jobs.settle(() -> Jobs.row(screen.findViewById(listId), text) != null));
        // Looks the row up once more after the wait, so the view returned belongs to the list
        // shown now.
        return Jobs.row(screen.findViewById(listId), text);
    }

    /** The vendor's chat on the event, opened from the chat tab of their home screen. */
    static ChatDetailScreenActivity vendorChat(String mobile, String vendor, String eventName) {
        Jobs.signIn(mobile, vendor);
        HomeScreenActivity home = Jobs.launch();
        // The chat tab: its second list holds the signed-in user's chats on other organisers'
        // events, while the first holds the user's own events.
        home.findViewById(R.id.chatLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForRow(home, R.id.recycler_view2, eventName).performClick();
        // The row's click starts the chat screen, which is then opened from that intent.
        return Jobs.open(Jobs.nextStarted());
    }

    /** The messages the chat screen shows, top to bottom. */
    static List<String> messages(ChatDetailScreenActivity chat) {
        List<String> texts = new ArrayList<>();
        // Texts in row order, so index 0 is the chat's first message and the last index the
        // newest, as the message-count checks rely on.
        for (View row : Jobs.rows(chat.findViewById(R.id.slyce_messaging_recycler_view))) texts.add(text(row, R.id.message_user_text_text_view_text));
        return texts;
    }

    static void type(ChatDetailScreenActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.slyce_messaging_edit_text_entry_field)).setText(message);
        chat.findViewById(R.id.slyce_messaging_image_view_send).performClick();
        // The send button being visible again is taken as the end of a send; the wait's result is
        // not asserted, since a blank message may send nothing at all.
        Jobs.settle(() -> chat.findViewById(R.id.slyce_messaging_image_view_send).getVisibility() == View.VISIBLE);
    }

    static JsonArray kept(JsonObject user, int chatId) {
        // Reads the messages the backend stored for the chat, at "chat/getMessages/<user id>/<chat
        // id>", so tests check what was kept rather than only what the screen shows.
        return Jobs.call("GET", "chat/getMessages/" + user.get("id").getAsString() + "/" + chatId, null, null).getAsJsonArray("data");
    }

    /** As the signed-in vendor: the chat button on the event's card in the home list; returns the chat screen's intent. */
    static Intent requestChat(String eventName) {
        HomeScreenActivity home = Jobs.launch();
        // The click alone records the request: the enquiry test counts two requests without ever
        // opening the returned intent.
        waitForRow(home, R.id.eventsList, eventName).findViewById(R.id.ChatLinear).performClick();
        return Jobs.nextStarted();
    }

    static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's own message dialogs put their text in matter_txt, so the text is read from
        // that view of the newest dialog.
        return ((TextView) dialog.findViewById(R.id.matter_txt)).getText().toString();
    }

    @Test
    public void conversationsTabShowsMyEventsAndMyChatsOnOthersEvents() {
        JsonObject meena = Jobs.signIn("9120000001", MEENA);
        // Meena's Pune event, 5 March to 5 April, which Asha reaches below through the chat button
        // on its card.
        Jobs.addEvent(meena.get("authToken").getAsString(), "Pune Toy Fair", "Pune", "2030-03-05T10:00:00", "2030-04-05T18:00:00", "");
        JsonObject asha = Jobs.signIn("9120000002", ASHA);
        Jobs.addEvent(asha.get("authToken").getAsString(), "Mumbai Book Fair", "Mumbai", "2030-06-10T10:00:00", "2030-06-12T18:00:00", "");
        // An event renamed to one letter (the edit dialog allows it), without a poster.
        String x = Jobs.addEvent(meena.get("authToken").getAsString(), "X", "Pune", "2030-03-06T10:00:00", "2030-03-07T18:00:00", "").get("eventID").getAsString();
        // Asha's request on X goes straight through the API, with no screen involved.
        Jobs.call("POST", "chat/sendChatRequest", "{\"userid\":\"" + asha.get("id").getAsString() + "\",\"eventid\":\"" + x + "\",\"message\":\"Hi\"}", null);

        ActivityController<HomeScreenActivity> controller = launchHome();
        HomeScreenActivity home = controller.get();
        waitForRow(home, R.id.eventsList, "Pune Toy Fair").findViewById(R.id.ChatLinear).performClick();
        ChatDetailScreenActivity request = Jobs.open(Jobs.nextStarted());
        // Pausing the home screen while the chat screen is open and resuming it after back gives
        // it the same pause and resume as when the user returns to it.
        controller.pause();
        request.findViewById(R.id.bck_btn).performClick();
        controller.resume();

        home.findViewById(R.id.chatLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asha's own Mumbai event appears in the first list under its start date "Jun 10"; with no
        // enquiries it shows "0 Leads" and hides its count badge.
        View mine = waitForRow(home, R.id.recycler_view1, "Jun 10");
        assertEquals("0 Leads", text(mine, R.id.event_month));
        assertEquals(View.GONE, mine.findViewById(R.id.event_count).getVisibility());
        View other = waitForRow(home, R.id.recycler_view2, "Pune Toy Fair");
        // Dates as day and full month joined by " - ", then the address; the avatar text is the
        // first two letters of the name, "Pu" from "Pune Toy Fair".
        assertEquals("05 March - 05 April 12 Lake Road", text(other, R.id.event_date));
        assertEquals("Pu", text(other, R.id.name_img));
        // A one-letter name gives just "X", so the two-letter initials must cope with shorter
        // names.
        assertEquals("X", text(waitForRow(home, R.id.recycler_view2, "X"), R.id.name_img));

        other.performClick();
        // The chat row passes its OtherChatData; reqstatus "0" is a request not yet answered.
        OtherChatData chat = (OtherChatData) Jobs.nextStarted().getSerializableExtra("event_details");
        assertEquals("0", chat.getReqstatus());
        assertEquals(asha.get("id").getAsString(), chat.getVendorid());
        mine.performClick();
        Intent enquiries = Jobs.nextStarted();
        assertEquals(VendorListActivity.class.getName(), enquiries.getComponent().getClassName());
        // An own-event row opens the enquiry list, with the event itself as the extra.
        assertEquals("Mumbai Book Fair", ((Datum) enquiries.getSerializableExtra("event_details")).getEventName());
    }

    @Test
    public void enquiryListOfMyEventAndMarkingAChatFavourite() {
        JsonObject meena = Jobs.signIn("9120000011", MEENA);
        JsonObject fair = Jobs.addEvent(meena.get("authToken").getAsString(), "Pune Craft Fair", "Pune", "2030-01-14T10:00:00", "2030-01-16T18:00:00", "");
        Jobs.addEvent(meena.get("authToken").getAsString(), "Pune Food Fest", "Pune", "2030-05-01T10:00:00", "2030-05-02T18:00:00", "");
        Jobs.signIn("9120000012", ASHA);
        requestChat("Pune Craft Fair");
        Jobs.signIn("9120000013", RAVI);
        // Asha asks first and Ravi second, so in the backend's chat list of the fair Asha's chat
        // is index 0 and Ravi's is index 1.
        requestChat("Pune Craft Fair");

        Jobs.signIn("9120000011", MEENA);
        HomeScreenActivity home = Jobs.launch();
        home.findViewById(R.id.chatLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View fairRow = waitForRow(home, R.id.recycler_view1, "Jan 14");
        // The fair's row counts the two requests.
        assertEquals("2", text(fairRow, R.id.event_count));
        fairRow.performClick();
        VendorListActivity enquiries = Jobs.open(Jobs.nextStarted());
        assertEquals("Pune Craft Fair", text(enquiries.findViewById(R.id.toolbar), R.id.name_txt));
        waitForRow(enquiries, R.id.slyce_messaging_recycler_view, "Asha Rao");
        View ravi = waitForRow(enquiries, R.id.slyce_messaging_recycler_view, "Ravi Kumar");
        // The request was made during this test, so its date reads "Today".
        assertEquals("Today", text(ravi, R.id.event_date));

        String chats = "chat/getChats/" + meena.get("id").getAsString() + "/" + fair.get("eventID").getAsString();
        ImageView heart = ravi.findViewById(R.id.isFavImg);
        heart.performClick();
        // The heart shows the favourite icon right after the click; the backend flag follows and
        // must come to read "1" for Ravi while Asha's stays "0".
        assertEquals(R.drawable.ic_fav_icon, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(Jobs.settle(() -> "1".equals(Jobs.call("GET", chats, null, null).getAsJsonArray("data").get(1).getAsJsonObject().get("is_fav").getAsString())));
        assertEquals("0", Jobs.call("GET", chats, null, null).getAsJsonArray("data").get(0).getAsJsonObject().get("is_fav").getAsString());
        // A second click turns the flag back to "0": the heart toggles.
        Jobs.row(enquiries.findViewById(R.id.slyce_messaging_recycler_view), "Ravi Kumar").findViewById(R.id.isFavImg).performClick();
        assertTrue(Jobs.settle(() -> "0".equals(Jobs.call("GET", chats, null, null).getAsJsonArray("data").get(1).getAsJsonObject().get("is_fav").getAsString())));

        // An event nobody has asked about: "No Enquiries", and Ok closes the list.
        waitForRow(home, R.id.recycler_view1, "May 01").performClick();
        VendorListActivity none = Jobs.open(Jobs.nextStarted());
        // The dialog may appear only after a delay, so the check waits until it is showing.
        assertTrue(Jobs.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Enquiries", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void chatScreenAcceptsTheRequestSendsMessagesAndCalls() {
        JsonObject meena = Jobs.signIn("9120000021", MEENA);
        Jobs.addEvent(meena.get("authToken").getAsString(), "Pune Gift Expo", "Pune", "2030-03-05T10:00:00", "2030-03-07T18:00:00", "");

        // The vendor's side while the request waits.
        JsonObject asha = Jobs.signIn("9120000022", ASHA);
        ChatDetailScreenActivity waiting = Jobs.open(requestChat("Pune Gift Expo"));
        // The request itself is the chat's one message, in its fixed wording.
        assertTrue(Jobs.settle(() -> messages(waiting).size() == 1));
        assertEquals("Hi I would like to chat with you", messages(waiting).get(0));
        // Both dates fall in March, so the month is written once, "05 - 07 March"; the art-fair
        // test shows "08 February - 08 March" when the months differ.
        assertEquals("Event Date : 05 - 07 March", text(waiting, R.id.details1));
        // While the request waits the vendor can neither send nor call, and a tap on the entry
        // field only explains why.
        assertFalse(waiting.findViewById(R.id.slyce_messaging_image_view_send).isEnabled());
        assertEquals(View.GONE, waiting.findViewById(R.id.phn_btn).getVisibility());
        waiting.findViewById(R.id.slyce_messaging_edit_text_entry_field).performClick();
        assertEquals("Please wait for event manager response", latestDialogText());

        // The organiser: chat tab, the event's enquiries, the chat; accept, then write.
        Jobs.signIn("9120000021", MEENA);
        ActivityController<HomeScreenActivity> controller = launchHome();
        HomeScreenActivity home = controller.get();
        home.findViewById(R.id.chatLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View fairRow = waitForRow(home, R.id.recycler_view1, "Mar 05");
        // The count badge is visible while Asha's request waits.
        assertEquals(View.VISIBLE, fairRow.findViewById(R.id.event_count).getVisibility());
        fairRow.performClick();
        VendorListActivity enquiries = Jobs.open(Jobs.nextStarted());
        // Home is paused as it would be under the enquiry and chat screens, and is resumed once
        // both are closed.
        controller.pause();
        waitForRow(enquiries, R.id.slyce_messaging_recycler_view, "Asha Rao").performClick();
        ChatDetailScreenActivity chat = Jobs.open(Jobs.nextStarted());
        assertEquals("Buyer Name : Asha Rao", text(chat, R.id.details1));
        // Asha's categories, each followed by a comma, including the last.
        assertEquals("Toys,Food,", text(chat, R.id.details2));
        assertTrue(Jobs.settle(() -> messages(chat).size() == 1));
        // The organiser's answer options show while the request is pending; option1 accepts it and
        // option3 refuses it.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.options_layout).getVisibility());
        chat.findViewById(R.id.slyce_messaging_edit_text_entry_field).performClick();
        assertEquals("Please accept vendor request to continue your chat", latestDialogText());
        ShadowDialog.getLatestDialog().dismiss();

        chat.findViewById(R.id.layout_option1).performClick();
        assertTrue(Jobs.settle(() -> messages(chat).size() == 2));
        // Accepting sends a fixed greeting as the second message, hides the options and enables
        // sending.
        assertEquals("Hi I'm Pleased to Contact with you", messages(chat).get(1));
        assertEquals(View.GONE, chat.findViewById(R.id.options_layout).getVisibility());
        assertTrue(chat.findViewById(R.id.slyce_messaging_image_view_send).isEnabled());
        // The chat's id comes from the extra the enquiry list passed, and is the id under which
        // the backend keeps its messages.
        int chatId = ((OtherChatData) chat.getIntent().getSerializableExtra("event_details")).getId();
        type(chat, "   ");
        // Three spaces count as empty: the backend still holds only the request and the greeting,
        // 2 messages.
        assertEquals(2, kept(meena, chatId).size());
        type(chat, "Stall 12 is yours");
        type(chat, "Please pay by Friday");
        // The two typed messages bring the stored count from 2 to 4, the last one shown at index
        // 3.
        assertEquals(4, kept(meena, chatId).size());
        assertEquals("Please pay by Friday", messages(chat).get(3));

        // Back on the chat tab, the request is no longer pending.
        chat.findViewById(R.id.bck_btn).performClick();
        enquiries.findViewById(R.id.bck_btn).performClick();
        controller.resume();
        // Once accepted, the request no longer counts as pending, so the badge of the "Mar 05" row
        // must disappear after the resume.
        assertTrue(Jobs.settle(() -> Jobs.row(home.findViewById(R.id.recycler_view1), "Mar 05") != null
                && Jobs.row(home.findViewById(R.id.recycler_view1), "Mar 05").findViewById(R.id.event_count).getVisibility() == View.GONE));

        // The vendor reads the organiser's messages, answers and may call now.
        ChatDetailScreenActivity reply = vendorChat("9120000022", ASHA, "Pune Gift Expo");
        assertTrue(Jobs.settle(() -> messages(reply).size() == 4));
        // Index 2 is the organiser's first typed message, after the request and the greeting.
        assertEquals("Stall 12 is yours", messages(reply).get(2));
        type(reply, "Thank you, booking now on https://stalls.example");
        JsonArray all = kept(meena, chatId);
        assertEquals(5, all.size());
        assertTrue(Jobs.settle(() -> messages(reply).size() == 5));
        TextView sent = Jobs.rows(reply.findViewById(R.id.slyce_messaging_recycler_view)).get(4).findViewById(R.id.message_user_text_text_view_text);
        // The sent text holds a web address, and the message view turns it into exactly one link.
        assertEquals(1, sent.getUrls().length);
        // The fifth stored message is the vendor's, by sender id.
        assertEquals(asha.get("id").getAsString(), all.get(4).getAsJsonObject().get("senderid").getAsString());
        // ACTION_CALL needs the CALL_PHONE permission, so it is granted before the phone button is
        // tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        reply.findViewById(R.id.phn_btn).performClick();
        Intent call = Jobs.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the organiser's mobile number, the one Meena signed in with.
        assertEquals("tel:9120000021", call.getDataString());
    }

    @Test
    public void refusedRequestLocksTheChatOnBothSides() {
        JsonObject meena = Jobs.signIn("9120000031", MEENA);
        JsonObject fair = Jobs.addEvent(meena.get("authToken").getAsString(), "Pune Art Fair", "Pune", "2030-02-08T10:00:00", "2030-03-08T18:00:00", "");
        Jobs.signIn("9120000032", RAVI);
        ChatDetailScreenActivity vendor = Jobs.open(requestChat("Pune Art Fair"));
        assertEquals("Event Date : 08 February - 08 March", text(vendor, R.id.details1));

        Jobs.signIn("9120000031", MEENA);
        HomeScreenActivity home = Jobs.launch();
        home.findViewById(R.id.chatLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForRow(home, R.id.recycler_view1, "Feb 08").performClick();
        VendorListActivity enquiries = Jobs.open(Jobs.nextStarted());
        waitForRow(enquiries, R.id.slyce_messaging_recycler_view, "Ravi Kumar").performClick();
        ChatDetailScreenActivity chat = Jobs.open(Jobs.nextStarted());
        // option3 refuses the request, sending the fixed sold-out reply as the second message.
        chat.findViewById(R.id.layout_option3).performClick();
        assertTrue(Jobs.settle(() -> messages(chat).size() == 2));
        assertEquals("Hi thanks for contacting me. Sorry stalls are sold out", messages(chat).get(1));
        assertEquals(View.GONE, chat.findViewById(R.id.options_layout).getVisibility());
        chat.findViewById(R.id.slyce_messaging_edit_text_entry_field).performClick();
        assertEquals("You can't contact with this vendor. you already rejected vendor request", latestDialogText());
        String chats = "chat/getChats/" + meena.get("id").getAsString() + "/" + fair.get("eventID").getAsString();
        // The backend marks the refused request with reqstatus "2".
        assertEquals("2", Jobs.call("GET", chats, null, null).getAsJsonArray("data").get(0).getAsJsonObject().get("reqstatus").getAsString());

        ChatDetailScreenActivity refused = vendorChat("9120000032", RAVI, "Pune Art Fair");
        assertTrue(Jobs.settle(() -> messages(refused).size() == 2));
        // After the refusal the vendor sees both messages but cannot call, and tapping the entry
        // field shows why.
        assertEquals(View.GONE, refused.findViewById(R.id.phn_btn).getVisibility());
        refused.findViewById(R.id.slyce_messaging_edit_text_entry_field).performClick();
        assertEquals("You can't contact with event manager. your chat was disabled by event manager due to above reason", latestDialogText());
    }

    @Test
    public void chatIntializerSendsTheRequestForTheEventInItsData() {
        JsonObject meena = Jobs.signIn("9120000041", MEENA);
        JsonObject fair = Jobs.addEvent(meena.get("authToken").getAsString(), "Pune Toy Fair", "Pune", "2030-03-05T10:00:00", "2030-03-07T18:00:00", "");
        JsonObject asha = Jobs.signIn("9120000042", ASHA);
        OtherChatData data = new OtherChatData();
        // The extra carries only ids, the event name and reqstatus "0"; no vendor name is set, yet
        // the stored request names Asha.
        data.setVendorid(asha.get("id").getAsString());
        data.setOrganizerid(meena.get("id").getAsString());
        data.setEventid(fair.get("eventID").getAsString());
        data.setEventname("Pune Toy Fair");
        data.setReqstatus("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatIntializer.class).putExtra("data", data);
        String chats = "chat/getChats/" + meena.get("id").getAsString() + "/" + fair.get("eventID").getAsString();

        // Offline: a toast, the progress dialog closed again, nothing sent.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatIntializer screen = Jobs.open(intent);
        screen.findViewById(R.id.textView).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With nothing sent the event has no chats, and the chat list call reports success as
        // false.
        assertFalse(Jobs.call("GET", chats, null, null).get("success").getAsBoolean());

        shadowOf(cm).setActiveNetworkInfo(online);
        screen.findViewById(R.id.textView).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Online, the progress dialog shows during the request and must close once it is done.
        assertTrue(progress.isShowing());
        assertTrue(Jobs.settle(() -> !progress.isShowing()));
        JsonObject request = Jobs.call("GET", chats, null, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Asha Rao", request.get("vendorname").getAsString());
        assertEquals("0", request.get("reqstatus").getAsString());
        // The stored request starts with the same fixed request text the chat button sends.
        assertEquals("Hi I would like to chat with you", kept(meena, request.get("id").getAsInt()).get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void userEventChatsShowsTheChatInitialisationLayout() {
        // Opened with no extras at all.
        UserEventChats screen = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), UserEventChats.class));
        TextView start = screen.findViewById(R.id.textView);
        assertEquals("Start chat", start.getText().toString());
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start button is shown but has no click listener attached.
        assertFalse(start.hasOnClickListeners());
    }
}
