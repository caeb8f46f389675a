/*
 * Renders a list of plain strings as RecyclerView rows, each inflated from cat_or_fac_layout and
 * shown with a "- " prefix. The list and an Event_details_Edit.CatOrFac value are fixed at
 * construction. onBindViewHolder switches on that value, and the CATEGORY and FACILITY branches
 * set exactly the same text.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnetix.in.R;
import com.alnetix.in.activities.Event_details_Edit;

import java.util.List;

public class CategoriesDisplayAdapter extends RecyclerView.Adapter<CategoriesDisplayAdapter.MyViewHolder> {

    /**
     * Kept as the caller's own list, so the row count and row text are read from it each time the
     * RecyclerView asks.
     */
    private List<String> listOfCategories;
    private Event_details_Edit.CatOrFac catOrFac;

    public CategoriesDisplayAdapter(List<String> listOfCategories, Event_details_Edit.CatOrFac catOrFac) {
        this.listOfCategories = listOfCategories;
        this.catOrFac = catOrFac;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_or_fac_layout,parent,false);
        return new MyViewHolder(mView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

      // Both enum cases build the same string, so rows look the same whichever mode the adapter
      // was built with.
      switch (catOrFac) {
          case CATEGORY: {
              holder.firstText.setText("- " + listOfCategories.get(position));
              break;
          }
          case FACILITY: {
              holder.firstText.setText("- " + listOfCategories.get(position));
              break;
          }
      }

    }

    @Override
    public int getItemCount() {
        return listOfCategories.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView firstText;

        MyViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so each bind only sets text on the cached view.
            firstText = (AppCompatTextView) itemView.findViewById(R.id.firstCatOrFac);

        }
    }
}
