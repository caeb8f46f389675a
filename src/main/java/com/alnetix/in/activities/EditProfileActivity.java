/*
 * Shows the signed-in user's profile and lets them edit their name and company, change or remove
 * their profile picture, and add product images. makeUpViews binds the views and takes the user
 * from the Document singleton, and setProfileData and setImages then fill the screen, so that
 * order in onCreate matters. The floating buttons open choosers. A save goes through editFinish,
 * or through the product dialog's editProductImages callback, into sendEditDetails, which posts
 * the whole user record as JSON. When that post succeeds it saves the reply and may chain a
 * UserImageUpload or ProductImagesUpload, whose result comes back to sendSuccessFailure. The
 * shared decide_finish value picks the branch at each step, and alertDialog is opened by one
 * method and dismissed by another.
 */
package com.alnetix.in.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.adapters.ProductImagesAddAdapter;
import com.alnetix.in.dialogs.ProductImagesDialog;
import com.alnetix.in.models.UserModel;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.alnetix.in.util.ProductImagesUpload;
import com.alnetix.in.util.UserImageUpload;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the click, image-upload and product-dialog callback interfaces, so this same instance
 * is handed to each of them as the listener.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener,
        UserImageUpload.SendSuccessOrFailure, ProductImagesDialog.ProductImageEdit {


    private ProductImagesAddAdapter productImagesAddAdapter;
    private FloatingActionButton fab, fab1;
    private TextInputLayout nameTextInputLayout, companyTextInputLayout;
    private CircleImageView profilePic, profile_icon;
    private ImageView profileBack;
    private AppBarLayout app_bar_layout;
    /**
     * Path of a newly picked profile picture, set in onActivityResult and cleared after a
     * successful upload or delete; when it is non-null, saving the details also starts a profile
     * image upload.
     */
    private String mImagePath;
    /**
     * Progress dialog shared between methods: sendEditDetails and deleteProfileImage create it,
     * and their response callbacks or sendSuccessFailure dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private CardView productImagesLayoutEdit;
    private int uploadWhat;
    private int PROFILE = 3;
    /**
     * Set by the function chooser or by editProductImages and read by editFinish, sendEditDetails
     * and its response callback. editFinish needs it set first, because a switch on a null enum
     * value throws NullPointerException.
     */
    private DECIDE_FINISH decide_finish;
    private int PRODUCT = 4;
    /**
     * Working copy of the Document user, replaced after each successful server reply so that later
     * requests send current values.
     */
    private UserStuff user;
    private AppCompatEditText companyNameEdit, profileNameEdit;
    private AppCompatTextView profileName, mainProfileName, companyName, mobileNum, noProductImagesAdded, productsAdded, no_productImages;
    /**
     * 1 means camera and 2 means gallery; set in the picture chooser and read by
     * proceedAfterImagePermission once the permissions are held.
     */
    private int selectMedia;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsing_toolbar;
    private CardView profileCard;
    private MyDialog builder;
    private NetworkManager mNetworkManager;
    private RecyclerView productImagesRecycler;
    private FrameLayout saveProf;
    private List<String> productImageList;
    private static int coutn = 0;
    private BmsMaterialDialog bmsMaterialDialog;
    /**
     * Request code used when EasyPermissions asks for the camera and storage permissions.
     */
    private final static int REQUEST_CODE_PICK_CAMERA = 121;
    /**
     * Set in onCreate; onPause reports the milliseconds elapsed since this moment.
     */
    private long startTime;
    /**
     * Profile image value returned by the upload reply, written into the saved user and shown.
     */
    private String usrUploadedString;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Product image paths chosen in ProductImagesDialog, held until the record update succeeds and
     * then handed to ProductImagesUpload; it is created as an ArrayList, so the later cast to
     * ArrayList holds.
     */
    private List<String> uploadString = new ArrayList<>();

    /**
     * Result callback for both UserImageUpload and ProductImagesUpload. It first closes the
     * progress dialog that sendEditDetails left open. Only status 200 is parsed, and the key
     * present in the reply's data object picks the branch: profileImage updates the picture,
     * productImages extends the image list.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void sendSuccessFailure(String output, Integer statusCode) {
        alertDialog.dismiss();
        if (statusCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(output);

                // getJSONObject throws JSONException when data is absent; the catch below only
                // prints it, so no toast is shown in that case.
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                if (jsonObject2.has("profileImage")) {

                    printToast("Successfully profile Updated");
                    usrUploadedString = jsonObject.getJSONObject("data").getString("profileImage");
                    // Token and stored user JSON are read before clearPreferences wipes them, then
                    // written back with saveUser and saveAuth; reversing that order would lose the
                    // login.
                    String token = PreferenceManager.getString(EditProfileActivity.this, "authToken");
                    String userData = PreferenceManager.getString(EditProfileActivity.this, "user_data");
                    Gson gson = new Gson();
                    UserModel userModel = gson.fromJson(userData, UserModel.class);
                    PreferenceManager.clearPreferences(getApplicationContext());
                    userModel.getUserStuff().setProfileImage(usrUploadedString);

                    String accounts = gson.toJson(userModel);
                    PreferenceManager.saveUser(getApplicationContext(), accounts);
                    PreferenceManager.saveAuth(getApplicationContext(), token);
                    // Updating the Document user and the field lets other screens and the next
                    // sendEditDetails send the new image value.
                    Document.getInstance().setUser(userModel.getUserStuff());
                    user = userModel.getUserStuff();
                    // Clearing the pending path stops the next details save from uploading the
                    // same picture again.
                    mImagePath = null;
                    setDpData(userModel.getUserStuff().getProfileImage());
                    fab1.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    profileCard.setVisibility(View.GONE);
                    saveProf.setVisibility(View.GONE);
                    setDpData(usrUploadedString);
                } else if (jsonObject2.has("productImages")) {

                    String token = PreferenceManager.getString(EditProfileActivity.this, "authToken");
                    String userData = PreferenceManager.getString(EditProfileActivity.this, "user_data");
                    Gson gson = new Gson();
                    UserModel userModel = gson.fromJson(userData, UserModel.class);
                    PreferenceManager.clearPreferences(getApplicationContext());

                    if (userModel.getUserStuff().getProductImages() != null) {
                        userModel.getUserStuff().getProductImages().addAll(gson.fromJson(jsonObject.getJSONObject("data").getString("productImages"), ArrayList.class));
                    } else {
                        userModel.getUserStuff().setProductImages(gson.fromJson(jsonObject.getJSONObject("data").getString("productImages"), ArrayList.class));
                    }

                    String accounts = gson.toJson(userModel);
                    PreferenceManager.saveUser(getApplicationContext(), accounts);
                    PreferenceManager.saveAuth(getApplicationContext(), token);
                    Document.getInstance().setUser(userModel.getUserStuff());
                    user = userModel.getUserStuff();
                    // Rebuilds the grid from the Document list just updated above.
                    setAdapter();

                    productsAdded.setVisibility(View.VISIBLE);
                    productsAdded.setText("" + userModel.getUserStuff().getProductImages().size());
                    noProductImagesAdded.setVisibility(View.GONE);
                    productImagesLayoutEdit.setVisibility(View.VISIBLE);
                    printToast("Successfully product images added");

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Any status other than 200 only shows a toast; the saved user is left as it was.
            printToast("Details Cannot be uploaded, Try Again");
        }
    }

    /**
     * Creates a new adapter over the Document user's list each time; the two-column layout manager
     * set in makeUpViews is kept.
     */
    private void setAdapter() {
        productImagesAddAdapter = new ProductImagesAddAdapter(EditProfileActivity.this, Document.getInstance().getUser().getProductImages());
        productImagesRecycler.setAdapter(productImagesAddAdapter);
    }

    private void printToast(String message) {
        AppUtil.showTextToast(this, message);
    }

    /**
     * Handles only the camera and gallery request codes with RESULT_OK. A camera result is written
     * to a timestamp-named JPEG in external storage, while a gallery result is turned into a file
     * path by AppUtil.getPath. The path is then checked against the size limit before it is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA || requestCode == SELECT_FILE) {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CAMERA) {
                    // ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the
                    // "data" extra, which is then recompressed as JPEG at quality 90.
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                    File destination = new File(android.os.Environment.getExternalStorageDirectory(),
                            System.currentTimeMillis() + ".jpg");
                    FileOutputStream fo;
                    try {
                        // Write errors are only printed; mImagePath is still set to the
                        // destination path afterwards.
                        destination.createNewFile();
                        fo = new FileOutputStream(destination);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mImagePath = destination.getPath();

                } else if (data != null) {
                    mImagePath = AppUtil.getPath(getApplicationContext(), data.getData());
                }
                // Only images smaller than 5000 KB are shown
                File file = new File(mImagePath);
                long length = file.length();
                // Integer division truncates: 5,119,999 bytes becomes 4999 KB and is shown, while
                // 5,120,000 bytes becomes 5000 KB and is rejected with a toast.
                length = length / 1024;
                int sizeInKb = Integer.parseInt(String.valueOf(length));
                if (sizeInKb < 5000) {
                    setDpData(mImagePath);
                } else {
                    AppUtil.showTextToast(getApplicationContext(), "ImageSize Limit Exceeded");
                }
            }
        }
    }

    /**
     * Loads the same source into both the small toolbar picture and the large profile icon with a
     * circle crop. A null or empty value shows the person placeholder; any other value is passed
     * to Glide as is, whether it is a local path or the server's image value.
     */
    private void setDpData(String filePath) {
        if (filePath == null || filePath.equals("")) {
            Glide.with(getApplicationContext()).
                    load(R.drawable.ic_person)
                    .apply(RequestOptions.circleCropTransform())
                    .into(profilePic);
            Glide.with(getApplicationContext()).
                    load(R.drawable.ic_person)
                    .apply(RequestOptions.circleCropTransform())
                    .into(profile_icon);
        } else {
            Glide.with(getApplicationContext()).
                    load(filePath)
                    .apply(RequestOptions.circleCropTransform())
                    .into(profilePic);
            Glide.with(getApplicationContext()).
                    load(filePath)
                    .apply(RequestOptions.circleCropTransform())
                    .into(profile_icon);
        }
    }


    /**
     * Shows one product picture in the given view, with the default drawable for null or empty
     * paths. Both listener callbacks return false, so Glide still applies its own handling of the
     * result or the failure.
     */
    private void setProductData(String filePath, final ImageView productPics) {
        if (filePath == null || filePath.equals("")) {
            Glide.with(getApplicationContext()).
                    load(R.drawable.default_picture)
                    .into(productPics);

        } else {
            Glide.with(getApplicationContext()).load(filePath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    e.getMessage();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource){
                    return false;
                }
            }).into(productPics);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before makeUpViews calls findViewById. makeUpViews also loads
        // user, which setProfileData and setImages read.
        setContentView(R.layout.new_profile_screen);
        makeUpViews();
        setProfileData();
        setImages();
        // Start of the time measured on this screen; onPause logs the difference.
        startTime = System.currentTimeMillis();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Collapsing toolbar layout
        appBarTransition();
    }

    /**
     * animates the title of toolbar when scrolled up or down.
     */
    private void appBarTransition() {
        // Hidden at first because the bar starts expanded; the listener below shows it only when
        // fully collapsed.
        profilePic.setVisibility(View.GONE);

        app_bar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            //  Expanded
            if (verticalOffset == 0) {
                profilePic.setVisibility(View.GONE);
                profileName.setText(getString(R.string.my_profile));
            }
            //  Collapsed
            else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                profileName.setText(user.getName());
                profilePic.setVisibility(View.VISIBLE);
            }
            //  Somewhere in between
            else {
                profileName.setText(getString(R.string.my_profile));
                profilePic.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With no user, only the toolbar title is set. A null name or mobile number leaves the
     * layout's own text, and a null company shows a not-available string instead.
     */
    @SuppressLint("SetTextI18n")
    private void setProfileData() {
        profileName.setText(getString(R.string.my_profile));
        if (user != null) {
            if (user.getName() != null) {
                mainProfileName.setText(user.getName());
            }
            if (user.getCompany() != null) {
                companyName.setText(user.getCompany());
            } else {
                companyName.setText(R.string.compnay_nt_avail);
            }
            if (user.getMobileNumber() != null) {
                mobileNum.setText("Mobile Number: " + user.getMobileNumber());
            }
        }
    }

    /**
     * Shows the profile picture, with the placeholder for null. It also shows the product count in
     * quote marks, so 3 images appear as "3", and fills the grid. A null or empty list hides the
     * grid card, shows the empty label and a toast.
     */
    @SuppressLint("SetTextI18n")
    private void setImages() {
        if (user != null) {
            if (user.getProfileImage() != null) {
                setDpData(user.getProfileImage());
            } else {
                setDpData(null);
            }
            if (user.getProductImages() != null && !user.getProductImages().isEmpty()) {
                List<String> stringList = user.getProductImages();
                productsAdded.setText("\"" + stringList.size() + "\"");
                productImagesAddAdapter = new ProductImagesAddAdapter(EditProfileActivity.this, user.getProductImages());
                productImagesRecycler.setAdapter(productImagesAddAdapter);
                noProductImagesAdded.setVisibility(View.GONE);
            } else {
                AppUtil.showTextToast(EditProfileActivity.this, "There are no product images");
                productImagesLayoutEdit.setVisibility(View.GONE);
                noProductImagesAdded.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the views and gets the NetworkManager singleton. It also reads the user from Document,
     * which the two fill methods called next depend on.
     */
    private void makeUpViews() {

        noProductImagesAdded = findViewById(R.id.noProductImagesAdded);
        mNetworkManager = NetworkManager.getInstance(getApplicationContext());
        productsAdded = findViewById(R.id.productsAdded);
        user = Document.getInstance().getUser();
        app_bar_layout = findViewById(R.id.app_bar_layout);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        profileCard = findViewById(R.id.profileCard);
        fab = findViewById(R.id.fab);
        fab1 = findViewById(R.id.fab1);
        profile_icon = findViewById(R.id.profile_icon);
        mainProfileName = findViewById(R.id.mainProfileName);
        companyName = findViewById(R.id.companyName);

        toolbar = findViewById(R.id.toolbar);
        productImagesLayoutEdit = findViewById(R.id.productImagesLayoutEdit);
        profileBack = findViewById(R.id.profileBack);
        profileName = findViewById(R.id.profileName);
        profilePic = findViewById(R.id.profilePic);

        nameTextInputLayout = findViewById(R.id.nameTextInputLayout);
        companyTextInputLayout = findViewById(R.id.companyTextInputLayout);

        profileNameEdit = findViewById(R.id.profileNameEdit);
        companyNameEdit = findViewById(R.id.companyNameEdit);

        mobileNum = findViewById(R.id.mobileNum);

        productImagesRecycler = findViewById(R.id.productImagesRecycler);
        // Two columns of product images.
        GridLayoutManager grid = new GridLayoutManager(EditProfileActivity.this, 2);
        productImagesRecycler.setLayoutManager(grid);
        productImagesRecycler.setItemAnimator(new DefaultItemAnimator());

        saveProf = findViewById(R.id.saveProf);
        // The save frame and the edit card start hidden; choosing to edit details in the function
        // chooser makes them visible.
        saveProf.setVisibility(View.GONE);

        fab.setOnClickListener(this);
        fab1.setOnClickListener(this);
        profile_icon.setOnClickListener(this);
        profileBack.setOnClickListener(this);

        profileCard.setVisibility(View.GONE);
    }

    /**
     * Opens the home screen and finishes this activity, so Back does not return here.
     */
    public void profileClose(View view) {
        Intent intent1 = new Intent(EditProfileActivity.this, HomeScreenActivity.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Decodes an existing file, re-encodes it as JPEG at quality 90 into a new timestamp-named
     * file, and checks the copy against the same 5000 KB limit before showing it in the given
     * view. A path to a missing file does nothing.
     */
    private void setImage(String file, ImageView prod) {
        File imageFile = new File(file);
        if (imageFile.exists()) {
            Bitmap selectedImage = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File destination = new File(android.os.Environment.getExternalStorageDirectory(),
                    System.currentTimeMillis() + ".jpg");
            FileOutputStream fo;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String mImageProdPath = destination.getPath();
            File file1 = new File(mImageProdPath);
            long length = file1.length();
            length = length / 1024;
            int sizeInKb = Integer.parseInt(String.valueOf(length));
            if (sizeInKb < 5000) {
                setProductData(mImageProdPath, prod);
            } else {
                AppUtil.showTextToast(getApplicationContext(), "ImageSize Limit Exceeded");
            }
        }
    }


    /**
     * The main button opens the function chooser, the second button opens the picture chooser, and
     * the back image finishes the activity; other view ids do nothing here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fab:
                selectFunctionality();
                break;

            case R.id.fab1:
                selectImage();
                break;

            case R.id.profileBack:
                finish();
                break;
        }
    }

    /**
     * Logs a SELECT_CONTENT analytics event with the time on screen in milliseconds; for example,
     * a start of 10,000 and a pause at 55,000 logs "45000". startTime is only set in onCreate, so
     * each later pause is measured from creation. The Document user must be non-null here because
     * its id is read.
     */
    @Override
    protected void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "edit_profile");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "edit_profile");
        bundle.putString("duration", String.valueOf(endTime - startTime));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.setUserId(String.valueOf(Document.getInstance().getUser().getId()));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setUserProperty("screen_name", "edit_profile");
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Starts a product upload with sendSuccessFailure as its result callback.
     */
    private void uploadProductImages(ArrayList<String> productImgUploadString) {
        new ProductImagesUpload(EditProfileActivity.this, this::sendSuccessFailure, productImgUploadString).execute();
    }

    /**
     * Only the EDIT_DETAILS case does work here. A blank trimmed name sets an error on its input
     * and stops; otherwise the trimmed name and company are written into the Document user and the
     * record is sent.
     */
    public void editFinish(View view) {
        switch (decide_finish) {
            case EDIT_DETAILS:
                String name = profileNameEdit.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    nameTextInputLayout.setError("Enter Profile name");
                    break;
                }

                Document.getInstance().getUser().setCompany(companyNameEdit.getText().toString().trim());
                Document.getInstance().getUser().setName(profileNameEdit.getText().toString().trim());

                sendEditDetails();
                break;
        }

    }

    /**
     * Sends the whole user record to the edit endpoint, and if the device is offline it shows a
     * toast and sends nothing. On a reply whose body reports success, the body is saved as the
     * user and the next step depends on decide_finish: a details save ends or chains the picture
     * upload, and a product save chains the product upload. Any exception while building the
     * request is printed and ignored.
     */
    private void sendEditDetails() {
        try {
            if (AppUtil.isNetworkAvailable(EditProfileActivity.this)) {
                builder = new MyDialog(this, getString(R.string.updating_details));
                alertDialog = builder.show();
                alertDialog.show();
                // The progress dialog is resized to 200sdp by 80sdp and centered once it is
                // showing.
                int width = (int) this.getResources().getDimension(R.dimen._200sdp);
                int height = (int) this.getResources().getDimension(R.dimen._80sdp);
                alertDialog.getWindow().setLayout(width, height);
                alertDialog.getWindow().setGravity(Gravity.CENTER);


                // The endpoint receives a complete record, so missing values are filled with
                // defaults: empty strings for text, empty lists for list fields, and false for
                // isEventManager.
                Map<String, Object> registerMap = new HashMap<>();
                registerMap.put("age", user.getAge());
                registerMap.put("categories", user.getCategories());
                registerMap.put("city", user.getCity());
                if (user.getGender() != null)
                    registerMap.put("gender", user.getGender());
                else
                    registerMap.put("gender", "");
                if (user.getSubscriptionType() != null)
                    registerMap.put("subscriptionType", user.getSubscriptionType());
                else
                    registerMap.put("subscriptionType", "");

                if (user.getEventManager() != null)
                    registerMap.put("isEventManager", user.getEventManager());
                else
                    registerMap.put("isEventManager", false);

                registerMap.put("id", user.getId());
                if (user.getProfileImage() != null)
                    registerMap.put("profileImage", user.getProfileImage());
                else
                    registerMap.put("profileImage", "");

                if (user.getProductImages() != null)
                    registerMap.put("productImages", user.getProductImages());
                else
                    registerMap.put("productImages", new ArrayList<>());
                if (user.getPrice_range() != null)
                    registerMap.put("price_range", user.getPrice_range());
                else
                    registerMap.put("price_range", new ArrayList<>());
                if (user.getContactsCount() != null)
                    registerMap.put("contactsCount", user.getContactsCount());
                else
                    registerMap.put("contactsCount", new ArrayList<>());
                if (user.getMobileNumber() != null)
                    registerMap.put("mobileNumber", user.getMobileNumber());
                else
                    registerMap.put("mobileNumber", "");

                // email and lastName are always sent empty.
                registerMap.put("email", "");
                registerMap.put("lastName", "");


                // A details save takes name and company from the edit fields; a product save keeps
                // the stored values, with "" for a null company.
                switch (decide_finish) {
                    case EDIT_DETAILS:
                        registerMap.put("name", profileNameEdit.getText().toString().trim());
                        registerMap.put("company", companyNameEdit.getText().toString().trim());
                        break;
                    case EDIT_PRODUCT_IMAGES:
                        registerMap.put("name", user.getName());
                        if (user.getCompany() != null)
                            registerMap.put("company", user.getCompany());
                        else
                            registerMap.put("company", "");
                        break;
                }
                registerMap.put("suggestYourIdea", "");
                registerMap.put("subscriptionIsActive", "");

                String registerJson = new Gson().toJson(registerMap);

                BmsRequest bmsRequest = new BmsRequest(this, Request.Method.POST, "https://stalls.example/bms-api/public/api/Authentication/EditUser", response -> {
                    if (response.isSuccess()) {
                        Gson gson = new Gson();
                        UserModel userModel = gson.fromJson(response.getResponseBody(), UserModel.class);
                        if (userModel.getSuccess()) {
                            // The raw response body becomes the saved user data, so the server's
                            // copy replaces the local one.
                            PreferenceManager.saveUser(EditProfileActivity.this, response.getResponseBody());
                            Document.getInstance().setUser(userModel.getUserStuff());
                            user = Document.getInstance().getUser();
                            switch (decide_finish) {
                                case EDIT_DETAILS:

                                    // With a new picture pending, the progress dialog stays open
                                    // until sendSuccessFailure dismisses it after the upload.
                                    if (mImagePath != null) {
                                        new UserImageUpload(EditProfileActivity.this, this, mImagePath).execute();
                                    } else {
                                        alertDialog.dismiss();
                                        AppUtil.showTextToast(EditProfileActivity.this, "Successfully profile Updated");
                                        fab1.setVisibility(View.GONE);
                                        fab.setVisibility(View.VISIBLE);
                                        profileCard.setVisibility(View.GONE);
                                        saveProf.setVisibility(View.GONE);

                                    }
                                    profileName.setText(userModel.getUserStuff().getName());
                                    mainProfileName.setText(userModel.getUserStuff().getName());
                                    companyName.setText(userModel.getUserStuff().getCompany());

                                    break;
                                case EDIT_PRODUCT_IMAGES:
                                    // The product upload starts only after the record update
                                    // succeeded, and its result also arrives at
                                    // sendSuccessFailure.
                                    new ProductImagesUpload(EditProfileActivity.this, this, (ArrayList<String>) uploadString).execute();
                                    break;
                            }
                        } else {
                            // The server answered but reported no success: the dialog closes and a
                            // message matching the current action is shown.
                            alertDialog.dismiss();
                            switch (decide_finish) {
                                case EDIT_DETAILS:
                                    AppUtil.showTextToast(EditProfileActivity.this, getString(R.string.profile_details_not_uploaded));
                                    break;
                                case EDIT_PRODUCT_IMAGES:
                                    AppUtil.showTextToast(EditProfileActivity.this, getString(R.string.product_images_bot_uploaded));
                                    break;
                            }
                        }
                    } else if (!response.getErrorMessage().equals("")) {
                        alertDialog.dismiss();
                        bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(EditProfileActivity.this));
                        bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), getString(R.string.ok));
                    }
                }, registerJson);
                mNetworkManager.sendRequest(bmsRequest);
            } else {
                AppUtil.showTextToast(this, "No internet connection, please connect mobile data or WIFI");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item texts are matched exactly. CAMERA and GALLERY record the choice and go through the
     * permission check. REMOVE deletes the image on the server when the user has one, and
     * otherwise only clears the picked path and shows the placeholder.
     */
    private void selectImage() {
        String[] imags = getResources().getStringArray(R.array.image_chooser);
        Typeface EdgeFont_Bold = Typeface.createFromAsset(getAssets(), "fonts/gotham_medium.ttf");
        new MaterialDialog.Builder(this)
                .items(imags)
                .itemsCallback((dialog, view, which, text) -> {
                    if (text.equals("CAMERA")) {
                        selectMedia = 1;
                        requestPermissions();
                    } else if (text.equals("GALLERY")) {
                        selectMedia = 2;
                        requestPermissions();
                    } else if (text.equals("REMOVE")) {
                        dialog.dismiss();
                        if (user.getProfileImage() != null) {
                            deleteProfileImage();
                        } else {
                            mImagePath = null;
                            setDpData(null);
                        }
                        fab.setVisibility(View.VISIBLE);
                        fab1.setVisibility(View.GONE);
                        productImagesLayoutEdit.setVisibility(View.VISIBLE);
                    }
                }).typeface(EdgeFont_Bold, EdgeFont_Bold)
                .show();
    }

    /**
     * EDIT PROFILE DETAILS fills the inputs from the user, swaps the main button for the picture
     * button, and shows the save frame and edit card. EDIT/ADD PRODUCT IMAGES opens
     * ProductImagesDialog with this activity as its callback. CANCEL only closes the list.
     */
    private void selectFunctionality() {
        String[] imags = getResources().getStringArray(R.array.func_chooser);
        Typeface EdgeFont_Bold = Typeface.createFromAsset(getAssets(), "fonts/gotham_medium.ttf");
        new MaterialDialog.Builder(this)
                .items(imags)
                .itemsCallback((dialog, view, which, text) -> {
                    if (text.equals("EDIT PROFILE DETAILS")) {
                        if (user.getName() != null) {
                            profileNameEdit.setText(user.getName());
                        }
                        if (user.getCompany() != null) {
                            companyNameEdit.setText(user.getCompany());
                        }

                        fab1.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.GONE);

                        saveProf.setVisibility(View.VISIBLE);

                        // Read later by editFinish and sendEditDetails to choose the details
                        // branch.
                        decide_finish = DECIDE_FINISH.EDIT_DETAILS;

                        profileCard.setVisibility(View.VISIBLE);
                    } else if (text.equals("EDIT/ADD PRODUCT IMAGES")) {
                        decide_finish = DECIDE_FINISH.EDIT_PRODUCT_IMAGES;
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        ProductImagesDialog productImagesDialog = ProductImagesDialog.newInstance(this);
                        productImagesDialog.show(transaction, "productImagesUpload");
                    } else if (text.equals("CANCEL")) {
                        dialog.dismiss();
                    }
                }).typeface(EdgeFont_Bold, EdgeFont_Bold)
                .show();
    }

    /**
     * Both camera and external storage write permission are required, even for a gallery pick.
     * When both are already held, the picker starts at once; otherwise EasyPermissions asks for
     * them with request code 121.
     */
    private void requestPermissions() {
        String[] perms = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            proceedAfterImagePermission();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_app), REQUEST_CODE_PICK_CAMERA, perms);
        }
    }

    private void galleryIntent() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_FILE);
    }


    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    /**
     * Starts the camera or the gallery picker from the choice stored in selectMedia; any other
     * value starts nothing.
     */
    private void proceedAfterImagePermission() {
        if (selectMedia == 1) {
            cameraIntent();
        } else if (selectMedia == 2) {
            galleryIntent();
        }
    }

    /**
     * Called by ProductImagesDialog with the chosen paths; an empty list does nothing. Otherwise
     * the paths replace uploadString and the record is sent first, and the images are uploaded
     * only after that update succeeds.
     */
    @Override
    public void editProductImages(List<String> productImgs) {
        decide_finish = DECIDE_FINISH.EDIT_PRODUCT_IMAGES;
        if (!productImgs.isEmpty()) {
            uploadString.clear();
            uploadString.addAll(productImgs);
            sendEditDetails();
        }
    }

    /**
     * Asks the server to delete the current profile image, sending the user id, the profileimage
     * flag and the stored image value. Success needs both "success" true and data.code 200. The
     * saved user is then reloaded from preferences, its image set to null, saved back under
     * "user_data" and pushed to Document, and the placeholder is shown. Any exception in the
     * callback is swallowed.
     */
    private void deleteProfileImage() {
        builder = new MyDialog(this, "Deleting Profile Image");
        alertDialog = builder.show();
        alertDialog.show();
        int width = (int) this.getResources().getDimension(R.dimen._200sdp);
        int height = (int) this.getResources().getDimension(R.dimen._80sdp);
        alertDialog.getWindow().setLayout(width, height);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getId());
        params.put("flag", "profileimage");
        params.put("remove_images", user.getProfileImage());

        String registerJson = new Gson().toJson(params);
        BmsRequest bmsRequest = new BmsRequest(this, Request.Method.POST, "https://stalls.example/bms-api/public/api/images/delete-image", response -> {
            alertDialog.dismiss();
            try {
                if (response.isSuccess()) {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    Boolean success = jsonObject.getBoolean("success");
                    if (success && (jsonObject.getJSONObject("data").getInt("code")) == 200) {
                        printToast(jsonObject.getJSONObject("data").getString("message"));

                        Gson gson = new Gson();
                        UserModel userModel = gson.fromJson(PreferenceManager.getString(EditProfileActivity.this,
                                "user_data"), UserModel.class);
                        userModel.getUserStuff().setProfileImage(null);

                        Document.getInstance().setUser(userModel.getUserStuff());
                        user = userModel.getUserStuff();
                        mImagePath = null;
                        PreferenceManager.saveString(getApplicationContext(), "user_data", gson.toJson(userModel, UserModel.class));

                        // getProfileImage is null here, so setDpData shows the placeholder.
                        setDpData(userModel.getUserStuff().getProfileImage());
                        fab1.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);
                        profileCard.setVisibility(View.GONE);
                        saveProf.setVisibility(View.GONE);
                    } else {
                        AppUtil.showTextToast(EditProfileActivity.this, jsonObject.getString("message"));
                    }
                } else {
                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(EditProfileActivity.this));
                    bmsMaterialDialog.setBasicDialog(null, getString(R.string.invalid_otp_msg), getString(R.string.ok));
                }
            } catch (Exception ignored) {
            }
        }, registerJson);
        mNetworkManager.sendRequest(bmsRequest);
    }

    private void checkVisibility() {

    }

    /**
     * Which action a save belongs to: editing name and company, or adding product images.
     */
    public enum DECIDE_FINISH {
        EDIT_DETAILS,
        EDIT_PRODUCT_IMAGES
    }

    private class GenericTextWatcher implements TextWatcher {
        private View view;

        GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

}
