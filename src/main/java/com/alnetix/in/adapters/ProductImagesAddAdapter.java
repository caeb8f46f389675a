/*
 * Shows a list of product image paths, one per row, each loaded by Glide into that row's image
 * view.
 */
package com.alnetix.in.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnetix.in.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductImagesAddAdapter extends RecyclerView.Adapter<ProductImagesAddAdapter.MyViewHolder> {
    private List<String> productImagesPaths;

    private Context mCtx;

    public ProductImagesAddAdapter(Context mCtx, List<String> productImagesPaths) {
        this.productImagesPaths = productImagesPaths;
        this.mCtx = mCtx;
    }

    @Override
    public ProductImagesAddAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_image_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductImagesAddAdapter.MyViewHolder holder, int position) {

        // An empty path skips loading, which leaves the row's image view as it was.
        if (!productImagesPaths.get(position).equals("")) {
            // Glide to set images URL...
            Glide.with(mCtx).load(productImagesPaths.get(position)).into(holder.productImage);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of paths, empty ones included.
        return productImagesPaths.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;

        MyViewHolder(View view) {
            super(view);

            productImage = (ImageView) view.findViewById(R.id.productImage);
        }
    }
}
