package com.alnetix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnetix.in.activities.SplashScreen;
import com.alnetix.in.util.PreferenceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the backend replacement, waiting for the app, following its screens, a signed-in user. */
public final class Jobs {

    public static final String API = "https://events.example/bms-api/public/api/";

    private Jobs() {
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    public static boolean settle(BooleanSupplier until) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (until.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** The next activity the app asked for, waiting for it; null when none came. The system's permission requests are passed over. */
    public static Intent nextStarted() {
        Intent[] next = {null};
        settle(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
        });
        return next[0];
    }

    /** Starts the activity the intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app from its launcher activity and follows it to the first screen it routes to. */
    public static <T extends Activity> T launch() {
        backend.Backend.start();
        Robolectric.buildActivity(SplashScreen.class).setup();
        return open(nextStarted());
    }

    /** Calls the backend replacement directly (test setup and reading back what it kept). */
    public static JsonObject call(String method, String path, String body, String token) {
        backend.Backend.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("authToken", token);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) all.write(buf, 0, n);
            }
            return JsonParser.parseString(all.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A user signed in on the backend and saved on the device as the app saves one (user_data, authToken).
     * The extra JSON (e.g. {"name":"Asha Rao","city":"Chennai"}) is stored through EditUser. Returns the saved user.
     */
    public static JsonObject signIn(String mobile, String extra) {
        call("GET", "Authentication/GetOTP/" + mobile, null, null);
        JsonObject login = call("POST", "Authentication/Login",
                "{\"mobileNumber\":\"" + mobile + "\",\"otp\":\"" + backend.Backend.otpFor(mobile) + "\"}", null);
        String token = login.getAsJsonObject("data").get("authToken").getAsString();
        JsonObject saved = login;
        if (extra != null) {
            JsonObject body = JsonParser.parseString(extra).getAsJsonObject();
            body.add("id", login.getAsJsonObject("data").get("id"));
            saved = call("POST", "Authentication/EditUser", body.toString(), token);
            saved.getAsJsonObject("data").addProperty("authToken", token);
        }
        PreferenceManager.saveUser(RuntimeEnvironment.getApplication(), saved.toString());
        PreferenceManager.saveAuth(RuntimeEnvironment.getApplication(), token);
        return saved.getAsJsonObject("data");
    }

    /** The gallery's side of a pick: a MediaStore row (content://media/external/images/media/N) for each file picked. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return rows;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The user picks the file in the gallery the app opened: the result comes back as the gallery's content Uri. */
    public static void pickFromGallery(Activity app, File file) {
        ShadowActivity.IntentForResult[] asked = {null};
        assertTrue(settle(() -> (asked[0] = shadowOf(app).getNextStartedActivityForResult()) != null));
        assertEquals(Intent.ACTION_PICK, asked[0].intent.getAction());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.paths.add(file.getPath());
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.paths.size() - 1));
        shadowOf(app).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(row));
    }

    /** An event made on the backend as CreateEventScreen4 posts it, by the user of the token; returns the backend's answer (eventID, referenceID...). */
    public static JsonObject addEvent(String token, String name, String city, String from, String to, String poster) {
        String body = "{\"city\":\"" + city + "\",\"categories\":[\"Books\",\"Toys\"],"
                + "\"stallDetails\":[{\"typeOfStall\":\"Small (2x2 m)\",\"stallModel\":\"Canopy\",\"pricePerDay\":\"500\",\"pricePerEvent\":\"900\",\"tables\":\"1\",\"chairs\":\"2\"}],"
                + "\"eventName\":\"" + name + "\",\"facilities\":[\"Parking\"],\"isApproved\":true,\"standeeBannerDetails\":[],"
                + "\"noOfStallsAvaliable\":\"8\",\"totalNoOfStalls\":\"10\",\"fromTime\":\"" + from + "\",\"toTime\":\"" + to + "\","
                + "\"visitors\":\"500\",\"lastUpdatedTime\":\"" + from + "\",\"organizerMessage\":\"Welcome\","
                + "\"venue\":{\"firstLine\":\"12 Lake Road\",\"city\":\"" + city + "\",\"venueType\":\"Mall\"},\"venueType\":\"Mall\","
                + "\"eventType\":[\"indoor\"],\"imageURL1\":\"" + poster + "\",\"imageURL2\":\"\",\"isFavorited\":false}";
        return call("POST", "Event/AddEvent", body, token).getAsJsonObject("data");
    }

    /** GET of a URL the backend serves: the bytes, or null when it answers 404. */
    public static byte[] served(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() == 404) return null;
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) all.write(buf, 0, n);
            return all.toByteArray();
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the last toast, plain or with the app icon (AppUtil.showIconTextToast). */
    public static String toast() {
        Toast last = ShadowToast.getLatestToast();
        if (last == null) return null;
        if (last.getView() == null) return ShadowToast.getTextOfLatestToast();
        View v = last.getView();
        while (!(v instanceof TextView)) {
            ViewGroup g = (ViewGroup) v;
            v = g.getChildAt(g.getChildCount() - 1);
        }
        return ((TextView) v).getText().toString();
    }

    /** Lays the list out as a tall screen would, so that each row has its view; the rows top to bottom. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The row of the list with a text view showing the text, or null. */
    public static View row(RecyclerView list, String text) {
        if (list == null) return null;
        for (View row : rows(list)) if (shows(row, text)) return row;
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
