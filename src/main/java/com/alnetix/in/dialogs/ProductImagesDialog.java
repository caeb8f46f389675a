/*
 * Lets the user manage up to five product images: server images stored on the user fill the slots
 * in list order, and new images come from the camera or gallery. Each slot keeps its server URL in
 * fileUriSendN and its newly picked local path in uploadStringN. One imageNStatus flag marks where
 * the next pick lands. A click sets that flag, selectImage and requestPermissions launch a picker,
 * and onActivityResult passes the resulting path to setDpData. Removing a server image goes
 * through deleteProductImage, and Save hands only the new local paths to the listener given to
 * newInstance.
 */
package com.alnetix.in.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment handles its own clicks and keeps its slot state in parallel fields numbered one to
 * five rather than in arrays, so any change to slot behaviour must be repeated in each slot's
 * branch of onClick, setDpData and the delete callback.
 */
public class ProductImagesDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set from Document.getInstance() in onViewCreated and read by deleteProductImage for the user
     * id and to store the shortened image list; being static, it is shared by every instance of
     * this dialog.
     */
    private static UserStuff user;
    /**
     * Receives the picked paths on Save. newInstance writes it to this static field, so the last
     * listener passed is the one every instance calls.
     */
    private static ProductImagesDialog.ProductImageEdit productImageEdit;
    private NetworkManager mNetworkManager;
    /**
     * These start as false, also in a dialog re-created while the camera or gallery was open, and
     * stay false until a slot or add button is clicked. While all are false, setDpData fills no
     * slot.
     */
    private Boolean image1Status = false, image2Status = false, image3Status = false, image4Status = false, image5Status = false;
    private Boolean remImage1Status, remImage2Status, remImage3Status, remImage4Status, remImage5Status;
    /**
     * Slot views: imageN shows the picture and opens a replacement pick, removeN deletes it, and
     * addN takes their place while the slot is empty.
     */
    private ImageView image1, image2, image3, image4, image5;
    private ImageView remove1, remove2, remove3, remove4, remove5;
    /**
     * Server URL shown in slot N, or null when the slot has none or a local pick has replaced it;
     * the remove handlers check it before uploadStringN.
     */
    private String fileUriSend1, fileUriSend2, fileUriSend3, fileUriSend4, fileUriSend5;
    private Integer inameNumber;

    /**
     * Holds only the URL of the image being deleted, because each remove handler clears it before
     * adding; deleteProductImage serializes it into the request body.
     */
    private ArrayList<String> removeList = new ArrayList<>();
    /**
     * Server image URLs. An entry is dropped here once the server confirms its deletion, and the
     * list is then saved.
     */
    private List<String> productImagesList = new ArrayList<>();
    /**
     * Local file path picked for slot N; setDpData sets it, and the delete callback resets it to
     * null together with fileUriSendN.
     */
    private String uploadString1, uploadString2, uploadString3, uploadString4, uploadString5;
    /**
     * Local paths handed to the listener on Save. onActivityResult adds a path only when it is
     * absent, so each path appears once, even if two slots pick the same file.
     */
    private List<String> uploadedlist = new ArrayList<>();
    private ImageView addOne, addTwo, addThree, addFour, addFive;
    private ImageView productImagesClose;
    private Button save;
    /**
     * Path of the latest camera or gallery result, set and read within onActivityResult.
     */
    private String mImagePath;
    private BmsMaterialDialog bmsMaterialDialog;
    /**
     * Request code for the camera intent; the gallery intent uses the literal 1, and
     * onActivityResult tells the two sources apart by these values.
     */
    private int REQUEST_CAMERA = 0;
    /**
     * Source chosen in the chooser, 1 for camera and 2 for gallery; requestPermissions reads it to
     * decide which intent to start.
     */
    private int selectMedia;
    /**
     * Request code passed to EasyPermissions when camera and storage access must be asked for.
     */
    private final static int REQUEST_CODE_PICK_CAMERA = 121;

    /**
     * Creates the dialog without an arguments bundle; the listener goes into a static field
     * instead, so calling this again replaces the listener for every instance.
     */
    public static ProductImagesDialog newInstance(ProductImagesDialog.ProductImageEdit listener) {
        ProductImagesDialog fragment = new ProductImagesDialog();
        productImageEdit = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for MY_DIALOG to apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is usable here because the fragment is shown as a dialog; the animation
        // style is set on its window before the view is returned.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.product_images_layout, container, false);
        // Touching outside dismisses the dialog. Like the close button, this drops any picks
        // without calling the listener.
        this.getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    /**
     * Sizes the window each time the fragment resumes: full screen width, three quarters of the
     * height, anchored to the bottom. On a 1080 by 1920 display the window becomes 1080 by 1440.
     */
    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        window.setLayout(width, (int) (height * 0.75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    /**
     * Binds the five slots' views, routes every click to onClick, then fills slots from the user's
     * stored image URLs. This must run before any click can arrive, since the listeners and
     * mNetworkManager are set here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mNetworkManager = NetworkManager.getInstance(getContext());

        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        image3 = (ImageView) view.findViewById(R.id.image3);
        image4 = (ImageView) view.findViewById(R.id.image4);
        image5 = (ImageView) view.findViewById(R.id.image5);

        remove1 = (ImageView) view.findViewById(R.id.remove1);
        remove2 = (ImageView) view.findViewById(R.id.remove2);
        remove3 = (ImageView) view.findViewById(R.id.remove3);
        remove4 = (ImageView) view.findViewById(R.id.remove4);
        remove5 = (ImageView) view.findViewById(R.id.remove5);

        addFive = (ImageView) view.findViewById(R.id.addFive);
        addFour = (ImageView) view.findViewById(R.id.addFour);
        addThree = (ImageView) view.findViewById(R.id.addThree);
        addTwo = (ImageView) view.findViewById(R.id.addTwo);
        addOne = (ImageView) view.findViewById(R.id.addOne);

        // The fragment itself handles all seventeen clickable views through onClick: five add,
        // five image and five remove buttons, plus close and save.
        addFive.setOnClickListener(this);
        addFour.setOnClickListener(this);
        addThree.setOnClickListener(this);
        addTwo.setOnClickListener(this);
        addOne.setOnClickListener(this);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);

        remove1.setOnClickListener(this);
        remove2.setOnClickListener(this);
        remove3.setOnClickListener(this);
        remove4.setOnClickListener(this);
        remove5.setOnClickListener(this);

        productImagesClose = (ImageView) view.findViewById(R.id.productImageClose);
        save = (Button) view.findViewById(R.id.productImageSave);

        productImagesClose.setOnClickListener(this);
        save.setOnClickListener(this);


        // With no user stored, no slot is filled and no toast is shown.
        if (Document.getInstance().getUser() != null) {
            user = Document.getInstance().getUser();
            // A null or empty image list leads to the toast in the else branch; otherwise the
            // entries are added to productImagesList, which the remove and delete paths later
            // check and shrink.
            if (user.getProductImages() != null && !user.getProductImages().isEmpty()) {
                productImagesList.addAll(user.getProductImages());
                // Each branch fills slots one to size from the list in order; for a list of three,
                // entries 0, 1 and 2 fill slots one, two and three. A list longer than five
                // matches no branch, so no slot is filled. An empty string entry leaves its slot
                // untouched.
                if (productImagesList.size() == 1) {
                    if (!productImagesList.get(0).equals("")) {
                        addOne.setVisibility(View.GONE);
                        remove1.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        // Recording the server URL makes remove1 route this slot to a server
                        // delete rather than a local removal.
                        fileUriSend1 = productImagesList.get(0);
                        // Glide loads the remote URL into the slot's view; the application context
                        // ties the load to the application rather than to this dialog.
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(0)).into(image1);
                    }
                }
                else if (productImagesList.size() == 2) {
                    if (!productImagesList.get(0).equals("")) {
                        addOne.setVisibility(View.GONE);
                        remove1.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        fileUriSend1 = productImagesList.get(0);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(0)).into(image1);
                    }
                    if (!productImagesList.get(1).equals("")) {
                        addTwo.setVisibility(View.GONE);
                        remove2.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        fileUriSend2 = productImagesList.get(1);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(1)).into(image2);
                    }
                }else if (productImagesList.size() == 3) {
                    if (!productImagesList.get(0).equals("")) {
                        addOne.setVisibility(View.GONE);
                        remove1.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        fileUriSend1 = productImagesList.get(0);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(0)).into(image1);
                    }
                    if (!productImagesList.get(1).equals("")) {
                        addTwo.setVisibility(View.GONE);
                        remove2.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        fileUriSend2 = productImagesList.get(1);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(1)).into(image2);
                    }
                    if (!productImagesList.get(2).equals("")) {
                        addThree.setVisibility(View.GONE);
                        remove3.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        fileUriSend3 = productImagesList.get(2);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(2)).into(image3);
                    }
                }
               else if (productImagesList.size() == 4) {
                    if (!productImagesList.get(0).equals("")) {
                        addOne.setVisibility(View.GONE);
                        remove1.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        fileUriSend1 = productImagesList.get(0);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(0)).into(image1);
                    }
                    if (!productImagesList.get(1).equals("")) {
                        addTwo.setVisibility(View.GONE);
                        remove2.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        fileUriSend2 = productImagesList.get(1);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(1)).into(image2);
                    }
                    if (!productImagesList.get(2).equals("")) {
                        addThree.setVisibility(View.GONE);
                        remove3.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        fileUriSend3 = productImagesList.get(2);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(2)).into(image3);
                    }
                    if (!productImagesList.get(3).equals("")) {
                        addFour.setVisibility(View.GONE);
                        remove4.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.VISIBLE);
                        fileUriSend4 = productImagesList.get(3);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(3)).into(image4);
                    }
                }

                else if (productImagesList.size() == 5) {

                    if (!productImagesList.get(0).equals("")) {
                        addOne.setVisibility(View.GONE);
                        remove1.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.VISIBLE);
                        fileUriSend1 = productImagesList.get(0);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(0)).into(image1);
                    }
                    if (!productImagesList.get(1).equals("")) {
                        addTwo.setVisibility(View.GONE);
                        remove2.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        fileUriSend2 = productImagesList.get(1);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(1)).into(image2);
                    }
                    if (!productImagesList.get(2).equals("")) {
                        addThree.setVisibility(View.GONE);
                        remove3.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                        fileUriSend3 = productImagesList.get(2);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(2)).into(image3);
                    }
                    if (!productImagesList.get(3).equals("")) {
                        addFour.setVisibility(View.GONE);
                        remove4.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.VISIBLE);
                        fileUriSend4 = productImagesList.get(3);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(3)).into(image4);
                    }
                    if (!productImagesList.get(4).equals("")){
                        addFive.setVisibility(View.GONE);
                        remove5.setVisibility(View.VISIBLE);
                        image5.setVisibility(View.VISIBLE);
                        fileUriSend5 = productImagesList.get(4);
                        Glide.with(getActivity().getApplicationContext()).load(productImagesList.get(4)).into(image5);
                    }
                }

            } else {
                // Shown when the stored user has no product images; every slot stays empty.
                AppUtil.showTextToast(getActivity(),getString(R.string.there_no_product_images));
            }
        }
    }

    /**
     * Dispatches every click. Close and save end the dialog, image and add buttons choose the slot
     * for the next pick, and remove buttons delete either the slot's server image or its local
     * pick.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.productImageClose:
                dismiss();
                break;
            case R.id.productImageSave:
                // Save needs at least one new local image. Keeping only server images, or only
                // removing some, is rejected with a toast and the dialog stays open.
                if (!uploadedlist.isEmpty()) {
                    // The listener gets uploadedlist itself, which holds local file paths only;
                    // server images that stay are not in it.
                    productImageEdit.editProductImages(uploadedlist);
                    dismiss();
                } else {
                    AppUtil.showTextToast(getContext(),getString(R.string.upload_atleast_one_product_image));
                }
                break;

            // Tapping a filled slot picks a replacement for it; the flags make setDpData write to
            // slot one only.
            case R.id.image1:
                image1Status = true;
                image2Status = false;
                image3Status = false;
                image4Status = false;
                image5Status = false;
                selectImage();
                break;

            case R.id.image2:
                image1Status = false;
                image2Status = true;
                image3Status = false;
                image4Status = false;
                image5Status = false;
                selectImage();
                break;

            case R.id.image3:
                image1Status = false;
                image2Status = false;
                image3Status = true;
                image4Status = false;
                image5Status = false;
                selectImage();
                break;

            case R.id.image4:
                image1Status = false;
                image2Status = false;
                image3Status = false;
                image4Status = true;
                image5Status = false;
                selectImage();
                break;

            case R.id.image5:
                image1Status = false;
                image2Status = false;
                image3Status = false;
                image4Status = false;
                image5Status = true;
                selectImage();
                break;

            case R.id.remove1:

                // A server URL takes precedence, and a set URL sends a server delete. If the URL
                // is not in productImagesList, the click does nothing.
                if (fileUriSend1 !=null) {
                    if (productImagesList.contains(fileUriSend1)) {
                        removeList.clear();
                        removeList.add(fileUriSend1);
                        // The entry stays in productImagesList until the server confirms, so a
                        // failed delete can be tried again.
                        deleteProductImage(fileUriSend1, ImageNumber.ONE);
                    }
                } else if (uploadString1 !=null) {
                    // A local pick is only dropped from the upload list, and the slot goes back to
                    // its add button; nothing is sent to the server.
                    if (uploadedlist.contains(uploadString1)) {
                        uploadedlist.remove(uploadString1);
                        addOne.setVisibility(View.VISIBLE);
                        image1.setVisibility(View.GONE);
                        remove1.setVisibility(View.GONE);
                    }
                }
                else if(fileUriSend1 == null && uploadString1 == null){
                    AppUtil.showTextToast(getContext(),getString(R.string.please_select_image));
                }
                break;
            case R.id.remove2:

                // Slot two follows the same rules as slot one: server URL first, then local pick,
                // otherwise a toast.
                if (fileUriSend2 !=null) {
                    if (productImagesList.contains(fileUriSend2)) {
                        removeList.clear();
                        removeList.add(fileUriSend2);
                        deleteProductImage(fileUriSend2, ImageNumber.TWO);
                    }
                } else if (uploadString2 !=null) {
                    if (uploadedlist.contains(uploadString2)) {
                        uploadedlist.remove(uploadString2);
                        addTwo.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.GONE);
                        remove2.setVisibility(View.GONE);
                    }
                }
                else if(fileUriSend2 == null && uploadString2 == null){
                    AppUtil.showTextToast(getContext(),getString(R.string.please_select_image));
                }
                break;


            case R.id.remove3:

                if (fileUriSend3 !=null) {
                    if (productImagesList.contains(fileUriSend3)) {
                        removeList.clear();
                        removeList.add(fileUriSend3);
                        deleteProductImage(fileUriSend3, ImageNumber.THREE);
                    }
                } else if (uploadString3 !=null) {
                    if (uploadedlist.contains(uploadString3)) {
                        uploadedlist.remove(uploadString3);
                        addThree.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.GONE);
                        remove3.setVisibility(View.GONE);
                    }
                }
                else if(fileUriSend3 == null && uploadString3 == null){
                    AppUtil.showTextToast(getContext(),getString(R.string.please_select_image));
                }
                break;

            case R.id.remove4:

                if (fileUriSend4 !=null) {
                    if (productImagesList.contains(fileUriSend4)) {
                        removeList.clear();
                        removeList.add(fileUriSend4);
                        deleteProductImage(fileUriSend4, ImageNumber.FOUR);
                    }
                } else if (uploadString4 !=null) {
                    if (uploadedlist.contains(uploadString4)) {
                        uploadedlist.remove(uploadString4);
                        addFour.setVisibility(View.VISIBLE);
                        image4.setVisibility(View.GONE);
                        remove4.setVisibility(View.GONE);
                    }
                }
                else if(fileUriSend4 == null && uploadString4 == null){
                    AppUtil.showTextToast(getContext(),getString(R.string.please_select_image));
                }
                break;

            case R.id.remove5:

                if (fileUriSend5 !=null) {
                    if (productImagesList.contains(fileUriSend5)) {
                        removeList.clear();
                        removeList.add(fileUriSend5);
                        deleteProductImage(fileUriSend5, ImageNumber.FIVE);
                    }
                } else if (uploadString5 !=null) {
                    if (uploadedlist.contains(uploadString5)) {
                        uploadedlist.remove(uploadString5);
                        addFive.setVisibility(View.VISIBLE);
                        image5.setVisibility(View.GONE);
                        remove5.setVisibility(View.GONE);
                    }
                }
                else if(fileUriSend5 == null && uploadString5 == null){
                    AppUtil.showTextToast(getContext(),getString(R.string.please_select_image));
                }
                break;

            // Shows the slot's image and remove views before the chooser opens; they stay shown if
            // no image is picked.
            case R.id.addOne:
                image1Status = true;
                image2Status = false;
                image3Status = false;
                image4Status = false;
                image5Status = false;
                addOne.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                remove1.setVisibility(View.VISIBLE);
                selectImage();
                break;

            case R.id.addTwo:
                image1Status = false;
                image2Status = true;
                image3Status = false;
                image4Status = false;
                image5Status = false;
                addTwo.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                remove2.setVisibility(View.VISIBLE);
                selectImage();
                break;

            case R.id.addThree:
                image1Status = false;
                image2Status = false;
                image3Status = true;
                image4Status = false;
                image5Status = false;
                addThree.setVisibility(View.GONE);
                image3.setVisibility(View.VISIBLE);
                remove3.setVisibility(View.VISIBLE);
                selectImage();
                break;

            case R.id.addFour:
                image1Status = false;
                image2Status = false;
                image3Status = false;
                image4Status = true;
                image5Status = false;
                addFour.setVisibility(View.GONE);
                image4.setVisibility(View.VISIBLE);
                remove4.setVisibility(View.VISIBLE);
                selectImage();
                break;

            case R.id.addFive:
                image1Status = false;
                image2Status = false;
                image3Status = false;
                image4Status = false;
                image5Status = true;
                addFive.setVisibility(View.GONE);
                image5.setVisibility(View.VISIBLE);
                remove5.setVisibility(View.VISIBLE);
                selectImage();
                break;
        }
    }

    /**
     * Places a picked local path into the one slot whose status flag is true; a click sets at most
     * one flag. Clearing fileUriSendN hands the slot's remove button over to the local pick, while
     * the replaced server image stays in productImagesList and on the server.
     */
    private void setDpData(String filePath) {
        if (image1Status) {
            // The file picked before for this slot is no longer to be uploaded.
            if (!filePath.equals(uploadString1)) uploadedlist.remove(uploadString1);
            // For example, slot one held /a.jpg and the user picks /b.jpg: onActivityResult adds
            // /b.jpg, the line above drops /a.jpg, and uploadedlist ends as [/b.jpg]. When the
            // slot had no pick, uploadString1 is null, and remove(null) finds nothing to drop.
            uploadString1 = filePath;
            fileUriSend1 = null;
            // Glide loads the local file path into the slot's view the same way it loads server
            // URLs.
            Glide.with(getActivity().getApplicationContext()).load(filePath).into(image1);
        } else if (image2Status) {
            if (!filePath.equals(uploadString2)) uploadedlist.remove(uploadString2);
            uploadString2 = filePath;
            fileUriSend2 = null;
            Glide.with(getActivity().getApplicationContext()).load(filePath).into(image2);
        } else if (image3Status) {
            if (!filePath.equals(uploadString3)) uploadedlist.remove(uploadString3);
            uploadString3 = filePath;
            fileUriSend3 = null;
            Glide.with(getActivity().getApplicationContext()).load(filePath).into(image3);
        } else if (image4Status) {
            if (!filePath.equals(uploadString4)) uploadedlist.remove(uploadString4);
            uploadString4 = filePath;
            fileUriSend4 = null;
            Glide.with(getActivity().getApplicationContext()).load(filePath).into(image4);
        } else if (image5Status) {
            if (!filePath.equals(uploadString5)) uploadedlist.remove(uploadString5);
            uploadString5 = filePath;
            fileUriSend5 = null;
            Glide.with(getActivity().getApplicationContext()).load(filePath).into(image5);
        }
    }

    /**
     * Handles the camera result (REQUEST_CAMERA, 0) and the gallery result (1). Both end with
     * mImagePath set, after which the file is size-checked and registered. Any other request code,
     * or a result other than RESULT_OK, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CAMERA) || (requestCode == 1)) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera branch writes the returned bitmap to a new file, so both sources end
                // up as a file path in mImagePath.
                if (requestCode == REQUEST_CAMERA) {
                    int jpegQuality = 90;
                    // Without an output URI, the camera app returns a small thumbnail bitmap in
                    // the "data" extra, and that thumbnail is what gets saved.
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The thumbnail is encoded as JPEG at quality 90 into memory before being
                    // written to disk.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, jpegQuality, bytes);
                    // Files go to the root of external storage and are named by the current time
                    // in milliseconds, which is why write-storage permission is requested
                    // alongside the camera.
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
                    mImagePath = destination.getPath();
                } else if (requestCode == 1 && data != null) {
                    Uri contentUri = data.getData();
                    mImagePath = AppUtil.getPath(getActivity().getApplicationContext(), contentUri);
                }
                // size in KB
                Integer imageFileSize = Integer.parseInt(String.valueOf(new File(mImagePath).length() / 1024));
                // Sizes are whole kilobytes from integer division, so only files under 5000 KB
                // pass. A 5,119,999 byte file is 4999 KB and passes; 5,120,000 bytes is 5000 KB
                // and is rejected.
                if (imageFileSize < 5000) {
                    // A path already in the list is not added again, so re-picking the same file
                    // keeps one entry; setDpData runs either way to show it in the active slot.
                    if (uploadedlist.contains(mImagePath)) {
                        setDpData(mImagePath);

                    } else {
                        uploadedlist.add(mImagePath);
                        setDpData(mImagePath);

                    }
                } else {
                    // A rejected file leaves uploadedlist and the slot's stored paths as they
                    // were.
                    AppUtil.showTextToast(getActivity().getApplicationContext(), "ImageSize Limit Exceeded");
                }
            }
        }
    }

    /**
     * Shows a list chooser with the image_chooser entries in the Gotham Medium asset font, then
     * records the chosen source and goes through requestPermissions.
     */
    private void selectImage() {
        final String[] imgLoc = getResources().getStringArray(R.array.image_chooser);
        Typeface gothamMedium = Typeface.createFromAsset(getResources().getAssets(), "fonts/gotham_medium.ttf");
        new MaterialDialog.Builder(getActivity()).items(imgLoc).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Matching is on the item text, so the image_chooser entries must read exactly
                // CAMERA, GALLERY and CANCEL; any other text does nothing.
                if (text.equals("CAMERA")) {
                    selectMedia = 1;
                    // selectMedia is set first because requestPermissions reads it to choose the
                    // intent.
                    requestPermissions();
                } else if (text.equals("GALLERY")) {
                    selectMedia = 2;
                    requestPermissions();
                } else if (text.equals("CANCEL")) {
                    // CANCEL only closes the chooser; the slot flags set by the earlier click stay
                    // as they are.
                    dialog.dismiss();
                }
            }
        }).typeface(gothamMedium, gothamMedium).show();
    }

    private void galleryIntent() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    private void cameraIntent() {
        final Intent intent;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is passed, so the result comes back as a thumbnail in the intent extras.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Both permissions are required for either source. When they are granted, the matching intent
     * starts at once; otherwise EasyPermissions asks, with the camera rationale, under
     * REQUEST_CODE_PICK_CAMERA, and no intent starts in this call.
     */
    private void requestPermissions() {
        String[] pickFromCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), pickFromCamera)) {
            // selectMedia 1 starts the camera and 2 the gallery; any other value starts nothing.
            if (selectMedia == 1) {
                cameraIntent();
            } else if (selectMedia == 2) {
                galleryIntent();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_app), REQUEST_CODE_PICK_CAMERA, pickFromCamera);
        }
    }


    /**
     * Shows a progress dialog, posts a delete request for the URLs in removeList, and on confirmed
     * success clears slot imageNumber and saves the shortened image list on the user. A transport
     * failure, a rejected response or a JSON error leaves the slot and productImagesList
     * unchanged, so the delete can be tried again.
     */
    private void deleteProductImage(String imageUrl, final Integer imageNumber) {
        // MyDialog's show returns the AlertDialog, which is kept so the response callback can
        // dismiss it.
        AlertDialog dialogin = new MyDialog(getContext(), "Deleting Product Image").show();
        dialogin.show();
        // The progress window is sized from the 200 by 80 sdp dimension resources and centred.
        dialogin.getWindow().setLayout((int) getResources().getDimension(R.dimen._200sdp), (int) getResources().getDimension(R.dimen._80sdp));
        dialogin.getWindow().setGravity(Gravity.CENTER);
        // The body becomes JSON with userId, flag set to productimages, and remove_images, which
        // Gson serializes from removeList as an array of URLs.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getId());
        map.put("flag", "productimages");
        map.put("remove_images", removeList);
        String url = "https://stalls.example/api/public/api/images/delete-image";
        // The payload string is built before the request is sent, so a later remove click that
        // clears removeList cannot change this request.
        String payload = new Gson().toJson(map);
        // The progress dialog is still open when the callback runs, so it is dismissed before any
        // branch.
        BmsRequest request = new BmsRequest(getContext(), Request.Method.POST, url, response -> {
            dialogin.dismiss();
            try {
                // When response.isSuccess() is false, an error dialog is shown and nothing else
                // changes.
                if (!response.isSuccess()) {
                    bmsMaterialDialog = new BmsMaterialDialog(new MaterialDialog.Builder(getContext()));
                    bmsMaterialDialog.setBasicDialog(null, "Cannot update product images", getString(R.string.ok));
                    return;
                } else {
                    JSONObject respObject = new JSONObject(response.getResponseBody());
                    // The server confirms only when success is true and data.code is 200;
                    // otherwise its top-level message is toasted and the slot is kept.
                    if (!respObject.getBoolean("success") || !(respObject.getJSONObject("data").getInt("code") == 200)) {
                        AppUtil.showTextToast(getContext(), respObject.getString("message"));
                        return;
                    }
                    // The success toast shows the message inside data, not the top-level message.
                    AppUtil.showIconTextToast(getContext(), respObject.getJSONObject("data").getString("message"));
                    // Drops the deleted image from productImagesList and saves the list locally.
                    productImagesList.remove(imageUrl);
                    user.setProductImages(productImagesList);
                    Document.getInstance().setUser(user);
                    // Clears both paths and the shown bitmap, hides the image and remove views,
                    // and shows the add button, leaving the slot as if it had never been filled.
                    if (imageNumber == ImageNumber.ONE) {
                        fileUriSend1 = null;
                        uploadString1 = null;
                        image1.setImageBitmap(null);
                        image1.setVisibility(View.GONE);
                        remove1.setVisibility(View.GONE);
                        addOne.setVisibility(View.VISIBLE);


                    } else if (imageNumber == ImageNumber.TWO) {
                        fileUriSend2 = null;
                        uploadString2 = null;
                        image2.setImageBitmap(null);
                        image2.setVisibility(View.GONE);
                        remove2.setVisibility(View.GONE);
                        addTwo.setVisibility(View.VISIBLE);

                    } else if (imageNumber == ImageNumber.THREE) {
                        fileUriSend3 = null;
                        uploadString3 = null;
                        image3.setImageBitmap(null);
                        image3.setVisibility(View.GONE);
                        remove3.setVisibility(View.GONE);
                        addThree.setVisibility(View.VISIBLE);

                    }

                    else if (imageNumber == ImageNumber.FOUR) {
                        fileUriSend4 = null;
                        uploadString4 = null;
                        image4.setImageBitmap(null);
                        image4.setVisibility(View.GONE);
                        remove4.setVisibility(View.GONE);
                        addFour.setVisibility(View.VISIBLE);

                    }
                    else if (imageNumber == ImageNumber.FIVE) {
                        fileUriSend5 = null;
                        uploadString5 = null;
                        image5.setImageBitmap(null);
                        image5.setVisibility(View.GONE);
                        remove5.setVisibility(View.GONE);
                        addFive.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }  , payload);
        // The request goes out through the network manager set up in onViewCreated.
        mNetworkManager.sendRequest(request);
    }

    /**
     * Implemented by whoever calls newInstance. editProductImages receives the local file paths
     * picked in this dialog when Save is tapped with at least one pick.
     */
    public interface ProductImageEdit {
        void editProductImages(List<String> imagePaths);
    }

    /**
     * Slot numbers for deleteProductImage. The constants are boxed Integers compared with == in the
     * response handler.
     */
    interface ImageNumber {
        Integer ONE = 1;
        Integer TWO = 2;
        Integer THREE = 3;
        Integer FOUR = 4;
        Integer FIVE = 5;
    }
}
