/*
 * Runs the last step of an event-creation flow. It collects an organizer message, a required
 * mobile number, an optional alternate number and up to two poster images, then posts the event. A
 * Datum handed in through receiveFromFragmentThree gathers the entered values, and Back returns
 * that same object to the host activity through ClickBackToThirdFrag. Images come from a
 * camera/gallery chooser, and a shared slot flag decides which of the two paths and views each
 * pick fills. On submit the event JSON is sent first; only when the server returns the created
 * event does ImageUploadTask start for the set paths, and its callback shows the result dialog.
 */
package com.alnetix.in.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.SuccesScreenDilaog;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.EventData;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.ImageUploadTask;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SendSuccessOrFailure so the fragment itself can be passed to ImageUploadTask as the
 * callback in sendCreateEventData.
 */
public class CreateEventScreen4 extends Fragment implements View.OnClickListener, ImageUploadTask.SendSuccessOrFailure
{
    private ImageView eventPosterImage;
    private ImageView eventImagePoster1;

    /**
     * Event being built. It is set by receiveFromFragmentThree, filled on the next button and
     * serialised by sendCreateEventData, so it must be handed in before the next button is used.
     */
    private Datum sdm;

    private FrameLayout eventImageFrame1;
    private FrameLayout eventImageFrame2;
    private RelativeLayout back;
    private RelativeLayout submit;

    private AppCompatTextView orgMsgErrorIndicator;
    private AppCompatTextView mobileErrorIndicator;

    private AppCompatEditText et_ph_numberOne;
    private AppCompatEditText anotherNum;
    private AppCompatEditText et_notesEdit;

    private ClickBackToThirdFrag cdf;
    private TextInputLayout ph_numberOne;
    private TextInputLayout Ti_notes;
    private TextInputLayout Ti_another_number;

    /**
     * Request code for the EasyPermissions request made in requestPermissions.
     */
    private static final int REQUEST_CODE_PICK_CAMERA = 121;
    private NetworkManager mNetworkManager;
    /**
     * Created in makeUpViews; formats lastUpdatedTime as year-month-day, a literal T, then
     * hours:minutes:seconds in the device's time zone with no zone suffix.
     */
    private SimpleDateFormat format;

    private Constants.TwoImages twoImages;

    private String mImagePath;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private int PROFILE = 3, PRODUCT = 4;
    /**
     * 1 means camera and 2 means gallery; set by the chooser dialog just before requestPermissions
     * reads it.
     */
    private int selectMedia;

    /**
     * Local file paths of the first and second poster; null means that slot has no image, which
     * sendCreateEventData uses to pick the upload mode.
     */
    private String fileUriSend1;
    private String fileUriSend2;

    MyDialog myDialog;
    /**
     * Progress dialog opened by sendCreateEventData and dismissed either in the response callback
     * or, after an upload, in sendSuccessFailure.
     */
    AlertDialog alertDialog;

    BmsMaterialDialog bmsMaterialDialog;
    /**
     * Image slot that the current pick or removal targets; set by onClick before selectImage and
     * read by selectImage, onActivityResult and setDpData.
     */
    private IndicateFirstOrOther indicateFirstOrOther = IndicateFirstOrOther.FIRST;

    /**
     * Called by ImageUploadTask when the upload ends. It closes the progress dialog; status 200
     * shows the result dialog with the new event id, and any other status shows it with id 0 and
     * that status.
     */
    @Override
    public void sendSuccessFailure(String response, Integer statusCode, Integer eventid)
    {
        alertDialog.dismiss();
        if(statusCode == 200)
        {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            SuccesScreenDilaog succesScrren = SuccesScreenDilaog.newInstance(eventid, statusCode, SuccesScreenDilaog.UPDATE_DECIDE.CREATE,"",null);
            succesScrren.show(ft, "succesScrren");
        }
        else
        {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            SuccesScreenDilaog succesScrren = SuccesScreenDilaog.newInstance(0, statusCode, SuccesScreenDilaog.UPDATE_DECIDE.CREATE,"",null);
            succesScrren.show(ft, "succesScrren");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_screen_new4, container, false);
    }

    /**
     * Keeps the caller's object itself, so edits made here are seen by whoever passed it in and
     * are sent back unchanged by clickBack3.
     */
    public void receiveFromFragmentThree(Datum sdm)
    {
        this.sdm =sdm;
    }

