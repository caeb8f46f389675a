/*
 * Shows a result dialog after an event is created, triggered or updated, or after an enquiry is
 * sent. newInstance stores the event id, response code, kind of action, message and event in
 * static fields. onViewCreated uses these to choose the image and text based on the kind and on
 * whether the code is 200. A successful enquiry also gets chat and call buttons built from the
 * stored event. When the dialog is removed, close() either returns to the home screen, dismisses,
 * or shows an error toast.
 */
package com.alnetix.in.dialogs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnetix.in.R;
import com.alnetix.in.activities.ChatDetailScreenActivity;
import com.alnetix.in.activities.HomeScreenActivity;
import com.alnetix.in.activities.VendorListActivity;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.OtherChatData;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;

public class SuccesScreenDilaog extends DialogFragment implements View.OnClickListener {

    private FrameLayout done;
    private AppCompatTextView eventMsg, eventId,smsMessage;
    private ImageView succesImage, failureImages;
    /**
     * These are static, so every instance shares them and each newInstance overwrites them.
     * responseCode is compared with 200 by unboxing, so it must be non-null.
     */
    private static Integer eventIdint, responseCode;
    private static UPDATE_DECIDE update;
    private String secondTImeMsg = "Requested second time to this event ";
    private static String msg;
    private static Datum bmsEvents;

