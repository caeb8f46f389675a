/*
 * Shows a list of product image paths in a RecyclerView, where a non-empty path shows its image
 * with a remove button and an empty string shows an add tile. Tapping remove queues the path in
 * removeList and posts a delete request. On a successful reply the slot is set to "" so the row
 * rebinds as an add tile. Picking a new image goes through a chooser dialog that records camera or
 * gallery in selectMedia, then a permission check that starts the matching intent on the hosting
 * Activity. updateUser reloads the shared user from Document, posts its profile fields, and on
 * success writes the returned user back to Document and preferences.
 */
package com.alnetix.in.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Request;
import com.alnetix.in.R;
import com.alnetix.in.models.UserModel;
import com.alnetix.in.models.UserStuff;
import com.alnetix.in.network.BmsRequest;
import com.alnetix.in.network.NetworkManager;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.BmsMaterialDialog;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.PreferenceManager;
import com.alnetix.in.views.MyDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ProductImagesEditAdapter extends RecyclerView.Adapter<ProductImagesEditAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so setting a slot to "" after a delete also changes the
     * caller's list.
     */
    private List<String> productImagesPaths;
    private Context mCtx;
    /**
     * Static, so it is shared by every instance; each new adapter, and each updateUser call,
     * replaces it for all of them.
     */
    private static UserStuff user;

    /**
     * Each row holds both layouts and binds either the image with its remove button or the add
     * tile.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image1, remove1;
        FrameLayout addOne;

        MyViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            remove1 = (ImageView) view.findViewById(R.id.remove1);
            addOne = (FrameLayout) view.findViewById(R.id.addOne);
        }
    }

    /**
     * The context must be an Activity, because the intent launches and the permission request cast
     * it to one.
     */
    public ProductImagesEditAdapter(Context ctx, List<String> paths) {
        this.productImagesPaths = paths;
        this.mCtx = ctx;
        this.mNetworkManager = NetworkManager.getInstance(ctx);
        user = Document.getInstance().getUser();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_images_edit, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An empty string marks a free slot; entries must not be null, since equals is called on
        // them.
        if (!productImagesPaths.get(position).equals("")) {
            holder.image1.setVisibility(View.VISIBLE);
            Glide.with(mCtx).load(productImagesPaths.get(position)).into(holder.image1);
            holder.addOne.setVisibility(View.GONE);
            holder.remove1.setVisibility(View.VISIBLE);
            // The listener captures the position bound here and passes it on to deleteImages.
            holder.remove1.setOnClickListener(v -> {
                // The path is queued before the request because deleteImages sends the whole
                // removeList, not just this position.
                removeList.add(productImagesPaths.get(position));
                deleteImages(position, holder);
            });
        } else {
            // A recycled row may still show an image: the empty slot shows only the add tile.
            holder.addOne.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.GONE);
            holder.remove1.setVisibility(View.GONE);
            holder.addOne.setOnClickListener(v -> {
            });

        }

    }

    @Override
    public int getItemCount() {
        // Free slots count as rows too, so the add tiles show up in the list.
        return productImagesPaths.size();
    }

    private NetworkManager mNetworkManager;
    private BmsMaterialDialog bmsMaterialDialog;
    /**
     * Cleared only on a successful delete, so a path from a failed request stays queued and goes
     * out again with the next removal.
     */
    private ArrayList<String> removeList = new ArrayList<>();


    /**
     * The choice is matched against the literal texts "CAMERA", "GALLERY" and "CANCEL", so only
     * array entries with exactly those texts trigger an action.
     */
    private void selectImage() {
        final CharSequence[] items = mCtx.getResources().getStringArray(R.array.image_chooser);
        Typeface tf = Typeface.createFromAsset(mCtx.getResources().getAssets(), "fonts/gotham_medium.ttf");

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(mCtx)
                .items(items)
                .itemsCallback((dialog, view, which, text) -> {

                    if (text.equals("CAMERA")) {
                        selectMedia = 1;
                        requestPermissions();
                    } else if (text.equals("GALLERY")) {
                        selectMedia = 2;
                        requestPermissions();
                    } else if (text.equals("CANCEL")) {
                        dialog.dismiss();
                    }

                })
                .typeface(tf, tf);
        builder.show();

    }

    /**
     * Set to 1 for camera or 2 for gallery before requestPermissions, which reads it to pick the
     * intent.
     */
    private int selectMedia;
    private String mImagePath;

    /**
     * The gallery pick uses request code 1 and the camera uses REQUEST_CAMERA (0); the Activity's
     * onActivityResult tells them apart by these codes.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) (mCtx)).startActivityForResult(intent, 1);
    }

    private int REQUEST_CAMERA = 0;

    private static final int REQUEST_CODE_PICK_CAMERA = 121;

    private void cameraIntent() {
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) (mCtx)).startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    /**
     * Camera and storage permissions are both required for either source. If either is missing,
     * the user is asked with code 121 and no intent is started on this call.
     */
    private void requestPermissions() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mCtx, permissions)) {
            if (selectMedia == 1) {
                cameraIntent();
            } else if (selectMedia == 2) {
                galleryIntent();
            }
        } else {
            EasyPermissions.requestPermissions((Activity) mCtx, mCtx.getString(R.string.rationale_camera_app), REQUEST_CODE_PICK_CAMERA, permissions);
        }
    }


    /**
     * Sends one delete request for every path in removeList, using the id of the user loaded when
     * the adapter was made or last by updateUser.
     */
    private void deleteImages(Integer position, MyViewHolder holder) {
        AlertDialog dialog = new MyDialog(mCtx, "Deleting Product Image").show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dimension resources resolve to pixel floats, which are truncated to int for the
        // window size.
        dialog.getWindow().setLayout((int) mCtx.getResources().getDimension(R.dimen._200sdp), (int) mCtx.getResources().getDimension(R.dimen._80sdp));
        dialog.getWindow().setGravity(Gravity.CENTER);

        Map<String, Object> params = new HashMap<>();
        // The user id comes from the static user, set in the constructor or refreshed by
        // updateUser.
        params.put("userId", user.getId());
        params.put("flag", "productimages");
        // Gson writes the list as a JSON array under this key, so every queued path is sent in one
        // request.
        params.put("remove_images[]", removeList);
        String json_body = new Gson().toJson(params);

        BmsRequest request = new BmsRequest(mCtx, Request.Method.POST, "https://stallbooking.example/api-service/public/api/images/delete-image", response -> {
            // The progress dialog closes first, so it goes away whatever the outcome.
            dialog.dismiss();
            try {
                if (response.isSuccess()) {
                    JSONObject data = new JSONObject(response.getResponseBody());
                    // The body must report both success true and code 200; any other combination
                    // shows the server's message instead.
                    if (data.getBoolean("success") && data.getInt("code") == 200) {
                        AppUtil.showIconTextToast(mCtx, data.getString("data"));
                        // Clearing the slot makes the next bind show the add tile, and the
                        // visibility changes below update this holder at once.
                        productImagesPaths.set(position, "");
                        notifyItemChanged(position);
                        holder.addOne.setVisibility(View.VISIBLE);
                        holder.image1.setVisibility(View.GONE);
                        holder.remove1.setVisibility(View.GONE);
                        removeList.clear();
                    } else {
                        AppUtil.showTextToast(mCtx, data.getString("message"));
                    }
                } else {
                    // A failed response replaces any earlier dialog reference with a new basic
                    // dialog.
                    bmsMaterialDialog = new BmsMaterialDialog(new com.afollestad.materialdialogs.MaterialDialog.Builder(mCtx));
                    bmsMaterialDialog.setBasicDialog(null, "Cannot update product images", mCtx.getString(R.string.ok));
                }
            } catch (Exception e) {
            }
        }, json_body);
        mNetworkManager.sendRequest(request);

    }

    /**
     * Sends the whole current profile back to the edit endpoint, but only when a network is
     * available; otherwise it shows a toast and sends nothing.
     */
    public void updateUser() {
        try {
            if (AppUtil.isNetworkAvailable(mCtx)) {
                AlertDialog dialog = new MyDialog(mCtx, "Deleting Product Image").show();
                dialog.getWindow().setLayout(500, 200);
                dialog.getWindow().setGravity(Gravity.CENTER);

                Map<String, Object> params = new HashMap<>();
                // This also refreshes the static user that deleteImages reads its id from.
                user = Document.getInstance().getUser();
                // Each optional text field falls back to "" when it is null or empty, so the key
                // is always present in the body. For example, a null city is sent as "city": "".
                if (user.getProfileImage() != null && (!user.getProfileImage().isEmpty())) {
                    params.put("profileImage", user.getProfileImage());
                } else {
                    params.put("profileImage", "");
                }

                if (user.getCategories() != null && (!user.getCategories().isEmpty())) {
                    // Categories fall back to an empty list rather than "", so the field stays a
                    // JSON array.
                    params.put("categories", user.getCategories());
                } else {
                    params.put("categories", new ArrayList<>());
                }

                if (user.getCity() != null && (!user.getCity().isEmpty())) {
                    params.put("city", user.getCity());
                } else {
                    params.put("city", "");
                }

                if (user.getGender() != null && (!user.getGender().isEmpty())) {
                    params.put("gender", user.getGender());
                } else {
                    params.put("gender", "");
                }

                if (user.getName() != null && (!user.getName().isEmpty())) {
                    params.put("name", user.getName());
                } else {
                    // Unlike the other fields, name is sent as it is even when empty or null; Gson
                    // leaves out null map values by default, so a null name drops the key.
                    params.put("name", user.getName());
                }
                // The id, blank email and blank lastName are always sent, whatever the user holds.
                params.put("id", user.getId());
                params.put("email", "");
                params.put("lastName", "");

                if (user.getCompany() != null && (!user.getCompany().isEmpty())) {
                    params.put("company", user.getCompany());
                } else {
                    params.put("company", "");
                }

                if (user.getSuggestYourIdea() != null && (!user.getSuggestYourIdea().isEmpty())) {
                    params.put("suggestYourIdea", user.getSuggestYourIdea());
                } else {
                    params.put("suggestYourIdea", "");
                }

                // subscriptionIsActive is always sent as an empty string.
                params.put("subscriptionIsActive", "");
                String json_body = new Gson().toJson(params);

                BmsRequest request = new BmsRequest(mCtx, Request.Method.POST, "https://stallbooking.example/api-service/public/api/Authentication/EditUser", response -> {
                    dialog.dismiss();
                    if (response.isSuccess()) {
                        // The body is parsed as a UserModel, and only its success flag decides
                        // whether the result is stored.
                        UserModel data = new Gson().fromJson(response.getResponseBody(), UserModel.class);
                        if (data.getSuccess()) {
                            // The raw response is saved to preferences, and the returned user and
                            // city replace Document's user, userCity and tempCity.
                            PreferenceManager.saveUser(mCtx, response.getResponseBody());
                            Document.getInstance().setUser(data.getUserStuff());
                            Document.getInstance().setUserCity(data.getUserStuff().getCity());
                            Document.getInstance().setTempCity(data.getUserStuff().getCity());
                        } else {
                            AppUtil.showTextToast(mCtx, "Please try again");
                        }
                    } else {
                        // Any dialog still open from an earlier failure is hidden before a new one
                        // is made.
                        if (bmsMaterialDialog != null) {
                            bmsMaterialDialog.hideDialog();
                        }
                        bmsMaterialDialog = new BmsMaterialDialog(new com.afollestad.materialdialogs.MaterialDialog.Builder(mCtx));
                        bmsMaterialDialog.setBasicDialog(null, "Please Try again", mCtx.getString(R.string.ok));
                    }
                }, json_body);
                mNetworkManager.sendRequest(request);
            } else {
                AppUtil.showTextToast(mCtx, "No internet connection, please connect mobile data or WIFI");
            }
        } catch (Exception e) {
            // Exceptions thrown while the request is built, such as a null user, are only printed,
            // and no request is sent.
            e.printStackTrace();
        }
    }

}
