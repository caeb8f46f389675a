/*
 * Supplies ViewPager pages, one for each drawable resource id in the given array. Each page is
 * inflated from imagecontent and gets its image by index and a title chosen by position. The page
 * view itself is the key that instantiateItem returns, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.alnetix.in.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnetix.in.R;

public class ViewPagerAdapterGuesture extends PagerAdapter {
    private final Context context;
    private final int[] image;

    public ViewPagerAdapterGuesture(Context context, int[] intImage) {
        this.context = context;
        this.image = intImage;
    }

    @Override
    public int getCount() {
        return image.length;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.imagecontent, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.guesture_image);
        AppCompatTextView titleTextView = (AppCompatTextView) itemView.findViewById(R.id.titleId);


        // Only positions 0 to 2 set a title, so from position 3 on the title keeps its layout
        // text. Position 2 uses grey text, the first two white.
        if (position == 0) {
            titleTextView.setText("Hi!");
            titleTextView.setTextColor(Color.WHITE);
        } else if (position == 1) {
            // String.format with no arguments still parses the resource, so %% becomes % and a
            // lone specifier would throw before Html.fromHtml turns the markup into styled text.
            titleTextView.setText(Html.fromHtml(String.format(context.getString(R.string.desc_one))));
            titleTextView.setTextColor(Color.WHITE);
        } else if (position == 2) {
            titleTextView.setText(Html.fromHtml(String.format(context.getString(R.string.desc_two))));
            titleTextView.setTextColor(Color.parseColor("#797676"));
        }
        imageView.setImageResource(image[position]);
        // The view is added to the container here, as PagerAdapter requires, and the same view is
        // returned as the page key.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the imagecontent root to be a FrameLayout or a subclass of it; any other
        // root type throws ClassCastException.
        container.removeView((FrameLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
