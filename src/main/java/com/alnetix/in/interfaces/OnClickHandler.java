package com.alnetix.in.interfaces;

public interface OnClickHandler {
    /**
     * Gets the promote tab page to show; every caller passes null for from.
     */
    void setFragmentPlace(int fragmentPlace, String from);
}
