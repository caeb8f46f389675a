/*
 * Dialog for editing an event's organizer message. newInstance serializes the event with Gson into
 * the fragment arguments, and onCreate rebuilds it into bmsEvents. onViewCreated prefills the text
 * field. The save click writes the trimmed text into that copy and hands it to the host activity
 * through SendOrganizerMsg.
 */
package com.alnetix.in.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnetix.in.R;
import com.alnetix.in.models.Datum;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Validator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ChangeOrganizerMsg extends DialogFragment implements View.OnClickListener {

    /**
     * Shared Gson that onCreate uses to parse the argument; each newInstance call replaces it with
     * a fresh default instance made from builder.
     */
    private static Gson gson = new GsonBuilder().create();
    private static GsonBuilder builder;
    private AppCompatEditText organizerMsg;
    private LinearLayout contactOrgClose;
    private RelativeLayout changeOrgMsgSave;
    private TextInputLayout cntTextIn;
    private SendOrganizerMsg sendOrganizerMsg;
    private Datum bmsEvents;

    /**
     * Storing the event as JSON in the arguments lets the framework restore it when the fragment
     * is recreated; the dialog then edits a parsed copy, never the caller's Datum.
     */
    public static ChangeOrganizerMsg newInstance(Datum datum) {
        ChangeOrganizerMsg dialogfragment = new ChangeOrganizerMsg();
        Bundle args = new Bundle();
        builder = new GsonBuilder();
        gson = builder.create();
        args.putString("bmsEvent", gson.toJson(datum));
        dialogfragment.setArguments(args);
        return dialogfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
        // Reads the same bmsEvent key that newInstance writes; getArguments must be non-null, so
        // create this dialog only through newInstance.
        bmsEvents = gson.fromJson(getArguments().getString("bmsEvent"), Datum.class);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View dialogLayout = inflater.inflate(R.layout.activity_change_organizer_msg, container, false);
        getDialog().setCanceledOnTouchOutside(true);

        return dialogLayout;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        contactOrgClose = (LinearLayout) view.findViewById(R.id.contactOrgClose);
        organizerMsg = (AppCompatEditText) view.findViewById(R.id.organizerMsg);
        // The save control reuses the okMultiSelect id, which is why onClick matches
        // R.id.okMultiSelect for saving.
        changeOrgMsgSave = (RelativeLayout) view.findViewById(R.id.okMultiSelect);
        cntTextIn = (TextInputLayout) view.findViewById(R.id.cntTextIn);
        cntTextIn.setHintEnabled(false);
        changeOrgMsgSave.setOnClickListener(this);
        contactOrgClose.setOnClickListener(this);


        // Prefills only when a message exists; a null or empty message leaves the field blank.
        if (bmsEvents.getOrganizerMessage() != null && !bmsEvents.getOrganizerMessage().equals("")) {
            organizerMsg.setText(bmsEvents.getOrganizerMessage());

        }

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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.contactOrgClose:
                dismiss();
                break;
            case R.id.okMultiSelect:
                // The check uses the untrimmed text, so whitespace-only input passes and is stored
                // as an empty string after trim.
                if (TextUtils.isEmpty(organizerMsg.getText().toString())) {
                    AppUtil.showTextToast(getActivity(), "Please enter organizer message");
                    Validator.setInputFocusNdInputMethod(organizerMsg, getActivity());
                    Validator.setErrorMsg(organizerMsg, "Please enter organizer message");
                } else {
                    bmsEvents.setOrganizerMessage(organizerMsg.getText().toString().trim());
                    // The host activity must implement SendOrganizerMsg, or this cast throws
                    // ClassCastException; this branch does not dismiss the dialog itself.
                    sendOrganizerMsg = (SendOrganizerMsg) getActivity();
                    sendOrganizerMsg.sendOrganizerMsgChange(bmsEvents, 2);
                }
        }
    }

    /**
     * Callback the host activity implements to receive the edited event along with an int, which
     * this dialog always passes as 2.
     */
    public interface SendOrganizerMsg {
        void sendOrganizerMsgChange(Datum datum, int i);
    }
}
