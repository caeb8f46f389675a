package com.alnetix.in.util;

/**
 * Not the same class as com.alnetix.in.constants.Constants.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Which list TooManyAdapters/PromoteAdapters show (CREATE_EVENT_BUTTON_RECYLER, UPDATE_STALLS,
     * MY_FAVORITE_EVENTS, PROMOTE), and what is asked of the stall-count dialog through
     * UpdateStallsDialogAdapterListener (OPEN it, CLOSE it, SAVE and close it).
     */
    public enum CHOOSE {
        OPEN, CLOSE, SAVE, CREATE_EVENT_BUTTON_RECYLER, UPDATE_STALLS, MY_FAVORITE_EVENTS, PROMOTE
    }
}
