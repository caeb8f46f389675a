/*
 * Robolectric tests that drive the app's onboarding screens in the order a new user meets them,
 * against the `backend.Backend` replacement that `Jobs` starts. The private helpers at the bottom
 * chain into each other (login → otp, profile → typeSelling → sellerTypeDone), so every test
 * reaches its screen by real clicks rather than by building the activity directly. Each test uses
 * its own mobile number, so users kept by the backend do not collide between tests. The backend,
 * `Document.getInstance()` and the saved preferences carry state from step to step. Tests that
 * change the backend's force-update value or configuration put it back in a finally block.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnetix.in.activities.AppTourActivity;
import com.alnetix.in.activities.CitySelection;
import com.alnetix.in.activities.LoginActivity;
import com.alnetix.in.activities.NearByYou;
import com.alnetix.in.activities.OTPActivity;
import com.alnetix.in.activities.ProfileEnterActivity;
import com.alnetix.in.activities.SplashScreen;
import com.alnetix.in.activities.TypeSelling;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, app tour, request an OTP, verify it, profile entry, seller type, city and save, location gate. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Extra profile JSON that `Jobs.signIn` stores through EditUser. Because it carries a city,
     * SplashScreen routes this user straight to HomeScreenActivity, as the first test checks.
     */
    private static final String CITY_USER = "{\"name\":\"Asha Rao\",\"city\":\"Chennai\",\"categories\":[\"Food\"]}";

    /**
     * Two phases. First, with no user saved, the splash screen waits offline and then opens the
     * tour once the network returns. Second, with a saved user, it routes by whether that user has
     * a city.
     */
    @Test
    public void startWaitsForTheNetworkThenRoutesBySignInAndCity() {
        backend.Backend.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected NetworkInfo is kept so it can be restored; setting null makes the app see
        // no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Four seconds of looper time while offline: nothing is started and exactly one toast is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(cm).setActiveNetworkInfo(online);
        // `nextStarted` polls the looper until SplashScreen's polling sees the restored network
        // and asks for the tour.
        assertEquals(AppTourActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        // Left while still offline, the screen stops polling: nothing opens once the network is back.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The full pause-stop-destroy sequence is what the splash screen sees when the user leaves
        // it.
        left.pause().stop().destroy();
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A user with a name but no city is still sent to profile entry.
        Jobs.signIn("9000000801", "{\"name\":\"Ravi Kumar\"}");
        assertEquals(ProfileEnterActivity.class.getName(), startedBySplash().getComponent().getClassName());

        // Saving this user replaces the one from the line above. With a city present, the splash
        // screen fills Document from the user and the backend configuration.
        Jobs.signIn("9000000802", CITY_USER);
        assertEquals("com.alnetix.in.activities.HomeScreenActivity", startedBySplash().getComponent().getClassName());
        assertEquals("Chennai", Document.getInstance().getUserCity());
        assertEquals("9000000802", Document.getInstance().getMobile());
        // `containsAll` is used instead of equality, so the check holds even if the configuration
        // lists more cities.
        assertTrue(Document.getInstance().getCitiesList().containsAll(Arrays.asList("Bengaluru", "Chennai", "Mumbai")));
    }

    // Force update 1 can be skipped; any other value only offers the store
    @Test
    public void forceUpdateOneIsSkippableAndTwoOnlyOpensTheStore() {
        // A signed-in user with a city gets the splash screen through to its update check.
        Jobs.signIn("9000000803", CITY_USER);
        try {
            // The backend value is shared, so the finally block resets it to 0 and later splash
            // runs show no update dialog.
            backend.Backend.setForceUpdate(1);
            MaterialDialog optional = updateDialog();
            assertEquals("New Features Added", ((TextView) optional.getCustomView().findViewById(R.id.matter_txt)).getText().toString());
            optional.getCustomView().findViewById(R.id.skip_id).performClick();
            // Skipping dismisses the dialog and routing goes on to home as if there were no
            // update.
            assertEquals("com.alnetix.in.activities.HomeScreenActivity", Jobs.nextStarted().getComponent().getClassName());

            backend.Backend.setForceUpdate(2);
            MaterialDialog mandatory = updateDialog();
            assertEquals("Must update", ((TextView) mandatory.getCustomView().findViewById(R.id.matter_txt)).getText().toString());
            // With value 2 the skip control is hidden, so the store button is the only way out.
            assertEquals(View.GONE, mandatory.getCustomView().findViewById(R.id.skip_id).getVisibility());
            mandatory.getCustomView().findViewById(R.id.okAy).performClick();
            Intent store = Jobs.nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.alnetix.in", store.getDataString());
        } finally {
            backend.Backend.setForceUpdate(0);
        }
    }

    // A configuration without cities signs the user out and shows the tour
    @Test
    public void configurationWithoutCitiesSignsOutToTheTour() {
        Jobs.signIn("9000000804", CITY_USER);
        // `remove` changes the backend's configuration object in place and returns the removed
        // array, which the finally block adds back.
        JsonElement cities = backend.Backend.config().remove("cities");
        try {
            assertEquals(AppTourActivity.class.getName(), startedBySplash().getComponent().getClassName());
            assertFalse(PreferenceManager.isLogin(RuntimeEnvironment.getApplication()));
            // The toast is checked for its exact text "Configuration".
            assertEquals("Configuration", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.Backend.config().add("cities", cities);
        }
    }

    @Test
    public void appTourShowsThreePagesAndContinueOpensLogin() {
        // With no user saved, launch follows the splash screen to the tour.
        AppTourActivity tour = Jobs.launch();
        ViewPager pager = tour.findViewById(R.id.myViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // One indicator child per page, so both counts are 3.
        assertEquals(3, ((ViewGroup) tour.findViewById(R.id.home_indicator)).getChildCount());
        assertEquals("Hi!", ((TextView) pager.getChildAt(0).findViewById(R.id.titleId)).getText().toString());
        TextView label = tour.findViewById(R.id.skipText);
        assertEquals("Skip", label.getText().toString());
        // Jumps to the last page (index 2) without animation. The idle then delivers the
        // page-change callback that relabels the button.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Continue", label.getText().toString());
        tour.findViewById(R.id.btnContinue).performClick();
        // Continue both opens login and finishes the tour, so back does not return to it.
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertTrue(tour.isFinishing());
    }

    @Test
    public void loginAsksForTenDigitsAndShowsTheServersRefusal() {
        LoginActivity login = login();
        EditText number = login.findViewById(R.id.enter_mobile_number);
        View error = login.findViewById(R.id.noError);
        // Typing a valid number and then a nine-digit one checks that the error appears after text
        // is edited, not only on the first entry.
        number.setText("9876543210");
        number.setText("987654321");
        login.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        // Clearing the field keeps the error shown; an empty field counts as invalid too.
        number.setText("");
        assertEquals(View.VISIBLE, error.getVisibility());

        // "+919876543" hides the inline error, yet the next click ends in a MaterialDialog with
        // the ten-digit message. The dialog is waited for because it appears only after a request
        // to the backend.
        number.setText("+919876543");
        assertEquals(View.GONE, error.getVisibility());
        login.findViewById(R.id.next).performClick();
        Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Please enter a valid 10 digit mobile number", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        number.setText("9000000805");
        login.findViewById(R.id.next).performClick();
        Intent otp = Jobs.nextStarted();
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("9000000805", otp.getStringExtra("mobile"));
        // The backend now holds an OTP for this number, which shows the request reached it.
        assertNotNull(backend.Backend.otpFor("9000000805"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void otpRefusesAWrongCodeResendsAndSignsIn() {
        OTPActivity otp = otp("9000000806");
        EditText code = otp.findViewById(R.id.otpField);
        // Picks a code that cannot match. For example, if the backend's OTP is "000000" it types
        // "111111"; otherwise it types "000000".
        code.setText("000000".equals(backend.Backend.otpFor("9000000806")) ? "111111" : "000000");
        otp.findViewById(R.id.verifyOtp).performClick();
        Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(otp.getString(R.string.invalid_otp_msg), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // A refused code leaves nothing signed in.
        assertFalse(PreferenceManager.isLogin(otp));

        otp.findViewById(R.id.resendOtp).performClick();
        // The toast comes after the resend request finishes, so it is waited for before the
        // assertion.
        Jobs.settle(() -> "OTP sent to 9000000806".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OTP sent to 9000000806", ShadowToast.getTextOfLatestToast());
        // The OTP is read back from the backend after the resend, in case the resend issued a new
        // code.
        code.setText(backend.Backend.otpFor("9000000806"));
        otp.findViewById(R.id.verifyOtp).performClick();
        Intent splash = Jobs.nextStarted();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        // `user_data` holds the whole login response, so the number sits under
        // `data.mobileNumber`.
        JsonObject saved = JsonParser.parseString(PreferenceManager.getString(otp, "user_data")).getAsJsonObject();
        assertEquals("9000000806", saved.getAsJsonObject("data").get("mobileNumber").getAsString());
        assertNotNull(PreferenceManager.getString(otp, "authToken"));
        Jobs.open(splash);
        // The signed-in user has no profile yet, so the splash screen sends them to profile entry.
        assertEquals(ProfileEnterActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertEquals("9000000806", Document.getInstance().getMobile());
    }

    @Test
    public void profileEntryChecksNameGenderAndAge() {
        ProfileEnterActivity profile = profile("9000000807");
        EditText name = profile.findViewById(R.id.et_prof_name);
        EditText age = profile.findViewById(R.id.et_age);
        name.setText("Asha");
        // A single-word name is refused.
        profile.findViewById(R.id.profNext).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.nameError).getVisibility());
        // Spaces around the name are accepted and trimmed away before saving ("  Asha Rao " is
        // stored as "Asha Rao").
        name.setText("  Asha Rao ");
        age.setText("17");
        profile.findViewById(R.id.profNext).performClick();
        // The checks run in order: name, then gender, then age. Each click shows only the first
        // failing check, which is why age 17 is only reported once a gender is chosen.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.genderError).getVisibility());
        profile.findViewById(R.id.femaleRadio).performClick();
        assertEquals(View.GONE, profile.findViewById(R.id.genderError).getVisibility());
        profile.findViewById(R.id.profNext).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ageError).getVisibility());
        age.setText("34");
        profile.findViewById(R.id.profNext).performClick();
        // Only a valid name, a gender and age 34 lead on to seller type, with the values copied
        // into `Document`'s user.
        assertEquals(TypeSelling.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        UserStuff user = Document.getInstance().getUser();
        assertEquals("Asha Rao", user.getName());
        assertEquals("34", user.getAge());
        assertEquals("Female", user.getGender());
    }

    @Test
    public void sellerTypeNeedsACategoryAndAPriceRange() {
        TypeSelling selling = typeSelling("9000000808");
        assertEquals("Below 1000", ((TextView) selling.findViewById(R.id.price1)).getText().toString());
        assertEquals("Above 10000", ((TextView) selling.findViewById(R.id.price4)).getText().toString());
        selling.findViewById(R.id.nextTypeSelling).performClick();
        assertEquals("Please select at least one category", ShadowToast.getTextOfLatestToast());

        // Positions 1 and 2 in the category dialog are Books and Electronics.
        pickCategories(selling, 1, 2);
        assertEquals("2 categories added", ((TextView) selling.findViewById(R.id.prodAdded)).getText().toString());
        selling.findViewById(R.id.nextTypeSelling).performClick();
        assertEquals("Please select at least one stall price range", ShadowToast.getTextOfLatestToast());

        selling.findViewById(R.id.check2).performClick();
        selling.findViewById(R.id.check4).performClick();
        // Clicking check4 a second time unticks it, so only checks 2 and 3 remain. The price
        // ranges are kept in box order, not click order.
        selling.findViewById(R.id.check4).performClick();
        selling.findViewById(R.id.check3).performClick();
        selling.findViewById(R.id.eventMgrCheck).performClick();
        selling.findViewById(R.id.nextTypeSelling).performClick();
        assertEquals(CitySelection.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        UserStuff user = Document.getInstance().getUser();
        assertEquals(Arrays.asList("Books", "Electronics"), user.getCategories());
        assertEquals(Arrays.asList("1000 - 5000", "5000 - 10000"), user.getPrice_range());
        assertTrue(user.getEventManager());
        // The backend's `plainRequests` record stays empty through all of these steps.
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void citySelectionSavesTheWholeProfileAndOpensHome() {
        // Arrives with the profile from `sellerTypeDone`: Apparel and Electronics, Below 1000,
        // event manager.
        CitySelection city = Jobs.open(sellerTypeDone("9000000809"));
        // The save control is the second child of the grandparent of the `cityAdded` label,
        // reached by position because it is used that way below.
        ViewGroup root = (ViewGroup) city.findViewById(R.id.cityAdded).getParent().getParent();
        root.getChildAt(1).performClick();
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());

        pickCity(city, "Hyderabad");
        // Choosing a second city replaces the first; only Mumbai is shown and saved.
        pickCity(city, "Mumbai");
        assertEquals("Mumbai", ((TextView) city.findViewById(R.id.cityAdded)).getText().toString());
        root.getChildAt(1).performClick();
        Intent home = Jobs.nextStarted();
        assertEquals("com.alnetix.in.activities.HomeScreenActivity", home.getComponent().getClassName());
        // CLEAR_TASK means the onboarding screens are not left under home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Mumbai", Document.getInstance().getUserCity());

        // An EditUser call carrying only the id returns the user as the backend stored it. This
        // shows the save step sent every profile field gathered on the earlier screens.
        JsonObject kept = Jobs.call("POST", "Authentication/EditUser", "{\"id\":" + Document.getInstance().getUser().getId() + "}",
                PreferenceManager.getString(city, "authToken")).getAsJsonObject("data");
        assertEquals("Mumbai", kept.get("city").getAsString());
        assertEquals("Asha Rao", kept.get("name").getAsString());
        assertEquals("34", kept.get("age").getAsString());
        assertEquals("Female", kept.get("gender").getAsString());
        assertEquals(JsonParser.parseString("[\"Apparel\",\"Electronics\"]"), kept.get("categories"));
        assertEquals(JsonParser.parseString("[\"Below 1000\"]"), kept.get("price_range"));
        assertTrue(kept.get("isEventManager").getAsBoolean());
        assertTrue(Document.getInstance().getUser().getEventManager());
    }

    @Test
    public void locationGateAsksForLocationThenOpensCitySelection() {
        // Signs in a new user without a profile so the gate has a saved user; the returned profile
        // screen is not used.
        profile("9000000810");
        NearByYou gate = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), NearByYou.class));
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The denial is delivered straight to the callback with request code 1234, one entry per
        // requested permission as three.
        int[] no = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        gate.onRequestPermissionsResult(1234, asked, no);
        Intent denied = Jobs.nextStarted();
        assertEquals(CitySelection.class.getName(), denied.getComponent().getClassName());
        // The default passed is true, so a false result means the gate put the extra in
        // explicitly.
        assertFalse(denied.getBooleanExtra("isLocationAllowed", true));

        // Permissions are granted on the shadow application as well, so any later permission check
        // by the gate agrees with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] yes = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        gate.onRequestPermissionsResult(1234, asked, yes);
        Intent allowed = Jobs.nextStarted();
        assertTrue(allowed.getBooleanExtra("isLocationAllowed", false));
        CitySelection city = Jobs.open(allowed);
        pickCity(city, "Bengaluru");
        ((ViewGroup) city.findViewById(R.id.cityAdded).getParent().getParent()).getChildAt(1).performClick();
        assertEquals("com.alnetix.in.activities.HomeScreenActivity", Jobs.nextStarted().getComponent().getClassName());
        assertEquals("Bengaluru", Document.getInstance().getUserCity());

        // A new gate opened once permission is held forwards to city selection with location
        // allowed.
        Robolectric.buildActivity(NearByYou.class).setup();
        assertTrue(Jobs.nextStarted().getBooleanExtra("isLocationAllowed", false));
    }

    // ---------------------------------------------------------------- reaching a screen as the user does

    /** Starts SplashScreen for the user saved on the device and returns the screen it asks for. */
    private static Intent startedBySplash() {
        // `Jobs.launch` is not used here because the caller wants the intent, not an opened
        // activity.
        backend.Backend.start();
        Robolectric.buildActivity(SplashScreen.class).setup();
        return Jobs.nextStarted();
    }

    private static MaterialDialog updateDialog() {
        // The previous latest dialog is kept so the wait below accepts only a dialog created by
        // this new splash run.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SplashScreen.class).setup();
        Jobs.settle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != before);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static LoginActivity login() {
        // Requires no user to be saved on the device, so the splash screen routes to the tour.
        AppTourActivity tour = Jobs.launch();
        tour.findViewById(R.id.btnContinue).performClick();
        return Jobs.open(Jobs.nextStarted());
    }

    private static OTPActivity otp(String mobile) {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.enter_mobile_number)).setText(mobile);
        // This request makes the backend issue the OTP that tests read back with `otpFor`.
        login.findViewById(R.id.next).performClick();
        return Jobs.open(Jobs.nextStarted());
    }

    /** A freshly signed-in user without a profile: SplashScreen routes to profile entry. */
    private static ProfileEnterActivity profile(String mobile) {
        Jobs.signIn(mobile, null);
        return Jobs.launch();
    }

    private static TypeSelling typeSelling(String mobile) {
        // Fills in a profile that passes every check, then follows the app to seller type.
        ProfileEnterActivity profile = profile(mobile);
        ((EditText) profile.findViewById(R.id.et_prof_name)).setText("Asha Rao");
        ((EditText) profile.findViewById(R.id.et_age)).setText("34");
        profile.findViewById(R.id.femaleRadio).performClick();
        profile.findViewById(R.id.profNext).performClick();
        return Jobs.open(Jobs.nextStarted());
    }

    /** Profile entry and seller type done (Apparel, Electronics; Below 1000; event manager); the CitySelection intent. */
    private static Intent sellerTypeDone(String mobile) {
        TypeSelling selling = typeSelling(mobile);
        // Positions 0 and 2 are Apparel and Electronics; check1 is the Below 1000 range.
        pickCategories(selling, 0, 2);
        selling.findViewById(R.id.check1).performClick();
        selling.findViewById(R.id.eventMgrCheck).performClick();
        selling.findViewById(R.id.nextTypeSelling).performClick();
        return Jobs.nextStarted();
    }

    /** Opens the category dialog, ticks the rows at these positions and presses OK. */
    private static void pickCategories(TypeSelling selling, int... rows) {
        selling.findViewById(R.id.clickToAddCategories).performClick();
        // The category list lives in the dialog fragment tagged `editEventDetailsDialog3`.
        RecyclerView list = dialogList(selling, "editEventDetailsDialog3");
        // Waits only until the last requested position has a view holder. The other positions are
        // assumed to be bound by then, so callers pass them in ascending order.
        Jobs.settle(() -> list.findViewHolderForAdapterPosition(rows[rows.length - 1]) != null);
        for (int row : rows)
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        list.getRootView().findViewById(R.id.okMultiSelect).performClick();
        // The idle lets the dismissal and the screen's update (such as the "N categories added"
        // label) run before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the city dialog and taps the named city. */
    private static void pickCity(CitySelection city, String name) {
        ((View) city.findViewById(R.id.cityAdded).getParent()).performClick();
        RecyclerView list = dialogList(city, "eventsDetailsDialog1");
        // Waiting for the last adapter position means every row has been bound, so the loop below
        // finds a holder at each position.
        Jobs.settle(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by the text of their `stringText` view. The first match is clicked;
            // if no row matches, nothing is clicked.
            if (name.equals(((TextView) row.findViewById(R.id.stringText)).getText().toString())) {
                row.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView dialogList(FragmentActivity activity, String tag) {
        // A fragment is found by tag once its transaction has run, but its view is only created
        // later, so both conditions are needed before the lookup.
        Jobs.settle(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Both dialogs show their choices in a RecyclerView with the same id.
        return dialog.getView().findViewById(R.id.recyclerStrings);
    }
}
