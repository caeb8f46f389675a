/*
 * Stand-in for the CarouselView library (com.synnapps.carouselview), which no registry here serves:
 * the callback through which CarouselView reports a tap on one of its pages.
 */
package com.synnapps.carouselview;

public interface ImageClickListener {
    /** Called when the page at position (0-based) is tapped. */
    void onClick(int position);
}
