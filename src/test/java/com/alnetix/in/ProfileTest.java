/*
 * Drives the profile screen under Robolectric through three flows: editing name, company and
 * picture; removing the picture; and adding and removing product images. A fourth test makes a
 * gallery pick return after the screen is re-created. Each test signs a user in with Jobs.signIn,
 * reaches the profile screen through openProfile, and acts on views and menu entries. It then
 * checks the screen, the toasts, the app's Document copy of the user and the backend's stored user
 * as read back by kept. Pictures come from photo, so the bytes the backend serves can be compared
 * with the file that was picked.
 */
package com.alnetix.in;

import static org.junit.Assert.*;
import static com.alnetix.in.CreateEventTest.choose;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnetix.in.activities.EditProfileActivity;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.dialogs.ProductImagesDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile (name, company, picture), removing the picture, and the product images. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test so the app finds the camera and external-storage permissions already
     * held when the picture menu entries are used.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A PNG of one colour in the gallery, as a photo the user can pick. */
    static File photo(String name, int rgb) throws Exception {
        // 64 by 48 pixels, every one set to rgb, so calls with different colours give files with
        // different bytes for the served-image comparisons; the file goes to the app's external
        // files directory, and reusing a name overwrites the earlier file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The user as the backend keeps it (EditUser with nothing to change answers the stored user). */
    static JsonObject kept(JsonObject user) {
        // Sends only the user's id, with the authToken from the signed-in user, and returns the
        // response's "data" object. Callers read name, company, profileImage and productImages
        // from it. An absent profileImage key and an empty string are different outcomes in the
        // assertions below.
        return Jobs.call("POST", "Authentication/EditUser", "{\"id\":" + user.get("id") + "}",
                user.get("authToken").getAsString()).getAsJsonObject("data");
    }

    /**
     * Launches the home screen, taps its profile button and opens, through Jobs, the activity that
     * tap started.
     */
    static EditProfileActivity openProfile() {
        HomeScreenActivity home = Jobs.launch();
        home.findViewById(R.id.profileButton).performClick();
        return Jobs.open(Jobs.nextStarted());
    }

    @Test
    public void editNameCompanyAndPicture() throws Exception {
        // The profile JSON sets the fields shown on the header; the mobile number comes back with
        // a "Mobile Number: " prefix.
        JsonObject user = Jobs.signIn("9311000001", "{\"name\":\"Asha Rao\",\"company\":\"Rao Crafts\",\"city\":\"Chennai\",\"categories\":[\"Toys\"]}");
        EditProfileActivity profile = openProfile();
        assertEquals("Asha Rao", Jobs.text(profile, R.id.mainProfileName));
        assertEquals("Rao Crafts", Jobs.text(profile, R.id.companyName));
        assertEquals("Mobile Number: 9311000001", Jobs.text(profile, R.id.mobileNum));

        // fab opens the menu and choose taps the named entry; the edit fields start filled with
        // the current values.
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        EditText name = profile.findViewById(R.id.profileNameEdit);
        EditText company = profile.findViewById(R.id.companyNameEdit);
        assertEquals("Asha Rao", name.getText().toString());
        // Two spaces count as no name, so saving is refused with the error set on the name's
        // TextInputLayout.
        name.setText("  ");
        profile.findViewById(R.id.saveProf).performClick();
        assertEquals("Enter Profile name", ((TextInputLayout) profile.findViewById(R.id.nameTextInputLayout)).getError());

        name.setText("Asha Menon");
        company.setText("Menon Textiles");
        File picture = photo("asha.png", 0x3366cc);
        // fab1 opens the picture menu, and Jobs.pickFromGallery hands the PNG back as the gallery
        // result; nothing reaches the backend until saveProf is tapped.
        profile.findViewById(R.id.fab1).performClick();
        choose("GALLERY");
        Jobs.pickFromGallery(profile, picture);
        profile.findViewById(R.id.saveProf).performClick();
        // The save completes asynchronously, so the test waits for the success toast before
        // reading views or the backend.
        assertTrue(Jobs.settle(() -> "Successfully profile Updated".equals(ShadowToast.getTextOfLatestToast())));

        assertEquals("Asha Menon", Jobs.text(profile, R.id.mainProfileName));
        assertEquals("Menon Textiles", Jobs.text(profile, R.id.companyName));
        // After a successful save the edit card is hidden again and the header shows the new
        // values.
        assertEquals(View.GONE, profile.findViewById(R.id.profileCard).getVisibility());
        JsonObject server = kept(user);
        assertEquals("Asha Menon", server.get("name").getAsString());
        assertEquals("Menon Textiles", server.get("company").getAsString());
        // The stored URL must equal the in-memory user's, and the backend must serve exactly the
        // picked PNG's bytes, so the file was uploaded unchanged.
        String url = server.get("profileImage").getAsString();
        assertEquals(url, Document.getInstance().getUser().getProfileImage());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Jobs.served(url));
        // The run must leave backend.Backend.plainRequests() printing as an empty list.
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void removeThePicture() throws Exception {
        JsonObject user = Jobs.signIn("9311000002", "{\"name\":\"Ravi Kumar\",\"city\":\"Chennai\",\"categories\":[\"Books\"]}");
        EditProfileActivity profile = openProfile();
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        // No picture yet: REMOVE asks nothing of the server.
        profile.findViewById(R.id.fab1).performClick();
        choose("REMOVE");
        assertTrue("no \"Deleting Profile Image\" progress", ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The backend user still has no profileImage key after this REMOVE.
        assertFalse(kept(user).has("profileImage"));
        // A picked picture removed before saving is not uploaded.
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        profile.findViewById(R.id.fab1).performClick();
        choose("GALLERY");
        // This pick is removed before saving, so the save below stores profileImage as an empty
        // string rather than leaving the key absent.
        Jobs.pickFromGallery(profile, photo("ravi0.png", 0x33cc33));
        profile.findViewById(R.id.fab1).performClick();
        choose("REMOVE");
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        profile.findViewById(R.id.saveProf).performClick();
        assertTrue(Jobs.settle(() -> "Successfully profile Updated".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", kept(user).get("profileImage").getAsString());
        // Clears the toast history so the next wait needs a new success toast; without it, the
        // earlier identical toast would satisfy the wait at once.
        ShadowToast.reset();

        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        profile.findViewById(R.id.fab1).performClick();
        choose("GALLERY");
        Jobs.pickFromGallery(profile, photo("ravi.png", 0xcc3333));
        profile.findViewById(R.id.saveProf).performClick();
        assertTrue(Jobs.settle(() -> "Successfully profile Updated".equals(ShadowToast.getTextOfLatestToast())));
        String url = kept(user).get("profileImage").getAsString();
        assertNotNull(Jobs.served(url));

        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        profile.findViewById(R.id.fab1).performClick();
        // Removing an uploaded picture acts at once, with no save. The key leaves the backend user
        // and the URL stops serving. Both the in-memory user and the "user_data" preference drop
        // it.
        choose("REMOVE");
        assertTrue(Jobs.settle(() -> "Image removed".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(kept(user).has("profileImage"));
        assertNull(Jobs.served(url));
        assertNull(Document.getInstance().getUser().getProfileImage());
        assertFalse(PreferenceManager.getString(profile, "user_data").contains(url));

        // A later save keeps it removed.
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        // Saving after the removal stores an empty string, not the old URL.
        profile.findViewById(R.id.saveProf).performClick();
        assertTrue(Jobs.settle(() -> "Successfully profile Updated".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", kept(user).get("profileImage").getAsString());
        assertEquals("[]", backend.Backend.plainRequests().toString());
    }

    @Test
    public void productImagesAddAndRemove() throws Exception {
        JsonObject user = Jobs.signIn("9311000003", "{\"name\":\"Lata Shah\",\"company\":\"Shah Foods\",\"city\":\"Mumbai\",\"categories\":[\"Food and Beverages\"]}");
        EditProfileActivity profile = openProfile();
        // No product images yet, so the empty-state view is visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.noProductImagesAdded).getVisibility());

        profile.findViewById(R.id.fab).performClick();
        choose("EDIT/ADD PRODUCT IMAGES");
        // The sheet is a fragment tagged "productImagesUpload"; the wait lets it attach before its
        // view is read.
        Jobs.settle(() -> profile.getSupportFragmentManager().findFragmentByTag("productImagesUpload") != null);
        ProductImagesDialog slots = (ProductImagesDialog) profile.getSupportFragmentManager().findFragmentByTag("productImagesUpload");
        View sheet = slots.getView();
        // Saving with every slot empty is refused with a toast.
        sheet.findViewById(R.id.productImageSave).performClick();
        assertEquals(profile.getString(R.string.upload_atleast_one_product_image), ShadowToast.getTextOfLatestToast());

        File pickles = photo("pickles.png", 0x228833), chutney = photo("chutney.png", 0xeeaa00);
        sheet.findViewById(R.id.addOne).performClick();
        choose("GALLERY");
        // jam.png fills slot one first and is replaced below, so it never reaches the backend.
        Jobs.pickFromGallery(profile, photo("jam.png", 0x992244));
        // Slot one picked again: only the new file is uploaded.
        sheet.findViewById(R.id.image1).performClick();
        choose("GALLERY");
        Jobs.pickFromGallery(profile, pickles);
        sheet.findViewById(R.id.addTwo).performClick();
        choose("GALLERY");
        Jobs.pickFromGallery(profile, chutney);
        // Upload order follows the slots: slot one's file becomes productImages[0] and slot two's
        // becomes productImages[1].
        sheet.findViewById(R.id.productImageSave).performClick();
        assertTrue(Jobs.settle(() -> "Successfully product images added".equals(ShadowToast.getTextOfLatestToast())));

        JsonArray images = kept(user).getAsJsonArray("productImages");
        assertEquals(2, images.size());
        assertArrayEquals(Files.readAllBytes(pickles.toPath()), Jobs.served(images.get(0).getAsString()));
        assertArrayEquals(Files.readAllBytes(chutney.toPath()), Jobs.served(images.get(1).getAsString()));
        // Both the count text and the recycler report the two stored images.
        assertEquals("2", Jobs.text(profile, R.id.productsAdded));
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.productImagesRecycler)).getAdapter().getItemCount());

        // Open the sheet again: the two server images fill slots 1 and 2; remove the first.
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT/ADD PRODUCT IMAGES");
        Jobs.settle(() -> profile.getSupportFragmentManager().findFragmentByTag("productImagesUpload") != null);
        View again = profile.getSupportFragmentManager().findFragmentByTag("productImagesUpload").getView();
        assertEquals(View.VISIBLE, again.findViewById(R.id.image2).getVisibility());
        // With two filled slots, addThree shows as the next free slot.
        assertEquals(View.VISIBLE, again.findViewById(R.id.addThree).getVisibility());
        // remove1 deletes from the backend immediately, without a save. The list shrinks to one,
        // slot one offers addOne again, and the first URL stops serving.
        again.findViewById(R.id.remove1).performClick();
        assertTrue(Jobs.settle(() -> kept(user).getAsJsonArray("productImages").size() == 1));
        assertTrue(Jobs.settle(() -> again.findViewById(R.id.addOne).getVisibility() == View.VISIBLE));
        assertNull(Jobs.served(images.get(0).getAsString()));

        // A later edit of the details keeps the remaining image on the server.
        again.findViewById(R.id.productImageClose).performClick();
        profile.findViewById(R.id.fab).performClick();
        choose("EDIT PROFILE DETAILS");
        ((EditText) profile.findViewById(R.id.companyNameEdit)).setText("Shah Foods and Pickles");
        profile.findViewById(R.id.saveProf).performClick();
        assertTrue(Jobs.settle(() -> "Shah Foods and Pickles".equals(Jobs.text(profile, R.id.companyName))));
        JsonObject server = kept(user);
        assertEquals("Shah Foods and Pickles", server.get("company").getAsString());
        assertEquals(1, server.getAsJsonArray("productImages").size());
        // The remaining entry is the former second image, so saving the details leaves the image
        // list as it was.
        assertEquals(images.get(1), server.getAsJsonArray("productImages").get(0));
    }

    @Test
    public void productImagePickedWhileTheScreenTurns() throws Exception {
        Jobs.signIn("9311000004", "{\"name\":\"Lata Shah\",\"city\":\"Mumbai\",\"categories\":[\"Food and Beverages\"]}");
        Jobs.launch().findViewById(R.id.profileButton).performClick();
        // Built through an ActivityController from the intent the profile tap started, so the same
        // screen can be re-created below.
        ActivityController<EditProfileActivity> profile = Robolectric.buildActivity(EditProfileActivity.class, Jobs.nextStarted()).setup();
        profile.get().findViewById(R.id.fab).performClick();
        choose("EDIT/ADD PRODUCT IMAGES");
        Jobs.settle(() -> profile.get().getSupportFragmentManager().findFragmentByTag("productImagesUpload") != null);
        profile.get().getSupportFragmentManager().findFragmentByTag("productImagesUpload").getView().findViewById(R.id.addOne).performClick();
        choose("GALLERY");
        // The gallery request is captured before recreation so its request code can be replayed on
        // the new activity.
        ShadowActivity.IntentForResult asked = shadowOf(profile.get()).getNextStartedActivityForResult();
        // The screen is re-created while the gallery is open; the pick comes back to the new one.
        profile.recreate();
        // Registers Jobs.Gallery as the MediaStore provider and adds the photo's path. The row URI
        // ends in the photo's index in Jobs.Gallery.paths, for example 0 when it is the only path.
        Robolectric.setupContentProvider(Jobs.Gallery.class, MediaStore.AUTHORITY);
        Jobs.Gallery.paths.add(photo("jam.png", 0x992244).getPath());
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Jobs.Gallery.paths.size() - 1));
        // The result goes to the re-created activity with the original request code; the test
        // requires the product-images sheet to be found again by its tag afterwards.
        shadowOf(profile.get()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(row));
        assertNotNull(profile.get().getSupportFragmentManager().findFragmentByTag("productImagesUpload"));
    }
}
