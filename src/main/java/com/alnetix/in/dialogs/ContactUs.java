/*
 * Contact dialog offering two actions: open an email app addressed to the contact address, or open
 * the phone dialer with the contact number filled in. Both values come from string resources. One
 * shared listener routes the two buttons by view id, and the close icon dismisses the dialog.
 */
package com.alnetix.in.dialogs;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnetix.in.R;
import com.alnetix.in.interfaces.SendChangedCity;
import com.alnetix.in.models.CategoriesAndFavourites;

import java.util.List;

public class ContactUs extends DialogFragment implements SendChangedCity {

    private FrameLayout mailnow, phonenow;
    private ImageView close_create;

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email, and the
     * subject is preset. ACTION_DIAL only fills in the dialer and does not place the call, so no
     * call permission is needed.
     */
    private View.OnClickListener clickListener = view -> {
        switch (view.getId()){
            case R.id.mailnow:
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:"+getString(R.string.emailIdContact)));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BMSAPP: Enquiry");
                startActivity(Intent.createChooser(emailIntent,"Send Email"));
                break;
            case R.id.phonenow:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+getString(R.string.phoneContactNumber)));
                startActivity(intent);
                break;
        }


    };

    /**
     * Takes no arguments; all of the content comes from resources.
     */
    public static ContactUs newInstance() {
        return new ContactUs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View dialogLayout = inflater.inflate(R.layout.layoutcontactus, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        return dialogLayout;
    }

    @Override
    public void onResume() {
        // Store access variables for window and blank point
        Window window = getDialog().getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Full screen width, 75% of the screen height, anchored at the bottom center
        window.setLayout(size.x, (int) (size.y * 0.75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Call super onResume after sizing
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mailnow = (FrameLayout) view.findViewById(R.id.mailnow);
        phonenow = (FrameLayout) view.findViewById(R.id.phonenow);
        close_create = (ImageView) view.findViewById(R.id.close_create);
        // The close icon dismisses directly, outside the shared listener.
        close_create.setOnClickListener(v -> dismiss());
        // Both tiles share one listener, which branches on the clicked view's id.
        mailnow.setOnClickListener(clickListener);
        phonenow.setOnClickListener(clickListener);
    }

    /**
     * SendChangedCity is implemented with an empty body, so city lists sent here are ignored.
     */
    @Override
    public void sendCity(List<CategoriesAndFavourites> categoriesAndFavouritesList) {

    }
}
