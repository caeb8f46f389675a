/*
 * Drives the promote tab under Robolectric. It covers creating a group, inviting or adding phone
 * contacts, the group home with its members, and sending a promotion for one of the user's events
 * to ticked members. Phone contacts come from PhoneBook, a content provider registered for the
 * contacts authority and filled by contact. Groups and members are set up directly on the backend
 * through userWithGroup before the app is launched. Navigation goes through promoteTab and tap,
 * which wait for the fragment shown in R.id.frame to become the expected type. Results are checked
 * on screen and against backend records such as keptGroup, invites and promotions.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.fragments.DummyPromote;
import com.alnetix.in.fragments.InviteContactsFragments;
import com.alnetix.in.fragments.PromoteFragment;
import com.alnetix.in.fragments.SendPromote;
import com.alnetix.in.util.Document;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The promotion group, inviting or adding contacts, the group home and sending a promotion. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    /** The phone's contacts provider: keeps the Phone rows the test inserts and answers the app's query in name order. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Rows in insert order, held by the provider instance and returned by every query.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Returns the table URI with the new row count appended, so the first insert yields .../1
         * and the second .../2.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        /**
         * Ignores uri, selection, args and sort and returns every row, ordered here by
         * DISPLAY_NAME. List.sort is stable, so rows with equal names keep insert order.
         * projection must be non-null. With two or more rows every DISPLAY_NAME must be non-null,
         * since compareTo is called on it.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            sorted.sort((a, b) -> a.getAsString(Phone.DISPLAY_NAME).compareTo(b.getAsString(Phone.DISPLAY_NAME)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                // Each requested column is looked up by name in the row's values; a column that
                // was never put comes back null.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * No MIME type is given, and deletes and updates change nothing and report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Adds one mobile-number row through the application's content resolver; two calls with the
     * same id give one contact two numbers, each listed as its own row.
     */
    private static void contact(long id, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.CONTACT_ID, id);
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        row.put(Phone.TYPE, Phone.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, row);
    }

    /**
     * The fragment currently in the home screen's frame container, which the helpers below compare
     * by type.
     */
    private static Fragment shown(HomeScreenActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** A user with a promotion group holding these members ("name", "number", ...), made on the backend; returns the user. */
    private static JsonObject userWithGroup(String mobile, String... members) {
        // Signs the user in, creates a group named "Fair friends" and reads its groupid from the
        // response's "user_data" object.
        JsonObject me = Jobs.signIn(mobile, "{\"name\":\"Asha Rao\",\"city\":\"Chennai\"}");
        String group = Jobs.call("POST", "group/create_group", "{\"userid\":\"" + id(me) + "\",\"groupname\":\"Fair friends\"}", token(me))
                .getAsJsonObject("user_data").get("groupid").getAsString();
        StringBuilder list = new StringBuilder();
        // members alternate name and number, so an even count is needed. ("A","1","B","2") builds
        // two objects with a comma before every one but the first. No members gives an empty
        // contactslist.
        for (int i = 0; i < members.length; i += 2)
            list.append(i == 0 ? "" : ",").append("{\"contactname\":\"").append(members[i]).append("\",\"contactnumber\":\"").append(members[i + 1]).append("\"}");
        // Members are added on the backend before the app launches, so the screens load them as
        // existing data.
        Jobs.call("POST", "group/addbroadcast/" + id(me) + "/" + group, "{\"contactslist\":[" + list + "]}", token(me));
        return me;
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String token(JsonObject user) {
        return user.get("authToken").getAsString();
    }

    /** What the backend keeps of the user's group. */
    private static JsonObject keptGroup(JsonObject user, int groupId) {
        // A GET by user id and group id; the returned "data" carries group_name and contactsList.
        return Jobs.call("GET", "group/request_group_details/" + id(user) + "/" + groupId, null, token(user)).getAsJsonObject("data");
    }

    /** Taps the promote tab and waits for the sub-screen it should show. */
    private static <T extends Fragment> T promoteTab(HomeScreenActivity home, Class<T> screen) {
        // The wait's result is not checked. If the screen never appears, cast throws
        // ClassCastException for another fragment type or returns null for none, and the caller
        // fails there.
        home.findViewById(R.id.promoteLinear).performClick();
        Jobs.settle(() -> screen.isInstance(shown(home)));
        return screen.cast(shown(home));
    }

    private static <T extends Fragment> T tap(HomeScreenActivity home, int id, Class<T> next) {
        // Clicks a view inside the currently shown fragment and returns the next fragment, with
        // the same unchecked wait as promoteTab.
        shown(home).getView().findViewById(id).performClick();
        Jobs.settle(() -> next.isInstance(shown(home)));
        return next.cast(shown(home));
    }

    private static void search(View screen, int field, String text, RecyclerView list, int rows) {
        ((EditText) screen.findViewById(field)).setText(text);
        assertTrue(Jobs.settle(() -> list.getAdapter().getItemCount() == rows));
    }

    @Test
    public void createAGroupFromThePromoteTab() {
        // Registers PhoneBook for the contacts authority; the second contact inserted sorts first
        // by name.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        contact(1, "Chitra", "9300000109");
        contact(2, "Bala Kumar", "9300000102");
        JsonObject me = Jobs.signIn("9300000101", "{\"name\":\"Asha Rao\",\"city\":\"Chennai\"}");
        HomeScreenActivity home = Jobs.launch();
        DummyPromote start = promoteTab(home, DummyPromote.class);
        // With no group yet, the tab shows DummyPromote and hides the home screen's filter.
        assertEquals(View.GONE, home.filter.getVisibility());
        start.getView().findViewById(R.id.createGroupBtn).performClick();
        Jobs.settle(() -> home.getSupportFragmentManager().findFragmentByTag("createGroupIdea") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("createGroupIdea");

        // A refused name: the dialog stays open for another.
        dialog.getView().findViewById(R.id.next).performClick();
        assertTrue(Jobs.settle(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) dialog.getView().findViewById(R.id.grp_edit)).setText(" Fair friends ");
        dialog.getView().findViewById(R.id.next).performClick();
        assertTrue(Jobs.settle(() -> shown(home) instanceof InviteContactsFragments));
        // After creation the dialog is gone, the invite screen is shown, and the backend group has
        // no members.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("createGroupIdea"));
        int groupId = Document.getInstance().getData().getGroupid();
        assertEquals("Fair friends", Document.getInstance().getData().getGroup_name());
        JsonObject kept = keptGroup(me, groupId);
        assertEquals("Fair friends", kept.get("group_name").getAsString());
        assertEquals(0, kept.getAsJsonArray("contactsList").size());

        // The invite screen asks for the contacts; once allowed, it lists them when the user comes back to it.
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        RecyclerView contacts = shown(home).getView().findViewById(R.id.contactsRecycler);
        assertNull(contacts.getAdapter());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // After the grant, a pause and resume of the home screen is followed by the list loading,
        // in PhoneBook's name order.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(Jobs.settle(() -> contacts.getAdapter() != null));
        assertEquals("Bala Kumar", Jobs.text(Jobs.rows(contacts).get(0), R.id.tvName));
        assertEquals("Chitra", Jobs.text(Jobs.rows(contacts).get(1), R.id.tvName));
        // The run must leave backend.Backend.plainRequests() printing as an empty list.
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void inviteOrAddPhoneContacts() {
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // Contact 1 has two numbers and appears twice; contact 2's number carries a +91 prefix and
        // spaces.
        contact(1, "Chitra", "93000 00209");
        contact(2, "Bala Kumar", "+91 93000 00202");
        contact(1, "Chitra", "9300000208");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // This number is signed up first so it belongs to an app user. userWithGroup then makes
        // another user current, and the app user's row offers Add while the others offer Invite.
        Jobs.signIn("9300000202", "{\"name\":\"Bala Kumar\",\"city\":\"Chennai\"}");
        JsonObject me = userWithGroup("9300000201");
        HomeScreenActivity home = Jobs.launch();
        promoteTab(home, PromoteFragment.class);
        View screen = tap(home, R.id.inviteContacts, InviteContactsFragments.class).getView();
        RecyclerView contacts = screen.findViewById(R.id.contactsRecycler);
        // Sorted rows: contact 2 first, then contact 1's two numbers in insert order.
        assertTrue(Jobs.settle(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 3));
        List<View> rows = Jobs.rows(contacts);
        // The initials view holds the name's first two letters, and the number is shown with a
        // leading space.
        assertEquals("Ba", Jobs.text(rows.get(0), R.id.shortImage));
        assertEquals(" +91 93000 00202", Jobs.text(rows.get(0), R.id.tvPhone));
        assertEquals("Add", Jobs.text(rows.get(0), R.id.actionBtn));
        assertEquals("Invite", Jobs.text(rows.get(1), R.id.actionBtn));

        // Search by name or number; nothing found shows nothing, and an empty search shows all again.
        search(screen, R.id.searchContacts, "zz", contacts, 0);
        // "CHI" finds both rows of contact 1, so name matching ignores case. "00202" finds only
        // contact 2, as a substring of its formatted number.
        search(screen, R.id.searchContacts, "CHI", contacts, 2);
        search(screen, R.id.searchContacts, "00202", contacts, 1);
        assertEquals("Bala Kumar", Jobs.text(Jobs.rows(contacts).get(0), R.id.tvName));
        search(screen, R.id.searchContacts, "", contacts, 3);

        // Add the app user: the row goes, and the contacts left offer an invite.
        Jobs.rows(contacts).get(0).findViewById(R.id.actionBtn).performClick();
        assertTrue(Jobs.settle(() -> contacts.getAdapter().getItemCount() == 2));
        for (View row : Jobs.rows(contacts)) {
            assertEquals("Chitra", Jobs.text(row, R.id.tvName));
            assertEquals("Invite", Jobs.text(row, R.id.actionBtn));
            assertEquals(View.VISIBLE, row.findViewById(R.id.actionBtn).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        }

        View chitra = Jobs.rows(contacts).get(0);
        chitra.findViewById(R.id.actionBtn).performClick();
        // A successful invite is reported in an alert dialog, and the row's button returns with
        // its spinner hidden.
        assertTrue(Jobs.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertEquals("Successfully sent invitation", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, chitra.findViewById(R.id.actionBtn).getVisibility());
        assertEquals(View.GONE, chitra.findViewById(R.id.progressBar).getVisibility());

        // The newest invite holds contact 1's first number as formatted, plus the group owner's
        // name and id.
        JsonObject invite = backend.Backend.invites().get(backend.Backend.invites().size() - 1);
        assertEquals("Chitra", invite.get("contactname").getAsString());
        assertEquals("93000 00209", invite.get("contactnumber").getAsString());
        assertEquals("Asha Rao", invite.get("username").getAsString());
        assertEquals(id(me), invite.get("userid").getAsString());
        JsonObject kept = keptGroup(me, Document.getInstance().getData().getGroupid());
        // Only the added app user joined the group, stored with the number formatted as in the
        // phone book.
        assertEquals(1, kept.getAsJsonArray("contactsList").size());
        assertEquals("+91 93000 00202", kept.getAsJsonArray("contactsList").get(0).getAsJsonObject().get("contactnumber").getAsString());
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    // An invite the server refuses, to a contact saved without a name
    @Test
    public void aRefusedInviteCanBeTriedAgain() {
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // A null name works here only because a single row never reaches PhoneBook's comparator;
        // the server refuses this number.
        contact(1, null, "12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        userWithGroup("9300000501");
        HomeScreenActivity home = Jobs.launch();
        promoteTab(home, PromoteFragment.class);
        View screen = tap(home, R.id.inviteContacts, InviteContactsFragments.class).getView();
        RecyclerView contacts = screen.findViewById(R.id.contactsRecycler);
        assertTrue(Jobs.settle(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1));
        View row = Jobs.rows(contacts).get(0);
        row.findViewById(R.id.actionBtn).performClick();
        // The refusal shows a toast and leaves the row ready for another try.
        assertTrue(Jobs.settle(() -> "Invalid contact number".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, row.findViewById(R.id.actionBtn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        // After a search that found nothing, the nameless row is still found by part of its
        // number.
        search(screen, R.id.searchContacts, "zz", contacts, 0);
        search(screen, R.id.searchContacts, "234", contacts, 1);
    }

    @Test
    public void groupHomeShowsTheMembersAndLeadsToInviteAndSend() {
        // The two members are added on the backend before launch, and the group home lists them in
        // that order.
        userWithGroup("9300000301", "Bala Kumar", "9300000302", "Chitra", "9300000309");
        HomeScreenActivity home = Jobs.launch();
        View group = promoteTab(home, PromoteFragment.class).getView();
        assertTrue(Jobs.settle(() -> Jobs.text(group, R.id.membersCount).length() > 0));
        assertEquals("Fair friends", Jobs.text(group, R.id.groupName));
        assertEquals("2 member(s)", Jobs.text(group, R.id.membersCount));
        List<View> members = Jobs.rows(group.findViewById(R.id.membersRecycler));
        assertEquals("Bala Kumar", Jobs.text(members.get(0), R.id.memberName));
        assertEquals("9300000309", Jobs.text(members.get(1), R.id.memberNumber));

        // Each tap moves between promote sub-screens and waits for the expected fragment type.
        tap(home, R.id.inviteContacts, InviteContactsFragments.class);
        tap(home, R.id.doneInvite, PromoteFragment.class);
        tap(home, R.id.sendPromotion, SendPromote.class);
        // The promote tab keeps its sub-screen until the home tab is visited.
        home.findViewById(R.id.homeLinear).performClick();
        Jobs.settle(() -> !(shown(home) instanceof SendPromote));
        // Visiting the home tab clears the kept sub-screen, so the promote tab opens on the group
        // home instead of SendPromote.
        promoteTab(home, PromoteFragment.class);
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void sendAPromotionToChosenMembers() {
        JsonObject me = userWithGroup("9300000401", "Bala Kumar", "9300000402", "Chitra", "9300000409", "Dev Anand", "9300000408");
        // Two events owned by the user. The wait below requires both loaded with Toy Expo second,
        // because the events dialog is later picked by position.
        HomeTest.addEvent(token(me), "Spring Fair", "Chennai", 30, 2, "");
        int toyExpo = HomeTest.addEvent(token(me), "Toy Expo", "Chennai", 60, 2, "").get("eventID").getAsInt();
        HomeScreenActivity home = Jobs.launch();
        Jobs.settle(() -> Document.getInstance().getListOfEventsCreatedByUser() != null && Document.getInstance().getListOfEventsCreatedByUser().size() == 2
                && "Toy Expo".equals(Document.getInstance().getListOfEventsCreatedByUser().get(1).getEventName()));
        promoteTab(home, PromoteFragment.class);
        View screen = tap(home, R.id.sendPromotion, SendPromote.class).getView();
        RecyclerView members = screen.findViewById(R.id.recipientsRecycler);
        // Three members, in the order they were added.
        assertTrue(Jobs.settle(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3));

        // A tick stays with its member while the list is searched.
        Jobs.rows(members).get(0).findViewById(R.id.selectBox).performClick();
        search(screen, R.id.searchMembers, "an", members, 1);
        CheckBox dev = Jobs.rows(members).get(0).findViewById(R.id.selectBox);
        assertEquals("Dev Anand", Jobs.text(Jobs.rows(members).get(0), R.id.tvName));
        assertFalse(dev.isChecked());
        dev.performClick();
        // Clearing the search shows all three, with the first and third members ticked: [true,
        // false, true].
        search(screen, R.id.searchMembers, "", members, 3);
        boolean[] ticks = new boolean[3];
        for (int i = 0; i < 3; i++) ticks[i] = ((CheckBox) Jobs.rows(members).get(i).findViewById(R.id.selectBox)).isChecked();
        assertArrayEquals(new boolean[]{true, false, true}, ticks);

        // The event is picked in the list of my events.
        screen.findViewById(R.id.sendBroadcast).performClick();
        Jobs.settle(() -> home.getSupportFragmentManager().findFragmentByTag("promoteEventsList") != null);
        List<View> events = Jobs.rows(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("promoteEventsList")).getView().findViewById(R.id.userEvents));
        assertEquals("Spring Fair", Jobs.text(events.get(0), R.id.eventName));
        // The second row is Toy Expo. Picking it sends to the two ticked members, shows a toast
        // with that count and returns to the group home.
        events.get(1).performClick();
        assertTrue(Jobs.settle(() -> shown(home) instanceof PromoteFragment));
        assertEquals("Promotion sent to 2 contact(s)", ShadowToast.getTextOfLatestToast());
        // The newest promotion lists recipients in list order, the first member then the third,
        // under Toy Expo's id.
        JsonObject sent = backend.Backend.promotions().get(backend.Backend.promotions().size() - 1);
        assertEquals(id(me), sent.get("userid").getAsString());
        assertEquals(toyExpo, sent.get("eventid").getAsInt());
        assertEquals("9300000402", sent.getAsJsonArray("recipients").get(0).getAsJsonObject().get("contactnumber").getAsString());
        assertEquals("Dev Anand", sent.getAsJsonArray("recipients").get(1).getAsJsonObject().get("contactname").getAsString());
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    // Members with a two-letter name or none show their numbers and are found by them
    @Test
    public void membersWithAShortNameOrNoneAreListedAndSearched() {
        JsonObject me = userWithGroup("9300000601", "Jo", "9300000602");
        HomeScreenActivity home = Jobs.launch();
        promoteTab(home, PromoteFragment.class);
        // A member with only a number is added after the group home loaded but before SendPromote
        // opens, and that list includes it.
        Jobs.call("POST", "group/addbroadcast/" + id(me) + "/" + Document.getInstance().getData().getGroupid(), "{\"contactslist\":[{\"contactnumber\":\"9300000603\"}]}", token(me));
        View screen = tap(home, R.id.sendPromotion, SendPromote.class).getView();
        RecyclerView members = screen.findViewById(R.id.recipientsRecycler);
        assertTrue(Jobs.settle(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2));
        // Both members show their numbers with a leading space, and the nameless one is found by
        // part of its number.
        assertEquals(" 9300000602", Jobs.text(Jobs.rows(members).get(0), R.id.tvPhone));
        assertEquals(" 9300000603", Jobs.text(Jobs.rows(members).get(1), R.id.tvPhone));
        search(screen, R.id.searchMembers, "0603", members, 1);
    }
}