    /**
     * Chooser items come from R.array.image_chooser and are matched by exact text "CAMERA",
     * "GALLERY" and "REMOVE", so the array entries must carry those strings. Camera and gallery
     * record selectMedia and go through the permission check.
     */
    private void selectImage() {
        final String[] items = getResources().getStringArray(R.array.image_chooser);
        Typeface face = Typeface.createFromAsset(getResources().getAssets(), "fonts/gotham_medium.ttf");
        new MaterialDialog.Builder(getActivity())
                .items(items)
                .itemsCallback((dialog1, itemView, position, text) ->
                {
                    if (text.equals("CAMERA")) {
                        selectMedia = 1;
                        requestPermissions();
                    } else if (text.equals("GALLERY")) {
                        selectMedia = 2;
                        requestPermissions();
                    } else if (text.equals("REMOVE")) {
                        // Removal clears only the slot chosen in onClick; a null path there means
                        // sendCreateEventData uploads nothing for it.
                        if (indicateFirstOrOther == IndicateFirstOrOther.FIRST) {
                            if (fileUriSend1 != null) {
                                fileUriSend1 = null;
                                eventPosterImage.setImageBitmap(null);
                            }
                        } else {
                            if (fileUriSend2 != null) {
                                fileUriSend2 = null;
                                eventImagePoster1.setImageBitmap(null);
                            }
                        }
                        dialog1.dismiss();
                    }
                })
                .typeface(face, face)
                .show();
    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_FILE);
    }

    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Both camera and storage permissions are required whether the camera or the gallery was
     * chosen. When they are already granted the matching intent starts at once; otherwise the
     * system request is made with the rationale string.
     */
    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if (selectMedia == 1) {
                cameraIntent();
            } else if (selectMedia == 2) {
                galleryIntent();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_app), REQUEST_CODE_PICK_CAMERA, perms);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the two request codes are handled. The previous slot value
        // is captured first so a rejected image can be undone.
        if ((requestCode == REQUEST_CAMERA || requestCode == SELECT_FILE) && resultCode == Activity.RESULT_OK) {
            // What the slot held before this pick; a refused image leaves it so.
            String kept = indicateFirstOrOther == IndicateFirstOrOther.FIRST ? fileUriSend1 : fileUriSend2;
            if (requestCode == REQUEST_CAMERA) {
                // The camera result supplies a bitmap in the "data" extra. It is compressed to
                // JPEG at quality 90 and written to a new file in external storage.
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                // A file name from the current time in milliseconds, for example
                // 1700000000000.jpg, gives each capture its own file.
                File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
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
                // The path is stored even when writing failed, because both exception handlers
                // only print the stack trace.
                mImagePath = destination.getPath();
                switch (indicateFirstOrOther) {
                    case FIRST:
                        fileUriSend1 = mImagePath;
                        break;
                    case OTHER:
                        fileUriSend2 = mImagePath;
                        break;
                }
            } else if (data != null) {
                // Gallery results are turned into a file path by AppUtil.getPath from the returned
                // content URI.
                mImagePath = AppUtil.getPath(getActivity().getApplicationContext(), data.getData());
                switch (indicateFirstOrOther) {
                    case FIRST:
                        fileUriSend1 = mImagePath;
                        break;
                    case OTHER:
                        fileUriSend2 = mImagePath;
                        break;
                }
            }
            // Only images under 5000 KB are shown
            if (new File(mImagePath).length() / 1024 < 5000) {
                // Uses integer KB. A 5,000,000-byte file gives 4882 and is shown, while 5,200,000
                // bytes gives 5078 and is rejected.
                setDpData(mImagePath);
            } else {
                AppUtil.showTextToast(getActivity().getApplicationContext(), "ImageSize Limit Exceeded");
                // Restoring the earlier path keeps the rejected file out of the upload; the view
                // still shows its previous image.
                if (indicateFirstOrOther == IndicateFirstOrOther.FIRST) fileUriSend1 = kept; else fileUriSend2 = kept;
            }
        }
    }


    /**
     * Loads the path into the current slot's ImageView with Glide, falling back to default_picture
     * when the path is null or empty.
     */
    private void setDpData(String mimagePath) {
        switch (indicateFirstOrOther) {
            case FIRST:
                if (mimagePath == null || mimagePath.equals(""))
                    Glide.with(getActivity().getApplicationContext()).load(R.drawable.default_picture).
                            into(eventPosterImage);
                else
                    Glide.with(getActivity().getApplicationContext()).load(mimagePath).
                            into(eventPosterImage);
                break;
            case OTHER:
                if (mimagePath == null || mimagePath.equals(""))
                    Glide.with(getActivity().getApplicationContext()).load(R.drawable.default_picture).
                            into(eventImagePoster1);
                else
                    Glide.with(getActivity().getApplicationContext()).load(mimagePath).
                            into(eventImagePoster1);
                break;
        }
    }

    /**
     * Both paths are always passed; tType tells ImageUploadTask which of them to use, and the
     * created Datum identifies the event they belong to.
     */
    private void uploadImge(String image, String image1, Datum sendNewEventCreationOrUpdatedDataToServer, ImageUploadTask.SendSuccessOrFailure uploadCallback, Constants.TwoImages tType) {
        new ImageUploadTask(getActivity(), sendNewEventCreationOrUpdatedDataToServer, image,image1, uploadCallback,tType).execute();
    }


    /**
     * Routes clicks by view id; a slot's frame and its image both select that slot before opening
     * the chooser. Any exception thrown in here is caught and ignored, so the screen then shows
     * nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.back:
                    cdf.clickBack3(sdm);
                    break;

                case R.id.eventImageFrame1:
                    indicateFirstOrOther = IndicateFirstOrOther.FIRST;
                    selectImage();
                    break;
                case R.id.eventPosterImage:
                    indicateFirstOrOther = IndicateFirstOrOther.FIRST;
                    selectImage();
                    break;
                case R.id.eventImageFrame2:
                    indicateFirstOrOther = IndicateFirstOrOther.OTHER;
                    selectImage();
                    break;
                case R.id.eventImagePoster1:
                    indicateFirstOrOther = IndicateFirstOrOther.OTHER;
                    selectImage();
                    break;
                case R.id.next:

                    // The message is checked before the mobile number. The first empty field shows
                    // its indicator and returns, so at most one indicator appears per press and
                    // nothing is sent.
                    if(TextUtils.isEmpty(et_notesEdit.getText().toString().trim()))
                    {
                        orgMsgErrorIndicator.setVisibility(View.VISIBLE);
                        return;
                    }

                    if(TextUtils.isEmpty(et_ph_numberOne.getText().toString().trim()))
                    {
                        mobileErrorIndicator.setVisibility(View.VISIBLE);
                        return;
                    }

                    sdm.setOrganizerMessage(et_notesEdit.getText().toString().trim());
                    sdm.setMobileNumber(et_ph_numberOne.getText().toString().trim());

                    // An empty alternate number is stored as an empty string rather than null, so
                    // sendCreateEventData always includes that key after this path.
                    if (!TextUtils.isEmpty(anotherNum.getText().toString().trim())) {
                        sdm.setAlternateMobileNumber(anotherNum.getText().toString().trim());
                    }
                    else {
                        sdm.setAlternateMobileNumber("");
                    }

                    // Calendar is set to now and formatted with the screen's format as the event's
                    // last-updated time.
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    sdm.setLastUpdatedTime(format.format(c.getTime()));
                    // Without a network the values stay written into sdm but no request is sent;
                    // only a toast appears.
                    if (AppUtil.isNetworkAvailable(getActivity())) {
                        sendCreateEventData(sdm);
                    } else {
                        AppUtil.showTextToast(getActivity(), getActivity().getString(R.string.no_internet_connec));
                    }
                    break;
            }
        }
        catch (Exception e){}
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The network manager must exist before submit, because sendCreateEventData queues its
        // request on it.
        mNetworkManager = NetworkManager.getInstance(getActivity().getApplicationContext());
        makeUpViews(view);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the views, turns off the floating hints and wires every click listener to onClick. It
     * also adds the watchers that show or hide the two required-field indicators while typing.
     */
    private void makeUpViews(View view)
    {
        format =new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        back=view.findViewById(R.id.back);
        submit=view.findViewById(R.id.next);
        orgMsgErrorIndicator=view.findViewById(R.id.orgMsgErrorIndicator);
        mobileErrorIndicator=view.findViewById(R.id.mobileErrorIndicator);
        Ti_notes = (TextInputLayout)view.findViewById(R.id.Ti_notes);
        Ti_another_number = (TextInputLayout)view.findViewById(R.id.Ti_another_number);
        ph_numberOne = (TextInputLayout)view.findViewById(R.id.ph_numberOne);
        Ti_notes.setHintEnabled(false);
        Ti_another_number.setHintEnabled(false);
        ph_numberOne.setHintEnabled(false);
        et_ph_numberOne = (AppCompatEditText) view.findViewById(R.id.et_ph_numberOne);
        // The first number is pre-filled from the current user only when both the user and its
        // mobile number are present.
        if(Document.getInstance().getUser()!=null&&Document.getInstance().getUser().getMobileNumber()!=null)
        {
            et_ph_numberOne.setText(Document.getInstance().getUser().getMobileNumber());
        }
        et_notesEdit = (AppCompatEditText) view.findViewById(R.id.et_notesEdit);
        anotherNum = (AppCompatEditText) view.findViewById(R.id.anotherNum);
        eventImageFrame1=view.findViewById(R.id.eventImageFrame1);
        eventImageFrame2=view.findViewById(R.id.eventImageFrame2);
        eventPosterImage=view.findViewById(R.id.eventPosterImage);
        eventImagePoster1=view.findViewById(R.id.eventImagePoster1);
        eventImagePoster1.setOnClickListener(this);
        eventPosterImage.setOnClickListener(this);
        eventImageFrame1.setOnClickListener(this);
        eventImageFrame2.setOnClickListener(this);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Shows the message indicator when the text is emptied and hides it otherwise. The check
        // uses untrimmed text, so spaces alone hide it while submit still rejects them after
        // trimming.
        et_notesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!editable.toString().isEmpty()) {
                    if(orgMsgErrorIndicator.getVisibility()==View.VISIBLE)
                        orgMsgErrorIndicator.setVisibility(View.GONE);
                }
                else
                {
                    orgMsgErrorIndicator.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same rule for the mobile number: empty text shows its indicator and any text hides it.
        et_ph_numberOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!editable.toString().isEmpty()) {
                    if(mobileErrorIndicator.getVisibility()==View.VISIBLE)
                        mobileErrorIndicator.setVisibility(View.GONE);
                }
                else
                {
                    mobileErrorIndicator.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * The host activity must implement ClickBackToThirdFrag, or attaching fails with a
     * ClassCastException carrying a generic message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            cdf= (ClickBackToThirdFrag) getActivity();
        }
        catch (ClassCastException e){
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    /**
     * Shows a centred progress dialog, builds the event fields into a map, serialises it with Gson
     * and POSTs it. Approval, leads, favourites and both image URLs are sent as fixed defaults,
     * because images are uploaded separately once the event exists.
     */
    private void sendCreateEventData(Datum sdm) {

        myDialog = new MyDialog(getContext(), "Creating Event...");
        alertDialog = myDialog.show();
        alertDialog.show();
        // Sizing is done after show, when the dialog window exists, at 200sdp by 80sdp.
        Objects.requireNonNull(alertDialog.getWindow()).setLayout((int) getContext().getResources().getDimension(R.dimen._200sdp), (int) getContext().getResources().getDimension(R.dimen._80sdp));
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        Map<String, Object> mapp = new HashMap<>();
        mapp.put("city", sdm.getCity());
        mapp.put("categories", sdm.getCategories());
        mapp.put("stallDetails", sdm.getStallDetails());
        mapp.put("eventName", sdm.getEventName());
        mapp.put("facilities", sdm.getFacilities());
        mapp.put("isApproved", false);
        mapp.put("standeeBannerDetails", sdm.getStandeeBannerDetails());
        mapp.put("noOfStallsAvaliable", sdm.getNoOfStallsAvaliable());
        mapp.put("totalNoOfStalls", sdm.getTotalNoOfStalls());
        mapp.put("toTime", sdm.getToTime());
        mapp.put("fromTime", sdm.getFromTime());
        // Both minExpectedVisitors and visitors take the same getVisitors value.
        mapp.put("minExpectedVisitors", sdm.getVisitors());
        mapp.put("visitors", sdm.getVisitors());
        mapp.put("lastUpdatedTime", sdm.getLastUpdatedTime());
        mapp.put("maxLeads", 0);
        mapp.put("leads", "");
        mapp.put("organizerMessage", sdm.getOrganizerMessage());
        mapp.put("mobileNumber", sdm.getMobileNumber());
        // The alternate number key is left out only when it is null; values coming through onClick
        // are never null.
        if(sdm.getAlternateMobileNumber()!=null) {
            mapp.put("alternateMobileNumber", sdm.getAlternateMobileNumber());
        }
        mapp.put("venue", sdm.getVenue());
        mapp.put("venueType", sdm.getVenueType());
        mapp.put("eventType", sdm.getEventType());
        mapp.put("pendingLeads", "");
        mapp.put("imageURL1", "");
        mapp.put("imageURL2", "");
        mapp.put("isFavorited", false);


        Gson gson = new Gson();
        final String eventDet = gson.toJson(mapp);

        BmsRequest eventCreate = new BmsRequest(getActivity(), Request.Method.POST, "https://events-api.example/bms-api/public/api/Event/AddEvent", response -> {
            // A transport success still needs EventData.isSuccess; a false flag falls to the
            // generic failure dialog below.
            if (response.isSuccess())
            {
                EventData eventData = new EventData();
                eventData = new Gson().fromJson(response.getResponseBody(), EventData.class);
                if (eventData.isSuccess())
                {
                    // Chooses the upload mode from which paths are set: both gives TWO_IMAGES,
                    // only the first gives IMAGE1, only the second gives IMAGE2. With none, the
                    // result dialog shows directly with status 200. The progress dialog stays open
                    // during an upload, and sendSuccessFailure closes it.
                    if(fileUriSend1!=null&&fileUriSend2!=null)
                    {
                        uploadImge(fileUriSend1, fileUriSend2, eventData.getData(), this, Constants.TwoImages.TWO_IMAGES);
                    }
                    else if(fileUriSend1!=null)
                    {
                        uploadImge(fileUriSend1, fileUriSend2, eventData.getData(), this, Constants.TwoImages.IMAGE1);
                    }
                    else if(fileUriSend2!=null)
                    {
                        uploadImge(fileUriSend1, fileUriSend2, eventData.getData(), this, Constants.TwoImages.IMAGE2);
                    }
                    else
                    {
                        alertDialog.dismiss();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        SuccesScreenDilaog succesScrren = SuccesScreenDilaog.newInstance(eventData.getData().getEventID(), 200, SuccesScreenDilaog.UPDATE_DECIDE.CREATE,"",null);
                        succesScrren.show(ft, "succesScrren");
                    }

                }
                else
                {
                    // The server answered but reported failure, so the result dialog shows with id
                    // 0 and status 400.
                    alertDialog.dismiss();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    SuccesScreenDilaog succesScrren = SuccesScreenDilaog.newInstance(0, 400, SuccesScreenDilaog.UPDATE_DECIDE.CREATE,"",null);
                    succesScrren.show(ft, "succesScrren");
                }


            } else {
                // Request failure shows the same status-400 result dialog, plus a second dialog
                // with the server's error message when that message is non-empty.
                alertDialog.dismiss();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                SuccesScreenDilaog succesScrren = SuccesScreenDilaog.newInstance(0, 400, SuccesScreenDilaog.UPDATE_DECIDE.CREATE,"",null);
                succesScrren.show(ft, "succesScrren");
                if (!response.getErrorMessage().equals("")) {
                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(getActivity()));
                    bmsMaterialDialog.setBasicDialog(null, response.getErrorMessage(), getString(R.string.ok));

                }
            }

        }, eventDet);
        mNetworkManager.sendRequest(eventCreate);
    }

    /**
     * Implemented by the host activity; clickBack3 receives the Datum so the previous step can
     * reopen with the values entered so far.
     */
    public interface ClickBackToThirdFrag
    {
        void clickBack3(Datum sdm2);
    }


    /**
     * The two poster slots: FIRST maps to fileUriSend1 and eventPosterImage, OTHER to fileUriSend2
     * and eventImagePoster1.
     */
    private enum IndicateFirstOrOther {
        FIRST,
        OTHER,
    }

}