    /**
     * eventId must be non-null for CREATE, UPDATE_STALLS and ENQUIRY, because onViewCreated
     * unboxes it with Integer.toString.
     */
    public static SuccesScreenDilaog newInstance(Integer eventId, Integer responseCode, UPDATE_DECIDE decide, String msgs, Datum events) {
        SuccesScreenDilaog.responseCode = responseCode;
        SuccesScreenDilaog successScreen = new SuccesScreenDilaog();
        eventIdint = eventId;
        msg = msgs;
        bmsEvents = events;
        update = decide;
        return successScreen;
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
        View view = inflater.inflate(R.layout.congrtas_screen, container, false);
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
        // The window spans the full width and 75% of the height at the bottom; a 1920-pixel-tall
        // display gives 1440 pixels.
        window.setLayout(width, (int) (height * 0.75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    /**
     * close() runs when the dialog stops because it goes: after Done, and also on any other way it
     * goes. A stop while the user is only away from the app, or while the screen is re-created,
     * does not close it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isRemoving()) {
            close();
        }
    }

    public interface Close {
        void close();
    }

    /**
     * Acts only when the code is 200. CREATE and TRIGGER both restart at the home screen and
     * finish the host activity, UPDATE_STALLS calls dismiss, and ENQUIRY matches no case, so
     * nothing happens. Any other code shows a toast, whatever the kind.
     */
    private void close() {
        if (responseCode == 200) {
            switch (update) {
                case CREATE:
                    Intent intent = new Intent(getContext(), HomeScreenActivity.class);
                    // With CLEAR_TOP, if the home screen is already in the back stack, the
                    // activities above it are finished and it is brought forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case TRIGGER:
                    Intent intent1 = new Intent(getContext(), HomeScreenActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    getActivity().finish();
                    break;

                case UPDATE_STALLS:
                    dismiss();
                    break;
            }
        } else {
            AppUtil.showIconTextToast(getContext(), "Please Try again, Server error");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        eventMsg = (AppCompatTextView) view.findViewById(R.id.eventMsg);
        eventId = (AppCompatTextView) view.findViewById(R.id.eventId);
        succesImage = (ImageView) view.findViewById(R.id.successImage);
        failureImages = (ImageView) view.findViewById(R.id.FailureImage);
        smsMessage = (AppCompatTextView)view.findViewById(R.id.smsMessage);

        // For every kind, a 200 shows the success image and any other code shows the failure
        // image.
        switch (update) {
            case CREATE:
                if (responseCode == 200) {
                    succesImage.setVisibility(View.VISIBLE);
                    eventMsg.setText("Event Created successfully");
                    // For example, an eventIdint of 42 shows "Event Id: 42".
                    eventId.setText("Event Id: " + Integer.toString(eventIdint));
                } else {
                    failureImages.setVisibility(View.VISIBLE);
                    eventMsg.setText("Problem in event creation, please try again");
                }
                break;

            case TRIGGER:
                if (responseCode == 200) {
                    succesImage.setVisibility(View.VISIBLE);
                    eventMsg.setText(msg);
                    // INVISIBLE hides the id but keeps its space in the layout.
                    eventId.setVisibility(View.INVISIBLE);
                } else {
                    failureImages.setVisibility(View.VISIBLE);
                    eventMsg.setText("Problem in event creation, please try again");
                }
                break;
            case UPDATE_STALLS:
                if (responseCode == 200) {
                    succesImage.setVisibility(View.VISIBLE);
                    eventMsg.setText("Event Updated successfully");
                    eventId.setText("Event Id: " + Integer.toString(eventIdint));
                } else {
                    failureImages.setVisibility(View.VISIBLE);
                    eventMsg.setText("Problem in event creation, please try again");
                }
                break;
            // A successful enquiry hides the SMS text and shows the chat and call buttons, each
            // wired to the stored event.
            case ENQUIRY:
                if (responseCode == 200) {
                    succesImage.setVisibility(View.VISIBLE);
                    eventMsg.setText(msg);
                    smsMessage.setVisibility(View.GONE);
                    view.findViewById(R.id.call_msg).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.chat_msg).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.chat_msg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This is the logged-in user's id, compared below with the event
                            // manager's id to choose between the organizer path and the user path.
                            int vendorID = Document.getInstance().getUser().getId();
                            OtherChatData eventDet=new  OtherChatData();
                            eventDet.setEventid(String.valueOf(bmsEvents.getEventID()));
                            eventDet.setEventname(String.valueOf(bmsEvents.getEventName()));
                            eventDet.setEventimage(String.valueOf(bmsEvents.getImageURL1()));
                            eventDet.setId(0);
                            eventDet.setIsFav("0");
                            eventDet.setVendorid(String.valueOf(vendorID));
                            eventDet.setOrganizerid(String.valueOf(bmsEvents.getEventManagerId()));
                            eventDet.setTimestamp(bmsEvents.getLastUpdatedTime());
                            eventDet.setReqstatus("2");
                            eventDet.setFromTime(bmsEvents.getFromTime());
                            eventDet.setToTime(bmsEvents.getToTime());
                            // Uses the first stall's daily price, so the event needs at least one
                            // stall detail; an empty list throws an IndexOutOfBoundsException.
                            eventDet.setStallprice(bmsEvents.getStallDetails().get(0).getPricePerDay());
                            eventDet.setOrganizer_phone(bmsEvents.getMobileNumber());
                            eventDet.setVendor_phone(String.valueOf(Document.getInstance().getUser().getMobileNumber()));


                            // This replaces the "2" set above, and the user branch below replaces
                            // it again with the chat's status.
                            eventDet.setReqstatus("0");


                            //check whether its organizer or user logged in case 1
                            if (eventDet.getOrganizerid().equals(String.valueOf(vendorID))) {
                                Intent intent = new Intent(getContext(), VendorListActivity.class);
                                intent.putExtra("event_details", bmsEvents);
                                startActivity(intent);
                            }
                            // user case
                            else {
                                // An empty chat id gives id 0; otherwise it is parsed, so "17"
                                // becomes 17 and a non-numeric id throws a NumberFormatException.
                                if(!bmsEvents.getChat().getChatId().equals("")){
                                    eventDet.setId(Integer.parseInt(bmsEvents.getChat().getChatId()));
                                }
                                else{
                                    eventDet.setId(0);
                                }
                                eventDet.setReqstatus(bmsEvents.getChat().getStatus());
                                Intent intenet = new Intent(getContext(), ChatDetailScreenActivity.class);
                                intenet.putExtra("event_details", eventDet);
                                startActivity(intenet);
                            }
                        }
                    });

                    view.findViewById(R.id.call_msg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                // Without CALL_PHONE, this tap only asks for the permission with
                                // request code 101, and the result goes to the host activity. The
                                // call is placed on a later tap once the permission is granted.
                                if (ContextCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            101);
                                } else {
                                    // ACTION_CALL dials at once, using "tel:" followed by the
                                    // organizer's mobile number from the stored event.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bmsEvents.getMobileNumber())));
                                }

                            } catch (Exception e) {
                                // Any failure while checking the permission or starting the call
                                // is only logged.
                                Log.e("hi", e.toString());
                            }
                        }
                    });
                    // The request id is shown for both a successful and a failed enquiry.
                    eventId.setText("Request Id: " + Integer.toString(eventIdint));


                } else {
                    failureImages.setVisibility(View.VISIBLE);
                    eventMsg.setText(msg);
                    eventId.setText("Request Id: " + Integer.toString(eventIdint));
                }
                break;
        }

        done = (FrameLayout) view.findViewById(R.id.done_msg);
        done.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Done dismisses; close() then runs from onStop as the dialog goes.
        dismiss();
    }

    /**
     * The caller of newInstance chooses one of these. onViewCreated handles all four, but close()
     * acts only for CREATE, TRIGGER and UPDATE_STALLS.
     */
    public enum UPDATE_DECIDE {UPDATE_STALLS, CREATE, ENQUIRY, TRIGGER}
}
