/*
 * Drives the second step of an event-creation form, where the user picks one shared stall type, a
 * set of categories and up to five stall rows. Each row has a model, table and chair counts, a
 * per-day price and, for events longer than one day, a per-event price. Click handlers, dialog
 * callbacks and a text watcher keep one completeness flag per row up to date.
 * receiveFromFragmentOne must run first, because it sets the event and the day count that most
 * checks parse. Next runs screen2Validator, which reports the first problem or, when every flag
 * holds, packs the visible rows into StallDetail objects on the shared Datum and hands it to the
 * host activity, while Back returns the Datum unchanged.
 */
package com.alnetix.in.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alnetix.in.R;
import com.alnetix.in.constants.Constants;
import com.alnetix.in.dialogs.ChangeMyCityDialog;
import com.alnetix.in.dialogs.SelectMultiCatDialog;
import com.alnetix.in.interfaces.SendSelected;
import com.alnetix.in.models.BmsConfig;
import com.alnetix.in.models.CategoriesAndFavourites;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.StallDetail;
import com.alnetix.in.util.AppUtil;
import com.alnetix.in.util.AlneTixUtils;
import com.alnetix.in.util.Document;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as View.OnClickListener for every tappable view, as SelectMultiCatDialog.SELECTEDCAT to
 * receive chosen categories, and as SendSelected to receive a chosen stall model. Both dialogs are
 * shown with this fragment as their target. Row numbers 1 to 5 recur in field names: a name built
 * on N1 or N2, such as tablesCnt31 or plusStall32, belongs to stall row N, and the trailing 1 or 2
 * on counters separates tables from chairs.
 */
