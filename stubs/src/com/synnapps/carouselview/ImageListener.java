/*
 * Stand-in for the CarouselView library (com.synnapps.carouselview), which no registry here serves:
 * the callback through which CarouselView asks the app to fill the ImageView of one page.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    /** Fills imageView with the image of the page at position (0-based). */
    void setImageForPosition(int position, ImageView imageView);
}
