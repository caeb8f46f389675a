/*
 * Shows CategoriesAndFavourites items as a single-choice list and sends the whole list to
 * SendChangedCity after each tap. Each row's text colour and tick image follow the item's
 * isSelected flag. A tap clears the first selected item it finds, marks the tapped one and passes
 * the list on. The adapter does not refresh rows itself, so the new tick shows only once the rows
 * are bound again.
 */
package com.alnetix.in.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnetix.in.R;
import com.alnetix.in.interfaces.SendChangedCity;
import com.alnetix.in.models.CategoriesAndFavourites;

import java.util.List;

public class CityVenueAdapter extends RecyclerView.Adapter<CityVenueAdapter.MyViewHolder> {

    private List<CategoriesAndFavourites> list;
    private SendChangedCity city;

    private String select;


    public CityVenueAdapter(List<CategoriesAndFavourites> list, SendChangedCity city) {
        this.select = select;
        this.list = list;
        this.city = city;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.strings_layout,parent,false);
        return new MyViewHolder(mView);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final CategoriesAndFavourites singleCat = list.get(position);

        holder.stringText.setText(singleCat.name);


        // Binding only reads isSelected and never writes it.
        if (singleCat.isSelected) {
            holder.stringText.setTextColor(Color.parseColor("#FF6600"));
            holder.imageTick.setBackgroundResource(R.drawable.ic_select_tick);
        } else {
            holder.stringText.setTextColor(Color.parseColor("#8e7f78"));
            holder.imageTick.setBackgroundResource(R.drawable.ic_action_tick);
        }


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The empty placeholder keeps actualSelected non-null; it is only compared when a
                // real selected item was found.
                CategoriesAndFavourites defaultCity = new CategoriesAndFavourites();
                CategoriesAndFavourites actualSelected = defaultCity;
                boolean anySelected = false;

                // Stops at the first selected item, so only that one is cleared below. For
                // example, with A selected and B tapped, A goes false and B true before sendCity.
                for (CategoriesAndFavourites item : list) {
                    if (item.isSelected) {
                        anySelected = true ;
                        actualSelected = item;
                        break;
                    }
                }

                if (anySelected) {

                    // Uses CategoriesAndFavourites.equals. Tapping the row that is already
                    // selected leaves it selected, so a tap never ends with nothing chosen.
                    if (actualSelected.equals(list.get(position))) {
                        if (actualSelected.isSelected) {

                        } else {
                            list.get(position).isSelected = true;
                        }
                    } else {

                        // indexOf also relies on equals and returns the first match, so the item
                        // cleared is the first one equal to actualSelected.
                        int actualSelectionPosition = list.indexOf(actualSelected);

                        list.get(actualSelectionPosition).isSelected = false;
                        list.get(position).isSelected = true;
                    }
                } else {

                    list.get(position).isSelected = true;

                }

                // Sent even when nothing changed, for example on a tap of the row that was already
                // selected.
                city.sendCity(list);
            }


        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView stringText;
        ImageView imageTick;
        FrameLayout cardView;

        MyViewHolder(View itemView) {
            super(itemView);

            stringText = (TextView) itemView.findViewById(R.id.stringText);
            imageTick = (ImageView) itemView.findViewById(R.id.imageTick);
            cardView = (FrameLayout) itemView.findViewById(R.id.cardView);

        }
    }
}