public class CreateEventScreen2 extends Fragment implements View.OnClickListener,
        SelectMultiCatDialog.SELECTEDCAT, SendSelected {

    /**
     * Host activity callback that receives the validated Datum. It is assigned in onAttach and
     * again in makeUpViews, both times by casting getActivity().
     */
    private SendDataToThirdFrag sdf;
    /**
     * Host activity callback for the Back button. It receives the Datum as it stands, with no
     * validation on the way back.
     */
    private ClickBackToFirstFrag cdf;
    /**
     * next starts screen2Validator and back calls cdf.clickBack1; both are bound in makeUpViews.
     */
    private RelativeLayout next, back;
    /**
     * The first four frames are the stall-type chips, which act as a single choice stored in
     * typeOfStall. catAdd opens the multi-category dialog.
     */
    private FrameLayout canopyFrame, openFrame, otherFrame, octonomalFrame, catAdd;
    /**
     * stallLayoutN is the whole row N, and its visibility decides whether that row counts at all.
     * pricePerEventLayoutN holds the per-event price and is shown only when the day count is above
     * one. addAnthrStallLinear reveals the next hidden row through addStalls.
     */
    private LinearLayout pricePerEventLayout1, pricePerEventLayout2, pricePerEventLayout3,
            pricePerEventLayout4, pricePerEventLayout5, addAnthrStallLinear, stallLayout1,
            stallLayout2, stallLayout3, stallLayout4, stallLayout5, stallModelLayout,
            categoriesLayout, pricePerdayLinear51, pricePerDayLayout1, pricePerDayLayout2,
            pricePerDayLayout3, pricePerDayLayout4, pricePerDayLayout5;
    /**
     * minusStallN1 and plusStallN1 step the table count of row N, minusStallN2 and plusStallN2
     * step its chair count, and stallRemoveN hides row N.
     */
    private ImageView minusStall11, minusStall12, plusStall11, plusStall12, minusStall21,
            minusStall22, plusStall21, plusStall22, minusStall31, minusStall32, plusStall31,
            plusStall32, minusStall41, minusStall42, plusStall41, plusStall42, minusStall51,
            minusStall52, plusStall51, plusStall52, stallRemove1, stallRemove2, stallRemove3,
            stallRemove4, stallRemove5;

    /**
     * modelSelectN opens the stall model dialog for row N under the tag stallModelN, which
     * sendSelected later uses to remove it.
     */
    private FrameLayout modelSelect1, stall1HeadFrame1, modelSelect2, stall1HeadFrame2,
            modelSelect3, stall1HeadFrame3, modelSelect4, stall1HeadFrame4, modelSelect5,
            stall1HeadFrame5;

    /**
     * Scrolled by the validator and the text watcher to bring the section with the newest error to
     * the top.
     */
    private ScrollView screen2scroll;
    private SimpleDateFormat format;
    private StallDetail stallDetail1, stallDetail2, stallDetail3, stallDetail4, stallDetail5;
    /**
     * The error labels of each row are stallTypeErrorN, tableErrorN, chairErrorN,
     * pricePerDayErrorN and priceErEventErrorN. The validator shows them and the handlers hide
     * them as fields become valid. tablesCntN1 and chairsCntN1 hold the counts as text, so every
     * counter change parses the text, computes the new value and writes it back.
     */
    private AppCompatTextView canopyText, open_typeText, octonomalText, othersText, select_a_model,
            categoriesSelectText, stallTypeError5, stallTypeError4, stallTypeError3, stallTypeError2,
            stallTypeError1, tableError5, tableError4, tableError3, tableError2, tableError1,
            chairError5, chairError4, chairError3, chairError2, chairError1,
            pricePerDayError5, pricePerDayError4, pricePerDayError3, pricePerDayError2,
            pricePerDayError1, priceErEventError5, priceErEventError4, priceErEventError3,
            priceErEventError2, priceErEventError1, stall_model_error, categoriesError,
            tablesCnt51, chairsCnt51, tablesCnt41, chairsCnt41, tablesCnt31, chairsCnt31,
            tablesCnt21, chairsCnt21, tablesCnt11, chairsCnt11, stallModelTextView1, stallModelTextView2,
            stallModelTextView3, stallModelTextView4, stallModelTextView5, select_categores;
    /**
     * et_price_1dayN1 holds row N's per-day price and et_price_EventN1 its per-event price. Each
     * field has its own GenericTextWatcher, which recomputes the row's flag whenever the text
     * changes.
     */
    private AppCompatEditText et_price_Event11, et_price_1day11, et_price_Event21, et_price_1day21,
            et_price_Event31, et_price_1day31, et_price_Event41, et_price_1day41, et_price_Event51,
            et_price_1day51;
    /**
     * Each modelSelect click sets one of these true and the other four false before it opens the
     * dialog, so sendSelected knows which row should receive the chosen model.
     */
    private Boolean isStallModel1, isStallModel2, isStallModel3, isStallModel4, isStallModel5;
    private List<String> selectedCat;
    /**
     * Row completeness flags, recomputed by the handlers after each change. A hidden row's flag is
     * set true so that the row does not block the form. screen2Validator builds its result only
     * when all five are true.
     */
    private Boolean isCumplete1, isCumplete2, isCumplete3, isCumplete4, isCumplete5;
    private BmsConfig bmsConfig;
    /**
     * stallModelListN is the list handed to row N's model dialog. categories holds every category
     * from Document. selectedList holds the categories currently chosen and is what
     * screen2Validator tests for emptiness.
     */
    private List<CategoriesAndFavourites> stallModelList1, stallModelList2, stallModelList3,
            stallModelList4, stallModelList5, categories, selectedList;
    /**
     * Shared event object passed between the steps. This step writes the category names and the
     * stall details into it.
     */
    private Datum events;
    /**
     * cnt is the event's day count as a string, set by receiveFromFragmentOne and parsed by most
     * checks. stallModelNText is row N's chosen model, and typeOfStall is the chip choice; an
     * empty string means nothing has been chosen yet.
     */
    private String cnt, stallModel1Text, stallModel2Text, stallModel3Text, stallModel4Text,
            stallModel5Text, typeOfStall;
    /**
     * Number of visible stall rows. It starts at 1 because row 1 is always shown and cannot be
     * removed. addStalls raises it, the remove handlers lower it, and the validator sends only
     * when the built list has exactly this size.
     */
    private int stallCnt = 1;
    /**
     * Rebuilt from scratch by each screen2Validator run and then stored into events.
     */
    private List<StallDetail> stallDetailsList;


    /**
     * Implemented by the host activity to receive the validated Datum for the next step. onAttach
     * throws a ClassCastException when the host does not implement it.
     */
    public interface SendDataToThirdFrag {
        void sendMsg2(Datum events);
    }

    /**
     * Implemented by the host activity to return to the first step with the current Datum.
     */
    public interface ClickBackToFirstFrag {
        void clickBack1(Datum events);
    }

    /**
     * Inflates create_screen_new2 without attaching it to the container. The views are bound
     * later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_screen_new2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the inflated view exists, so every findViewById in
        // makeUpViews looks inside the layout just created.
        makeUpViews(view);
    }


    /**
     * Resets this step's state and binds every view. It registers this fragment as the click
     * listener and attaches a GenericTextWatcher to each price field. It runs on every
     * onViewCreated, so a recreated view starts with empty lists, a fresh Datum, empty model and
     * type texts and isCumplete1 false, until receiveFromFragmentOne or a handler changes them.
     */
    private void makeUpViews(View v) {
        stallDetailsList = new ArrayList<>();
        bmsConfig = new BmsConfig();
        isCumplete1 = false;
        selectedCat = new ArrayList<>();
        // This placeholder Datum is replaced by the one passed to receiveFromFragmentOne or
        // receiveFromFragmentThree.
        events = new Datum();
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // The top positions of these two layouts are the scroll targets screen2Validator uses when
        // the chip or category check fails.
        stallModelLayout = (LinearLayout) v.findViewById(R.id.stallModelLayout);
        categoriesLayout = (LinearLayout) v.findViewById(R.id.categoriesLayout);
        screen2scroll = (ScrollView) v.findViewById(R.id.screen2scroll);
        stall_model_error = (AppCompatTextView) v.findViewById(R.id.stall_model_error);
        categoriesError = (AppCompatTextView) v.findViewById(R.id.categoriesError);
        stallTypeError1 = (AppCompatTextView) v.findViewById(R.id.stallTypeError1);
        tableError1 = (AppCompatTextView) v.findViewById(R.id.tableError1);
        chairError1 = (AppCompatTextView) v.findViewById(R.id.chairError1);
        pricePerDayError1 = (AppCompatTextView) v.findViewById(R.id.pricePerDayError1);
        priceErEventError1 = (AppCompatTextView) v.findViewById(R.id.pricePerEventError1);
        stallTypeError2 = (AppCompatTextView) v.findViewById(R.id.stallTypeError2);
        tableError2 = (AppCompatTextView) v.findViewById(R.id.tableError2);
        chairError2 = (AppCompatTextView) v.findViewById(R.id.chairError2);
        pricePerDayError2 = (AppCompatTextView) v.findViewById(R.id.pricePerDayError2);
        priceErEventError2 = (AppCompatTextView) v.findViewById(R.id.pricePerEventError2);
        stallTypeError3 = (AppCompatTextView) v.findViewById(R.id.stallTypeError3);
        tableError3 = (AppCompatTextView) v.findViewById(R.id.tableError3);
        chairError3 = (AppCompatTextView) v.findViewById(R.id.chairError3);
        pricePerDayError3 = (AppCompatTextView) v.findViewById(R.id.pricePerDayError3);
        priceErEventError3 = (AppCompatTextView) v.findViewById(R.id.pricePerEventError3);
        stallTypeError4 = (AppCompatTextView) v.findViewById(R.id.stallTypeError4);
        tableError4 = (AppCompatTextView) v.findViewById(R.id.tableError4);
        chairError4 = (AppCompatTextView) v.findViewById(R.id.chairError4);
        pricePerDayError4 = (AppCompatTextView) v.findViewById(R.id.pricePerDayError4);
        priceErEventError4 = (AppCompatTextView) v.findViewById(R.id.pricePerEventError4);
        stallTypeError5 = (AppCompatTextView) v.findViewById(R.id.stallTypeError5);
        tableError5 = (AppCompatTextView) v.findViewById(R.id.tableError5);
        chairError5 = (AppCompatTextView) v.findViewById(R.id.chairError5);
        pricePerDayError5 = (AppCompatTextView) v.findViewById(R.id.pricePerDayError5);
        priceErEventError5 = (AppCompatTextView) v.findViewById(R.id.pricePerEventError5);

        stallLayout1 = (LinearLayout) v.findViewById(R.id.stallLayout1);
        stallLayout2 = (LinearLayout) v.findViewById(R.id.stallLayout2);
        stallLayout3 = (LinearLayout) v.findViewById(R.id.stallLayout3);
        stallLayout4 = (LinearLayout) v.findViewById(R.id.stallLayout4);
        stallLayout5 = (LinearLayout) v.findViewById(R.id.stallLayout5);
        pricePerDayLayout1 = (LinearLayout) v.findViewById(R.id.pricePerDayLayout1);
        pricePerEventLayout1 = (LinearLayout) v.findViewById(R.id.pricePerEventLayout1);
        pricePerDayLayout2 = (LinearLayout) v.findViewById(R.id.pricePerDayLayout2);
        pricePerEventLayout2 = (LinearLayout) v.findViewById(R.id.pricePerEventLayout2);
        pricePerDayLayout3 = (LinearLayout) v.findViewById(R.id.pricePerDayLayout3);
        pricePerEventLayout3 = (LinearLayout) v.findViewById(R.id.pricePerEventLayout3);
        pricePerDayLayout4 = (LinearLayout) v.findViewById(R.id.pricePerDayLayout4);
        pricePerEventLayout4 = (LinearLayout) v.findViewById(R.id.pricePerEventLayout4);
        pricePerDayLayout5 = (LinearLayout) v.findViewById(R.id.pricePerDayLayout5);
        pricePerEventLayout5 = (LinearLayout) v.findViewById(R.id.pricePerEventLayout5);


        /**
         * Setting interface instant.
         */
        sdf = (SendDataToThirdFrag) getActivity();
        cdf = (ClickBackToFirstFrag) getActivity();

        /**
         * Other Objects
         */
        categories = new ArrayList<>();
        selectedList = new ArrayList<>();

        // Document supplies the loaded reference data. When its data or one of its lists is null
        // or empty, categories stays the empty list created above and stallModelList1 to 5 stay
        // null.
        if (Document.getInstance().getData() != null) {

            /**
             * All Categories List
             */
            if (Document.getInstance().getData().getCategories() != null && !Document.getInstance().getData().getCategories().isEmpty()) {
                // Turns the raw categories into CategoriesAndFavourites entries, the type the
                // multi-select dialog takes.
                categories = AppUtil.populateCategories(Document.getInstance().getData().getCategories());
            }

            if (Document.getInstance().getData().getStallType() != null && !Document.getInstance().getData().getStallType().isEmpty()) {
                // Each row keeps the result of its own populateCategories call over the same stall
                // types, and that result is what the row's model dialog receives.
                stallModelList1 = AppUtil.populateCategories(Document.getInstance().getData().getStallType());
                stallModelList2 = AppUtil.populateCategories(Document.getInstance().getData().getStallType());
                stallModelList3 = AppUtil.populateCategories(Document.getInstance().getData().getStallType());
                stallModelList4 = AppUtil.populateCategories(Document.getInstance().getData().getStallType());
                stallModelList5 = AppUtil.populateCategories(Document.getInstance().getData().getStallType());
            }
        }

        // Empty strings mean that nothing has been chosen yet. The plus handlers, the text watcher
        // and the validator test these fields with equals("").
        stallModel1Text = "";
        stallModel2Text = "";
        stallModel3Text = "";
        stallModel4Text = "";
        stallModel5Text = "";
        typeOfStall = "";
        /**
         * Setting onclicks of Linear layout
         */
        addAnthrStallLinear = (LinearLayout) v.findViewById(R.id.addAnthrStallLinear);
        // A tap here reveals the next hidden stall row through addStalls.
        addAnthrStallLinear.setOnClickListener(this);

        stallLayout1 = (LinearLayout) v.findViewById(R.id.stallLayout1);
        stallLayout2 = (LinearLayout) v.findViewById(R.id.stallLayout2);
        stallLayout3 = (LinearLayout) v.findViewById(R.id.stallLayout3);
        stallLayout4 = (LinearLayout) v.findViewById(R.id.stallLayout4);
        stallLayout5 = (LinearLayout) v.findViewById(R.id.stallLayout5);

        // onClick has no case for the row container ids, so a tap on a row itself falls through
        // the switch and does nothing.
        stallLayout1.setOnClickListener(this);
        stallLayout2.setOnClickListener(this);
        stallLayout3.setOnClickListener(this);
        stallLayout4.setOnClickListener(this);
        stallLayout5.setOnClickListener(this);


        /**
         * Struct Frames.
         */

        next = (RelativeLayout) v.findViewById(R.id.next);
        back = (RelativeLayout) v.findViewById(R.id.back);
        modelSelect5 = (FrameLayout) v.findViewById(R.id.modelSelect5);
        modelSelect4 = (FrameLayout) v.findViewById(R.id.modelSelect4);
        modelSelect3 = (FrameLayout) v.findViewById(R.id.modelSelect3);
        modelSelect2 = (FrameLayout) v.findViewById(R.id.modelSelect2);
        modelSelect1 = (FrameLayout) v.findViewById(R.id.modelSelect1);
        canopyFrame = (FrameLayout) v.findViewById(R.id.canopyFrame);
        catAdd = (FrameLayout) v.findViewById(R.id.catAdd);
        octonomalFrame = (FrameLayout) v.findViewById(R.id.octonomalFrame);
        openFrame = (FrameLayout) v.findViewById(R.id.openFrame);
        otherFrame = (FrameLayout) v.findViewById(R.id.otherFrame);

        // Every view registered below sends its taps to onClick, which dispatches on the view id.
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        modelSelect1.setOnClickListener(this);
        modelSelect2.setOnClickListener(this);
        modelSelect3.setOnClickListener(this);
        modelSelect4.setOnClickListener(this);
        modelSelect5.setOnClickListener(this);
        canopyFrame.setOnClickListener(this);
        octonomalFrame.setOnClickListener(this);
        otherFrame.setOnClickListener(this);
        openFrame.setOnClickListener(this);
        catAdd.setOnClickListener(this);


        /**
         * Img View.
         */

        stallRemove5 = (ImageView) v.findViewById(R.id.stallRemove5);
        stallRemove4 = (ImageView) v.findViewById(R.id.stallRemove4);
        stallRemove3 = (ImageView) v.findViewById(R.id.stallRemove3);
        stallRemove2 = (ImageView) v.findViewById(R.id.stallRemove2);
        stallRemove1 = (ImageView) v.findViewById(R.id.stallRemove1);

        minusStall11 = (ImageView) v.findViewById(R.id.minusStall11);
        minusStall12 = (ImageView) v.findViewById(R.id.minusStall12);
        minusStall21 = (ImageView) v.findViewById(R.id.minusStall21);
        minusStall22 = (ImageView) v.findViewById(R.id.minusStall22);
        minusStall31 = (ImageView) v.findViewById(R.id.minusStall31);
        minusStall32 = (ImageView) v.findViewById(R.id.minusStall32);
        minusStall41 = (ImageView) v.findViewById(R.id.minusStall41);
        minusStall42 = (ImageView) v.findViewById(R.id.minusStall42);
        minusStall51 = (ImageView) v.findViewById(R.id.minusStall51);
        minusStall52 = (ImageView) v.findViewById(R.id.minusStall52);
        plusStall11 = (ImageView) v.findViewById(R.id.plusStall11);
        plusStall12 = (ImageView) v.findViewById(R.id.plusStall12);
        plusStall21 = (ImageView) v.findViewById(R.id.plusStall21);
        plusStall22 = (ImageView) v.findViewById(R.id.plusStall22);
        plusStall31 = (ImageView) v.findViewById(R.id.plusStall31);
        plusStall32 = (ImageView) v.findViewById(R.id.plusStall32);
        plusStall41 = (ImageView) v.findViewById(R.id.plusStall41);
        plusStall42 = (ImageView) v.findViewById(R.id.plusStall42);
        plusStall51 = (ImageView) v.findViewById(R.id.plusStall51);
        plusStall52 = (ImageView) v.findViewById(R.id.plusStall52);

        // stallRemove1 only shows a toast. The other four hide and reset their rows.
        stallRemove1.setOnClickListener(this);
        stallRemove2.setOnClickListener(this);
        stallRemove3.setOnClickListener(this);
        stallRemove4.setOnClickListener(this);
        stallRemove5.setOnClickListener(this);

        // Minus icons lower a count, never below zero. Plus icons raise it through inrOrDecr and
        // then re-check the whole row.
        minusStall11.setOnClickListener(this);
        minusStall12.setOnClickListener(this);
        minusStall21.setOnClickListener(this);
        minusStall22.setOnClickListener(this);
        minusStall31.setOnClickListener(this);
        minusStall32.setOnClickListener(this);
        minusStall41.setOnClickListener(this);
        minusStall42.setOnClickListener(this);
        minusStall51.setOnClickListener(this);
        minusStall52.setOnClickListener(this);
        plusStall11.setOnClickListener(this);
        plusStall12.setOnClickListener(this);
        plusStall21.setOnClickListener(this);
        plusStall22.setOnClickListener(this);
        plusStall31.setOnClickListener(this);
        plusStall32.setOnClickListener(this);
        plusStall41.setOnClickListener(this);
        plusStall42.setOnClickListener(this);
        plusStall51.setOnClickListener(this);
        plusStall52.setOnClickListener(this);

        /**
         * Text Views.
         */
        select_a_model = (AppCompatTextView) v.findViewById(R.id.selectStallModel);
        select_categores = (AppCompatTextView) v.findViewById(R.id.select_categories);
        stallModelTextView1 = (AppCompatTextView) v.findViewById(R.id.stallModelTextView1);
        stallModelTextView2 = (AppCompatTextView) v.findViewById(R.id.stallModelTextView2);
        stallModelTextView3 = (AppCompatTextView) v.findViewById(R.id.stallModelTextView3);
        stallModelTextView4 = (AppCompatTextView) v.findViewById(R.id.stallModelTextView4);
        stallModelTextView5 = (AppCompatTextView) v.findViewById(R.id.stallModelTextView5);
        categoriesSelectText = (AppCompatTextView) v.findViewById(R.id.categorieSelectText);

        tablesCnt11 = (AppCompatTextView) v.findViewById(R.id.tablesCnt11);
        tablesCnt21 = (AppCompatTextView) v.findViewById(R.id.tablesCnt21);
        tablesCnt31 = (AppCompatTextView) v.findViewById(R.id.tablesCnt31);
        tablesCnt41 = (AppCompatTextView) v.findViewById(R.id.tablesCnt41);
        tablesCnt51 = (AppCompatTextView) v.findViewById(R.id.tablesCnt51);

        chairsCnt11 = (AppCompatTextView) v.findViewById(R.id.chairsCnt11);
        chairsCnt21 = (AppCompatTextView) v.findViewById(R.id.chairsCnt21);
        chairsCnt31 = (AppCompatTextView) v.findViewById(R.id.chairsCnt31);
        chairsCnt41 = (AppCompatTextView) v.findViewById(R.id.chairsCnt41);
        chairsCnt51 = (AppCompatTextView) v.findViewById(R.id.chairsCnt51);

        othersText = (AppCompatTextView) v.findViewById(R.id.othersText);
        open_typeText = (AppCompatTextView) v.findViewById(R.id.open_typeText);
        canopyText = (AppCompatTextView) v.findViewById(R.id.canopyText);
        octonomalText = (AppCompatTextView) v.findViewById(R.id.octonomalText);


        // Each watcher keeps a reference to its own field, so afterTextChanged can tell which row
        // and which price changed.
        et_price_1day11 = (AppCompatEditText) v.findViewById(R.id.et_price_1day11);
        et_price_1day11.addTextChangedListener(new GenericTextWatcher(et_price_1day11));
        et_price_1day21 = (AppCompatEditText) v.findViewById(R.id.et_price_1day21);
        et_price_1day21.addTextChangedListener(new GenericTextWatcher(et_price_1day21));
        et_price_1day31 = (AppCompatEditText) v.findViewById(R.id.et_price_1day31);
        et_price_1day31.addTextChangedListener(new GenericTextWatcher(et_price_1day31));
        et_price_1day41 = (AppCompatEditText) v.findViewById(R.id.et_price_1day41);
        et_price_1day41.addTextChangedListener(new GenericTextWatcher(et_price_1day41));
        et_price_1day51 = (AppCompatEditText) v.findViewById(R.id.et_price_1day51);
        et_price_1day51.addTextChangedListener(new GenericTextWatcher(et_price_1day51));

        // The per-event fields use ids with the 1Event prefix, and the watcher's switch matches
        // those ids.
        et_price_Event11 = (AppCompatEditText) v.findViewById(R.id.et_price_1Event11);
        et_price_Event11.addTextChangedListener(new GenericTextWatcher(et_price_Event11));
        et_price_Event21 = (AppCompatEditText) v.findViewById(R.id.et_price_1Event21);
        et_price_Event21.addTextChangedListener(new GenericTextWatcher(et_price_Event21));
        et_price_Event31 = (AppCompatEditText) v.findViewById(R.id.et_price_1Event31);
        et_price_Event31.addTextChangedListener(new GenericTextWatcher(et_price_Event31));
        et_price_Event41 = (AppCompatEditText) v.findViewById(R.id.et_price_1Event41);
        et_price_Event41.addTextChangedListener(new GenericTextWatcher(et_price_Event41));
        et_price_Event51 = (AppCompatEditText) v.findViewById(R.id.et_price_1Event51);
        et_price_Event51.addTextChangedListener(new GenericTextWatcher(et_price_Event51));

    }


    @Override
    public void seelctedCategories(List<CategoriesAndFavourites> list) {

        // The dialog is looked up by the tag catAdd showed it under, and it is removed in a new
        // transaction.
        FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment cf = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
        if (cf != null) {
            tr.remove(cf).commit();
        }

        List<String> selCat = new ArrayList<>();
        List<CategoriesAndFavourites> list1 = new ArrayList<>();
        if (list.isEmpty()) {

            // The existing list is emptied in place, so events keeps a categories list that is
            // non-null but empty.
            if (events.getCategories() != null)
                events.getCategories().clear();
            // Emptying selectedList is what makes screen2Validator report missing categories on
            // the next tap.
            selectedList.clear();

            if (categoriesError.getVisibility() == View.GONE) {
                categoriesError.setVisibility(View.VISIBLE);
            }
            // The label reverts to the no_cat text instead of showing a count of zero.
            categoriesSelectText.setText(R.string.no_cat);
        } else {

            // Copies each entry and its name. Three chosen entries give a selCat of size 3 and the
            // label "3 " followed by the cat_added string.
            for (CategoriesAndFavourites cat : list) {

                list1.add(cat);
                selCat.add(cat.name);
            }

            // Cleared before addAll, so each new choice replaces the previous one instead of
            // adding to it.
            selectedList.clear();
            selectedList.addAll(list1);


            // The old list is emptied before the new names list is set in its place.
            if (events.getCategories() != null)
                events.getCategories().clear();
            events.setCategories(selCat);

            // Hidden only when it is showing, so a valid choice removes any earlier category
            // error.
            if (categoriesError.getVisibility() == View.VISIBLE) {
                categoriesError.setVisibility(View.GONE);
            }
            categoriesSelectText.setText(String.valueOf(selCat.size()) + " " + getString(R.string.cat_added));
        }
    }


    @Override
    public void sendSelected(String type, Constants.CityVenue cv) {

        // Also closes any open category dialog, using the same tag as catAdd.
        FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment cf = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
        if (cf != null) {
            tr.remove(cf).commit();
        }


        // The if-else chain acts only on the first row flag that is true, which is the row whose
        // modelSelect was tapped last.
        if (isStallModel1) {
            // This row's model dialog is found by its show tag and removed through the same
            // transaction object.
            Fragment fa = getActivity().getSupportFragmentManager().findFragmentByTag("stallModel1");
            if (fa != null) {
                tr.remove(fa).commit();
            }
            stallModel1Text = type;
            stallModelTextView1.setText(stallModel1Text);
            // Picking a model clears the row's model error, if it was showing.
            if (stallTypeError1.getVisibility() == View.VISIBLE) {
                stallTypeError1.setVisibility(View.GONE);
            }
            // The flag is raised to true whenever a model is picked. The checks below lower it
            // again when a count or price is missing.
            isCumplete1 = true;
            // The checks run in the order tables, chairs, then prices. The first gap leaves the
            // flag false, and a missing price also moves focus to the empty field. cnt is parsed
            // here, so receiveFromFragmentOne must already have set it.
            if (Integer.parseInt(tablesCnt11.getText().toString()) <= 0) {
                isCumplete1 = false;
            } else if (Integer.parseInt(chairsCnt11.getText().toString()) <= 0) {
                isCumplete1 = false;
            } else if (Integer.parseInt(cnt) == 1) {
                if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                    stallLayout1.requestFocus();
                    et_price_1day11.requestFocus();
                    isCumplete1 = false;
                }
            } else {
                if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                    stallLayout1.requestFocus();
                    et_price_1day11.requestFocus();
                    isCumplete1 = false;
                } else if (TextUtils.isEmpty(et_price_Event11.getText().toString())) {
                    stallLayout1.requestFocus();
                    et_price_Event11.requestFocus();
                    isCumplete1 = false;
                }
            }
            // A hidden row counts as complete so that it cannot stop screen2Validator; a visible
            // row keeps whatever flag it already had.
            if (stallLayout2.getVisibility() == View.GONE) {
                isCumplete2 = true;
            } else if (!isCumplete2) {
                isCumplete2 = false;
            }


            // Same rule for row 3: hidden means complete, shown means unchanged.
            if (stallLayout3.getVisibility() == View.GONE) {
                isCumplete3 = true;
            } else if (!isCumplete3) {
                isCumplete3 = false;
            }

            // Same rule for row 4.
            if (stallLayout4.getVisibility() == View.GONE) {
                isCumplete4 = true;
            } else if (!isCumplete4) {
                isCumplete4 = false;
            }

            // Same rule for row 5, the last row that can be hidden or shown.
            if (stallLayout5.getVisibility() == View.GONE) {
                isCumplete5 = true;
            } else if (!isCumplete5) {
                isCumplete5 = false;
            }


        } else if (isStallModel2) {
            // Row 2 is handled like row 1. Its model dialog, tagged stallModel2, is removed here.
            Fragment fa = getActivity().getSupportFragmentManager().findFragmentByTag("stallModel2");
            if (fa != null) {
                tr.remove(fa).commit();
            }
            stallModel2Text = type;
            stallModelTextView2.setText(stallModel2Text);
            if (stallTypeError2.getVisibility() == View.VISIBLE) {
                stallTypeError2.setVisibility(View.GONE);
            }
            // Raised first and then lowered by the checks below, as for row 1. Only rows 3 to 5
            // are updated afterwards.
            isCumplete2 = true;
            if (Integer.parseInt(tablesCnt21.getText().toString()) <= 0) {
                isCumplete2 = false;
            } else if (Integer.parseInt(chairsCnt21.getText().toString()) <= 0) {
                isCumplete2 = false;
            } else if (Integer.parseInt(cnt) == 1) {
                if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                    stallLayout2.requestFocus();
                    et_price_1day21.requestFocus();
                    isCumplete2 = false;
                }
            } else {
                if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                    stallLayout2.requestFocus();
                    et_price_1day21.requestFocus();
                    isCumplete2 = false;
                } else if (TextUtils.isEmpty(et_price_Event21.getText().toString())) {
                    stallLayout2.requestFocus();
                    et_price_Event21.requestFocus();
                    isCumplete2 = false;
                }
            }

            if (stallLayout3.getVisibility() == View.GONE) {
                isCumplete3 = true;
            } else if (!isCumplete3) {
                isCumplete3 = false;
            }

            if (stallLayout4.getVisibility() == View.GONE) {
                isCumplete4 = true;
            } else if (!isCumplete4) {
                isCumplete4 = false;
            }

            if (stallLayout5.getVisibility() == View.GONE) {
                isCumplete5 = true;
            } else if (!isCumplete5) {
                isCumplete5 = false;
            }


        } else if (isStallModel3) {
            // Row 3 is handled the same way, and its dialog is tagged stallModel3.
            Fragment fa = getActivity().getSupportFragmentManager().findFragmentByTag("stallModel3");
            if (fa != null) {
                tr.remove(fa).commit();
            }
            stallModel3Text = type;
            stallModelTextView3.setText(stallModel3Text);
            if (stallTypeError3.getVisibility() == View.VISIBLE) {
                stallTypeError3.setVisibility(View.GONE);
            }
            // Tables, chairs, then prices decide row 3's flag. Only rows 4 and 5 are updated
            // afterwards.
            isCumplete3 = true;
            if (Integer.parseInt(tablesCnt31.getText().toString()) <= 0) {
                isCumplete3 = false;
            } else if (Integer.parseInt(chairsCnt31.getText().toString()) <= 0) {
                isCumplete3 = false;
            } else if (Integer.parseInt(cnt) == 1) {
                if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                    stallLayout3.requestFocus();
                    et_price_1day31.requestFocus();
                    isCumplete3 = false;
                }
            } else {
                if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                    stallLayout3.requestFocus();
                    et_price_1day31.requestFocus();
                    isCumplete3 = false;
                } else if (TextUtils.isEmpty(et_price_Event31.getText().toString())) {
                    stallLayout3.requestFocus();
                    et_price_Event31.requestFocus();
                    isCumplete3 = false;
                }
            }


            if (stallLayout4.getVisibility() == View.GONE) {
                isCumplete4 = true;
            } else if (!isCumplete4) {
                isCumplete4 = false;
            }

            if (stallLayout5.getVisibility() == View.GONE) {
                isCumplete5 = true;
            } else if (!isCumplete5) {
                isCumplete5 = false;
            }


        } else if (isStallModel4) {
            // Row 4 is handled the same way, and its dialog is tagged stallModel4.
            Fragment fa = getActivity().getSupportFragmentManager().findFragmentByTag("stallModel4");
            if (fa != null) {
                tr.remove(fa).commit();
            }
            stallModel4Text = type;
            stallModelTextView4.setText(stallModel4Text);
            if (stallTypeError4.getVisibility() == View.VISIBLE) {
                stallTypeError4.setVisibility(View.GONE);
            }
            // Row 4's flag is recomputed, and only row 5 remains to be marked when hidden.
            isCumplete4 = true;
            if (Integer.parseInt(tablesCnt41.getText().toString()) <= 0) {
                isCumplete4 = false;
            } else if (Integer.parseInt(chairsCnt41.getText().toString()) <= 0) {
                isCumplete4 = false;
            } else if (Integer.parseInt(cnt) == 1) {
                if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                    stallLayout4.requestFocus();
                    et_price_1day41.requestFocus();
                    isCumplete4 = false;
                }
            } else {
                if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                    stallLayout4.requestFocus();
                    et_price_1day41.requestFocus();
                    isCumplete4 = false;
                } else if (TextUtils.isEmpty(et_price_Event41.getText().toString())) {
                    stallLayout4.requestFocus();
                    et_price_Event41.requestFocus();
                    isCumplete4 = false;
                }
            }

            if (stallLayout5.getVisibility() == View.GONE) {
                isCumplete5 = true;
            } else if (!isCumplete5) {
                isCumplete5 = false;
            }


        } else if (isStallModel5) {
            // Row 5 is handled the same way, and its dialog is tagged stallModel5.
            Fragment fa = getActivity().getSupportFragmentManager().findFragmentByTag("stallModel5");
            if (fa != null) {
                tr.remove(fa).commit();
            }
            stallModel5Text = type;
            stallModelTextView5.setText(stallModel5Text);
            if (stallTypeError5.getVisibility() == View.VISIBLE) {
                stallTypeError5.setVisibility(View.GONE);
            }
            // Row 5 has no later rows, so nothing besides its own flag is updated.
            isCumplete5 = true;
            if (Integer.parseInt(tablesCnt51.getText().toString()) <= 0) {
                isCumplete5 = false;
            } else if (Integer.parseInt(chairsCnt51.getText().toString()) <= 0) {
                isCumplete5 = false;
            } else if (Integer.parseInt(cnt) == 1) {
                if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                    stallLayout5.requestFocus();
                    et_price_1day51.requestFocus();
                    isCumplete5 = false;
                }
            } else {
                if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                    stallLayout5.requestFocus();
                    et_price_1day51.requestFocus();
                    isCumplete5 = false;
                } else if (TextUtils.isEmpty(et_price_Event51.getText().toString())) {
                    stallLayout5.requestFocus();
                    et_price_Event51.requestFocus();
                    isCumplete5 = false;
                }
            }

        }

    }


    /**
     * Takes the Datum from the first step and derives cnt from its from and to times through
     * AlneTixUtils.get_count_of_days. It then shows or hides the per-event price of each visible
     * row to match. It must run before any code that parses cnt, which includes addStalls, the
     * plus handlers, sendSelected and screen2Validator.
     */
    public void receiveFromFragmentOne(Datum event) {
        this.events = event;
        cnt = AlneTixUtils.get_count_of_days(this.events.getFromTime(), this.events.getToTime());

        // A day count of 1 or less hides the per-event field on the rows that are shown. Hidden
        // rows are skipped here, and addStalls sets their per-event field when it reveals them.
        if (Integer.parseInt(cnt) <= 1) {
            if (stallLayout1.getVisibility() == View.VISIBLE) {
                pricePerEventLayout1.setVisibility(View.GONE);
            }
            if (stallLayout2.getVisibility() == View.VISIBLE) {
                pricePerEventLayout2.setVisibility(View.GONE);
            }
            if (stallLayout3.getVisibility() == View.VISIBLE) {
                pricePerEventLayout3.setVisibility(View.GONE);
            }
            if (stallLayout4.getVisibility() == View.VISIBLE) {
                pricePerEventLayout4.setVisibility(View.GONE);
            }
            if (stallLayout5.getVisibility() == View.VISIBLE) {
                pricePerEventLayout5.setVisibility(View.GONE);
            }
        } else {
            // For longer events, a per-event field that was hidden is shown. If it is empty, its
            // error appears and the row's flag drops to false, because the row now needs one more
            // price. A field that is already visible is left as it is.
            if (stallLayout1.getVisibility() == View.VISIBLE) {
                if (pricePerEventLayout1.getVisibility() == View.GONE) {
                    pricePerEventLayout1.setVisibility(View.VISIBLE);
                    if (et_price_Event11.getText().toString().trim().isEmpty()) {
                        priceErEventError1.setVisibility(View.VISIBLE);
                        isCumplete1 = false;
                    }


                }
            }
            // Row 2 follows the same rule, but only while it is shown.
            if (stallLayout2.getVisibility() == View.VISIBLE) {
                if (pricePerEventLayout2.getVisibility() == View.GONE) {
                    pricePerEventLayout2.setVisibility(View.VISIBLE);
                    if (et_price_Event21.getText().toString().trim().isEmpty()) {
                        priceErEventError2.setVisibility(View.VISIBLE);
                        isCumplete2 = false;
                    }

                }
            }
            // Row 3, under the same condition.
            if (stallLayout3.getVisibility() == View.VISIBLE) {
                if (pricePerEventLayout3.getVisibility() == View.GONE) {
                    pricePerEventLayout3.setVisibility(View.VISIBLE);
                    if (et_price_Event31.getText().toString().trim().isEmpty()) {
                        priceErEventError3.setVisibility(View.VISIBLE);
                        isCumplete3 = false;
                    }

                }
            }
            // Row 4, under the same condition.
            if (stallLayout4.getVisibility() == View.VISIBLE) {
                if (pricePerEventLayout4.getVisibility() == View.GONE) {
                    pricePerEventLayout4.setVisibility(View.VISIBLE);
                    if (et_price_Event41.getText().toString().trim().isEmpty()) {
                        priceErEventError4.setVisibility(View.VISIBLE);
                        isCumplete4 = false;
                    }
                }
            }
            // Row 5, under the same condition.
            if (stallLayout5.getVisibility() == View.VISIBLE) {
                if (pricePerEventLayout5.getVisibility() == View.GONE) {
                    pricePerEventLayout5.setVisibility(View.VISIBLE);
                    if (et_price_Event51.getText().toString().trim().isEmpty()) {
                        priceErEventError5.setVisibility(View.VISIBLE);
                        isCumplete5 = false;
                    }
                }
            }

        }

    }

    /**
     * Takes the Datum back from the third step and drops the StallDetail list built for it;
     * screen2Validator rebuilds that list on the next Next tap. cnt is not recomputed here, so the
     * value from receiveFromFragmentOne stays in effect.
     */
    public void receiveFromFragmentThree(Datum event1) {
        this.events = event1;
        stallDetailsList.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.sdf = (SendDataToThirdFrag) getActivity();
            this.cdf = (ClickBackToFirstFrag) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }


    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    /**
     * Step direction codes for inrOrDecr: plus is 1 and minus is 2. inrOrDecr compares only
     * against minus, so any other value counts as plus.
     */
    public static class PlusMinus {
        public static int plus = 1;
        public static int minus = 2;

    }

    /**
     * Returns the next counter value. minus lowers a positive number by one and returns 0
     * unchanged, while plus raises any number up to 8 by one, so the largest result is 9.
     * Examples: 3 with minus gives 2, 0 with minus gives 0, 8 with plus gives 9, and 9 with plus
     * returns 9 and shows a toast.
     */
    public int inrOrDecr(int number, int plusOrminus) {
        if (PlusMinus.minus == plusOrminus) {
            if (number > 0) {
                number--;
                if (number == 0) {

                }
            } else if (number == 0) {

            }
        } else {
            // Values from 0 to 8 are raised. Anything larger is returned as it is, with a toast.
            if (number <= 8) {
                number++;
            } else
                AppUtil.showTextToast(getActivity(), "Count cannot be greater than 6");
        }
        return number;
    }

    /**
     * Reveals the lowest-numbered hidden row from 2 to 5, so a removed row is reused before a
     * later one. Example: with rows 1 to 3 shown, removing row 2 and then tapping add shows row 2
     * again and brings stallCnt back to 3. When rows 2 to 5 are all shown, a toast refuses a sixth
     * row.
     */
    private void addStalls() {

        if (stallLayout2.getVisibility() == View.GONE) {
            // stallCnt is raised in the same step that shows the row, which keeps it equal to the
            // number of visible rows.
            stallCnt++;
            stallLayout2.setVisibility(View.VISIBLE);
            // A newly shown row starts incomplete, because its model, counts and prices are still
            // empty or were reset on removal.
            isCumplete2 = false;
            // The per-event field follows the day count: hidden for 1 day or less, shown
            // otherwise. cnt must already be set for this parse to work.
            if (Integer.parseInt(cnt) <= 1) {
                if (pricePerEventLayout2.getVisibility() == View.VISIBLE) {
                    pricePerEventLayout2.setVisibility(View.GONE);
                }
            } else if (pricePerEventLayout2.getVisibility() == View.GONE) {
                pricePerEventLayout2.setVisibility(View.VISIBLE);
            }
            // Focus moves to the new row and both price errors are hidden, since clearing the
            // prices on removal can leave them showing.
            stallLayout2.requestFocus();
            pricePerDayError2.setVisibility(View.GONE);
            priceErEventError2.setVisibility(View.GONE);
        } else if (stallLayout3.getVisibility() == View.GONE) {
            stallCnt++;
            stallLayout3.setVisibility(View.VISIBLE);
            isCumplete3 = false;
            if (Integer.parseInt(cnt) <= 1) {
                if (pricePerEventLayout3.getVisibility() == View.VISIBLE) {
                    pricePerEventLayout3.setVisibility(View.GONE);
                }
            } else if (pricePerEventLayout3.getVisibility() == View.GONE) {
                pricePerEventLayout3.setVisibility(View.VISIBLE);
            }
            stallLayout3.requestFocus();
            pricePerDayError3.setVisibility(View.GONE);
            priceErEventError3.setVisibility(View.GONE);
        } else if (stallLayout4.getVisibility() == View.GONE) {
            stallCnt++;
            stallLayout4.setVisibility(View.VISIBLE);
            isCumplete4 = false;
            if (Integer.parseInt(cnt) <= 1) {
                if (pricePerEventLayout4.getVisibility() == View.VISIBLE) {
                    pricePerEventLayout4.setVisibility(View.GONE);
                }
            } else if (pricePerEventLayout4.getVisibility() == View.GONE) {
                pricePerEventLayout4.setVisibility(View.VISIBLE);
            }
            stallLayout4.requestFocus();
            pricePerDayError4.setVisibility(View.GONE);
            priceErEventError4.setVisibility(View.GONE);
        } else if (stallLayout5.getVisibility() == View.GONE) {
            stallCnt++;
            stallLayout5.setVisibility(View.VISIBLE);
            isCumplete5 = false;
            if (Integer.parseInt(cnt) <= 1) {
                if (pricePerEventLayout5.getVisibility() == View.VISIBLE) {
                    pricePerEventLayout5.setVisibility(View.GONE);
                }
            } else if (pricePerEventLayout5.getVisibility() == View.GONE) {
                pricePerEventLayout5.setVisibility(View.VISIBLE);
            }
            stallLayout5.requestFocus();
            pricePerDayError5.setVisibility(View.GONE);
            priceErEventError5.setVisibility(View.GONE);
        } else {
            // Reached when all five rows are visible; stallCnt is then 5 and stays so.
            AppUtil.showTextToast(getContext(), "Only five stalls are allowed");
        }
    }

    /**
     * Dispatches every registered click by view id. The whole switch runs inside a try whose catch
     * discards any exception, so a handler that throws stops at that point and shows no message.
     * This happens, for example, when a counter or price text cannot be parsed or cnt is still
     * unset.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.back:
                    // Goes back without validating and passes events as it stands.
                    cdf.clickBack1(events);
                    break;
                case R.id.next:
                    // All checks and the hand-off to the next step happen in screen2Validator.
                    screen2Validator();
                    break;
                case R.id.modelSelect1:
                    // Marks row 1 as the target of the next sendSelected call before opening the
                    // dialog.
                    isStallModel1 = true;
                    isStallModel2 = false;
                    isStallModel3 = false;
                    isStallModel4 = false;
                    isStallModel5 = false;
                    FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction();

                    // The dialog gets row 1's list and the STALLMODEL and FRAG modes. It is shown
                    // with this fragment as target under the tag stallModel1, and sendSelected
                    // removes it by that tag.
                    ChangeMyCityDialog dialog1 = ChangeMyCityDialog.newInstance(stallModelList1, Constants.CityVenue.STALLMODEL, Constants.FragOrAct.FRAG);
                    dialog1.setTargetFragment(this, 0);
                    dialog1.show(ft1, "stallModel1");
                    break;
                case R.id.modelSelect2:
                    // Row 2 becomes the target, and the other four flags are cleared.
                    isStallModel2 = true;
                    isStallModel1 = false;
                    isStallModel3 = false;
                    isStallModel4 = false;
                    isStallModel5 = false;
                    FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();

                    ChangeMyCityDialog dialog2 = ChangeMyCityDialog.newInstance(stallModelList2, Constants.CityVenue.STALLMODEL, Constants.FragOrAct.FRAG);
                    dialog2.setTargetFragment(this, 0);
                    dialog2.show(ft2, "stallModel2");
                    break;
                case R.id.modelSelect3:
                    // Row 3 becomes the target for the dialog tagged stallModel3.
                    isStallModel3 = true;
                    isStallModel2 = false;
                    isStallModel1 = false;
                    isStallModel4 = false;
                    isStallModel5 = false;
                    FragmentTransaction ft3 = getActivity().getSupportFragmentManager().beginTransaction();
                    ChangeMyCityDialog dialog3 = ChangeMyCityDialog.newInstance(stallModelList3, Constants.CityVenue.STALLMODEL, Constants.FragOrAct.FRAG);
                    dialog3.setTargetFragment(this, 0);
                    dialog3.show(ft3, "stallModel3");
                    break;
                case R.id.modelSelect4:
                    // Row 4 becomes the target for the dialog tagged stallModel4.
                    isStallModel4 = true;
                    isStallModel2 = false;
                    isStallModel3 = false;
                    isStallModel1 = false;
                    isStallModel5 = false;
                    FragmentTransaction ft4 = getActivity().getSupportFragmentManager().beginTransaction();
                    ChangeMyCityDialog dialog4 = ChangeMyCityDialog.newInstance(stallModelList4, Constants.CityVenue.STALLMODEL, Constants.FragOrAct.FRAG);
                    dialog4.setTargetFragment(this, 0);
                    dialog4.show(ft4, "stallModel4");
                    break;
                case R.id.modelSelect5:
                    // Row 5 becomes the target for the dialog tagged stallModel5.
                    isStallModel5 = true;
                    isStallModel2 = false;
                    isStallModel3 = false;
                    isStallModel4 = false;
                    isStallModel1 = false;
                    FragmentTransaction ft5 = getActivity().getSupportFragmentManager().beginTransaction();
                    ChangeMyCityDialog dialog5 = ChangeMyCityDialog.newInstance(stallModelList5, Constants.CityVenue.STALLMODEL, Constants.FragOrAct.FRAG);
                    dialog5.setTargetFragment(this, 0);
                    dialog5.show(ft5, "stallModel5");
                    break;
                case R.id.addAnthrStallLinear:
                    addStalls();
                    break;
                case R.id.plusStall11:
                    // Parses the shown table count, steps it up through inrOrDecr and writes it
                    // back, so "2" becomes "3".
                    tablesCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt11.getText().toString()), PlusMinus.plus)));
                    // A positive table count hides the table error and marks the row complete for
                    // now. The checks that follow lower the flag again when the model, the chair
                    // count or a needed price is missing.
                    if (Integer.parseInt(tablesCnt11.getText().toString()) > 0) {
                        tableError1.setVisibility(View.GONE);
                        isCumplete1 = true;
                    }
                    // An empty model text means no model has been picked for this row yet.
                    if (stallModel1Text.equals("")) {
                        isCumplete1 = false;
                    } else if (Integer.parseInt(chairsCnt11.getText().toString()) <= 0) {
                        isCumplete1 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                            stallLayout1.requestFocus();
                            et_price_1day11.requestFocus();
                            isCumplete1 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                            stallLayout1.requestFocus();
                            et_price_1day11.requestFocus();
                            isCumplete1 = false;
                        } else if (TextUtils.isEmpty(et_price_Event11.getText().toString())) {
                            stallLayout1.requestFocus();
                            et_price_Event11.requestFocus();
                            isCumplete1 = false;
                        }
                    }

                    // Later rows that are hidden are marked complete, matching sendSelected and
                    // the text watcher.
                    if (stallLayout2.getVisibility() == View.GONE) {
                        isCumplete2 = true;
                    } else if (!isCumplete2) {
                        isCumplete2 = false;
                    }


                    if (stallLayout3.getVisibility() == View.GONE) {
                        isCumplete3 = true;
                    } else if (!isCumplete3) {
                        isCumplete3 = false;
                    }

                    if (stallLayout4.getVisibility() == View.GONE) {
                        isCumplete4 = true;
                    } else if (!isCumplete4) {
                        isCumplete4 = false;
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }


                    break;
                case R.id.plusStall12:
                    // Same steps for the chairs of row 1. The table count is the other count
                    // checked here.
                    chairsCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt11.getText().toString()), PlusMinus.plus)));
                    // The chair error clears once the count is above zero, so one plus tap from
                    // "0" to "1" hides it.
                    if (Integer.parseInt(chairsCnt11.getText().toString()) > 0) {
                        chairError1.setVisibility(View.GONE);
                        isCumplete1 = true;
                    }
                    if (stallModel1Text.equals("")) {
                        isCumplete1 = false;
                    } else if (Integer.parseInt(tablesCnt11.getText().toString()) <= 0) {
                        isCumplete1 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                            stallLayout1.requestFocus();
                            et_price_1day11.requestFocus();
                            isCumplete1 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                            stallLayout1.requestFocus();
                            et_price_1day11.requestFocus();
                            isCumplete1 = false;
                        } else if (TextUtils.isEmpty(et_price_Event11.getText().toString())) {
                            stallLayout1.requestFocus();
                            et_price_Event11.requestFocus();
                            isCumplete1 = false;
                        }
                    }
                    if (stallLayout2.getVisibility() == View.GONE) {
                        isCumplete2 = true;
                    } else if (!isCumplete2) {
                        isCumplete2 = false;
                    }


                    if (stallLayout3.getVisibility() == View.GONE) {
                        isCumplete3 = true;
                    } else if (!isCumplete3) {
                        isCumplete3 = false;
                    }

                    if (stallLayout4.getVisibility() == View.GONE) {
                        isCumplete4 = true;
                    } else if (!isCumplete4) {
                        isCumplete4 = false;
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall21:
                    // Table plus for row 2. It re-checks row 2 and afterwards updates only rows 3
                    // to 5.
                    tablesCnt21.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt21.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(tablesCnt21.getText().toString()) > 0) {
                        tableError2.setVisibility(View.GONE);
                        isCumplete2 = true;
                    }

                    // Row 2 stays incomplete until stallModel2Text is filled by sendSelected.
                    if (stallModel2Text.equals("")) {
                        isCumplete2 = false;
                    } else if (Integer.parseInt(chairsCnt21.getText().toString()) <= 0) {
                        isCumplete2 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                            stallLayout2.requestFocus();
                            et_price_1day21.requestFocus();
                            isCumplete2 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                            stallLayout2.requestFocus();
                            et_price_1day21.requestFocus();
                            isCumplete2 = false;
                        } else if (TextUtils.isEmpty(et_price_Event21.getText().toString())) {
                            stallLayout2.requestFocus();
                            et_price_Event21.requestFocus();
                            isCumplete2 = false;
                        }
                    }

                    if (stallLayout3.getVisibility() == View.GONE) {
                        isCumplete3 = true;
                    } else if (!isCumplete3) {
                        isCumplete3 = false;
                    }

                    if (stallLayout4.getVisibility() == View.GONE) {
                        isCumplete4 = true;
                    } else if (!isCumplete4) {
                        isCumplete4 = false;
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall22:
                    // Chair plus for row 2, where tablesCnt21 is the other count checked.
                    chairsCnt21.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt21.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(chairsCnt21.getText().toString()) > 0) {
                        chairError2.setVisibility(View.GONE);
                        isCumplete2 = true;
                    }
                    if (stallModel2Text.equals("")) {
                        isCumplete2 = false;
                    } else if (Integer.parseInt(tablesCnt21.getText().toString()) <= 0) {
                        isCumplete2 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                            stallLayout2.requestFocus();
                            et_price_1day21.requestFocus();
                            isCumplete2 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                            stallLayout2.requestFocus();
                            et_price_1day21.requestFocus();
                            isCumplete2 = false;
                        } else if (TextUtils.isEmpty(et_price_Event21.getText().toString())) {
                            stallLayout2.requestFocus();
                            et_price_Event21.requestFocus();
                            isCumplete2 = false;
                        }
                    }

                    if (stallLayout3.getVisibility() == View.GONE) {
                        isCumplete3 = true;
                    } else if (!isCumplete3) {
                        isCumplete3 = false;
                    }

                    if (stallLayout4.getVisibility() == View.GONE) {
                        isCumplete4 = true;
                    } else if (!isCumplete4) {
                        isCumplete4 = false;
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall31:
                    // Table plus for row 3. Rows 4 and 5 are updated afterwards.
                    tablesCnt31.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt31.getText().toString()), PlusMinus.plus)));

                    if (Integer.parseInt(tablesCnt31.getText().toString()) > 0) {
                        tableError3.setVisibility(View.GONE);
                        isCumplete3 = true;
                    }
                    if (stallModel3Text.equals("")) {
                        isCumplete3 = false;
                    } else if (Integer.parseInt(chairsCnt31.getText().toString()) <= 0) {
                        isCumplete3 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                            stallLayout3.requestFocus();
                            et_price_1day31.requestFocus();
                            isCumplete3 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                            stallLayout3.requestFocus();
                            et_price_1day31.requestFocus();
                            isCumplete3 = false;
                        } else if (TextUtils.isEmpty(et_price_Event31.getText().toString())) {
                            stallLayout3.requestFocus();
                            et_price_Event31.requestFocus();
                            isCumplete3 = false;
                        }

                    }

                    if (stallLayout4.getVisibility() == View.GONE) {
                        isCumplete4 = true;
                    } else if (!isCumplete4) {
                        isCumplete4 = false;
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall32:
                    // Chair plus for row 3, with the table count checked instead.
                    chairsCnt31.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt31.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(chairsCnt31.getText().toString()) > 0) {
                        chairError3.setVisibility(View.GONE);
                        isCumplete3 = true;
                    }
                    if (stallModel3Text.equals("")) {
                        isCumplete3 = false;
                    } else if (Integer.parseInt(tablesCnt31.getText().toString()) <= 0) {
                        isCumplete3 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                            stallLayout3.requestFocus();
                            et_price_1day31.requestFocus();
                            isCumplete3 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                            stallLayout3.requestFocus();
                            et_price_1day31.requestFocus();
                            isCumplete3 = false;
                        } else if (TextUtils.isEmpty(et_price_Event31.getText().toString())) {
                            stallLayout3.requestFocus();
                            et_price_Event31.requestFocus();
                            isCumplete3 = false;
                        }
                    }

                    if (stallLayout4.getVisibility() == View.GONE) {
                        isCumplete4 = true;
                    } else if (!isCumplete4) {
                        isCumplete4 = false;
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall41:
                    // Table plus for row 4. Only row 5 is updated afterwards.
                    tablesCnt41.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt41.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(tablesCnt41.getText().toString()) > 0) {
                        tableError4.setVisibility(View.GONE);
                        isCumplete4 = true;
                    }
                    if (stallModel4Text.equals("")) {
                        isCumplete4 = false;
                    } else if (Integer.parseInt(chairsCnt41.getText().toString()) <= 0) {
                        isCumplete4 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                            stallLayout4.requestFocus();
                            et_price_1day41.requestFocus();
                            isCumplete4 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                            stallLayout4.requestFocus();
                            et_price_1day41.requestFocus();
                            isCumplete4 = false;
                        } else if (TextUtils.isEmpty(et_price_Event41.getText().toString())) {
                            stallLayout4.requestFocus();
                            et_price_Event41.requestFocus();
                            isCumplete4 = false;
                        }
                    }

                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall42:
                    // Chair plus for row 4, with the table count checked instead.
                    chairsCnt41.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt41.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(chairsCnt41.getText().toString()) > 0) {
                        chairError4.setVisibility(View.GONE);
                        isCumplete4 = true;
                    }
                    if (stallModel4Text.equals("")) {
                        isCumplete4 = false;
                    } else if (Integer.parseInt(tablesCnt41.getText().toString()) <= 0) {
                        isCumplete4 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                            stallLayout4.requestFocus();
                            et_price_1day41.requestFocus();
                            isCumplete4 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                            stallLayout4.requestFocus();
                            et_price_1day41.requestFocus();
                            isCumplete4 = false;
                        } else if (TextUtils.isEmpty(et_price_Event41.getText().toString())) {
                            stallLayout4.requestFocus();
                            et_price_Event41.requestFocus();
                            isCumplete4 = false;
                        }
                    }
                    if (stallLayout5.getVisibility() == View.GONE) {
                        isCumplete5 = true;
                    } else if (!isCumplete5) {
                        isCumplete5 = false;
                    }
                    break;
                case R.id.plusStall51:
                    // Table plus for row 5. It has no later rows to update.
                    tablesCnt51.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt51.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(tablesCnt51.getText().toString()) > 0) {
                        tableError5.setVisibility(View.GONE);
                        isCumplete5 = true;
                    }

                    if (stallModel5Text.equals("")) {
                        isCumplete5 = false;
                    } else if (Integer.parseInt(chairsCnt51.getText().toString()) <= 0) {
                        isCumplete5 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                            stallLayout5.requestFocus();
                            et_price_1day51.requestFocus();
                            isCumplete5 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                            stallLayout5.requestFocus();
                            et_price_1day51.requestFocus();
                            isCumplete5 = false;
                        } else if (TextUtils.isEmpty(et_price_Event51.getText().toString())) {
                            stallLayout5.requestFocus();
                            et_price_Event51.requestFocus();
                            isCumplete5 = false;
                        }
                    }
                    break;
                case R.id.plusStall52:
                    // Chair plus for row 5, ending with the row's own price checks.
                    chairsCnt51.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt51.getText().toString()), PlusMinus.plus)));
                    if (Integer.parseInt(chairsCnt51.getText().toString()) > 0) {
                        chairError5.setVisibility(View.GONE);
                        isCumplete5 = true;
                    }
                    if (stallModel5Text.equals("")) {
                        isCumplete5 = false;
                    } else if (Integer.parseInt(tablesCnt51.getText().toString()) <= 0) {
                        isCumplete5 = false;
                    } else if (Integer.parseInt(cnt) == 1) {
                        if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                            stallLayout5.requestFocus();
                            et_price_1day51.requestFocus();
                            isCumplete5 = false;
                        }
                    } else {
                        if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                            stallLayout5.requestFocus();
                            et_price_1day51.requestFocus();
                            isCumplete5 = false;
                        } else if (TextUtils.isEmpty(et_price_Event51.getText().toString())) {
                            stallLayout5.requestFocus();
                            et_price_Event51.requestFocus();
                            isCumplete5 = false;
                        }
                    }
                    break;
                case R.id.minusStall11:
                    // Steps the table count down, never below 0. If either count of the row is
                    // then 0, the row is marked incomplete and the table error is shown, even when
                    // the chairs are the zero count. A decrement that leaves both counts positive
                    // leaves the flag as it was.
                    tablesCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt11.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt11.getText().toString()) == 0 || Integer.parseInt(chairsCnt11.getText().toString()) == 0) {
                        tableError1.setVisibility(View.VISIBLE);
                        isCumplete1 = false;
                    }
                    break;
                case R.id.minusStall12:
                    // The chair version shows the chair error when either count is 0. For example,
                    // chairs going from "1" to "0" with tables at "3" shows chairError1 and clears
                    // isCumplete1.
                    chairsCnt11.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt11.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt11.getText().toString()) == 0 || Integer.parseInt(chairsCnt11.getText().toString()) == 0) {
                        isCumplete1 = false;
                        chairError1.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall21:
                    // Row 2 table minus, which drops isCumplete2 when either row 2 count reaches
                    // zero.
                    tablesCnt21.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt21.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt21.getText().toString()) == 0 || Integer.parseInt(chairsCnt21.getText().toString()) == 0) {
                        isCumplete2 = false;
                        tableError2.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall22:
                    // Row 2 chair minus, under the same rule.
                    chairsCnt21.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt21.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt21.getText().toString()) == 0 || Integer.parseInt(chairsCnt21.getText().toString()) == 0) {
                        isCumplete2 = false;
                        chairError2.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall31:
                    // Row 3 table minus.
                    tablesCnt31.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt31.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt31.getText().toString()) == 0 || Integer.parseInt(chairsCnt31.getText().toString()) == 0) {
                        isCumplete3 = false;
                        tableError3.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall32:
                    // Row 3 chair minus.
                    chairsCnt31.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt31.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt31.getText().toString()) == 0 || Integer.parseInt(chairsCnt31.getText().toString()) == 0) {
                        isCumplete3 = false;
                        chairError3.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall41:
                    // Row 4 table minus.
                    tablesCnt41.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt41.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt41.getText().toString()) == 0 || Integer.parseInt(chairsCnt41.getText().toString()) == 0) {
                        isCumplete4 = false;
                        tableError4.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall42:
                    // Row 4 chair minus.
                    chairsCnt41.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt41.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt41.getText().toString()) == 0 || Integer.parseInt(chairsCnt41.getText().toString()) == 0) {
                        isCumplete4 = false;
                        chairError4.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall51:
                    // Row 5 table minus.
                    tablesCnt51.setText(Integer.toString(inrOrDecr(Integer.parseInt(tablesCnt51.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt51.getText().toString()) == 0 || Integer.parseInt(chairsCnt51.getText().toString()) == 0) {
                        isCumplete5 = false;
                        tableError5.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.minusStall52:
                    // Row 5 chair minus.
                    chairsCnt51.setText(Integer.toString(inrOrDecr(Integer.parseInt(chairsCnt51.getText().toString()), PlusMinus.minus)));
                    if (Integer.parseInt(tablesCnt51.getText().toString()) == 0 || Integer.parseInt(chairsCnt51.getText().toString()) == 0) {
                        isCumplete5 = false;
                        chairError5.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.stallRemove2:
                    // Acts only on a visible row, so a repeated tap cannot lower stallCnt twice.
                    // The row is reset so that a later addStalls shows it empty.
                    if (stallLayout2.getVisibility() == View.VISIBLE) {
                        stallLayout2.setVisibility(View.GONE);
                        // The model label and the counters go back to their starting texts, the
                        // counters to the _0 string resource, which the counter handlers later
                        // parse.
                        stallModelTextView2.setText(getString(R.string.select_stall_model));
                        tablesCnt21.setText(getString(R.string._0));
                        chairsCnt21.setText(getString(R.string._0));
                        // Clearing the prices runs their GenericTextWatchers, which can show the
                        // empty-price errors and set isCumplete2 false. That is why the flag is
                        // set true only after these lines.
                        et_price_1day21.setText("");
                        et_price_Event21.setText("");
                        // Keeps stallCnt equal to the number of visible rows, the number the
                        // validator compares with the built list size.
                        stallCnt--;
                        if (stallDetail2 != null)
                            stallDetailsList.remove(stallDetail2);
                        // Set after the field resets, so the hidden row counts as complete and
                        // cannot block the validator.
                        isCumplete2 = true;
                        // Cleared so that the row needs a new model choice if it is shown again.
                        stallModel2Text = "";
                    }
                    break;
                case R.id.stallRemove3:
                    // Row 3 removal follows the same order: reset fields, lower the count, then
                    // set the flag.
                    if (stallLayout3.getVisibility() == View.VISIBLE) {
                        stallLayout3.setVisibility(View.GONE);
                        stallModelTextView3.setText(getString(R.string.select_stall_model));
                        tablesCnt31.setText(getString(R.string._0));
                        chairsCnt31.setText(getString(R.string._0));
                        et_price_1day31.setText("");
                        et_price_Event31.setText("");
                        stallCnt--;
                        if (stallDetail3 != null)
                            stallDetailsList.remove(stallDetail3);
                        isCumplete3 = true;
                        stallModel3Text = "";
                    }
                    break;
                case R.id.stallRemove4:
                    // Row 4 removal follows the same order.
                    if (stallLayout4.getVisibility() == View.VISIBLE) {
                        stallLayout4.setVisibility(View.GONE);
                        stallModelTextView4.setText(getString(R.string.select_stall_model));
                        tablesCnt41.setText(getString(R.string._0));
                        chairsCnt41.setText(getString(R.string._0));
                        et_price_1day41.setText("");
                        et_price_Event41.setText("");
                        stallCnt--;
                        if (stallDetail4 != null)
                            stallDetailsList.remove(stallDetail4);
                        isCumplete4 = true;
                        stallModel4Text = "";
                    }
                    break;
                case R.id.stallRemove5:
                    // Row 5 removal follows the same order.
                    if (stallLayout5.getVisibility() == View.VISIBLE) {
                        stallLayout5.setVisibility(View.GONE);
                        stallModelTextView5.setText(getString(R.string.select_stall_model));
                        tablesCnt51.setText(getString(R.string._0));
                        chairsCnt51.setText(getString(R.string._0));
                        et_price_1day51.setText("");
                        et_price_Event51.setText("");
                        stallCnt--;
                        if (stallDetail5 != null)
                            stallDetailsList.remove(stallDetail5);
                        isCumplete5 = true;
                        stallModel5Text = "";
                    }
                    break;
                case R.id.stallRemove1:
                    // Row 1 can never be hidden, so its remove icon only shows a toast saying that
                    // one stall is needed.
                    if (stallLayout1.getVisibility() == View.VISIBLE) {
                        AppUtil.showIconTextToast(getActivity(), getString(R.string.atleast_one_stall_is_needed));
                    }
                    break;
                case R.id.octonomalFrame:
                    // Stores this chip's display string as the stall type shared by every row. The
                    // validator writes it into each StallDetail.
                    typeOfStall = getString(R.string.octonomal);
                    // Any tap on a chip clears the stall-type error raised by screen2Validator.
                    if (stall_model_error.getVisibility() == View.VISIBLE) {
                        stall_model_error.setVisibility(View.GONE);
                    }
                    // After any chip tap, the tapped chip gets the shape_create background with
                    // bold white text, and the other three get unshape_create with normal text in
                    // nope_text_color.
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    canopyText.setTypeface(canopyText.getTypeface(), Typeface.NORMAL);
                    canopyText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    openFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    open_typeText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    octonomalText.setTypeface(open_typeText.getTypeface(), Typeface.BOLD);
                    octonomalText.setTextColor(Color.WHITE);
                    otherFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    othersText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    othersText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    break;
                case R.id.openFrame:
                    // The open-type chip takes the selected style; the other three take the
                    // unselected one.
                    typeOfStall = getString(R.string.open_type);
                    if (stall_model_error.getVisibility() == View.VISIBLE) {
                        stall_model_error.setVisibility(View.GONE);
                    }
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    canopyText.setTypeface(canopyText.getTypeface(), Typeface.NORMAL);
                    canopyText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    openFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    open_typeText.setTypeface(open_typeText.getTypeface(), Typeface.BOLD);
                    open_typeText.setTextColor(Color.WHITE);
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    octonomalText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    octonomalText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    otherFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    othersText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    othersText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    break;
                case R.id.canopyFrame:
                    // The canopy chip takes the selected style; the other three take the
                    // unselected one.
                    typeOfStall = getString(R.string.canopy);
                    if (stall_model_error.getVisibility() == View.VISIBLE) {
                        stall_model_error.setVisibility(View.GONE);
                    }
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    canopyText.setTypeface(canopyText.getTypeface(), Typeface.BOLD);
                    canopyText.setTextColor(Color.WHITE);
                    openFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    open_typeText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    octonomalText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    octonomalText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    otherFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    othersText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    othersText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    break;
                case R.id.otherFrame:
                    // The others chip takes the selected style; the other three take the
                    // unselected one.
                    typeOfStall = getString(R.string.others);
                    if (stall_model_error.getVisibility() == View.VISIBLE) {
                        stall_model_error.setVisibility(View.GONE);
                    }
                    canopyFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    canopyText.setTypeface(canopyText.getTypeface(), Typeface.NORMAL);
                    canopyText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    openFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    open_typeText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    open_typeText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    octonomalFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.unshape_create));
                    octonomalText.setTypeface(open_typeText.getTypeface(), Typeface.NORMAL);
                    octonomalText.setTextColor(getResources().getColor(R.color.nope_text_color));
                    otherFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_create));
                    othersText.setTypeface(open_typeText.getTypeface(), Typeface.BOLD);
                    othersText.setTextColor(Color.WHITE);
                    break;
                case R.id.catAdd:
                    // The category dialog is later shown in ft. Any dialog already under the same
                    // tag is removed both in ft and in a separately committed transaction, so only
                    // one copy is left after show.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                    Fragment cf = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                    if (cf != null) {
                        ft.remove(cf);
                    }

                    // This second transaction is committed right away, unlike ft, which commits
                    // through show.
                    FragmentTransaction ftRemove = getActivity().getSupportFragmentManager().beginTransaction();

                    Fragment dialog = getActivity().getSupportFragmentManager().findFragmentByTag("editEventDetailsDialog3");
                    if (dialog != null) {
                        ftRemove.remove(dialog).commit();
                    }
                    // When events already holds category names, they are turned back into entries
                    // so that the dialog opens with them preselected. Otherwise the last
                    // selectedList is passed.
                    selectedList = events.getCategories() != null ? AppUtil.populateCategories(events.getCategories()) : selectedList;
                    // Shown with this fragment as target under the tag that seelctedCategories and
                    // sendSelected use to close it.
                    SelectMultiCatDialog catDialog = SelectMultiCatDialog.newInstance(categories, selectedList, Constants.FragOrAct.FRAG, Constants.FacOrCat.CATEGORIES);
                    catDialog.setTargetFragment(this, 0);
                    catDialog.show(ft, "editEventDetailsDialog3");


                    break;

            }
        } catch (Exception ignore) {

        }

    }

    /**
     * Runs when Next is tapped. It checks, in order, the stall-type chip, the category choice and
     * then isCumplete1 to isCumplete5, and it stops at the first failure, showing that section's
     * error and scrolling or moving focus there. Only when every check passes does it build one
     * StallDetail per visible row, store the list in events and, if the count and categories
     * agree, send events to the host.
     */
    private void screen2Validator() {
        // Cleared first so that each run starts from an empty list. A run that stops at a check
        // leaves the list empty.
        stallDetailsList.clear();
        // An empty typeOfStall means no chip has been tapped yet.
        if (typeOfStall.equals("")) {
            if (stall_model_error.getVisibility() == View.GONE) {
                stall_model_error.setVisibility(View.VISIBLE);
            }
            // Scrolls to the top of the stall model section so the error can be seen.
            screen2scroll.scrollTo(0, stallModelLayout.getTop());
        } else if (selectedList.isEmpty()) {
            categoriesError.setVisibility(View.VISIBLE);
            screen2scroll.scrollTo(0, categoriesLayout.getTop());
        } else if (!isCumplete1) {
            if (stallLayout1.getVisibility() == View.VISIBLE) {
                if (stallModel1Text.equals("")) {
                    stallTypeError1.setVisibility(View.VISIBLE);
                    stallLayout1.requestFocus();
                } else if (Integer.parseInt(tablesCnt11.getText().toString()) <= 0) {
                    tableError1.setVisibility(View.VISIBLE);
                    stallLayout1.requestFocus();
                } else if (Integer.parseInt(chairsCnt11.getText().toString()) <= 0) {
                    chairError1.setVisibility(View.VISIBLE);
                    stallLayout1.requestFocus();
                } else if (Integer.parseInt(cnt) == 1) {
                    if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                        pricePerDayError1.setVisibility(View.VISIBLE);
                        stallLayout1.requestFocus();
                        et_price_1day11.requestFocus();
                        isCumplete1 = false;

                        // Later rows that are hidden are marked complete here too, so that once
                        // this row is fixed the next tap can reach the build step.
                        if (stallLayout2.getVisibility() == View.GONE) {
                            isCumplete2 = true;
                        }
                        if (stallLayout3.getVisibility() == View.GONE) {
                            isCumplete3 = true;
                        }
                        if (stallLayout4.getVisibility() == View.GONE) {
                            isCumplete4 = true;
                        }
                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    } else if (Integer.parseInt(et_price_1day11.getText().toString().trim()) == 0) {
                        pricePerDayError1.setVisibility(View.VISIBLE);
                        stallLayout1.requestFocus();
                        et_price_1day11.requestFocus();
                        isCumplete1 = false;

                        if (stallLayout2.getVisibility() == View.GONE) {
                            isCumplete2 = true;
                        }
                        if (stallLayout3.getVisibility() == View.GONE) {
                            isCumplete3 = true;
                        }
                        if (stallLayout4.getVisibility() == View.GONE) {
                            isCumplete4 = true;
                        }
                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(et_price_1day11.getText().toString())) {
                        pricePerDayError1.setVisibility(View.VISIBLE);
                        stallLayout1.requestFocus();
                        et_price_1day11.requestFocus();
                    } else if (Integer.parseInt(et_price_1day11.getText().toString().trim()) == 0) {
                        pricePerDayError1.setVisibility(View.VISIBLE);
                        stallLayout1.requestFocus();
                        et_price_1day11.requestFocus();
                        isCumplete1 = false;
                    } else if (pricePerEventLayout1.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(et_price_Event11.getText().toString())) {
                            priceErEventError1.setVisibility(View.VISIBLE);
                            stallLayout1.requestFocus();
                            et_price_Event11.requestFocus();
                            isCumplete1 = false;

                            if (stallLayout2.getVisibility() == View.GONE) {
                                isCumplete2 = true;
                            }
                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            }
                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        } else if (Integer.parseInt(et_price_Event11.getText().toString().trim()) == 0) {
                            priceErEventError1.setVisibility(View.VISIBLE);
                            stallLayout1.requestFocus();
                            et_price_Event11.requestFocus();
                            isCumplete1 = false;

                            if (stallLayout2.getVisibility() == View.GONE) {
                                isCumplete2 = true;
                            }
                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            }
                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        }
                    }

                }
            }
        } else if (!isCumplete2) {
            // If row 2 is flagged incomplete but hidden, this tap reports nothing and rows 3 to 5
            // are not examined.
            if (stallLayout2.getVisibility() == View.VISIBLE) {
                if (stallModel2Text.equals("")) {
                    stallTypeError2.setVisibility(View.VISIBLE);
                    stallLayout2.requestFocus();
                } else if (Integer.parseInt(tablesCnt21.getText().toString()) <= 0) {
                    tableError2.setVisibility(View.VISIBLE);
                    stallLayout2.requestFocus();
                } else if (Integer.parseInt(chairsCnt21.getText().toString()) <= 0) {
                    chairError2.setVisibility(View.VISIBLE);
                    stallLayout2.requestFocus();
                } else if (Integer.parseInt(cnt) == 1) {
                    if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                        pricePerDayError2.setVisibility(View.VISIBLE);
                        stallLayout2.requestFocus();
                        et_price_1day21.requestFocus();
                        isCumplete2 = false;

                        if (stallLayout3.getVisibility() == View.GONE) {
                            isCumplete3 = true;
                        }
                        if (stallLayout4.getVisibility() == View.GONE) {
                            isCumplete4 = true;
                        }
                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    } else if (Integer.parseInt(et_price_1day21.getText().toString().trim()) == 0) {
                        pricePerDayError2.setVisibility(View.VISIBLE);
                        stallLayout2.requestFocus();
                        et_price_1day21.requestFocus();
                        isCumplete2 = false;

                        if (stallLayout3.getVisibility() == View.GONE) {
                            isCumplete3 = true;
                        }
                        if (stallLayout4.getVisibility() == View.GONE) {
                            isCumplete4 = true;
                        }
                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(et_price_1day21.getText().toString())) {
                        pricePerDayError2.setVisibility(View.VISIBLE);
                        stallLayout2.requestFocus();
                        et_price_1day21.requestFocus();
                    } else if (Integer.parseInt(et_price_1day21.getText().toString()) == 0) {
                        pricePerDayError2.setVisibility(View.VISIBLE);
                        stallLayout2.requestFocus();
                        et_price_1day21.requestFocus();
                    } else if (pricePerEventLayout2.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(et_price_Event21.getText().toString())) {
                            priceErEventError2.setVisibility(View.VISIBLE);
                            stallLayout2.requestFocus();
                            et_price_Event21.requestFocus();
                            isCumplete2 = false;

                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            }
                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        } else if (Integer.parseInt(et_price_Event21.getText().toString().trim()) == 0) {
                            priceErEventError2.setVisibility(View.VISIBLE);
                            stallLayout2.requestFocus();
                            et_price_Event21.requestFocus();
                            isCumplete2 = false;

                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            }
                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        }
                    }

                }
            }
        } else if (!isCumplete3) {
            // Row 3 uses the same reporting order. Only rows 4 and 5 are marked complete when
            // hidden.
            if (stallLayout3.getVisibility() == View.VISIBLE) {
                if (stallModel3Text.equals("")) {
                    stallTypeError3.setVisibility(View.VISIBLE);
                    stallLayout3.requestFocus();
                } else if (Integer.parseInt(tablesCnt31.getText().toString()) <= 0) {
                    tableError3.setVisibility(View.VISIBLE);
                    stallLayout3.requestFocus();
                } else if (Integer.parseInt(chairsCnt31.getText().toString()) <= 0) {
                    chairError3.setVisibility(View.VISIBLE);
                    stallLayout3.requestFocus();
                } else if (Integer.parseInt(cnt) == 1) {
                    if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                        pricePerDayError3.setVisibility(View.VISIBLE);
                        stallLayout3.requestFocus();
                        et_price_1day31.requestFocus();
                        isCumplete3 = false;

                        if (stallLayout4.getVisibility() == View.GONE) {
                            isCumplete4 = true;
                        }
                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    } else if (Integer.parseInt(et_price_1day31.getText().toString().trim()) == 0) {
                        pricePerDayError3.setVisibility(View.VISIBLE);
                        stallLayout3.requestFocus();
                        et_price_1day31.requestFocus();
                        isCumplete3 = false;

                        if (stallLayout4.getVisibility() == View.GONE) {
                            isCumplete4 = true;
                        }
                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(et_price_1day31.getText().toString())) {
                        pricePerDayError3.setVisibility(View.VISIBLE);
                        stallLayout3.requestFocus();
                        et_price_1day31.requestFocus();
                    } else if (Integer.parseInt(et_price_1day31.getText().toString()) == 0) {
                        pricePerDayError3.setVisibility(View.VISIBLE);
                        stallLayout3.requestFocus();
                        et_price_1day31.requestFocus();
                    } else if (pricePerEventLayout3.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(et_price_Event31.getText().toString())) {
                            priceErEventError3.setVisibility(View.VISIBLE);
                            stallLayout3.requestFocus();
                            et_price_Event31.requestFocus();
                            isCumplete3 = false;

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        } else if (Integer.parseInt(et_price_Event31.getText().toString()) == 0) {
                            priceErEventError3.setVisibility(View.VISIBLE);
                            stallLayout3.requestFocus();
                            et_price_Event31.requestFocus();
                            isCumplete3 = false;

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        }
                    }

                }
            }
        } else if (!isCumplete4) {
            // Row 4 uses the same reporting order, and only row 5 is marked complete when hidden.
            if (stallLayout4.getVisibility() == View.VISIBLE) {
                if (stallModel4Text.equals("")) {
                    stallTypeError4.setVisibility(View.VISIBLE);
                    stallLayout4.requestFocus();
                } else if (Integer.parseInt(tablesCnt41.getText().toString()) <= 0) {
                    tableError4.setVisibility(View.VISIBLE);
                    stallLayout4.requestFocus();
                } else if (Integer.parseInt(chairsCnt41.getText().toString()) <= 0) {
                    chairError4.setVisibility(View.VISIBLE);
                    stallLayout4.requestFocus();
                } else if (Integer.parseInt(cnt) == 1) {
                    if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                        pricePerDayError4.setVisibility(View.VISIBLE);
                        stallLayout4.requestFocus();
                        et_price_1day41.requestFocus();
                        isCumplete4 = false;

                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    } else if (Integer.parseInt(et_price_1day41.getText().toString()) == 0) {
                        pricePerDayError4.setVisibility(View.VISIBLE);
                        stallLayout4.requestFocus();
                        et_price_1day41.requestFocus();
                        isCumplete4 = false;

                        if (stallLayout5.getVisibility() == View.GONE) {
                            isCumplete5 = true;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(et_price_1day41.getText().toString())) {
                        pricePerDayError4.setVisibility(View.VISIBLE);
                        stallLayout4.requestFocus();
                        et_price_1day41.requestFocus();
                    } else if (Integer.parseInt(et_price_1day41.getText().toString()) == 0) {
                        pricePerDayError4.setVisibility(View.VISIBLE);
                        stallLayout4.requestFocus();
                        et_price_1day41.requestFocus();
                    } else if (pricePerEventLayout4.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(et_price_Event41.getText().toString())) {
                            priceErEventError4.setVisibility(View.VISIBLE);
                            stallLayout4.requestFocus();
                            et_price_Event41.requestFocus();
                            isCumplete4 = false;

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        } else if (Integer.parseInt(et_price_Event41.getText().toString()) == 0) {
                            priceErEventError4.setVisibility(View.VISIBLE);
                            stallLayout4.requestFocus();
                            et_price_Event41.requestFocus();
                            isCumplete4 = false;

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            }
                        }
                    }

                }
            }
        } else if (!isCumplete5) {
            // Row 5 is the last row checked and has no later rows to mark.
            if (stallLayout5.getVisibility() == View.VISIBLE) {
                if (stallModel5Text.equals("")) {
                    stallTypeError5.setVisibility(View.VISIBLE);
                    stallLayout5.requestFocus();
                } else if (Integer.parseInt(tablesCnt51.getText().toString()) <= 0) {
                    tableError5.setVisibility(View.VISIBLE);
                    stallLayout5.requestFocus();
                } else if (Integer.parseInt(chairsCnt51.getText().toString()) <= 0) {
                    chairError5.setVisibility(View.VISIBLE);
                    stallLayout5.requestFocus();
                } else if (Integer.parseInt(cnt) == 1) {
                    if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                        pricePerDayError5.setVisibility(View.VISIBLE);
                        stallLayout5.requestFocus();
                        et_price_1day51.requestFocus();
                        isCumplete5 = false;
                    } else if (Integer.parseInt(et_price_1day51.getText().toString()) == 0) {
                        pricePerDayError5.setVisibility(View.VISIBLE);
                        stallLayout5.requestFocus();
                        et_price_1day51.requestFocus();
                        isCumplete5 = false;
                    }
                } else {
                    if (TextUtils.isEmpty(et_price_1day51.getText().toString())) {
                        pricePerDayError5.setVisibility(View.VISIBLE);
                        stallLayout5.requestFocus();
                        et_price_1day51.requestFocus();
                    } else if (Integer.parseInt(et_price_1day51.getText().toString()) == 0) {
                        pricePerDayError5.setVisibility(View.VISIBLE);
                        stallLayout5.requestFocus();
                        et_price_1day51.requestFocus();
                    } else if (pricePerEventLayout5.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(et_price_Event51.getText().toString())) {
                            priceErEventError5.setVisibility(View.VISIBLE);
                            stallLayout5.requestFocus();
                            et_price_Event51.requestFocus();
                            isCumplete5 = false;
                        } else if (Integer.parseInt(et_price_Event51.getText().toString()) == 0) {
                            priceErEventError5.setVisibility(View.VISIBLE);
                            stallLayout5.requestFocus();
                            et_price_Event51.requestFocus();
                            isCumplete5 = false;
                        }
                    }

                }
            }
        } else {
            // All flags hold, so each visible row becomes a StallDetail carrying its counts and
            // prices as the shown strings and an empty last-updated time.
            if (stallLayout1.getVisibility() == View.VISIBLE) {
                StallDetail stallDetail1 = new StallDetail();
                stallDetail1.setChairs(chairsCnt11.getText().toString());
                stallDetail1.setTables(tablesCnt11.getText().toString());
                stallDetail1.setLastUpdatedTime("");
                stallDetail1.setPricePerDay(et_price_1day11.getText().toString());
                // A hidden per-event field gives an empty per-event price, the case for a one-day
                // event.
                if (pricePerEventLayout1.getVisibility() == View.VISIBLE) {
                    stallDetail1.setPricePerEvent(et_price_Event11.getText().toString());
                } else {
                    stallDetail1.setPricePerEvent("");
                }

                // The row's own model text is stored with setTypeOfStall, and the shared chip
                // value typeOfStall is stored with setStallModel.
                stallDetail1.setTypeOfStall(stallModel1Text);
                stallDetail1.setStallModel(typeOfStall);
                stallDetailsList.add(stallDetail1);
            }
            // Row 2 is added only while it is visible, so removed rows never reach the list.
            if (stallLayout2.getVisibility() == View.VISIBLE) {
                StallDetail stallDetail2 = new StallDetail();
                stallDetail2.setChairs(chairsCnt21.getText().toString());
                stallDetail2.setTables(tablesCnt21.getText().toString());
                stallDetail2.setLastUpdatedTime("");
                stallDetail2.setPricePerDay(et_price_1day21.getText().toString());
                if (pricePerEventLayout2.getVisibility() == View.VISIBLE) {
                    stallDetail2.setPricePerEvent(et_price_Event21.getText().toString());
                } else {
                    stallDetail2.setPricePerEvent("");
                }
                stallDetail2.setTypeOfStall(stallModel2Text);
                stallDetail2.setStallModel(typeOfStall);
                stallDetailsList.add(stallDetail2);
            }
            // Row 3 is added under the same visibility rule.
            if (stallLayout3.getVisibility() == View.VISIBLE) {
                StallDetail stallDetail3 = new StallDetail();
                stallDetail3.setChairs(chairsCnt31.getText().toString());
                stallDetail3.setTables(tablesCnt31.getText().toString());
                stallDetail3.setLastUpdatedTime("");
                stallDetail3.setPricePerDay(et_price_1day31.getText().toString());
                if (pricePerEventLayout3.getVisibility() == View.VISIBLE) {
                    stallDetail3.setPricePerEvent(et_price_Event31.getText().toString());
                } else {
                    stallDetail3.setPricePerEvent("");
                }
                stallDetail3.setTypeOfStall(stallModel3Text);
                stallDetail3.setStallModel(typeOfStall);
                stallDetailsList.add(stallDetail3);
            }
            // Row 4 is added under the same visibility rule.
            if (stallLayout4.getVisibility() == View.VISIBLE) {
                StallDetail stallDetail4 = new StallDetail();
                stallDetail4.setChairs(chairsCnt41.getText().toString());
                stallDetail4.setTables(tablesCnt41.getText().toString());
                stallDetail4.setLastUpdatedTime("");
                stallDetail4.setPricePerDay(et_price_1day41.getText().toString());
                if (pricePerEventLayout4.getVisibility() == View.VISIBLE) {
                    stallDetail4.setPricePerEvent(et_price_Event41.getText().toString());
                } else {
                    stallDetail4.setPricePerEvent("");
                }
                stallDetail4.setTypeOfStall(stallModel4Text);
                stallDetail4.setStallModel(typeOfStall);
                stallDetailsList.add(stallDetail4);
            }
            // Row 5 is added under the same visibility rule.
            if (stallLayout5.getVisibility() == View.VISIBLE) {
                StallDetail stallDetail5 = new StallDetail();
                stallDetail5.setChairs(chairsCnt51.getText().toString());
                stallDetail5.setTables(tablesCnt51.getText().toString());
                stallDetail5.setLastUpdatedTime("");
                stallDetail5.setPricePerDay(et_price_1day51.getText().toString());
                if (pricePerEventLayout5.getVisibility() == View.VISIBLE) {
                    stallDetail5.setPricePerEvent(et_price_Event51.getText().toString());
                } else {
                    stallDetail5.setPricePerEvent("");
                }
                stallDetail5.setTypeOfStall(stallModel5Text);
                stallDetail5.setStallModel(typeOfStall);
                stallDetailsList.add(stallDetail5);
            }
            // The list is stored in events before the final check, so it stays attached even when
            // sending is refused.
            events.setStallDetails(stallDetailsList);
            // Sends only when the list is non-empty, its size equals stallCnt and events has a
            // categories list. For example, three visible rows with stallCnt 3 give a list of 3,
            // and events is sent. A size mismatch on its own shows no toast; a toast appears only
            // for an empty list or null categories.
            if (events.getStallDetails() == null || events.getStallDetails().isEmpty() || events.getStallDetails().size() != stallCnt || events.getCategories() == null) {
                if (events.getStallDetails().isEmpty()) {
                    AppUtil.showTextToast(getActivity(), "Please Select Stalls");
                } else if (events.getCategories() == null) {
                    AppUtil.showTextToast(getActivity(), getString(R.string.plz_select_categories));
                }
            } else {
                // Hands the completed Datum to the host activity for the next step.
                sdf.sendMsg2(events);
            }
        }
    }

    /**
     * Watches one price field and reacts after each edit, using the stored view's id to find the
     * row and price. A non-empty, non-zero price hides that field's error and recomputes the row
     * flag from the model text, both counts and the other price. A zero price makes the row
     * incomplete. Empty text shows the error, scrolls to the row and marks it incomplete, but only
     * when the error was hidden before.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View v) {
            view = v;
        }

        /**
         * Left empty; only afterTextChanged acts on edits.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_price_1day11:
                    if (!editable.toString().isEmpty()) {
                        // A per-day price of 0 counts as missing and makes the row incomplete.
                        if (Integer.parseInt(et_price_1day11.getText().toString()) != 0) {

                            if (pricePerDayError1.getVisibility() == View.VISIBLE) {
                                pricePerDayError1.setVisibility(View.GONE);
                            }
                            // The flag is recomputed from scratch and is true only when a model is
                            // chosen and both counts are non-zero. For example, a chosen model
                            // with tables "2" and chairs "4" gives true, while chairs "0" gives
                            // false.
                            isCumplete1 = !stallModel1Text.equals("") && Integer.parseInt(tablesCnt11.getText().toString()) != 0 && Integer.parseInt(chairsCnt11.getText().toString()) != 0;

                            // When the per-event field is shown, it must also be non-empty. Its
                            // zero check is left to screen2Validator.
                            if (pricePerEventLayout1.getVisibility() == View.VISIBLE) {

                                if (et_price_Event11.getText().toString().isEmpty()) {
                                    isCumplete1 = false;
                                }
                            }
                            // Later rows that are hidden are marked complete, as in the click
                            // handlers.
                            if (stallLayout2.getVisibility() == View.GONE) {
                                isCumplete2 = true;
                            } else if (!isCumplete2) {
                                isCumplete2 = false;
                            }


                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            } else if (!isCumplete3) {
                                isCumplete3 = false;
                            }

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            } else if (!isCumplete4) {
                                isCumplete4 = false;
                            }

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete1 = false;
                        }

                    } else {
                        // The error, the scroll and the flag change happen only when the error
                        // goes from hidden to shown, so repeated empty edits neither scroll again
                        // nor change the flag.
                        if (pricePerDayError1.getVisibility() == View.GONE) {
                            pricePerDayError1.setVisibility(View.VISIBLE);
                            // Scrolls to the row's bottom edge, where its price fields sit in the
                            // row layout.
                            screen2scroll.scrollTo(0, stallLayout1.getBottom());
                            isCumplete1 = false;
                        }
                    }

                    break;
                case R.id.et_price_1day21:
                    if (!editable.toString().isEmpty()) {
                        // Row 2 per-day price, with the same zero and empty handling as row 1.
                        if (Integer.parseInt(et_price_1day21.getText().toString()) != 0) {

                            if (pricePerDayError2.getVisibility() == View.VISIBLE) {
                                pricePerDayError2.setVisibility(View.GONE);
                            }
                            // Row 2's flag needs its model, both counts and, when shown, a
                            // non-empty per-event price.
                            isCumplete2 = !stallModel2Text.equals("") && Integer.parseInt(tablesCnt21.getText().toString()) != 0 && Integer.parseInt(chairsCnt21.getText().toString()) != 0;


                            if (pricePerEventLayout2.getVisibility() == View.VISIBLE) {

                                if (et_price_Event21.getText().toString().isEmpty()) {
                                    isCumplete2 = false;
                                }
                            }
                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            } else if (!isCumplete3) {
                                isCumplete3 = false;
                            }

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            } else if (!isCumplete4) {
                                isCumplete4 = false;
                            }

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete2 = false;
                        }

                    } else {
                        if (pricePerDayError2.getVisibility() == View.GONE) {
                            pricePerDayError2.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout2.getBottom());
                            isCumplete2 = false;
                        }
                    }
                    break;
                case R.id.et_price_1day31:
                    if (!editable.toString().isEmpty()) {
                        // Row 3 per-day price. Only rows 4 and 5 are marked afterwards.
                        if (Integer.parseInt(et_price_1day31.getText().toString()) != 0) {

                            if (pricePerDayError3.getVisibility() == View.VISIBLE) {
                                pricePerDayError3.setVisibility(View.GONE);
                            }
                            // The same recomputation for row 3.
                            isCumplete3 = !stallModel3Text.equals("") && Integer.parseInt(tablesCnt31.getText().toString()) != 0 && Integer.parseInt(chairsCnt31.getText().toString()) != 0;


                            if (pricePerEventLayout3.getVisibility() == View.VISIBLE) {

                                if (et_price_Event31.getText().toString().isEmpty()) {
                                    isCumplete3 = false;
                                }
                            }
                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            } else if (!isCumplete4) {
                                isCumplete4 = false;
                            }

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete3 = false;
                        }

                    } else {
                        if (pricePerDayError3.getVisibility() == View.GONE) {
                            pricePerDayError3.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout3.getBottom());
                            isCumplete3 = false;
                        }
                    }
                    break;
                case R.id.et_price_1day41:
                    if (!editable.toString().isEmpty()) {
                        // Row 4 per-day price. Only row 5 is marked afterwards.
                        if (Integer.parseInt(et_price_1day41.getText().toString()) != 0) {

                            if (pricePerDayError4.getVisibility() == View.VISIBLE) {
                                pricePerDayError4.setVisibility(View.GONE);
                            }
                            // The same recomputation for row 4.
                            isCumplete4 = !stallModel4Text.equals("") && Integer.parseInt(tablesCnt41.getText().toString()) != 0 && Integer.parseInt(chairsCnt41.getText().toString()) != 0;


                            if (pricePerEventLayout4.getVisibility() == View.VISIBLE) {

                                if (et_price_Event41.getText().toString().isEmpty()) {
                                    isCumplete4 = false;
                                }
                            }
                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete4 = false;
                        }

                    } else {
                        if (pricePerDayError4.getVisibility() == View.GONE) {
                            pricePerDayError4.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout4.getBottom());
                            isCumplete4 = false;
                        }
                    }
                    break;
                case R.id.et_price_1day51:
                    if (!editable.toString().isEmpty()) {
                        // Row 5 per-day price, with no later rows to mark.
                        if (Integer.parseInt(et_price_1day51.getText().toString()) != 0) {

                            if (pricePerDayError5.getVisibility() == View.VISIBLE) {
                                pricePerDayError5.setVisibility(View.GONE);
                            }
                            // The same recomputation for row 5.
                            isCumplete5 = !stallModel5Text.equals("") && Integer.parseInt(tablesCnt51.getText().toString()) != 0 && Integer.parseInt(chairsCnt51.getText().toString()) != 0;


                            if (pricePerEventLayout5.getVisibility() == View.VISIBLE) {

                                if (et_price_Event51.getText().toString().isEmpty()) {
                                    isCumplete5 = false;
                                }
                            }

                        } else {
                            isCumplete5 = false;
                        }

                    } else {
                        if (pricePerDayError5.getVisibility() == View.GONE) {
                            pricePerDayError5.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout5.getBottom());
                            isCumplete5 = false;
                        }
                    }
                    break;
                case R.id.et_price_1Event11:
                    if (!editable.toString().isEmpty()) {
                        // A per-event price of 0 counts as missing and makes row 1 incomplete.
                        if (Integer.parseInt(et_price_Event11.getText().toString()) != 0) {

                            if (priceErEventError1.getVisibility() == View.VISIBLE) {
                                priceErEventError1.setVisibility(View.GONE);
                            }
                            // A per-event edit also requires the per-day field to be non-empty,
                            // but it does not re-check that value for zero. For example, model
                            // set, counts "1" and "1", per-day "200" and per-event "900" give
                            // true.
                            isCumplete1 = !stallModel1Text.equals("") && Integer.parseInt(tablesCnt11.getText().toString()) != 0 && Integer.parseInt(chairsCnt11.getText().toString()) != 0 && !et_price_1day11.getText().toString().isEmpty();

                            if (stallLayout2.getVisibility() == View.GONE) {
                                isCumplete2 = true;
                            } else if (!isCumplete2) {
                                isCumplete2 = false;
                            }


                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            } else if (!isCumplete3) {
                                isCumplete3 = false;
                            }

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            } else if (!isCumplete4) {
                                isCumplete4 = false;
                            }

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete1 = false;
                        }

                    } else {
                        // An emptied per-event field shows its error and scrolls to row 1, but
                        // only when that error was hidden.
                        if (priceErEventError1.getVisibility() == View.GONE) {
                            priceErEventError1.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout1.getBottom());
                            isCumplete1 = false;
                        }
                    }
                    break;
                case R.id.et_price_1Event21:
                    if (!editable.toString().isEmpty()) {
                        // Row 2 per-event price, with the same rules as row 1.
                        if (Integer.parseInt(et_price_Event21.getText().toString()) != 0) {

                            if (priceErEventError2.getVisibility() == View.VISIBLE) {
                                priceErEventError2.setVisibility(View.GONE);
                            }
                            isCumplete2 = !stallModel2Text.equals("") && Integer.parseInt(tablesCnt21.getText().toString()) != 0 && Integer.parseInt(chairsCnt21.getText().toString()) != 0 && !et_price_1day21.getText().toString().isEmpty();

                            if (stallLayout3.getVisibility() == View.GONE) {
                                isCumplete3 = true;
                            } else if (!isCumplete3) {
                                isCumplete3 = false;
                            }

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            } else if (!isCumplete4) {
                                isCumplete4 = false;
                            }

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete2 = false;
                        }

                    } else {
                        if (priceErEventError2.getVisibility() == View.GONE) {
                            priceErEventError2.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout2.getBottom());
                            isCumplete2 = false;
                        }
                    }
                    break;
                case R.id.et_price_1Event31:
                    if (!editable.toString().isEmpty()) {
                        // Row 3 per-event price. Only rows 4 and 5 are marked afterwards.
                        if (Integer.parseInt(et_price_Event31.getText().toString()) != 0) {

                            if (priceErEventError3.getVisibility() == View.VISIBLE) {
                                priceErEventError3.setVisibility(View.GONE);
                            }
                            isCumplete3 = !stallModel3Text.equals("") && Integer.parseInt(tablesCnt31.getText().toString()) != 0 && Integer.parseInt(chairsCnt31.getText().toString()) != 0 && !et_price_1day31.getText().toString().isEmpty();

                            if (stallLayout4.getVisibility() == View.GONE) {
                                isCumplete4 = true;
                            } else if (!isCumplete4) {
                                isCumplete4 = false;
                            }

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete3 = false;
                        }

                    } else {
                        if (priceErEventError3.getVisibility() == View.GONE) {
                            priceErEventError3.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout3.getBottom());
                            isCumplete3 = false;
                        }
                    }
                    break;
                case R.id.et_price_1Event41:
                    if (!editable.toString().isEmpty()) {
                        // Row 4 per-event price. Only row 5 is marked afterwards.
                        if (Integer.parseInt(et_price_Event41.getText().toString()) != 0) {

                            if (priceErEventError4.getVisibility() == View.VISIBLE) {
                                priceErEventError4.setVisibility(View.GONE);
                            }
                            isCumplete4 = !stallModel4Text.equals("") && Integer.parseInt(tablesCnt41.getText().toString()) != 0 && Integer.parseInt(chairsCnt41.getText().toString()) != 0 && !et_price_1day41.getText().toString().isEmpty();

                            if (stallLayout5.getVisibility() == View.GONE) {
                                isCumplete5 = true;
                            } else if (!isCumplete5) {
                                isCumplete5 = false;
                            }

                        } else {
                            isCumplete4 = false;
                        }

                    } else {
                        if (priceErEventError4.getVisibility() == View.GONE) {
                            priceErEventError4.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout4.getBottom());
                            isCumplete4 = false;
                        }
                    }
                    break;
                case R.id.et_price_1Event51:
                    if (!editable.toString().isEmpty()) {
                        // Row 5 per-event price, with no later rows to mark.
                        if (Integer.parseInt(et_price_Event51.getText().toString()) != 0) {

                            if (priceErEventError5.getVisibility() == View.VISIBLE) {
                                priceErEventError5.setVisibility(View.GONE);
                            }
                            isCumplete5 = !stallModel5Text.equals("") && Integer.parseInt(tablesCnt51.getText().toString()) != 0 && Integer.parseInt(chairsCnt51.getText().toString()) != 0 && !et_price_1day51.getText().toString().isEmpty();


                        } else {
                            isCumplete5 = false;
                        }

                    } else {
                        if (priceErEventError5.getVisibility() == View.GONE) {
                            priceErEventError5.setVisibility(View.VISIBLE);
                            screen2scroll.scrollTo(0, stallLayout5.getBottom());
                            isCumplete5 = false;
                        }
                    }
                    break;
                // A field without a case here changes nothing.
                default:
                    break;
            }
        }
    }
}
