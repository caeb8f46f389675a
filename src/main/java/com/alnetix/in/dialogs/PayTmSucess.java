/*
 * Shows the outcome of a subscription payment in a bottom dialog. newInstance stores the response
 * Bundle, the status text and the city in static fields, which onViewCreated reads when it fills
 * the views. The status text, compared with "Subscribed Successfully" ignoring case, picks the
 * success or error image and heading. Both outcomes show the same status, city, order id,
 * transaction id and amount. Tapping close or outside the dialog dismisses it.
 */
package com.alnetix.in.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.alnetix.in.R;

public class PayTmSucess extends DialogFragment implements View.OnClickListener {

    private AppCompatTextView success_fail, Subscribed_Text, city_sub, trans_id, amt_sub,order_id_sub;
    private ImageView close_sub, success;
    /**
     * Static fields shared by every instance; subsriptionSuccess must be non-null when
     * onViewCreated runs because it is lowercased there.
     */
    private static String citySubscribed,subsriptionSuccess;
    private static Bundle response;

    public PayTmSucess() {
    }


    /**
     * Values go into static fields, so the most recent call supplies what any shown instance
     * displays.
     */
    public static PayTmSucess newInstance(Bundle bundle,String subsriptionSuccess,String citySubscribed) {

        PayTmSucess fragment = new PayTmSucess();
        response= bundle;
        PayTmSucess.citySubscribed =citySubscribed;
        PayTmSucess.subsriptionSuccess =subsriptionSuccess;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.success_modal, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }


    @Override
    public void onResume() {
       Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Full width and 75% of the display height, centred at the bottom; a display 1920 pixels
        // tall gives a window 1440 pixels tall.
        window.setLayout(width, (int) (height * .75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setCancelable(true);

        close_sub =  view.findViewById(R.id.close_sub);
        success =  view.findViewById(R.id.success);
        success_fail =  view.findViewById(R.id.success_fail);
        Subscribed_Text =  view.findViewById(R.id.Subscribed_Text);
        city_sub =  view.findViewById(R.id.city_sub);
        order_id_sub =  view.findViewById(R.id.order_id_sub);
        trans_id =  view.findViewById(R.id.trans_id);
        amt_sub =  view.findViewById(R.id.amt_sub);
        // Only the close icon is wired to onClick, and it just dismisses.
        close_sub.setOnClickListener(this::onClick);

        // Both sides are lowercased, so the match ignores case; any other text, including a
        // failure message, takes the error branch.
        if (subsriptionSuccess.toLowerCase().equals("Subscribed Successfully".toLowerCase())) {
            success.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.success_trn_image));
            success_fail.setText(getString(R.string.success));
            Subscribed_Text.setText(subsriptionSuccess);
            city_sub.setText(citySubscribed);
            // Each value is read from the Bundle by key, and getString returns null for a key that
            // is missing.
            order_id_sub.setText(response.getString("ORDERID"));
            trans_id.setText(response.getString("TXNID"));
            amt_sub.setText(response.getString("TXNAMOUNT"));
        }
        else {
            success.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.error_trn_image));
            success_fail.setText(getString(R.string.failure));
            Subscribed_Text.setText(subsriptionSuccess);
            city_sub.setText(citySubscribed);
            order_id_sub.setText(response.getString("ORDERID"));
            trans_id.setText(response.getString("TXNID"));
            amt_sub.setText(response.getString("TXNAMOUNT"));
        }

    }

    @Override
    public void onClick(View view) {

        dismiss();

    }

    public interface Close {
        void close();
    }

}
