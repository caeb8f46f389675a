/*
 * Application-wide values: web URLs, request codes for activity results and permission prompts,
 * small selector enums, preference keys and a log tag.
 */
package com.alnetix.in.constants;

/**
 * Application level constants
 */

public final class Constants {

    public static final String BASE_URL = "http://www.expo-api.example";
    public static final String EVENT_URL = BASE_URL + "/stalls";

    /**
     * Private so the class cannot be instantiated; only its static members are used.
     */
    private Constants() {
    }

    /**
     * The request codes are distinct, so a result callback can tell which request it is answering.
     */
    public static final int REQUEST_CODE_FOR_MORE = 1438;

    public static final int REQUEST_PERMISSION_SETTING = 292;

    public static final int REQUEST_CODE_CONTACT_FETCHING = 293;

    public static final int REQUEST_CODE_SMS_PERMISSION = 261;

    public static final int REQUEST_CODE_ASK_CAMERA_PERMISSION = 256;

    public enum CityVenue {
        CITY, VENUE, EVENTYPE, STALLMODEL;
    }

    public enum FacOrCat {
        FACILITIES, CATEGORIES;
    }


    public enum FragOrAct {
        ACT, FRAG;
    }

    public interface PreferenceConstants {
        String IS_LOGGED_IN = "isLogin";
        String IS_MADE_CHANGES = "isMadeChanges";
        String LAST_CITY_DATA = "lastcity";
    }

    public static final String TAG = "bmstag";

    public enum TwoImages {
        IMAGE1, IMAGE2, TWO_IMAGES;
    }


}
