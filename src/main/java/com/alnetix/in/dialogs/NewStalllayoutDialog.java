/*
 * Collects one new stall entry in a bottom dialog: a stall type from a spinner, table and chair
 * counts stepped by plus and minus buttons between 0 and 8, a per-day price and, for events longer
 * than one day, a per-event price. newInstance stores the stall model, insert position, callback
 * and day count in static fields before the fragment is shown. makeupviews then binds the views
 * and hides the per-event section when dayCount is 1 or less. On save, onClick checks the inputs
 * in a fixed order and shows the first failing error label; when all checks pass it builds a
 * StallDetail and passes it to the callback as an ADD at the stored position.
 */
package com.alnetix.in.dialogs;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnetix.in.R;
import com.alnetix.in.fragments.CreateEventScreen2;
import com.alnetix.in.interfaces.StallPricesEditInterface;
import com.alnetix.in.models.StallDetail;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.Document;

import java.util.List;

public class NewStalllayoutDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private LinearLayout pricePerEventLayout1;
    private ImageView close_create, plusStall11, minusStall11, plusStall12, minusStall12;
    private RelativeLayout save_new_prices;
    private AppCompatTextView  tableError1, chairError1, tablesCnt11, chairsCnt11,
            pricePerDayError, pricePerEventError;
    private AppCompatEditText et_price_1day11, et_price_Event11;
    /**
     * Static, so the value is shared by every instance of this dialog and is set only through
     * newInstance.
     */
    private static String stallModel ;
    private static int insertPos;
    /**
     * Filled by onItemSelected from the spinner, and null until the spinner reports a selection.
     */
    private String stallType;
    private AppCompatSpinner stallModel1;
    private ArrayAdapter<String> stallModelAdapter;
    /**
     * Unboxed by the comparison in makeupviews, so it must be non-null before the view is created.
     */
    private static Integer dayCount;
    private List<String> stallModelList;
    private static StallPricesEditInterface stallPricesNew;
    private StallDetail stallDetail;

    public NewStalllayoutDialog() {
    }


    /**
     * The arguments go into static fields, so whichever call ran last supplies the values read by
     * any instance shown afterwards; call it before showing the dialog.
     */
    public static NewStalllayoutDialog newInstance(String stallModel,int insertPos,StallPricesEditInterface stallPricesNew,Integer dayCount) {

        NewStalllayoutDialog fragment = new NewStalllayoutDialog();
        NewStalllayoutDialog.stallPricesNew = stallPricesNew ;
        NewStalllayoutDialog.stallModel = stallModel ;
        NewStalllayoutDialog.dayCount = dayCount ;
        NewStalllayoutDialog.insertPos = insertPos ;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds its dialog, so the style is set here in
        // onCreate, before that happens.
        setStyle(STYLE_NORMAL, R.style.MY_DIALOG);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The animation style is applied through the dialog window's attributes, and a tap outside
        // the dialog cancels it.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        View view = inflater.inflate(R.layout.new_stall_layout, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }


    @Override
    public void onResume() {
        // Sizes the window to the full display width and three quarters of its height, anchored to
        // the bottom. On a 1080 by 1920 display this gives 1080 by 1440 pixels, with the height
        // truncated to an int.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        window.setLayout(width, (int) (height * .75));
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        makeupviews(view);

    }

    private void makeupviews(View view) {
        // Spinner positions map one-to-one onto this list, and onItemSelected relies on that to
        // read the chosen type.
        stallModelList = Document.getInstance().getData().getStallType();
        et_price_1day11 = view.findViewById(R.id.et_price_1day11);
        et_price_Event11 = view.findViewById(R.id.et_price_1Event11);
        // Each watcher keeps the field it watches, so it can toggle that field's own error label.
        et_price_1day11.addTextChangedListener(new GenericTextWatcher(et_price_1day11));
        et_price_Event11.addTextChangedListener(new GenericTextWatcher(et_price_Event11));
        tableError1 = view.findViewById(R.id.tableError1);
        chairError1 = view.findViewById(R.id.chairError1);
        save_new_prices = view.findViewById(R.id.save_new_prices);
        close_create = view.findViewById(R.id.close_create);
        minusStall11 = view.findViewById(R.id.minusStall11);
        plusStall11 = view.findViewById(R.id.plusStall11);
        minusStall12 = view.findViewById(R.id.minusStall12);
        plusStall12 = view.findViewById(R.id.plusStall12);
        tablesCnt11 = view.findViewById(R.id.tablesCnt11);
        chairsCnt11 = view.findViewById(R.id.chairsCnt11);
        pricePerDayError = view.findViewById(R.id.pricePerDayError1);
        pricePerEventError = view.findViewById(R.id.pricePerEventError1);
        close_create.setOnClickListener(this);
        plusStall11.setOnClickListener(this);
        minusStall11.setOnClickListener(this);
        plusStall12.setOnClickListener(this);
        minusStall12.setOnClickListener(this);
        save_new_prices.setOnClickListener(this);

        stallModel1 = view.findViewById(R.id.stallModel1);
        stallModelAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_text,stallModelList);
        stallModel1.setAdapter(stallModelAdapter);
        stallModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stallModel1.setOnItemSelectedListener(this);
        pricePerEventLayout1 = view.findViewById(R.id.pricePerEventLayout1);
        // The per-event price applies only to multi-day events. Hiding this layout also makes the
        // save path skip the per-event checks and send an empty per-event price.
        if(dayCount <= 1) {
            pricePerEventLayout1.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_create:
                dismiss();

                break;
            case R.id.minusStall11:
                // Each step parses the label text, passes it through inrOrDecr and writes the
                // result back, so the label is the only store of the count. When the count reaches
                // 0, the table error appears.
                tablesCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt11.getText().toString()), CreateEventScreen2.PlusMinus.minus)));
                if (Integer.parseInt(tablesCnt11.getText().toString()) == 0) {
                    tableError1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.plusStall11:
                // Adding a table clears any zero-count error shown earlier.
                tablesCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt11.getText().toString()), CreateEventScreen2.PlusMinus.plus)));
                if (tableError1.getVisibility() == View.VISIBLE) {
                    tableError1.setVisibility(View.GONE);
                }
                break;
            case R.id.minusStall12:
                // Chairs follow the same rule as tables: reaching 0 shows the chair error.
                chairsCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt11.getText().toString()), CreateEventScreen2.PlusMinus.minus)));
                if (Integer.parseInt(chairsCnt11.getText().toString()) == 0) {
                    chairError1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.plusStall12:
                chairsCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt11.getText().toString()), CreateEventScreen2.PlusMinus.plus)));
                if (chairError1.getVisibility() == View.VISIBLE) {
                    chairError1.setVisibility(View.GONE);
                }
                break;
            case R.id.save_new_prices:
                    // Checks run in order and stop at the first failure: tables above zero, chairs
                    // above zero, a non-blank per-day price, then a per-day price other than zero.
                    // For example, with 2 tables, 0 chairs and a blank price, only the chair error
                    // appears.
                    if (Integer.parseInt(tablesCnt11.getText().toString()) <= 0) {
                    tableError1.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(chairsCnt11.getText().toString()) <= 0) {
                    chairError1.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(et_price_1day11.getText().toString().trim())) {
                    pricePerDayError.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(et_price_1day11.getText().toString().trim()) == 0) {
                    // Clearing the zero price also fires the field's watcher, which sees empty
                    // text and shows the same error label.
                    et_price_1day11.setText("");
                    pricePerDayError.setVisibility(View.VISIBLE);
                } else {
                    stallDetail = new StallDetail();
                    stallDetail.setPricePerDay(et_price_1day11.getText().toString().trim());
                    // The per-event layout's visibility, set from dayCount in makeupviews, decides
                    // whether a per-event price is required.
                    if(pricePerEventLayout1.getVisibility()==View.VISIBLE){
                        if (et_price_Event11.getText().toString().trim().isEmpty()) {
                            pricePerEventError.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(et_price_Event11.getText().toString().trim()) == 0) {
                            et_price_Event11.setText("");
                            pricePerEventError.setVisibility(View.VISIBLE);
                        } else {
                            stallDetail.setPricePerEvent(et_price_Event11.getText().toString());
                            stallDetail.setTables(tablesCnt11.getText().toString());
                            stallDetail.setChairs(chairsCnt11.getText().toString());
                            stallDetail.setTypeOfStall(stallType);
                            stallDetail.setStallModel(stallModel);

                            // Reached only when every check passes; the callback receives the
                            // detail, the position from newInstance and the ADD action.
                            stallPricesNew.sendEditedStallPrices(stallDetail,insertPos, StallPricesEditInterface.ADD);
                        }
                    }else{
                        // Single-day stalls carry an empty per-event price.
                        stallDetail.setPricePerEvent("");
                       stallDetail.setTables(tablesCnt11.getText().toString());
                       stallDetail.setChairs(chairsCnt11.getText().toString());
                       stallDetail.setTypeOfStall(stallType);
                       stallDetail.setStallModel(stallModel);
                       stallPricesNew.sendEditedStallPrices(stallDetail,insertPos, StallPricesEditInterface.ADD);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes directly into stallModelList, the same list that backs the adapter.
        stallType = stallModelList.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Steps a count within 0 to 8. Minus lowers a positive count by one and leaves 0 at 0. Plus
     * raises a count below 8 by one; at 8 it shows a toast and returns 8 unchanged. A negative
     * count is returned as it is. For example, 1 with minus gives 0, and 7 with plus gives 8.
     */
    public int inrOrDecr(int count, int plusMinus) {
        if (CreateEventScreen2.PlusMinus.minus == plusMinus) {
            if (count > 0) {
                count -= 1;
                if (count == 0) {
                    return count;
                }
                return count;
            }else if(count == 0){
                return count;
            }
        } else {
            if (count < 8) {
                count += 1;
                return count;
            } else {
                AppUtil.showTextToast(getActivity(),"Count cannot be greater than 8");
            }
        }
        return count;

    }

    /**
     * Whitespace-only text counts as empty because the text is trimmed first.
     */
    private Boolean isEmpty(Editable s) {

        if (s.toString().trim().isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Only shows or hides a field's error label based on blankness; zero values are caught on save
     * instead.
     */
    private class GenericTextWatcher implements TextWatcher {

        View view;

        GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The watched view's id decides which error label follows the text.
            switch (view.getId()) {

                case R.id.et_price_1Event11:
                    if (isEmpty(s)) {
                        pricePerEventError.setVisibility(View.VISIBLE);
                    } else {
                        pricePerEventError.setVisibility(View.GONE);
                    }

                    break;
                case R.id.et_price_1day11:

                    if (isEmpty(s)) {
                        pricePerDayError.setVisibility(View.VISIBLE);
                    } else {
                        pricePerDayError.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }
}
