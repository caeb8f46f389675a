/*
 * Shows one event's available-stall count in a bottom-anchored dialog, lets the user step it
 * between 1 and the event's total, and hands the edited event back to the target fragment.
 * newInstance packs the Datum as JSON into the arguments, onCreate decodes it into events, and
 * onViewCreated fills the views from it. Each plus or minus click re-reads the count from events
 * and writes the new count back into events as a string. Close and Save pass events and its list
 * position to the target fragment, which must implement UpdateStallsDialogAdapterListener.
 */
package com.alnetix.in.dialogs;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnetix.in.R;
import com.alnetix.in.interfaces.UpdateStallsDialogAdapterListener;
import com.alnetix.in.models.Datum;
import com.alnetix.in.util.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

public class UpdateStallCountDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Decoded copy of the event. The plus and minus clicks write the new count into it, and it is
     * what Close and Save send back.
     */
    private Datum events;
    /**
     * List index handed back unchanged with the event, so the receiver can match it to its row.
     */
    private int position;
    private ImageView updateStallsClose;
    private TextView updateEventName,dialog_stall_count,stalls_avail,totalStallsCountUpdate,stallCount;
    private RelativeLayout updateSubmit;
    /**
     * Static, so every instance shares it. newInstance replaces it with a fresh default Gson, and
     * onCreate decodes with whichever one is current.
     */
    private static Gson gson = new GsonBuilder().create();
    private static GsonBuilder builder;
    /**
     * Working copy of the available count. onViewCreated and every click recompute it from events,
     * so it carries nothing from one click to the next.
     */
    private int count=0;
    private ImageView plusStalls,minusStalls;
    private RelativeLayout ok_another_dialog;
    private UpdateStallsDialogAdapterListener updateStallsDialogAdapterListener;

    /**
     * Passes the Datum as JSON under "bmsEvent" and the list position under "position". onCreate
     * reads them back through the static gson.
     */
    public static UpdateStallCountDialog newInstance(Datum datum, int position){
        builder=new GsonBuilder();
        gson = builder.create();
        UpdateStallCountDialog updateStallCountDialog=new UpdateStallCountDialog();
        Bundle bundle=new Bundle();
        bundle.putString("bmsEvent",gson.toJson(datum));
        bundle.putInt("position",position);
        updateStallCountDialog.setArguments(bundle);
        return updateStallCountDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
        events=gson.fromJson(getArguments().getString("bmsEvent"),Datum.class);
        position=getArguments().getInt("position");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requireNonNull throws if the dialog has no window yet; otherwise the enter and exit
        // animation comes from the DialogAnim style.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.DialogAnim;
        final View view=inflater.inflate(R.layout.activity_update_stall_count_dialog2,container,false);
        // A tap outside dismisses the dialog without going through onClick, so in that case the
        // listener is not called.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onResume() {
        Window window=getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;
        int height = size.y;
        // The window takes the full display width and three quarters of its height: on a 1080 by
        // 1920 display it becomes 1080 by 1440, pinned to the bottom centre by the next line.
        window.setLayout(width, (int) (height * 0.75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

/**
 * CutPasteId is suppressed because updateSubmit and ok_another_dialog both look up
 * R.id.updateSubmit.
 */
@SuppressLint("CutPasteId")
@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        updateSubmit=(RelativeLayout)view.findViewById(R.id.updateSubmit);
        updateSubmit.setOnClickListener(this);
        updateEventName=(TextView)view.findViewById(R.id.updateEventName);
        updateEventName.setText(events.getEventName());
        minusStalls=(ImageView)view.findViewById(R.id.dialog_minus_stalls);
        plusStalls=(ImageView)view.findViewById(R.id.dialogPlusStalls);
        minusStalls.setOnClickListener(this);
        plusStalls.setOnClickListener(this);
        updateStallsClose=(ImageView)view.findViewById(R.id.updateStallsClose);
        updateStallsClose.setOnClickListener(this);
        ok_another_dialog = (RelativeLayout) view.findViewById(R.id.updateSubmit);
        ok_another_dialog.setOnClickListener(this);
        stalls_avail=(TextView)view.findViewById(R.id.stalls_avail);
        totalStallsCountUpdate=(TextView)view.findViewById(R.id.totalStallCountUpdate);
        totalStallsCountUpdate.setText("( Total Stalls "+events.getTotalNoOfStalls()+" )");
        // The count has its own TextView; stalls_avail is the "Stall(s) available" label under it.
        dialog_stall_count = (TextView) view.findViewById(R.id.dialog_stall_count);
        // Shows the stored string as it is. The next line needs that string to be a decimal
        // integer, or parseInt throws NumberFormatException.
        dialog_stall_count.setText(events.getNoOfStallsAvaliable());
        count = Integer.parseInt(events.getNoOfStallsAvaliable());
        // The singular label is used only for exactly 1; 0 and counts of 2 or more get the plural
        // one.
        stalls_avail.setText(count == 1 ? R.string.stall_available : R.string.stalls_available);
    }

    @Override
    public void onClick(View view) {
        // The count is rebuilt from events on every click, so each step starts from the string
        // stored in events, not from the count field.
        count = Integer.parseInt(events.getNoOfStallsAvaliable());
        switch (view.getId()) {
            case R.id.dialogPlusStalls:
                // The upper bound is the event's total. With 4 of 5 available, a tap gives 5, and
                // the next tap only shows the toast.
                if(count<Integer.parseInt(events.getTotalNoOfStalls())){
                    count++;
                    dialog_stall_count.setText(Integer.toString(count));
                    events.setNoOfStallsAvaliable(Integer.toString(count));
                }
                else {
                    Toast.makeText(getActivity(), "Available stalls must be less than: " +events.getTotalNoOfStalls(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_minus_stalls:
                // A count of 0 or below is left unchanged.
                if (count > 0) {
                    // With 1 available, this block drops the count to 0 and puts it back to 1. The
                    // block after it does the same again, so the stored value stays "1".
                    if (count == 1) {
                        if (!stalls_avail.getText().toString().equals(R.string.stall_available)) {
                            stalls_avail.setText(R.string.stall_available);
                        }
                        count--;
                        if (count == 0) {
                            Toast.makeText(getActivity(), "Availability of stalls cannot be less than 1 ", Toast.LENGTH_SHORT).show();
                            count++;
                            dialog_stall_count.setText(Integer.toString(count));
                            events.setNoOfStallsAvaliable(Integer.toString(count));
                            if (!stalls_avail.getText().toString().equals(R.string.stall_available)) {
                                stalls_avail.setText(R.string.stall_available);
                            }
                        }
                    }
                    if (!stalls_avail.getText().toString().equals(R.string.stall_available)) {
                        stalls_avail.setText(R.string.stall_available);
                    }
                    // Regular step: with 3 available, the count becomes 2, the plural label is set
                    // and events stores "2". Reaching 0 here restores 1 instead.
                    count--;
                    if (count == 0) {
                        Toast.makeText(getActivity(), "Availability of stalls cannot be less than 1 ", Toast.LENGTH_SHORT).show();
                        count++;
                        dialog_stall_count.setText(Integer.toString(count));
                        events.setNoOfStallsAvaliable(Integer.toString(count));
                        if (!stalls_avail.getText().toString().equals(R.string.stall_available)) {
                            stalls_avail.setText(R.string.stall_available);
                        }
                    }
                    else {
                        if (!stalls_avail.getText().toString().equals(R.string.stalls_available)) {
                            stalls_avail.setText(R.string.stalls_available);
                        }
                        dialog_stall_count.setText(Integer.toString(count));
                        events.setNoOfStallsAvaliable(Integer.toString(count));

                    }
                }
                break;
            case R.id.updateStallsClose:
                // Whoever shows this dialog must set a target fragment that implements the
                // listener; otherwise the cast throws ClassCastException or the call hits a null.
                // Close and Save send the same events, including any count edits; only the CHOOSE
                // value tells them apart.
                updateStallsDialogAdapterListener=(UpdateStallsDialogAdapterListener)getTargetFragment();
                updateStallsDialogAdapterListener.sendUpdateStallsCountToAct(events,position, Constants.CHOOSE.CLOSE);
                break;
            case R.id.updateSubmit:
                updateStallsDialogAdapterListener=(UpdateStallsDialogAdapterListener)getTargetFragment();
                updateStallsDialogAdapterListener.sendUpdateStallsCountToAct(events,position, Constants.CHOOSE.SAVE);
                break;
        }
    }
}
