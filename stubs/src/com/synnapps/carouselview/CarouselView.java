/*
 * Stand-in for the CarouselView library (com.synnapps.carouselview), which no registry here serves:
 * a banner view that pages through setPageCount images with a support ViewPager, asks its
 * ImageListener to fill each page's ImageView, reports taps to its ImageClickListener and shows
 * the page dots with the circle indicator (me.relex.circleindicator) at setIndicatorGravity.
 * Only the members the app calls (MainFragment) are here.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import me.relex.circleindicator.CircleIndicator;

public class CarouselView extends FrameLayout {

    private final ViewPager containerViewPager;
    private final CircleIndicator indicator;
    private final CarouselPagerAdapter pagerAdapter = new CarouselPagerAdapter();

    private ImageListener imageListener;
    private ImageClickListener imageClickListener;
    private int pageCount;

    /** The constructor a layout XML inflates. */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerViewPager = new ViewPager(context);
        // The ViewPager keeps its state by id, so it needs one of its own inside the layout.
        containerViewPager.setId(View.generateViewId());
        containerViewPager.setAdapter(pagerAdapter);
        addView(containerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new CircleIndicator(context);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /** Places the page dots inside the carousel (a Gravity combination). */
    public void setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = gravity;
        indicator.setLayoutParams(params);
    }

    /**
     * Sets how many pages the carousel has and (re)builds every page and the dots, each page filled
     * through the current ImageListener.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        pagerAdapter.notifyDataSetChanged();
        indicator.setViewPager(containerViewPager);
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageListener.setImageForPosition(position, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A new page count comes with a new ImageListener (new banners), so every page is rebuilt.
            return POSITION_NONE;
        }
    }
}
