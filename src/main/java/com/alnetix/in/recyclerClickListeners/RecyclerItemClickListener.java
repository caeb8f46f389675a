/*
 * Combines a GestureDetector with RecyclerView's touch interception. Each event over a row goes to
 * the detector, and when the detector reports a completed single tap, the row's adapter position
 * is looked up and handed to the listener.
 */
package com.alnetix.in.recyclerClickListeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of a RecyclerView with the row's view and adapter position. Scrolls and
 * other gestures are left to the list.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // Only onSingleTapUp is overridden to return true, so the detector reports true for the up
        // event that completes a tap, while onDown keeps the default false and a press alone is
        // not intercepted.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The row check comes first, so the detector sees only events that land on a row; a tap
        // that ends in a gap between rows is never reported.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            // NO_POSITION comes back while the adapter is changing, for example when the row is
            // being removed; the tap is then dropped but still consumed.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
            }
            // Returning true intercepts the up event, so the row's child views get a cancel
            // instead of the tap.
            return true;
        }
        return false;
    }

    /**
     * Left empty because each tap is already handled in onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
