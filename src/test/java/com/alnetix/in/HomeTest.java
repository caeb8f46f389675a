package com.alnetix.in;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnetix.in.activities.HomeScreenActivity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs J9-J20: the home screen, its list, banners, follow, chat, share, filter, city, calendar, drawer, sync and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void freshBackend() {
        backend.Backend.reset();
    }

    /** An event made on the backend as CreateEventScreen4 posts it; starts `fromDay` days from today and runs `days` days. */
    static JsonObject addEvent(String token, String name, String city, int fromDay, int days, String poster) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromDay);
        c.set(Calendar.HOUR_OF_DAY, 10);
        String from = f.format(c.getTime());
        c.add(Calendar.DATE, days - 1);
        c.set(Calendar.HOUR_OF_DAY, 18);
        String to = f.format(c.getTime());
        String body = "{\"city\":\"" + city + "\",\"categories\":[\"Food and Beverages\",\"Toys\"],"
                + "\"stallDetails\":[{\"typeOfStall\":\"Small (2x2 m)\",\"stallModel\":\"Shell\",\"pricePerDay\":\"1500\",\"pricePerEvent\":\"4000\",\"tables\":\"1\",\"chairs\":\"2\"}],"
                + "\"eventName\":\"" + name + "\",\"facilities\":[\"Parking\"],\"isApproved\":false,\"standeeBannerDetails\":[],"
                + "\"noOfStallsAvaliable\":\"40\",\"totalNoOfStalls\":\"50\",\"fromTime\":\"" + from + "\",\"toTime\":\"" + to + "\","
                + "\"minExpectedVisitors\":\"2000\",\"visitors\":\"2000\",\"lastUpdatedTime\":\"" + from + "\",\"maxLeads\":0,\"leads\":\"\","
                + "\"organizerMessage\":\"Welcome\",\"venue\":{\"firstLine\":\"Hall 3, Expo Road, " + city + "\",\"city\":\"" + city + "\",\"venueType\":\"Mall\"},"
                + "\"venueType\":\"Mall\",\"eventType\":\"indoor\",\"pendingLeads\":\"\",\"imageURL1\":\"" + poster + "\",\"imageURL2\":\"\",\"isFavorited\":false}";
        return Jobs.call("POST", "Event/AddEvent", body, token).getAsJsonObject("data");
    }

    static String token(JsonObject user) {
        return user.get("authToken").getAsString();
    }

    static RecyclerView list(HomeScreenActivity home) {
        return home.findViewById(R.id.eventsList);
    }

    static String cardTitle(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View card = list.getLayoutManager().findViewByPosition(i);
        return ((TextView) card.findViewById(R.id.eventTitle)).getText().toString();
    }

    @Test
    public void browseTheCitysEvents() {
        JsonObject org = Jobs.signIn("9100000001", "{\"name\":\"Meena Iyer\",\"city\":\"Hyderabad\",\"categories\":[\"Toys\"]}");
        addEvent(token(org), "Deccan Food Fair", "Hyderabad", 0, 3, "");
        addEvent(token(org), "Toy Expo", "Hyderabad", 5, 2, "http://events.example/uploads/toy.png");
        addEvent(token(org), "Mumbai Craft Mela", "Mumbai", 0, 2, "");
        Jobs.signIn("9100000002", "{\"name\":\"Asha Rao\",\"city\":\"Hyderabad\",\"categories\":[\"Toys\"]}");
        HomeScreenActivity home = Jobs.launch();
        RecyclerView list = list(home);
        assertTrue(Jobs.settle(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Deccan Food Fair", cardTitle(list, 0));
        assertEquals("Toy Expo", cardTitle(list, 1));
    }
}
