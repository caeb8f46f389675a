/*
 * Shows CategoriesAndFavourites items as checkable rows and reports each tap through
 * SendMultiSelected. The selection state lives in each item's isSelected flag inside list. Binding
 * resets that flag from selectedList. Tapping a row flips the flag, repaints the tick and text
 * colour, and hands the item to the callback. The adapter builds no result set itself, so the
 * receiver of sendMultiSelected has to track which items are on.
 */
package com.alnetix.in.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.interfaces.SendMultiSelected;
import com.alnetix.in.models.CategoriesAndFavourites;

import java.util.List;

public class CategoriesMultiSelectAdapter extends RecyclerView.Adapter<CategoriesMultiSelectAdapter.MyViewHolder> {

    /**
     * Items whose isSelected flags are written in place, so any other holder of these same objects
     * sees the changes.
     */
    private List<CategoriesAndFavourites> list;
    private List<CategoriesAndFavourites> checkingList;
    /**
     * May be null or empty; either way every row binds unchecked.
     */
    private List<CategoriesAndFavourites> selectedList;
    private SendMultiSelected sendMultiSelected;



    public CategoriesMultiSelectAdapter(List<CategoriesAndFavourites> list, List<CategoriesAndFavourites> selected,SendMultiSelected sendMultiSelected) {
        this.sendMultiSelected = sendMultiSelected;
        this.selectedList = selected;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_select,parent,false);
        return new MyViewHolder(mView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        CategoriesAndFavourites singleCat = list.get(position);


        // Items found in selectedList are pre-checked. contains() relies on
        // CategoriesAndFavourites.equals. Binding sets isSelected to match, so a later tap on a
        // pre-checked row toggles it off and a tap on any other row toggles it on, even when the
        // item kept a tick from an earlier list that was closed without OK.
        if (selectedList!=null && !selectedList.isEmpty() ) {


            if (selectedList.contains(singleCat)) {
                list.get(position).isSelected = true;
                holder.checkBox.setBackgroundResource(R.drawable.checkbox_check);
                holder.stringText.setText(singleCat.name);
                holder.stringText.setTextColor(Color.parseColor("#FF6600"));

            } else {
                list.get(position).isSelected = false;
                holder.checkBox.setBackgroundResource(R.drawable.checkbox_unchecked);
                holder.stringText.setText(singleCat.name);
                holder.stringText.setTextColor(Color.parseColor("#8e7f78"));

            }
        } else {

            // With nothing to match against, each row is forced to unchecked in both its flag and
            // its look.
            list.get(position).isSelected = false;
            holder.checkBox.setBackgroundResource(R.drawable.checkbox_unchecked);
            holder.stringText.setText(singleCat.name);
            holder.stringText.setTextColor(Color.parseColor("#8e7f78"));
        }

        // A new listener is set on every bind, replacing the one left from the row this recycled
        // holder showed before; it uses the position captured at this bind.
        holder.parentSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The toggle reads the model flag, not the drawable, so view and flag stay
                        // in step. For example, a row bound as checked turns unchecked and grey on
                        // the first tap and checked again on the second.
                        if (list.get(position).isSelected) {
                            list.get(position).isSelected = false;
                            holder.checkBox.setBackgroundResource(R.drawable.checkbox_unchecked);
                            holder.stringText.setTextColor(Color.parseColor("#8e7f78"));

                        } else {
                            list.get(position).isSelected = true;
                            holder.checkBox.setBackgroundResource(R.drawable.checkbox_check);
                            holder.stringText.setTextColor(Color.parseColor("#FF6600"));

                        }
                        // Fires after the flip on every tap, with the same object whose isSelected
                        // now says whether it was just turned on or off.
                        sendMultiSelected.sendMultiSelected(list.get(position));
                    }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView stringText;
        ImageView checkBox;
        RelativeLayout parentSelect;


        MyViewHolder(View itemView) {
            super(itemView);

            // All three views are looked up once per holder; parentSelect is the tap target for
            // the whole row.
            parentSelect = (RelativeLayout) itemView.findViewById(R.id.parentSelect);
            stringText = (TextView) itemView.findViewById(R.id.catText);
            checkBox = (ImageView) itemView.findViewById(R.id.catCheck);

        }
    }
}
