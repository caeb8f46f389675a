/*
 * Shows a bottom-anchored, screen-sized dialog for editing a stall's per-day price and, for events
 * longer than one day, its per-event price. newInstance stores the stall, its row, the day count
 * and a callback in static fields, so every instance shares them and the last call wins.
 * makeupviews fills the inputs from the stall and wires the buttons. Typing shows or hides the
 * error labels as the user goes, and onClick checks the inputs again before writing them into the
 * same StallDetail object and passing it, with its row, to the callback.
 */
package com.alnetix.in.dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.interfaces.StallPricesEditInterface;
import com.alnetix.in.models.StallDetail;

public class EditExistingStallPriceDialog extends DialogFragment implements View.OnClickListener{


    /**
     * Static, so these values live on the class rather than the instance; newInstance must set
     * them before the view is created, because makeupviews reads stallDetail and cnt.
     */
    private static StallPricesEditInterface stallPricesEditInterface;
    private static StallDetail stallDetail;
    private static int cnt;
    private static int row;


    public EditExistingStallPriceDialog() {
        // Required empty public constructor
    }

    /**
     * The values go into static fields rather than a Bundle of arguments, so the returned fragment
     * carries nothing of its own and reads them back from class state.
     */
    public static EditExistingStallPriceDialog newInstance(StallDetail stall, int rowno,
                                                           int count, StallPricesEditInterface stallPricesInterface)
    {
        EditExistingStallPriceDialog fragment = new EditExistingStallPriceDialog();
        stallDetail = stall;
        cnt = count;
        row = rowno;
        stallPricesEditInterface = stallPricesInterface;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called here because it only takes effect if applied before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before content is added to the window, which is why it comes
        // before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.stall_price_edit, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onResume() {
        // The window is sized to the whole display, e.g. a 1080x1920 display gives a 1080x1920
        // window, anchored to the bottom and centred horizontally; the dialog's window exists by
        // onResume.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x ;
        int height = size.y;
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    private AppCompatTextView dayCnt;
    private AppCompatEditText pricePerDayEdit;
    private AppCompatEditText pricePerEvenEdit;
    private LinearLayout linearClick2;
    private ImageView cancel_action;
    private ImageView ok_another_dialog;
    private AppCompatTextView pricePerDayError;
    private AppCompatTextView pricePerEventError;

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        makeupviews(view);

    }



    private void makeupviews(View view) {
        // The callback passed to newInstance is replaced here by the target fragment cast to the
        // interface, so the caller must set a target fragment that implements
        // StallPricesEditInterface to receive the results.
        stallPricesEditInterface = (StallPricesEditInterface) getTargetFragment();
        dayCnt = (AppCompatTextView) view.findViewById(R.id.eventDays);
        pricePerDayEdit = (AppCompatEditText) view.findViewById(R.id.pricePerDayEdit);
        pricePerEvenEdit = (AppCompatEditText) view.findViewById(R.id.pricePerEvenEdit);
        // The watchers are attached before the fields are prefilled, so setText runs them and the
        // error labels start out matching the prefilled text.
        pricePerDayEdit.addTextChangedListener(new GenericWatcher(pricePerDayEdit));
        pricePerEvenEdit.addTextChangedListener(new GenericWatcher(pricePerEvenEdit));
        linearClick2 = (LinearLayout) view.findViewById(R.id.linearClick2);
        cancel_action = (ImageView)view.findViewById(R.id.cancel_action) ;
        ok_another_dialog = (ImageView)view.findViewById(R.id.ok_another_dialog) ;
        pricePerDayError= (AppCompatTextView) view.findViewById(R.id.pricePerDayError);
        pricePerEventError= (AppCompatTextView) view.findViewById(R.id.pricePerEventError);

        pricePerDayEdit.setText(stallDetail.getPricePerDay());
        // The per-event row is shown and filled only for counts above one, e.g. cnt 3 shows "3
        // Days" with the stall's event price; with cnt 1 the row is left untouched and the event
        // field is never filled.
        if(cnt>1){
            linearClick2.setVisibility(View.VISIBLE);
            dayCnt.setText(Integer.toString(cnt) + " Days");
            pricePerEvenEdit.setText(stallDetail.getPricePerEvent());
        }

        cancel_action.setOnClickListener(this);
        ok_another_dialog.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_action:
                // Cancel also reports EDITED and passes the stall as it was, because the inputs
                // are copied into it only on the OK path.
                stallPricesEditInterface.sendEditedStallPrices(stallDetail,row,StallPricesEditInterface.EDITED);
                break;
            case R.id.ok_another_dialog:
                // Checks run in order and show one error at a time. The event price is checked
                // only once the day price is filled and only while its row is shown (events longer
                // than one day), and it must be non-empty and not equal to zero.
                if(TextUtils.isEmpty(pricePerDayEdit.getText().toString())){
                    pricePerDayError.setVisibility(View.VISIBLE);
                }
                else if(linearClick2.getVisibility()==View.VISIBLE && (TextUtils.isEmpty(pricePerEvenEdit.getText().toString()) || Integer.parseInt(pricePerEvenEdit.getText().toString())==0)){
                    pricePerEventError.setVisibility(View.VISIBLE);
                }else{
                    // The stall object is changed in place, and both fields are written even when
                    // the event row is hidden; in that case the event price is the text of a field
                    // that was never prefilled.
                    stallDetail.setPricePerDay(pricePerDayEdit.getText().toString());
                    stallDetail.setPricePerEvent(pricePerEvenEdit.getText().toString());

                    stallPricesEditInterface.sendEditedStallPrices(stallDetail,row,StallPricesEditInterface.EDITED);
                }
                break;
        }
    }

    /**
     * Reacts to edits in one input, and the view given to the constructor decides which error
     * label it shows or hides.
     */
    private class GenericWatcher implements TextWatcher {

        private View view;

        GenericWatcher(View view){
            this.view=view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()){
                case R.id.pricePerDayEdit:
                    // Because isEmpty trims, text made only of spaces counts as empty here and
                    // shows the error.
                    if(isEmpty(editable)){
                        pricePerDayError.setVisibility(View.VISIBLE);
                    }else{
                        pricePerDayError.setVisibility(View.GONE);
                    }
                    break;
                case R.id.pricePerEvenEdit:
                    if(isEmpty(editable)){
                        pricePerEventError.setVisibility(View.VISIBLE);
                    }else{
                        pricePerEventError.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
    /**
     * Returns true when the text is blank after trimming, e.g. "  " gives true and " 5 " gives
     * false.
     */
    private Boolean isEmpty(Editable s){
        if(s.toString().trim().isEmpty())return true;
        else return false;
    }

}
