/*
 * Lists the stalls of an event as cards showing the stall type, the table and chair counts, the
 * per-day price and, for events longer than one day, the per-event price. The day count comes from
 * the Datum's from and to times through AlneTixUtils.get_count_of_days and decides whether the
 * per-event block is visible. Prices are only displayed here. Tapping the card or any of its price
 * fields or blocks calls StallPricesEditInterface.sendEditedStallPrices with that row's
 * StallDetail, its position and TO_EDIT, leaving the actual editing to the receiver.
 */
package com.alnetix.in.adapters;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.interfaces.StallPricesEditInterface;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.StallDetail;
import com.alnetix.in.util.AlneTixUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class EditStallPrices extends RecyclerView.Adapter<EditStallPrices.RecyclerHold>{

    /**
     * Used only to read the not_allow string resource.
     */
    private Context mCtx;
    /**
     * Supplies the event's from and to times for the day count.
     */
    private Datum data;
    private List<StallDetail> stallDetailsList;
    private StallPricesEditInterface stallpricesEdit;
    /**
     * Overwritten with the current row on every bind. The click handlers read stallDetailsList by
     * position instead, so this field does not affect them.
     */
    private StallDetail stallDetails;
    /**
     * Set to the list size by getItemCount. The count used in binding is a local of the same name
     * that holds days.
     */
    private int count;
    private boolean isClicked = false;


    public EditStallPrices(Context mCtx, Datum data, List<StallDetail> stallDetailsList, StallPricesEditInterface stallpricesEdit) {
        this.mCtx = mCtx;
        this.data = data;
        this.stallDetailsList = stallDetailsList;
        this.stallpricesEdit = stallpricesEdit;
    }


    @Override
    public RecyclerHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_in_mode_stall_prices,parent,false);
        return new RecyclerHold(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerHold holder, final int position) {

        stallDetails = stallDetailsList.get(position);

        int count;
        // Shadows the field: this count is the number of event days, for example 3 for a three-day
        // event, not the number of stalls. It is recomputed from the same Datum on every bind.
        count = Integer.parseInt(AlneTixUtils.get_count_of_days(data.getFromTime(), data.getToTime()));

        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);


        holder.stallName.setText(stallDetails.getTypeOfStall());


        // No space goes before the words, so 2 tables and 4 chairs give "(2Tables, 4Chairs)".
        holder.chairsNdTablesCnt.setText("(" + stallDetails.getTables() + "Tables, " + stallDetails.getChairs() + "Chairs)");

        try {

            // A positive integer price shows as, for example, "500 /-", and zero or a negative
            // price shows not_allow. A price that fails to parse, including null or "12.5", throws
            // into the catch and also shows not_allow.
            if (Integer.parseInt(stallDetails.getPricePerDay()) > 0) {
                holder.pricePerDayEdit.setText(stallDetails.getPricePerDay() + " /-");
            } else {
                holder.pricePerDayEdit.setText(mCtx.getString(R.string.not_allow));
            }

        } catch (Exception e) {
            holder.pricePerDayEdit.setText(mCtx.getString(R.string.not_allow));
        }




        //For Clicking Anything from the layout
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every handler sends the same arguments, so which view was tapped makes no
                    // difference to the receiver. The position is the one captured at this bind.
                    stallpricesEdit.sendEditedStallPrices(stallDetailsList.get(position),position,StallPricesEditInterface.TO_EDIT);
                }
            });

            holder.pricePerDayEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stallpricesEdit.sendEditedStallPrices(stallDetailsList.get(position),position,StallPricesEditInterface.TO_EDIT);
                }
            });

            holder.pricePerEventEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stallpricesEdit.sendEditedStallPrices(stallDetailsList.get(position),position,StallPricesEditInterface.TO_EDIT);
                }
            });

            holder.Ti_price_1dayEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stallpricesEdit.sendEditedStallPrices(stallDetailsList.get(position),position,StallPricesEditInterface.TO_EDIT);
                }
            });

            holder.Ti_price_2daysEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stallpricesEdit.sendEditedStallPrices(stallDetailsList.get(position),position,StallPricesEditInterface.TO_EDIT);
                }
            });


            holder.click1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stallpricesEdit.sendEditedStallPrices(stallDetailsList.get(position),position,StallPricesEditInterface.TO_EDIT);
                }
            });


            // More than one day shows the day label and the per-event block, so a count of 3 gives
            // "3 Days". A one-day event hides the block and leaves pricePerEventEdit untouched.
            if(count > 1) {
                try {

                    holder.eventDays.setText(count + " Days");
                    holder.click2.setVisibility(View.VISIBLE);

                    // Same parse rules as the per-day price: a positive value shows the amount,
                    // and anything else shows not_allow.
                    if(Integer.parseInt(stallDetails.getPricePerEvent()) > 0) {

                        holder.pricePerEventEdit.setText(stallDetails.getPricePerEvent() + " /-");

                    } else {
                        holder.pricePerEventEdit.setText(mCtx.getString(R.string.not_allow));
                    }


                } catch (Exception e) {
                    holder.pricePerEventEdit.setText(mCtx.getString(R.string.not_allow));
                }
            } else {
                holder.click2.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // Also records the size in the field count.
        count = stallDetailsList.size();
        return count;
    }

    class RecyclerHold extends RecyclerView.ViewHolder{

        private CardView cardView;
        private AppCompatTextView stallName,eventDays,chairsNdTablesCnt;
        private AppCompatEditText pricePerDayEdit,pricePerEventEdit;
        private TextInputLayout Ti_price_1dayEdit,Ti_price_2daysEdit;
        private LinearLayout click1,click2;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public RecyclerHold(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.clickForEdit);
            stallName = (AppCompatTextView) itemView.findViewById(R.id.stallName);
            chairsNdTablesCnt = (AppCompatTextView) itemView.findViewById(R.id.chairsNdTablesCnt);
            Ti_price_1dayEdit = (TextInputLayout) itemView.findViewById(R.id.Ti_price_1dayEdit);
            Ti_price_2daysEdit = (TextInputLayout) itemView.findViewById(R.id.Ti_price_2daysEdit);
            pricePerDayEdit = (AppCompatEditText) itemView.findViewById(R.id.pricePerDayEdit);
            pricePerEventEdit = (AppCompatEditText) itemView.findViewById(R.id.pricePerEvenEdit);
            eventDays = (AppCompatTextView) itemView.findViewById(R.id.eventDays);
            click1 = (LinearLayout) itemView.findViewById(R.id.linearClick2);
            click2 = (LinearLayout) itemView.findViewById(R.id.linearClick2);

        }

    }
}
