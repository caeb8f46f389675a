/*
 * A bottom-anchored dialog lets the user edit an event's stalls and pick one stall model that
 * applies to all of them. It copies the event's stall details into a working list shown through
 * the EditStallPrices adapter. Adapter callbacks arrive in sendEditedStallPrices, which opens
 * child dialogs for editing or adding a stall and applies what they send back. Four model frames
 * set txtSelected, and saving stamps that model on every stall, swaps the list into the event and
 * passes the event to the hosting activity. The event comes in as a serialized argument through
 * newInstance and is read in onCreate, so later steps rely on it being set.
 */
package com.alnetix.in.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.adapters.EditStallPrices;
import com.alnetix.in.interfaces.StallPricesEditInterface;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.StallDetail;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.AlneTixUtils;

import java.util.ArrayList;
import java.util.List;

public class EditEventDialog2 extends DialogFragment implements View.OnClickListener, StallPricesEditInterface {
    /**
     * Static, so one reference is shared by every instance of this dialog; it is assigned from the
     * host activity in onViewCreated and used only when saving.
     */
    private static SendEditedDetailsDialog2 sendEditedDetailsDialog2;
    /**
     * The event read from the arguments; ADD inserts into its stall list directly, and saving
     * replaces that list.
     */
    private Datum event;
    private LinearLayout editStallPricesClose, secondImageLInear;
    private TextView canopyText, octonomalText, othersText, open_typeText;
    private FrameLayout canopyFrame, octonomalFrame, othersFrame, open_typeFrame;
    /**
     * Label text of the chosen model frame; it stays null until a frame is clicked or
     * onViewCreated matches the first stall's model, and saving is refused while it is null.
     */
    private String txtSelected;
    /**
     * Working copy of the event's stalls, handed to the adapter, so changes made here appear after
     * the adapter's notify calls.
     */
    private List<StallDetail> stallDetailsList;
    private RecyclerView editStallsRecycler;
    private RelativeLayout savePrices, addStallType;
    private EditStallPrices adapter;
    /**
     * Day count of the event, derived from its from and to times and passed on to both child
     * dialogs.
     */
    private int dayCnt;


