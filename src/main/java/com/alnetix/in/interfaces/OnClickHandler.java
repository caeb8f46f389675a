package com.alnetix.in.interfaces;

public interface OnClickHandler {
    /**
     * Gets an ID and the title to show with it.
     */
    void setFragmentPlace(int ID, String screenTitle);
}
