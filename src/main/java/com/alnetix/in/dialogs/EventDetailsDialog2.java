/*
 * Shows a bottom sheet where the signed-in user, whose name comes from the shared Document, types
 * an enquiry message. Both buttons report to the hosting activity through SendEnquiryStatus: close
 * sends false with an empty message, and send sends true with the text once it is non-empty. The
 * host activity must implement that interface, because it is cast to it without a check.
 */
package com.alnetix.in.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alnetix.in.R;
import com.alnetix.in.models.Datum;
import com.alnetix.in.util.Document;
import com.alnetix.in.util.Validator;

public class EventDetailsDialog2 extends DialogFragment implements View.OnClickListener{


    private FrameLayout enquirySend;
    private FrameLayout enquiryClose;
    private AppCompatTextView et_name_rw;
    private AppCompatEditText et_contact_msg;

    private SendEnquiryStatus sendStatus;
    private static Datum event;

    public EventDetailsDialog2(){
        // Required empty public constructor
    }


    public static EventDetailsDialog2 newInstance(Datum e) {
        // The event is held in a static field, not in the fragment's arguments, so all instances
        // share it and each call replaces it.
        event = e;
        return new EventDetailsDialog2();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.contact_orgainser,container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        enquirySend = (FrameLayout) view.findViewById(R.id.enquirySend);
        enquiryClose = (FrameLayout)view.findViewById(R.id.enquiryClose) ;
        et_name_rw=(AppCompatTextView) view.findViewById(R.id.et_name_rw);
        et_contact_msg=(AppCompatEditText) view.findViewById(R.id.et_contact_msg);
        // The hosting activity receives the results; a host that does not implement
        // SendEnquiryStatus makes this cast throw a ClassCastException.
        sendStatus = (SendEnquiryStatus)getActivity();
        et_name_rw.setText(Document.getInstance().getUser().getName());

        enquiryClose.setOnClickListener(this);
        enquirySend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up again on every click rather than relying on the value stored
        // in onViewCreated.
        sendStatus =(SendEnquiryStatus)getActivity();
        switch (v.getId()){
            case R.id.enquiryClose:
                sendStatus.setStatus(false,"");
                break;
            case R.id.enquirySend:

                // The text is not trimmed, so a message of only spaces passes. An empty one moves
                // focus to the field and shows an error instead of reporting anything.
                if(TextUtils.isEmpty(et_contact_msg.getText().toString())){
                    Validator.setInputFocusNdInputMethod(et_contact_msg,getActivity());
                    Validator.setErrorMsg(et_contact_msg,"Please enter enquiry");

                }else{
                    sendStatus.setStatus(true, et_contact_msg.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;
        // The window takes the full display width and half its height, e.g. 1080x1920 gives
        // 1080x960, anchored to the bottom.
        int height = (int) (size.y * 0.50);
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM);
        super.onResume();
    }

    /**
     * Implemented by the host activity: status false means the dialog was closed, and true means
     * msg holds the entered enquiry.
     */
    public interface SendEnquiryStatus{
        void setStatus(boolean status, String msg);
    }
}
