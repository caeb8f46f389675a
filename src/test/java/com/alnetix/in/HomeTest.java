/*
 * Robolectric tests of the home screen and everything it reaches: the city event list and banner
 * carousel, event details, and following from cards, details, calendar rows and the favourites
 * dialog. They also cover chat, sharing, the filter and city dialogs, the calendar tab, the
 * contact and idea dialogs, background sync with push messages, and the drawer and tab bar. Before
 * each test the backend is reset, event ids are padded above 127, and Document's cached lists are
 * emptied. Tests sign users in on the backend through Jobs, tap views, and idle the main looper so
 * fragment transactions and callbacks run. Static helpers build events with a 10:00 start and
 * 18:00 end, read rows and titles by position, and tell follow icons apart by the drawable
 * resource a view's background was created from.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static com.alnetix.in.Jobs.text;
import static com.alnetix.in.Jobs.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.alnetix.in.activities.EventDetails;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.dialogs.ChangeMyCityDialog;
import com.alnetix.in.dialogs.ContactUs;
import com.alnetix.in.dialogs.EditEventsList;
import com.alnetix.in.dialogs.FilterLandDialog;
import com.alnetix.in.dialogs.ShareUrIdea;
import com.alnetix.in.fragments.B4CreateScreenFrag;
import com.alnetix.in.fragments.CalanderFragment;
import com.alnetix.in.fragments.ChatFragment;
import com.alnetix.in.fragments.DummyPromote;
import com.alnetix.in.fragments.MainFragment;
import com.alnetix.in.fragments.UpdateEventsStallsCategories;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.synnapps.carouselview.CarouselView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home screen, its list and banners, details, follow, chat, share, filter, city, calendar, drawer, sync and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before each test so that no backend state or Document cache from an earlier test can
     * reach it.
     */
    @Before
    public void freshBackend() {
        // The reset comes first so the padding loop below starts from the reset backend's ids.
        backend.Backend.reset();
        // Event ids beyond 127, as a live server has them, so that id comparisons meet Integers outside the
        // boxing cache. The backend never reuses ids, so after the first time this adds a single event.
        String padding = Jobs.signIn("9100000000", null).get("authToken").getAsString();
        while (addEvent(padding, "Old event", "Nowhere", -400, 1, "").get("eventID").getAsInt() <= 127) ;
        // The device caches are then emptied as in a freshly started app: the event and chat lists
        // are set to null and the unfavourite list is cleared in place.
        Document.getInstance().setListOfEvents(null);
        Document.getInstance().setListOfEventsCreatedByUser(null);
        Document.getInstance().setListOfOtherChats(null);
        Document.getInstance().getUnfavList().clear();
    }

    // ------------------------------------------------------------------ set-up and reading helpers

    /** An organiser signed in on the backend (not on the device: the viewer signs in after). Returns its token. */
    static String organiser(String mobile, String city) {
        // The organiser signs in with the Toys category. Only the authToken of the returned JSON
        // is kept, since that is what addEvent posts with.
        return Jobs.signIn(mobile, "{\"name\":\"Meena Iyer\",\"city\":\"" + city + "\",\"categories\":[\"Toys\"]}")
                .get("authToken").getAsString();
    }

    /** An event posted as CreateEventScreen4 posts it, from `fromDay` days after today for `days` days. Returns the kept event. */
    static JsonObject addEvent(String token, String name, String city, int fromDay, int days, String poster) {
        // fromDay is added to today's date, so 0 starts the event today, 5 five days on, and the
        // padding's -400 puts it well in the past.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromDay);
        return addEvent(token, name, city, c, days, poster);
    }

    /**
     * Works on a clone so the caller's Calendar is not moved. Example: days 3 starting today gives
     * a start today at 10:00 and an end two dates later at 18:00, which a card shows as "3 Days".
     */
    static JsonObject addEvent(String token, String name, String city, Calendar start, int days, String poster) {
        // The format has no zone and uses the English locale, so the strings are local date-times
        // with Latin digits.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.HOUR_OF_DAY, 10);
        String from = f.format(c.getTime());
        // The end is days - 1 dates after the start because the first day counts, so a one-day
        // event starts and ends on the same date.
        c.add(Calendar.DATE, days - 1);
        c.set(Calendar.HOUR_OF_DAY, 18);
        String to = f.format(c.getTime());
        return Jobs.addEvent(token, name, city, from, to, poster);
    }

    /** Signs the viewer in on the device with a city and goes through the splash screen to home; waits for the city's events. */
    static HomeScreenActivity home(String mobile, String city) {
        // Signing a different mobile in on the backend also makes it the user saved on the device,
        // so launchHome opens the app as this viewer.
        Jobs.signIn(mobile, "{\"name\":\"Asha Rao\",\"city\":\"" + city + "\",\"categories\":[\"Toys\"]}");
        return launchHome();
    }

    /** Starts the app for the user saved on the device and waits until its home list has loaded (cards or the no-events view). */
    static HomeScreenActivity launchHome() {
        // Waits for either cards in the adapter or a visible no-events view, because a city
        // without events never fills the adapter. The list is checked for null first, since the
        // home fragment may not be attached yet.
        HomeScreenActivity home = Jobs.launch();
        assertTrue(Jobs.settle(() -> list(home) != null && (list(home).getAdapter().getItemCount() > 0
                || home.findViewById(R.id.noEvents).getVisibility() == View.VISIBLE)));
        return home;
    }

    static RecyclerView list(Activity screen) {
        // The home fragment and the calendar tab both show their list under eventsList, so this
        // one lookup serves either, whichever is in the frame.
        return screen.findViewById(R.id.eventsList);
    }

    /** The row view at a position, after laying the list out as a screen would. */
    static View row(RecyclerView list, int i) {
        // Rows come from Jobs.rows, which lays the list out first, so the position indexes the
        // laid-out row views.
        return Jobs.rows(list).get(i);
    }

    static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        // Reads the title of each adapter position in order, so the result can be compared with
        // List.of in displayed order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(text(row(list, i), titleId));
        return titles;
    }

    static <T extends Fragment> T shown(HomeScreenActivity home, String tag) {
        // The main looper is idled first so that pending commits and dismissals have run before
        // the tag lookup. The cast is unchecked, and the result is null when no fragment has that
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static Fragment inFrame(HomeScreenActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        // This is the fragment in the home screen's frame container once pending transactions have
        // run, which is how the tests tell which tab is shown.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Back from a screen the home screen started for a result, as Android returns to it. */
    static void back(Activity screen, HomeScreenActivity home, Intent started) {
        // The shadow does not return to the caller by itself, so the cancelled result is delivered
        // to home by hand. The looper is then idled, so the asserts that follow see what home did
        // with it.
        screen.onBackPressed();
        shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean favouriteOnBackend(String mobile, String eventName) {
        // Reads the user's favourites from the backend and matches them by event name, so the
        // check does not depend on what the device shows.
        for (JsonElement e : Jobs.call("GET", "Event/GetFavouriteEventsForUser/" + mobile, null, null).getAsJsonArray("data"))
            if (eventName.equals(e.getAsJsonObject().get("eventName").getAsString())) return true;
        return false;
    }

    static void tapFirstBanner(HomeScreenActivity home) {
        CarouselView carousel = home.findViewById(R.id.carouselView);
        // The carousel is measured and laid out at a fixed 1080x400 so that its pager creates page
        // views. Its first child is the pager, and the pager's first child is the first banner
        // page, which is clicked.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 1080, 400);
        ((ViewGroup) carousel.getChildAt(0)).getChildAt(0).performClick();
    }

    /** Opens the filter dialog, taps the given check boxes and applies the filter. */
    static void applyFilter(HomeScreenActivity home, int... boxes) {
        // The filter dialog appears under the tag "dialog". Each box is clicked rather than set,
        // so its listener runs as on a tap and a box already ticked is unticked.
        home.findViewById(R.id.filter).performClick();
        FilterLandDialog filter = shown(home, "dialog");
        for (int box : boxes) filter.getView().findViewById(box).performClick();
        filter.getView().findViewById(R.id.btn_filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int iconOf(View image) {
        // Returns the drawable resource the view's background was created from, e.g. ic_fav_icon
        // for a followed event and follow96 for one that is not followed.
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }

    /** Taps a day of the month shown in the calendar widget. */
    static void tapDay(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        // The widget is laid out at 1080x1200 so its day cells exist. Each cell is a
        // CheckedTextView whose private getDate is called by reflection and compared with the
        // wanted day, and only an enabled cell is clicked.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 1200);
        List<View> all = new ArrayList<>();
        collect(calendar, all);
        for (View v : all) {
            if (!(v instanceof CheckedTextView)) continue;
            java.lang.reflect.Method date = v.getClass().getDeclaredMethod("getDate");
            date.setAccessible(true);
            if (day.equals(date.invoke(v)) && v.isEnabled()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no enabled cell in the laid-out month has that date.
        fail("no day " + day + " in the calendar");
    }

    static void collect(View v, List<View> all) {
        // Depth-first: each view is added before its children, so the list holds the whole tree.
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    /**
     * Checks an empty city first, then a city with two events (one with a poster) beside a Mumbai
     * event that must not show, then a city name containing a space.
     */
    @Test
    public void browseTheCitysEventsAndBanners() {
        // A city with no events shows the no-events view and an empty list.
        HomeScreenActivity empty = home("9100000103", "Bengaluru");
        assertEquals(0, list(empty).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noEvents).getVisibility());
        // Launching into a city with no events leaves no last_city saved.
        assertNull(PreferenceManager.getString(empty, "last_city"));

        String org = organiser("9100000101", "Hyderabad");
        addEvent(org, "Deccan Food Fair", "Hyderabad", 0, 3, "");
        addEvent(org, "Toy Expo", "Hyderabad", 5, 1, "https://events.example/uploads/toy.png");
        addEvent(org, "Mumbai Craft Mela", "Mumbai", 0, 2, "");
        HomeScreenActivity home = home("9100000102", "Hyderabad");
        RecyclerView list = list(home);

        // Only the two Hyderabad events are listed; the Mumbai event is filtered out by city.
        assertEquals(List.of("Deccan Food Fair", "Toy Expo"), titles(list, R.id.eventTitle));
        Calendar today = Calendar.getInstance();
        View first = row(list, 0);
        // The card shows today's day of the month zero-padded with a trailing space, e.g. the 7th
        // as "07 ", and the month as its full English name.
        assertEquals(String.format(Locale.ENGLISH, "%02d ", today.get(Calendar.DAY_OF_MONTH)), text(first, R.id.eventDay));
        assertEquals(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(today.getTime()), text(first, R.id.eventMonth));
        // The day count follows the span addEvent built: 3 days gives "3 Days", and a single day
        // uses the singular "1 Day".
        assertEquals("3 Days", text(first, R.id.eventCount));
        assertEquals("1 Day", text(row(list, 1), R.id.eventCount));
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
        // Only the event with a poster is in the banner carousel.
        CarouselView carousel = home.findViewById(R.id.carouselView);
        // The carousel's first child is its ViewPager. A page count of 1 shows that only Toy Expo,
        // the event with a poster, is a banner.
        assertEquals(1, ((android.support.v4.view.ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
        assertEquals("Hyderabad", text(home.getWindow().getDecorView(), R.id.landingCity));
        assertEquals("Hyderabad", PreferenceManager.getString(home, "last_city"));

        // A city whose name has a space lists its events too (for a user new to the phone: no last city kept).
        addEvent(org, "Vashi Book Fair", "Navi Mumbai", 0, 1, "");
        // last_city is blanked so the next launch uses the new user's city instead of the
        // Hyderabad kept from this session.
        PreferenceManager.saveString(home, "last_city", "");
        assertEquals(List.of("Vashi Book Fair"), titles(list(home("9100000104", "Navi Mumbai")), R.id.eventTitle));
    }

    /**
     * Opens the details screen by each route: a card, a banner, a calendar row and a favourites
     * row. back() returns to home between them.
     */
    @Test
    public void openDetailsFromACardABannerTheCalendarAndFavourites() throws Exception {
        String org = organiser("9100000201", "Chennai");
        addEvent(org, "Marina Book Fair", "Chennai", 0, 3, "");
        addEvent(org, "Chennai Toy Expo", "Chennai", 0, 2, "https://events.example/uploads/toy.png");
        HomeScreenActivity home = home("9100000202", "Chennai");
        RecyclerView list = list(home);

        row(list, 0).findViewById(R.id.eventFrame).performClick();
        Intent started = Jobs.nextStarted();
        EventDetails details = Jobs.open(started);
        assertEquals("Marina Book Fair", text(details.getWindow().getDecorView(), R.id.text_event_name));
        back(details, home, started);

        // The banner carousel holds the event with a poster.
        tapFirstBanner(home);
        started = Jobs.nextStarted();
        details = Jobs.open(started);
        assertEquals("Chennai Toy Expo", text(details.getWindow().getDecorView(), R.id.text_event_name));
        back(details, home, started);

        home.findViewById(R.id.calendarLinear).performClick();
        CalanderFragment calendar = (CalanderFragment) inFrame(home);
        // The calendar tab starts on today, when both Chennai events run, so row 1 is Chennai Toy
        // Expo.
        row(list(calendar.getActivity()), 1).performClick();
        started = Jobs.nextStarted();
        details = Jobs.open(started);
        assertEquals("Chennai Toy Expo", text(details.getWindow().getDecorView(), R.id.text_event_name));
        back(details, home, started);

        // The first cached event is made a favourite directly on the backend, so the favourites
        // dialog must fetch it rather than reuse anything home changed.
        Jobs.call("POST", "Event/markAsFavourite", "{\"eventID\":" + Document.getInstance().getListOfEvents().get(0).getEventID()
                + ",\"isFavorite\":true,\"mobileNumber\":\"9100000202\"}", null);
        home.findViewById(R.id.my_favorite).performClick();
        EditEventsList favourites = shown(home, "eventsDetailsDialog1");
        RecyclerView favList = favourites.getView().findViewById(R.id.userEvents);
        // The favourites dialog loads asynchronously, so this waits until its adapter exists and
        // holds the one event.
        assertTrue(Jobs.settle(() -> favList.getAdapter() != null && favList.getAdapter().getItemCount() == 1));
        row(favList, 0).performClick();
        started = Jobs.nextStarted();
        details = Jobs.open(started);
        assertEquals("Marina Book Fair", text(details.getWindow().getDecorView(), R.id.text_event_name));
    }

    /**
     * Follows and unfollows through each control and checks that the backend, Document and every
     * visible icon agree after each step.
     */
    @Test
    public void followAndUnfollowFromACardTheDetailsTheCalendarAndFavourites() throws Exception {
        String org = organiser("9100000301", "Mumbai");
        addEvent(org, "Gateway Food Fest", "Mumbai", 0, 2, "");
        addEvent(org, "Bandra Art Walk", "Mumbai", 0, 3, "");
        addEvent(org, "Powai Toy Fair", "Mumbai", 0, 4, "");
        addEvent(org, "Andheri Lights", "Mumbai", 1, 1, "https://events.example/uploads/lights.png");
        HomeScreenActivity home = home("9100000302", "Mumbai");
        RecyclerView list = list(home);

        // A card: the icon fills and the backend keeps the follow; a second tap unfollows.
        row(list, 0).findViewById(R.id.followLinear).performClick();
        // The follow request runs in the background, so the test waits for the backend to keep it
        // before reading the icon.
        assertTrue(Jobs.settle(() -> favouriteOnBackend("9100000302", "Gateway Food Fest")));
        Jobs.settle(() -> Boolean.TRUE.equals(Document.getInstance().getListOfEvents().get(0).getIsFavorited()));
        // The card's icon switches to the filled ic_fav_icon after the follow and back to follow96
        // after the second tap.
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(list, 0).findViewById(R.id.followIcon)));
        row(list, 0).findViewById(R.id.followLinear).performClick();
        assertTrue(Jobs.settle(() -> !favouriteOnBackend("9100000302", "Gateway Food Fest")));
        Jobs.settle(() -> Boolean.FALSE.equals(Document.getInstance().getListOfEvents().get(0).getIsFavorited()));
        assertEquals(R.drawable.follow96, iconOf(row(list, 0).findViewById(R.id.followIcon)));

        // The details screen: following there shows on the card once back.
        row(list, 1).findViewById(R.id.moreLinear).performClick();
        Intent started = Jobs.nextStarted();
        EventDetails details = Jobs.open(started);
        details.findViewById(R.id.frameFav).performClick();
        assertTrue(Jobs.settle(() -> favouriteOnBackend("9100000302", "Bandra Art Walk")));
        // Document.eventDetails is the event the details screen shows; the test waits for its flag
        // to flip before checking the details icon.
        Jobs.settle(() -> Boolean.TRUE.equals(Document.getInstance().eventDetails.getIsFavorited()));
        assertEquals(R.drawable.ic_fav_icon, iconOf(details.findViewById(R.id.imageFavMoreDetails)));
        back(details, home, started);
        // After back, the card for the same event shows the follow made on the details screen.
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(list, 1).findViewById(R.id.followIcon)));

        // The details screen opened from a banner: the event's card shows the follow once back.
        tapFirstBanner(home);
        started = Jobs.nextStarted();
        details = Jobs.open(started);
        details.findViewById(R.id.frameFav).performClick();
        assertTrue(Jobs.settle(() -> favouriteOnBackend("9100000302", "Andheri Lights")));
        Jobs.settle(() -> Boolean.TRUE.equals(Document.getInstance().eventDetails.getIsFavorited()));
        back(details, home, started);
        // Andheri Lights starts tomorrow, so it is the fourth card. The banner opened it because
        // it is the only event with a poster.
        assertEquals("Andheri Lights", text(row(list, 3), R.id.eventTitle));
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(list, 3).findViewById(R.id.followIcon)));
        assertTrue(Document.getInstance().getListOfEvents().get(3).getIsFavorited());

        // A calendar row's heart.
        home.findViewById(R.id.calendarLinear).performClick();
        RecyclerView calendarList = list(inFrame(home).getActivity());
        // The calendar starts on today, whose events are the first three, so row 2 is Powai Toy
        // Fair.
        row(calendarList, 2).findViewById(R.id.image_favList).performClick();
        assertTrue(Jobs.settle(() -> favouriteOnBackend("9100000302", "Powai Toy Fair")));
        Jobs.settle(() -> Boolean.TRUE.equals(Document.getInstance().getListOfEvents().get(2).getIsFavorited()));
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(calendarList, 2).findViewById(R.id.image_favList)));

        // The details screen opened from a calendar row: unfollowing there shows on the row once back.
        row(calendarList, 2).performClick();
        started = Jobs.nextStarted();
        details = Jobs.open(started);
        details.findViewById(R.id.frameFav).performClick();
        assertTrue(Jobs.settle(() -> !favouriteOnBackend("9100000302", "Powai Toy Fair")));
        Jobs.settle(() -> Boolean.FALSE.equals(Document.getInstance().eventDetails.getIsFavorited()));
        // After back, the calendar row shows the unfollow made on the details screen.
        back(details, home, started);
        assertEquals(R.drawable.follow96, iconOf(row(calendarList, 2).findViewById(R.id.image_favList)));

        // The favourites list: unfollowing removes the row; closing the list unfollows it in the calendar too.
        home.findViewById(R.id.my_favorite).performClick();
        EditEventsList favourites = shown(home, "eventsDetailsDialog1");
        RecyclerView favList = favourites.getView().findViewById(R.id.userEvents);
        assertTrue(Jobs.settle(() -> favList.getAdapter() != null && favList.getAdapter().getItemCount() == 2));
        // Only the two events followed from the details screens remain: Gateway Food Fest and
        // Powai Toy Fair were unfollowed again.
        assertEquals(List.of("Bandra Art Walk", "Andheri Lights"), titles(favList, R.id.eventNameFav));
        row(favList, 0).findViewById(R.id.image_favList).performClick();
        assertTrue(Jobs.settle(() -> favList.getAdapter().getItemCount() == 1));
        assertFalse(favouriteOnBackend("9100000302", "Bandra Art Walk"));
        // Right after the unfollow in the favourites list, the calendar row for Bandra still shows
        // followed; only closing the list updates it.
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(calendarList, 1).findViewById(R.id.image_favList)));
        favourites.getView().findViewById(R.id.editEventsClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.follow96, iconOf(row(calendarList, 1).findViewById(R.id.image_favList)));
    }

    /**
     * A viewer's chat tap opens a chat that the backend keeps once. Offline taps only toast. The
     * organiser's own card opens the enquiry list instead.
     */
    @Test
    public void chatWithTheOrganiserOrSeeMyOwnEventsEnquiries() {
        String org = organiser("9100000401", "Chennai");
        JsonObject fair = addEvent(org, "Adyar Craft Fair", "Chennai", 0, 2, "");
        addEvent(org, "Velachery Food Fest", "Chennai", 1, 2, "");
        HomeScreenActivity home = home("9100000402", "Chennai");
        RecyclerView list = list(home);

        // The tap makes a chat request on the backend and starts ChatDetailScreenActivity with the
        // resulting OtherChatData.
        row(list, 0).findViewById(R.id.ChatLinear).performClick();
        Intent chat = Jobs.nextStarted();
        assertEquals("com.alnetix.in.activities.ChatDetailScreenActivity", chat.getComponent().getClassName());
        OtherChatData data = (OtherChatData) chat.getSerializableExtra("event_details");
        assertEquals(fair.get("eventID").getAsString(), data.getEventid());
        // The chat data also carries the event's stall price as a string.
        assertEquals("500", data.getStallprice());
        JsonObject chats = Jobs.call("GET", "chat/getOtherEventsChats/" + Document.getInstance().getUser().getId(), null, null);
        assertEquals(1, chats.getAsJsonArray("data").size());
        // The id in the intent is the id of the only chat the backend keeps for this user.
        assertEquals(String.valueOf(data.getId()), chats.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        // The chat activity is opened here so that the second tap below finds the chat that
        // already exists.
        Jobs.open(chat);

        // A second tap opens the same chat; no second request is kept.
        row(list, 0).findViewById(R.id.ChatLinear).performClick();
        Intent again = Jobs.nextStarted();
        assertEquals(data.getId(), ((OtherChatData) again.getSerializableExtra("event_details")).getId());
        assertEquals(1, Jobs.call("GET", "chat/getOtherEventsChats/" + Document.getInstance().getUser().getId(), null, null).getAsJsonArray("data").size());

        // Offline, from a card and from the details screen: a toast and the progress dialog closed again; online, the chat opens.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network the app sees no connection. The original NetworkInfo is kept
        // so it can be restored later in the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(list, 1).findViewById(R.id.ChatLinear).performClick();
        assertEquals("No internet connection", toast());
        // The progress dialog shown for the chat request is dismissed again after the offline
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(list, 1).findViewById(R.id.eventFrame).performClick();
        EventDetails details = Jobs.open(Jobs.nextStarted());
        details.findViewById(R.id.frame_chat_organizer).performClick();
        assertEquals("No internet connection", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        details.findViewById(R.id.frame_chat_organizer).performClick();
        assertEquals("com.alnetix.in.activities.ChatDetailScreenActivity", Jobs.nextStarted().getComponent().getClassName());

        // The organiser's own event opens its enquiry list instead.
        Jobs.signIn("9100000401", null);
        HomeScreenActivity own = launchHome();
        row(list(own), 0).findViewById(R.id.ChatLinear).performClick();
        Intent enquiries = Jobs.nextStarted();
        // On one's own event the chat control opens VendorListActivity, with the event passed as a
        // Datum.
        assertEquals("com.alnetix.in.activities.VendorListActivity", enquiries.getComponent().getClassName());
        assertEquals("Adyar Craft Fair", ((Datum) enquiries.getSerializableExtra("event_details")).getEventName());
    }

    @Test
    public void shareAnEvent() {
        String org = organiser("9100000501", "Hyderabad");
        addEvent(org, "Charminar Lights", "Hyderabad", 0, 1, "");
        JsonObject second = addEvent(org, "Golconda Night Bazaar", "Hyderabad", 2, 2, "");
        HomeScreenActivity home = home("9100000502", "Hyderabad");

        // The second card is Golconda Night Bazaar, which starts two days later than the first.
        row(list(home), 1).findViewById(R.id.sharesLinear).performClick();
        Intent chooser = Jobs.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String sent = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the quoted event name and a Start line, and ends with a
        // stalls link built from the event's id and referenceID.
        assertTrue(sent, sent.startsWith("\"Golconda Night Bazaar\"\nStart : "));
        assertTrue(sent, sent.endsWith("\nhttp://www.events.example/stalls/" + second.get("eventID").getAsString() + "/" + second.get("referenceID").getAsString()));
    }

    /**
     * Covers filtering by favourites, by my city, by both, and by my city from another city.
     */
    @Test
    public void filterByFavouritesAndMyCity() {
        String org = organiser("9100000601", "Chennai");
        JsonObject followed = addEvent(org, "Anna Nagar Expo", "Chennai", 0, 2, "");
        addEvent(org, "Besant Beach Market", "Chennai", 1, 2, "");
        addEvent(org, "Guindy Trade Show", "Chennai", 2, 2, "");
        addEvent(org, "Juhu Toy Mela", "Mumbai", 0, 2, "");
        Jobs.signIn("9100000602", "{\"name\":\"Asha Rao\",\"city\":\"Chennai\",\"categories\":[\"Toys\"]}");
        // Anna Nagar Expo is made a favourite on the backend before the launch, so home starts
        // with it followed.
        Jobs.call("POST", "Event/markAsFavourite", "{\"eventID\":" + followed.get("eventID") + ",\"isFavorite\":true,\"mobileNumber\":\"9100000602\"}", null);
        HomeScreenActivity home = home("9100000602", "Chennai");
        RecyclerView list = list(home);
        // There are three Chennai events; the Mumbai event is not listed.
        assertEquals(3, list.getAdapter().getItemCount());

        // Filtering with nothing ticked changes nothing.
        home.findViewById(R.id.filter).performClick();
        FilterLandDialog filter = shown(home, "dialog");
        assertEquals("Total 3 events are in Chennai", text(filter.getView(), R.id.totalEventsCountByCity));
        filter.getView().findViewById(R.id.btn_filter_button).performClick();
        // Applying with no box ticked only toasts and closes the dialog; the list is unchanged.
        assertEquals("No filter applied", toast());
        assertNull(shown(home, "dialog"));
        assertEquals(3, list.getAdapter().getItemCount());

        applyFilter(home, R.id.btn_filter_favourite);
        assertEquals(List.of("Anna Nagar Expo"), titles(list, R.id.eventTitle));
        // The filter icon switches to filterselect48 while a filter is active.
        assertEquals(R.drawable.filterselect48, shadowOf(((android.widget.ImageView) home.findViewById(R.id.filter)).getDrawable()).getCreatedFromResId());

        // The dialog shows the last choice; adding my city shows every event again.
        home.findViewById(R.id.filter).performClick();
        filter = shown(home, "dialog");
        // Reopening the dialog shows the boxes as they were last applied.
        assertTrue(((CheckBox) filter.getView().findViewById(R.id.btn_filter_favourite)).isChecked());
        assertFalse(((CheckBox) filter.getView().findViewById(R.id.btn_filter_local)).isChecked());
        filter.getView().findViewById(R.id.btn_filter_local).performClick();
        filter.getView().findViewById(R.id.btn_filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With favourites and my city both ticked, every Chennai event shows: the list holds any
        // event matching either box.
        assertEquals(List.of("Anna Nagar Expo", "Besant Beach Market", "Guindy Trade Show"), titles(list, R.id.eventTitle));

        // Unfollowing in the favourites view removes the card; with every event shown again it is not followed.
        applyFilter(home, R.id.btn_filter_local);
        assertEquals(List.of("Anna Nagar Expo"), titles(list, R.id.eventTitle));
        row(list, 0).findViewById(R.id.followLinear).performClick();
        // Unfollowing while the favourites filter is on drops the card at once, and the empty list
        // shows noEvents.
        assertTrue(Jobs.settle(() -> list.getAdapter().getItemCount() == 0));
        assertFalse(favouriteOnBackend("9100000602", "Anna Nagar Expo"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noEvents).getVisibility());
        // This click ticks my city again beside favourites, so all three show, and Anna Nagar's
        // card now has the unfollowed icon.
        applyFilter(home, R.id.btn_filter_local);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(R.drawable.follow96, iconOf(row(list, 0).findViewById(R.id.followIcon)));

        // Browsing another city, "my city" alone brings back the user's own city.
        home.findViewById(R.id.change_my_cityLand).performClick();
        // The header's city dialog is used to browse Mumbai, which has a single event.
        pickCity(home, "eventsDetailsDialog1", "Mumbai");
        assertTrue(Jobs.settle(() -> list.getAdapter().getItemCount() == 1));
        home.findViewById(R.id.filter).performClick();
        filter = shown(home, "dialog");
        assertEquals("Total 1 events are in Mumbai", text(filter.getView(), R.id.totalEventsCountByCity));
        // favourites is still ticked, so this click unticks it and leaves my city alone, which
        // brings back the user's own city.
        filter.getView().findViewById(R.id.btn_filter_favourite).performClick();
        filter.getView().findViewById(R.id.btn_filter_button).performClick();
        assertTrue(Jobs.settle(() -> list.getAdapter().getItemCount() == 3));
        // The header city returns to Chennai along with its three events.
        assertEquals("Chennai", text(home.getWindow().getDecorView(), R.id.landingCity));
        assertEquals(List.of("Anna Nagar Expo", "Besant Beach Market", "Guindy Trade Show"), titles(list, R.id.eventTitle));
    }

    /** Taps a city's row in the city dialog shown under the tag. */
    static void pickCity(HomeScreenActivity home, String tag, String city) {
        // Matches rows on their text and clicks the row's cardView, then idles so the pick's
        // handling runs.
        ChangeMyCityDialog dialog = shown(home, tag);
        RecyclerView cities = dialog.getView().findViewById(R.id.recyclerStrings);
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            View row = row(cities, i);
            if (city.equals(text(row, R.id.stringText))) {
                row.findViewById(R.id.cardView).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + city + " in the city list");
    }

    /**
     * Changes the city from the header dialog and from the drawer's settings, and checks the list,
     * the header, the saved city and the latest-cities list.
     */
    @Test
    public void changeTheCityFromTheHeaderAndFromSettings() {
        String org = organiser("9100000701", "Hyderabad");
        addEvent(org, "Hitech City Expo", "Hyderabad", 0, 2, "");
        addEvent(org, "Colaba Craft Fair", "Mumbai", 0, 2, "");
        addEvent(org, "Worli Food Fest", "Mumbai", 1, 2, "");
        HomeScreenActivity home = home("9100000702", "Hyderabad");
        RecyclerView[] list = {list(home)};

        // Home shown a second time: the city list still names each city once.
        home.findViewById(R.id.calendarLinear).performClick();
        home.findViewById(R.id.homeLinear).performClick();
        // Home has been shown a second time, and the test waits for its list to hold the single
        // Hyderabad event again.
        assertTrue(Jobs.settle(() -> list(home) != null && list(home).getAdapter().getItemCount() == 1));
        home.findViewById(R.id.change_my_cityLand).performClick();
        ChangeMyCityDialog dialog = shown(home, "eventsDetailsDialog1");
        // Checked after home has been shown twice, so cities added again on the second showing
        // would give a larger count.
        assertEquals(4, ((RecyclerView) dialog.getView().findViewById(R.id.recyclerStrings)).getAdapter().getItemCount());

        // The same city again: nothing is fetched.
        pickCity(home, "eventsDetailsDialog1", "Hyderabad");
        // Picking the city already shown only toasts and closes the dialog.
        assertEquals("No change in city detected", toast());
        assertNull(shown(home, "eventsDetailsDialog1"));

        home.findViewById(R.id.change_my_cityLand).performClick();
        pickCity(home, "eventsDetailsDialog1", "Mumbai");
        assertNull(shown(home, "eventsDetailsDialog1"));
        // The list is read again after the change, and kept in a one-element array so the lambda
        // reads the current list.
        list[0] = list(home);
        assertTrue(Jobs.settle(() -> list[0].getAdapter().getItemCount() == 2));
        assertEquals(List.of("Colaba Craft Fair", "Worli Food Fest"), titles(list[0], R.id.eventTitle));
        assertEquals("Mumbai", text(home.getWindow().getDecorView(), R.id.landingCity));
        assertEquals("Mumbai", text(home.getWindow().getDecorView(), R.id.cityMain));
        assertEquals("Mumbai", PreferenceManager.getString(home, "last_city"));
        // The picked city is put first in Document's latest cities.
        assertEquals("Mumbai", Document.getInstance().getLatestCities().get(0));

        // Settings, from the calendar tab: the pick closes the dialog and home shows the city.
        home.findViewById(R.id.calendarLinear).performClick();
        // Settings shows the city dialog and puts MainFragment back in the frame, replacing the
        // calendar.
        home.findViewById(R.id.settings).performClick();
        assertTrue(inFrame(home) instanceof MainFragment);
        list[0] = list(home);
        assertTrue(Jobs.settle(() -> list[0].getAdapter().getItemCount() == 2));
        pickCity(home, "eventsDetailsDialog1", "Hyderabad");
        assertNull(shown(home, "eventsDetailsDialog1"));
        assertTrue(Jobs.settle(() -> list[0].getAdapter().getItemCount() == 1
                && "Hitech City Expo".equals(Document.getInstance().getListOfEvents().get(0).getEventName())));
        assertEquals(List.of("Hitech City Expo"), titles(list[0], R.id.eventTitle));
        assertEquals("Hyderabad", text(home.getWindow().getDecorView(), R.id.landingCity));
    }

    /**
     * Checks the calendar's count text and list for today, for another day with one event, and for
     * an empty day. It also checks that a follow made in details shows on the calendar row.
     */
    @Test
    public void calendarShowsTheEventsOfAChosenDay() throws Exception {
        String org = organiser("9100000801", "Bengaluru");
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // Picks another day of the same month away from today: the 3rd when today is on or after
        // the 15th, otherwise the 25th. E.g. today the 20th gives the 3rd, and the empty day is
        // the 5th, two days after the one-day event.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) >= 15 ? 3 : 25);
        Calendar empty = (Calendar) other.clone();
        empty.add(Calendar.DATE, 2);
        addEvent(org, "Koramangala Flea", "Bengaluru", today, 2, "");
        addEvent(org, "Indiranagar Toy Days", "Bengaluru", other, 1, "");
        addEvent(org, "Whitefield Expo", "Bengaluru", 0, 1, "");
        addEvent(org, "Juhu Beach Fair", "Mumbai", 0, 1, "");
        HomeScreenActivity home = home("9100000802", "Bengaluru");

        home.findViewById(R.id.calendarLinear).performClick();
        CalanderFragment calendar = (CalanderFragment) inFrame(home);
        View screen = calendar.getView();
        // Today has Koramangala Flea and Whitefield Expo; the Mumbai event is left out by city.
        assertEquals("Selected date has 2 event(s)", text(screen, R.id.eventsCntCalendar));
        RecyclerView list = list(home);
        assertEquals(List.of("Koramangala Flea", "Whitefield Expo"), titles(list, R.id.eventNameFav));
        assertEquals("Your category is available", text(row(list, 0), R.id.yourCatNotAvail));

        MaterialCalendarView widget = screen.findViewById(R.id.calendarView);
        tapDay(widget, CalendarDay.from(other));
        // After a tap on the other day, the count and list show only Indiranagar Toy Days.
        assertEquals("Selected date has 1 events", text(screen, R.id.eventsCntCalendar));
        assertEquals(List.of("Indiranagar Toy Days"), titles(list, R.id.eventNameFav));

        tapDay(widget, CalendarDay.from(empty));
        // On a day without events, the count text changes and noEvents is shown.
        assertEquals("No events on the selected date", text(screen, R.id.eventsCntCalendar));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noEvents).getVisibility());

        // Back from an event's details, its row shows what was changed there.
        tapDay(widget, CalendarDay.from(other));
        row(list, 0).performClick();
        Intent started = Jobs.nextStarted();
        EventDetails details = Jobs.open(started);
        details.findViewById(R.id.frameFav).performClick();
        assertTrue(Jobs.settle(() -> favouriteOnBackend("9100000802", "Indiranagar Toy Days")));
        Jobs.settle(() -> Boolean.TRUE.equals(Document.getInstance().eventDetails.getIsFavorited()));
        back(details, home, started);
        // After back, the calendar row shows the follow made on the details screen.
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(list, 0).findViewById(R.id.image_favList)));
    }

    @Test
    public void myFavouritesListAndUnfollowingThere() throws Exception {
        String org = organiser("9100000901", "Chennai");
        JsonObject a = addEvent(org, "Mylapore Music Fair", "Chennai", 0, 2, "");
        JsonObject b = addEvent(org, "T Nagar Sari Mela", "Chennai", 0, 3, "");
        addEvent(org, "Guindy Startup Fair", "Chennai", 0, 1, "");
        JsonObject c = addEvent(org, "Egmore Book Days", "Chennai", 0, 4, "");
        Jobs.signIn("9100000902", "{\"name\":\"Asha Rao\",\"city\":\"Chennai\",\"categories\":[\"Toys\"]}");
        // Three of the four events are made favourites on the backend before the launch; Guindy
        // Startup Fair is not.
        for (JsonObject e : new JsonObject[]{a, b, c})
            Jobs.call("POST", "Event/markAsFavourite", "{\"eventID\":" + e.get("eventID") + ",\"isFavorite\":true,\"mobileNumber\":\"9100000902\"}", null);
        HomeScreenActivity home = home("9100000902", "Chennai");
        RecyclerView homeList = list(home);
        // The first home card, Mylapore Music Fair, starts with the followed icon.
        assertEquals(R.drawable.ic_fav_icon, iconOf(row(homeList, 0).findViewById(R.id.followIcon)));

        home.findViewById(R.id.my_favorite).performClick();
        EditEventsList favourites = shown(home, "eventsDetailsDialog1");
        RecyclerView list = favourites.getView().findViewById(R.id.userEvents);
        assertTrue(Jobs.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals("You have 3 favorite events ", text(favourites.getView(), R.id.eventCnt));
        // The list shows only the three followed events, in the order they were added.
        assertEquals(List.of("Mylapore Music Fair", "T Nagar Sari Mela", "Egmore Book Days"), titles(list, R.id.eventNameFav));

        // Unfollow one, then open another: the list closes, and home shows the unfollow.
        row(list, 0).findViewById(R.id.image_favList).performClick();
        // The unfollowed row is removed from the list, and the count text drops to two.
        assertTrue(Jobs.settle(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("You have 2 favorite events", text(favourites.getView(), R.id.eventCnt));
        assertFalse(favouriteOnBackend("9100000902", "Mylapore Music Fair"));
        // Row 1 is now Egmore Book Days. Tapping it closes the favourites dialog before the
        // details screen opens.
        row(list, 1).performClick();
        assertNull(shown(home, "eventsDetailsDialog1"));
        Intent started = Jobs.nextStarted();
        EventDetails details = Jobs.open(started);
        assertEquals("Egmore Book Days", text(details.getWindow().getDecorView(), R.id.text_event_name));
        back(details, home, started);
        // Back on home, Mylapore's card shows the unfollow made in the favourites list.
        assertEquals(R.drawable.follow96, iconOf(row(homeList, 0).findViewById(R.id.followIcon)));
        assertFalse(Document.getInstance().getListOfEvents().get(0).getIsFavorited());

        // From the calendar: both remaining unfollows show in the calendar once the list is closed.
        home.findViewById(R.id.calendarLinear).performClick();
        RecyclerView calendarList = list(inFrame(home).getActivity());
        // All four events start today, so the calendar lists every one of them.
        assertEquals(List.of("Mylapore Music Fair", "T Nagar Sari Mela", "Guindy Startup Fair", "Egmore Book Days"), titles(calendarList, R.id.eventNameFav));
        home.findViewById(R.id.my_favorite).performClick();
        EditEventsList again = shown(home, "eventsDetailsDialog1");
        RecyclerView list2 = again.getView().findViewById(R.id.userEvents);
        assertTrue(Jobs.settle(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 2));
        // Each unfollow removes the top row, so tapping position 0 twice unfollows both remaining
        // events.
        row(list2, 0).findViewById(R.id.image_favList).performClick();
        assertTrue(Jobs.settle(() -> list2.getAdapter().getItemCount() == 1));
        row(list2, 0).findViewById(R.id.image_favList).performClick();
        assertTrue(Jobs.settle(() -> list2.getAdapter().getItemCount() == 0));
        assertEquals("You unfollowed these events", text(again.getView(), R.id.eventCnt));
        again.getView().findViewById(R.id.editEventsClose).performClick();
        // Rows 1 and 3 are T Nagar Sari Mela and Egmore Book Days. Closing the list updates their
        // icons.
        assertEquals(R.drawable.follow96, iconOf(row(calendarList, 1).findViewById(R.id.image_favList)));
        assertEquals(R.drawable.follow96, iconOf(row(calendarList, 3).findViewById(R.id.image_favList)));

        // No favourites left.
        home.findViewById(R.id.my_favorite).performClick();
        EditEventsList none = shown(home, "eventsDetailsDialog1");
        // With no favourites left, the dialog shows noEvents once its load finishes.
        assertTrue(Jobs.settle(() -> none.getView().findViewById(R.id.noEvents).getVisibility() == View.VISIBLE));
        assertEquals("You have no favourite events", text(none.getView(), R.id.upCmgEvents));
    }

    /**
     * The contact dialog's mail and phone controls start a mail chooser and a dial intent, and
     * close dismisses the dialog.
     */
    @Test
    public void contactUsByMailOrPhone() {
        HomeScreenActivity home = home("9100001002", "Chennai");
        home.findViewById(R.id.contactUs).performClick();
        ContactUs contact = shown(home, "shareUrIdea");
        contact.getView().findViewById(R.id.mailnow).performClick();
        Intent chooser = Jobs.nextStarted();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps an ACTION_SENDTO intent with a mailto address and an enquiry subject.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@events.example", mail.getDataString());
        assertEquals("BMSAPP: Enquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        contact.getView().findViewById(R.id.phonenow).performClick();
        Intent dial = Jobs.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
        contact.getView().findViewById(R.id.close_create).performClick();
        assertNull(shown(home, "shareUrIdea"));
    }

    /**
     * Checks that a blank idea is refused and a real one is stored, including when the dialog
     * closes before the answer arrives.
     */
    @Test
    public void shareYourIdea() {
        HomeScreenActivity home = home("9100001102", "Mumbai");
        home.findViewById(R.id.shareUrIdea).performClick();
        ShareUrIdea idea = shown(home, "shareUrIdea");
        View error = idea.getView().findViewById(R.id.shareIdearError);
        EditText text = idea.getView().findViewById(R.id.organizerMsg);

        // Blank text only shows the error.
        text.setText("   ");
        // Text of only spaces counts as blank, so the error shows and the dialog stays.
        idea.getView().findViewById(R.id.submitFrame).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNotNull(shown(home, "shareUrIdea"));

        text.setText("Show the stall map on each event");
        // Typing text hides the error even before the next submit.
        assertEquals(View.GONE, error.getVisibility());
        idea.getView().findViewById(R.id.submitFrame).performClick();
        assertTrue(Jobs.settle(() -> home.getSupportFragmentManager().findFragmentByTag("shareUrIdea") == null));
        assertEquals("Successfully posted Your Idea", toast());
        // Signs in again with the one-time password to read the stored user back; name and city
        // are unchanged beside the new idea.
        Jobs.call("GET", "Authentication/GetOTP/9100001102", null, null);
        JsonObject kept = Jobs.call("POST", "Authentication/Login", "{\"mobileNumber\":\"9100001102\",\"otp\":\"" + backend.Backend.otpFor("9100001102") + "\"}", null).getAsJsonObject("data");
        assertEquals("Show the stall map on each event", kept.get("suggestYourIdea").getAsString());
        assertEquals("Mumbai", kept.get("city").getAsString());
        assertEquals("Asha Rao", kept.get("name").getAsString());
        // The saved user_data preference also holds the new idea.
        assertTrue(PreferenceManager.getString(home, "user_data").contains("Show the stall map on each event"));

        // Closed while sending: the answer that comes after is still kept.
        home.findViewById(R.id.shareUrIdea).performClick();
        ShareUrIdea again = shown(home, "shareUrIdea");
        ((EditText) again.getView().findViewById(R.id.organizerMsg)).setText("Let stalls pay online");
        again.getView().findViewById(R.id.submitFrame).performClick();
        // The progress dialog is cancelled and the idea dialog closed before the answer arrives,
        // yet the later answer must still update user_data.
        ShadowDialog.getLatestDialog().cancel();
        again.getView().findViewById(R.id.contactOrgClose).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(Jobs.settle(() -> PreferenceManager.getString(home, "user_data").contains("Let stalls pay online")));
    }

    /**
     * Checks that launching syncs my own events and chats, that a message push becomes a
     * notification, that an unreadable push is ignored, and that any other push syncs again.
     */
    @Test
    public void backgroundSyncOfMyEventsAndChatsAndAPushMessage() {
        String other = organiser("9100001201", "Chennai");
        JsonObject theirs = addEvent(other, "Kapaleeshwarar Fest", "Chennai", 0, 2, "");
        JsonObject me = Jobs.signIn("9100001202", "{\"name\":\"Asha Rao\",\"city\":\"Chennai\",\"categories\":[\"Toys\"]}");
        addEvent(me.get("authToken").getAsString(), "Asha's Toy Stall Fair", "Chennai", 1, 2, "");
        // A chat request from this user on the other organiser's event, made before launch, gives
        // sync one chat to find.
        Jobs.call("POST", "chat/sendChatRequest", "{\"userid\":\"" + me.get("id").getAsString() + "\",\"eventid\":\"" + theirs.get("eventID") + "\",\"message\":\"Hi\"}", null);
        HomeScreenActivity home = home("9100001202", "Chennai");

        // Waits until the sync started at launch has filled both Document lists.
        assertTrue(Jobs.settle(() -> synced(List.of("Asha's Toy Stall Fair"), List.of("Kapaleeshwarar Fest"))));

        // A push of a message is shown as a notification.
        Context app = home.getApplicationContext();
        // A push whose message JSON has type BMS_MS becomes a notification with the title and text
        // from that JSON.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification")
                .putExtra("msg", "{\"type\":\"BMS_MS\",\"title\":\"Stalls filling fast\",\"message\":\"Book your stall at Kapaleeshwarar Fest\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Stalls filling fast", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Book your stall at Kapaleeshwarar Fest", shown.extras.getString(Notification.EXTRA_TEXT));

        // A push that is not readable changes nothing.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification").putExtra("msg", "not a message"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Any other push syncs my events and chats again; the open chat tab shows them.
        home.findViewById(R.id.chatLinear).performClick();
        ChatFragment chat = (ChatFragment) inFrame(home);
        // The chat tab shows the one chat synced at launch.
        assertEquals(1, ((RecyclerView) chat.getView().findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        JsonObject more = addEvent(other, "Mylapore Kolam Contest", "Chennai", 3, 1, "");
        Jobs.call("POST", "chat/sendChatRequest", "{\"userid\":\"" + me.get("id").getAsString() + "\",\"eventid\":\"" + more.get("eventID") + "\",\"message\":\"Hi\"}", null);
        addEvent(me.get("authToken").getAsString(), "Asha's Second Fair", "Chennai", 4, 1, "");
        // A CHAT push syncs again, so the new event and chat made after launch appear in Document
        // and in the chat tab's two lists.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification").putExtra("msg", "{\"type\":\"CHAT\"}"));
        assertTrue(Jobs.settle(() -> synced(List.of("Asha's Toy Stall Fair", "Asha's Second Fair"),
                List.of("Kapaleeshwarar Fest", "Mylapore Kolam Contest"))));
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment refreshed = (ChatFragment) inFrame(home);
        assertEquals(2, ((RecyclerView) refreshed.getView().findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) refreshed.getView().findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
        // The backend's record of plain requests must still be empty at the end.
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    /** Whether the synced lists in Document name exactly these events (my own) and chats (on others' events). */
    static boolean synced(List<String> myEvents, List<String> myChats) {
        // Returns false while either list is still null, i.e. before the sync finishes, and then
        // compares names in order and exactly.
        List<Datum> events = Document.getInstance().getListOfEventsCreatedByUser();
        List<OtherChatData> chats = Document.getInstance().getListOfOtherChats();
        if (events == null || chats == null) return false;
        List<String> eventNames = new ArrayList<>(), chatNames = new ArrayList<>();
        for (Datum e : events) eventNames.add(e.getEventName());
        for (OtherChatData c : chats) chatNames.add(c.getEventname());
        return eventNames.equals(myEvents) && chatNames.equals(myChats);
    }

    // ------------------------------------------------------------------ tabs and drawer

    @Test
    public void everyTabAndTheBottomBar() {
        // The home tab is in the frame after launch.
        HomeScreenActivity home = home("9100001302", "Hyderabad");
        assertTrue(inFrame(home) instanceof MainFragment);
        View bar = home.findViewById(R.id.footerLayout);

        // Each tab control replaces the frame's fragment.
        home.findViewById(R.id.calanderBtn).performClick();
        assertTrue(inFrame(home) instanceof CalanderFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.calanderView).getVisibility());
        home.findViewById(R.id.chatTextView).performClick();
        assertTrue(inFrame(home) instanceof ChatFragment);
        home.findViewById(R.id.promoteLinear).performClick();
        assertTrue(inFrame(home) instanceof DummyPromote);
        home.findViewById(R.id.homeTextView).performClick();
        assertTrue(inFrame(home) instanceof MainFragment);

        home.findViewById(R.id.createEvent).performClick();
        assertTrue(inFrame(home) instanceof B4CreateScreenFrag);
        // The create screen hides the bottom bar.
        assertEquals(View.GONE, bar.getVisibility());
        home.findViewById(R.id.updateStall).performClick();
        assertTrue(inFrame(home) instanceof UpdateEventsStallsCategories);
        home.findViewById(R.id.promoteSidePanel).performClick();
        assertTrue(inFrame(home) instanceof DummyPromote);
        // Promote from the side panel shows the bar again.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Back from promote returns to MainFragment.
        home.onBackPressed();
        assertTrue(inFrame(home) instanceof MainFragment);

        // The drawer's header: the user's initials and name.
        assertEquals("AR", ((TextView) home.findViewById(R.id.profileButton)).getText().toString());
        // The header shows the user's initials and name from the profile used at sign-in.
        assertEquals("Asha Rao", text(home.getWindow().getDecorView(), R.id.userName));

        // From the create screen the city in the drawer header goes home with the tab bar back.
        home.findViewById(R.id.createEvent).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The header city opens the city dialog and also brings home and the bar back.
        home.findViewById(R.id.change_my_cityLand).performClick();
        assertTrue(shown(home, "eventsDetailsDialog1") instanceof ChangeMyCityDialog);
        assertTrue(inFrame(home) instanceof MainFragment);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Turning the phone on the promote tab with the new-group dialog open: the screens are made again, without a crash.
        home.findViewById(R.id.promoteLinear).performClick();
        assertTrue(inFrame(home) instanceof DummyPromote);
        inFrame(home).getView().findViewById(R.id.createGroupBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("createGroupIdea"));
        // recreate stands for a rotation. The test passes if rebuilding the screens with the
        // dialog open throws nothing.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