    @Override
    public void onClick(View view) {
        // Any exception thrown in a branch is caught and ignored, so a click that fails partway
        // keeps whatever state was set before the throwing call.
        try {
            switch (view.getId()) {
                // Each model-frame case gives its own frame the shape_create background and white
                // text, greys the other three with unshape_create, and stores its label, so only
                // one model appears selected at a time.
                case R.id.canopyFrame: {
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    canopyText.setTextColor(Color.WHITE);
                    txtSelected = canopyText.getText().toString();
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    octonomalText.setTextColor(Color.GRAY);
                    open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeText.setTextColor(Color.GRAY);
                    othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    othersText.setTextColor(Color.GRAY);


                    break;
                }

                case R.id.octonomalFrame: {
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    octonomalText.setTextColor(Color.WHITE);
                    txtSelected = octonomalText.getText().toString();
                    canopyText.setTextColor(Color.GRAY);
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeText.setTextColor(Color.GRAY);
                    othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    othersText.setTextColor(Color.GRAY);


                    break;
                }
                case R.id.otherFrame: {
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    canopyText.setTextColor(Color.GRAY);
                    txtSelected = othersText.getText().toString();
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    octonomalText.setTextColor(Color.GRAY);
                    open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeText.setTextColor(Color.GRAY);
                    othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    othersText.setTextColor(Color.WHITE);


                    break;
                }
                case R.id.openFrame: {
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    canopyText.setTextColor(Color.GRAY);
                    txtSelected = open_typeText.getText().toString();
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    octonomalText.setTextColor(Color.GRAY);
                    open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    open_typeText.setTextColor(Color.WHITE);
                    othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    othersText.setTextColor(Color.GRAY);

                    break;
                }
                // Saving needs at least one stall and a chosen model; each missing piece shows its
                // own toast and stops the save.
                case R.id.savePrices: {
                    if (stallDetailsList == null || stallDetailsList.isEmpty()) {
                        AppUtil.showIconTextToast(getContext(), "Add at least one stall");
                    } else {
                        if (txtSelected == null) {
                            AppUtil.showIconTextToast(getContext(), "Select a stall Model");
                        }else {
                            // Every stall gets the same model, so a mixed list loaded from the
                            // event ends up uniform.
                            for (StallDetail stallDetail : stallDetailsList) {
                                stallDetail.setStallModel(txtSelected);
                            }
                            // stallDetailsList is a separate ArrayList built in onViewCreated, so
                            // clearing the event's own list here does not empty the list being set
                            // next.
                            event.getStallDetails().clear();
                            event.setStallDetails(stallDetailsList);
                            sendEditedDetailsDialog2.sendEditedDetailsDialog2(event);
                        }
                    }
                    break;
                }
                // An empty list opens the new-stall dialog with no model and position 0; otherwise
                // the first stall's model and the event's stall count are passed, so the new stall
                // goes at the end. With 4 stalls the position is 4; at 5 the toast is shown
                // instead.
                case R.id.addStallType: {
                    if (stallDetailsList == null || stallDetailsList.isEmpty()) {
                        // Any earlier "new stall" fragment is removed in the same transaction that
                        // shows the new one, so two copies never stack.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("new stall");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        NewStalllayoutDialog newStalllayoutDialog = NewStalllayoutDialog.newInstance("", 0, this,dayCnt);
                        // The child gets this dialog both as the newInstance argument and as its
                        // target fragment; results come back through sendEditedStallPrices.
                        newStalllayoutDialog.setTargetFragment(this, 0);
                        newStalllayoutDialog.show(ft, "new stall");
                    } else {
                        if (stallDetailsList.size() < 5) {
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("new stall");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            NewStalllayoutDialog newStalllayoutDialog = NewStalllayoutDialog.newInstance(event.getStallDetails().get(0).getStallModel(), event.getStallDetails().size(), this,dayCnt);
                            newStalllayoutDialog.setTargetFragment(this, 0);
                            newStalllayoutDialog.show(ft, "new stall");
                        } else
                            AppUtil.showIconTextToast(getContext(), "Only five stalls are available");
                    }
                    break;
                }
                // Closing dismisses without calling the host; stalls inserted through ADD are
                // already in the event's own list, while replacements from EDITED exist only in
                // the working list.
                case R.id.editStallPricesClose: {
                    dismiss();
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on editType: TO_EDIT opens the price editor, EDITED replaces a stall in the
     * working list, and ADD inserts a new stall. Any other value does nothing.
     */
    @Override
    public void sendEditedStallPrices(StallDetail editedStallDetail, int position, int editType) {
        if (editType == TO_EDIT) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("edit prices");
            if (prev != null) {
                ft.remove(prev);
            }
            // The stall handed to the editor is taken from the event's list at position, not from
            // the working list.
            EditExistingStallPriceDialog editExistingStallPriceDialog = EditExistingStallPriceDialog.newInstance(event.getStallDetails().get(position), position, dayCnt,this);
            editExistingStallPriceDialog.setTargetFragment(this, 0);
            editExistingStallPriceDialog.show(ft, "edit prices");
        } else if (editType == EDITED) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("edit prices");
            if (prev != null) {
               // Committed here because this transaction only removes the editor; in the TO_EDIT
               // branch, show(ft, tag) is what commits.
               ft.remove(prev).commit();
            }
            // Removing and then adding at the same index replaces the stall and keeps the size
            // unchanged; notifyDataSetChanged then redraws every row.
            stallDetailsList.remove(position);
            stallDetailsList.add(position, editedStallDetail);
            adapter.notifyDataSetChanged();
        } else if (editType == ADD) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("new stall");
            if (prev != null) {
                ft.remove(prev).commit();
            }
            if (editedStallDetail != null) {
                event.getStallDetails().add(position, editedStallDetail);
                stallDetailsList.add(position, editedStallDetail);
                // notifyItemInserted lets the DefaultItemAnimator animate only the new row.
                adapter.notifyItemInserted(position);
            }
        }
    }

    /**
     * The event is stored under the "BMSEvents" key, the same key onCreate reads, so both must
     * change together.
     */
    public static EditEventDialog2 newInstance(Datum events) {
        EditEventDialog2 editEventDialog2 = new EditEventDialog2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BMSEvents", events);
        editEventDialog2.setArguments(bundle);
        return editEventDialog2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is set here and again in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
        event = (Datum) getArguments().getSerializable("BMSEvents");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
        // The enter and exit animation is set on the dialog window's attributes before the layout
        // is inflated.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;

        View view = inflater.inflate(R.layout.activity_edit_event_dialog_act2, container, false);
        // Touching outside the window cancels the dialog, which goes the same way as the close
        // button and does not save.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onResume() {
        // The window spans the full display width and 80% of its height, anchored to the bottom; a
        // 1080x1920 display gives a 1080x1536 window.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        window.setLayout(size.x, (int) (size.y * 0.8));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The window size is set before super.onResume runs.
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The host activity must implement SendEditedDetailsDialog2, or this cast throws
        // ClassCastException.
        sendEditedDetailsDialog2 = (SendEditedDetailsDialog2) getActivity();
        // Integer.parseInt throws if the day-count text is not a plain integer.
        dayCnt = Integer.parseInt(AlneTixUtils.get_count_of_days(event.getFromTime(), event.getToTime()));
        // A new list is filled from the event so that edits and removals change this copy rather
        // than the event's list until save.
        stallDetailsList = new ArrayList<>();
        stallDetailsList.addAll(event.getStallDetails());
        editStallPricesClose = (LinearLayout) view.findViewById(R.id.editStallPricesClose);
        octonomalText = (TextView) view.findViewById(R.id.octonomalText);
        othersText = (TextView) view.findViewById(R.id.othersText);
        canopyText = (TextView) view.findViewById(R.id.canopyText);
        open_typeText = (TextView) view.findViewById(R.id.open_typeText);

        canopyFrame = (FrameLayout) view.findViewById(R.id.canopyFrame);
        octonomalFrame = (FrameLayout) view.findViewById(R.id.octonomalFrame);
        // The others frame has the id otherFrame and the open frame has the id openFrame, matching
        // the ids used in onClick.
        othersFrame = (FrameLayout) view.findViewById(R.id.otherFrame);
        open_typeFrame = (FrameLayout) view.findViewById(R.id.openFrame);

        canopyFrame.setOnClickListener(this);
        octonomalFrame.setOnClickListener(this);
        othersFrame.setOnClickListener(this);
        open_typeFrame.setOnClickListener(this);

        savePrices = (RelativeLayout) view.findViewById(R.id.savePrices);
        addStallType = (RelativeLayout) view.findViewById(R.id.addStallType);

        editStallsRecycler = (RecyclerView) view.findViewById(R.id.editStallsRecycler);
        editStallsRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        editStallsRecycler.setLayoutManager(linearLayoutManager);
        editStallsRecycler.setHasFixedSize(false);
        editStallsRecycler.setNestedScrollingEnabled(false);
        // The adapter gets both the event and the working list, plus this dialog as its callback
        // for sendEditedStallPrices.
        adapter = new EditStallPrices(getContext(), event, stallDetailsList, this);
        editStallsRecycler.setAdapter(adapter);

        savePrices.setOnClickListener(this);
        addStallType.setOnClickListener(this);
        editStallPricesClose.setOnClickListener(this);
        // The model of the first stall is compared case-insensitively with each frame's label, in
        // the order canopy, others, open, octonomal. The first match is highlighted and stored in
        // txtSelected; if none match, nothing is selected.
        if (stallDetailsList != null && !stallDetailsList.isEmpty()) {
            if (stallDetailsList.get(0).getStallModel().toLowerCase().equals(canopyText.getText().toString().toLowerCase())) {
                canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                canopyText.setTextColor(Color.WHITE);
                txtSelected = canopyText.getText().toString();
                octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                octonomalText.setTextColor(Color.GRAY);
                open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                open_typeText.setTextColor(Color.GRAY);
                othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                othersText.setTextColor(Color.GRAY);
            } else if (stallDetailsList.get(0).getStallModel().toLowerCase().equals(othersText.getText().toString().toLowerCase())) {
                canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                canopyText.setTextColor(Color.GRAY);
                txtSelected = othersText.getText().toString();
                octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                octonomalText.setTextColor(Color.GRAY);
                open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                open_typeText.setTextColor(Color.GRAY);
                othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                othersText.setTextColor(Color.WHITE);
            } else if (stallDetailsList.get(0).getStallModel().toLowerCase().equals(open_typeText.getText().toString().toLowerCase())) {
                canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                canopyText.setTextColor(Color.GRAY);
                txtSelected = open_typeText.getText().toString();
                octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                octonomalText.setTextColor(Color.GRAY);
                open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                open_typeText.setTextColor(Color.WHITE);
                othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                othersText.setTextColor(Color.GRAY);

            } else if (stallDetailsList.get(0).getStallModel().toLowerCase().equals(octonomalText.getText().toString().toLowerCase())) {
                octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                octonomalText.setTextColor(Color.WHITE);
                txtSelected = octonomalText.getText().toString();
                canopyText.setTextColor(Color.GRAY);
                canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                open_typeFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                open_typeText.setTextColor(Color.GRAY);
                othersFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                othersText.setTextColor(Color.GRAY);

            }
        }
    }

    /**
     * Implemented by the host activity to receive the event with its replaced stall list when the
     * user saves.
     */
    public interface SendEditedDetailsDialog2 {
        void sendEditedDetailsDialog2(Datum editedEvent);
    }
}
