/*
 * Shows a bottom dialog with one event's stall-layout image, or a placeholder when the event has
 * no second image URL. newInstance stores the event in a static field that onViewCreated reads, so
 * newInstance must run before the view is created. The close button does not dismiss the dialog;
 * it calls back to the hosting activity through Close.
 */
package com.alnetix.in.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.models.Datum;
import com.bumptech.glide.Glide;

public class StallLayout extends DialogFragment implements View.OnClickListener {

    private FrameLayout stallLayClose;
    private Close close;
    private ImageView stallLayoutImage;
    /**
     * This field is static, so all instances share it and the last newInstance call wins; two
     * calls in a row make both dialogs show the second event.
     */
    private static Datum bmsEvents;
    private LinearLayout noStallLayout;
    private TextView availInfo;

    public static StallLayout newInstance(Datum event_details) {
        StallLayout fragment = new StallLayout();
        bmsEvents = event_details;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.img_src, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }


    /**
     * The hosting activity must implement this. onClick casts getActivity() to it, so a host that
     * does not implement it throws a ClassCastException.
     */
    public interface Close {
        void close();
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Half the display height: a 1920-pixel-tall display gives a 960-pixel window at the
        // bottom.
        window.setLayout(width, (int) (height * 0.5));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        stallLayClose = (FrameLayout) view.findViewById(R.id.stallLayClose);
        stallLayClose.setOnClickListener(this);
        noStallLayout = view.findViewById(R.id.noStallLayout);
        stallLayoutImage = view.findViewById(R.id.stallLayoutImage);
        // Glide loads the image only when the second URL is non-empty; otherwise the image view is
        // hidden and the no-stall layout is shown.
        if (bmsEvents.getImageURL2() != null && !TextUtils.isEmpty(bmsEvents.getImageURL2())) {
            Glide.with(this)
                    .load(bmsEvents.getImageURL2())
                    .into(stallLayoutImage);
        } else {
            stallLayoutImage.setVisibility(View.GONE);
            noStallLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button has this listener, so every click hands closing to the activity.
        close = (Close) getActivity();
        close.close();
    }

}
