/*
 * Lists the stall types of one event. Each row shows the table and chair counts and the per-day
 * price. For events that do not last exactly one day, it also shows the per-event price and the
 * day count. Prices come from each StallDetail as strings, and the day count is computed from the
 * shared event's start and end times.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnetix.in.R;
import com.alnetix.in.models.Datum;
import com.alnetix.in.models.StallDetail;
import com.alnetix.in.util.AlneTixUtils;

import java.util.List;

public class StallPricesAdapter extends RecyclerView.Adapter<StallPricesAdapter.MyViewHolder>  {

    private List<StallDetail> listOfStalls;
    private Datum event;

    public StallPricesAdapter(List<StallDetail> stallList, Datum event) {
        this.listOfStalls = stallList;
        this.event = event;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.stall_prices_display, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        StallDetail detail = listOfStalls.get(i);

        holder.stallName.setText(detail.getTypeOfStall());
        // For 2 tables and 4 chairs this reads "( 2 Table(s), 4 Chair(s) )".
        holder.chairsNdTablesCnt.setText("( " + detail.getTables()  + " Table(s), " + detail.getChairs() + " Chair(s) )");
        // An empty price, or one that parses to zero or less, shows the not_allow string. A price
        // of "500" shows "500/-".
        if (!detail.getPricePerDay().isEmpty()) {
            if (Integer.parseInt(detail.getPricePerDay()) > 0)
                holder.pricePerDayText.setText(detail.getPricePerDay() + "/-");
            else
                holder.pricePerDayText.setText(R.string.not_allow);
        } else {
            holder.pricePerDayText.setText(R.string.not_allow);
        }

        // The event is shared by every row, so this test gives the same answer for the whole list.
        // With a count of 3, the per-event block is shown and eventDays reads "3 Days".
        if (Integer.parseInt(AlneTixUtils.get_count_of_days(event.getFromTime(), event.getToTime())) != 1) {
            holder.pricePerEvenLayout.setVisibility(View.VISIBLE);

            // The per-event price follows the same rule as the per-day price: empty, zero or
            // negative shows not_allow.
            if (!detail.getPricePerEvent().isEmpty()) {
                if (Integer.parseInt(detail.getPricePerEvent()) > 0)
                    holder.pricePerEvenEdit.setText(detail.getPricePerEvent() + "/-");
                else
                    holder.pricePerEvenEdit.setText(R.string.not_allow);
            } else {
                holder.pricePerEvenEdit.setText(R.string.not_allow);
            }

            holder.eventDays.setText(AlneTixUtils.get_count_of_days(event.getFromTime(), event.getToTime())+" Days");
        }
    }

    @Override
    public int getItemCount() {
        // There is one row for each StallDetail in the list given at construction.
        return listOfStalls.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView stallName;
        AppCompatTextView chairsNdTablesCnt;
        AppCompatTextView pricePerDayText;
        AppCompatTextView pricePerEvenEdit;
        AppCompatTextView eventDays;
        LinearLayout pricePerEvenLayout;

        MyViewHolder(View view) {
            super(view);
            stallName = view.findViewById(R.id.stallName);
            chairsNdTablesCnt = view.findViewById(R.id.chairsNdTablesCnt);
            pricePerDayText = view.findViewById(R.id.pricePerDayText);
            pricePerEvenEdit = view.findViewById(R.id.pricePerEvenEdit);
            eventDays = view.findViewById(R.id.eventDays);
            pricePerEvenLayout = view.findViewById(R.id.pricePerEvenLayout);
        }
    }
}
