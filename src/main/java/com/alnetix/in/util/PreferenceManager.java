package com.alnetix.in.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnetix.in.constants.ApiConstants;

/**
 * The app's saved preferences (the default SharedPreferences of the app). The signed-in user is
 * kept as the JSON of the login/edit-user reply under "user_data" and the token under "authToken".
 */
public final class PreferenceManager {

    private PreferenceManager() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the saved value, or null when the key was never saved.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Saves the user reply JSON under "user_data".
     */
    public static void saveUser(Context context, String userData) {
        saveString(context, ApiConstants.UserDetailsJsonKeys.USER_DATA, userData);
    }

    /**
     * Saves the auth token under "authToken", the key every request reads its header from.
     */
    public static void saveAuth(Context context, String authToken) {
        saveString(context, ApiConstants.UserDetailsJsonKeys.AUTH_TOKEN, authToken);
    }

    /**
     * Signed in means a saved user and a saved token.
     */
    public static boolean isLogin(Context context) {
        return getString(context, ApiConstants.UserDetailsJsonKeys.USER_DATA) != null
                && getString(context, ApiConstants.UserDetailsJsonKeys.AUTH_TOKEN) != null;
    }

    /**
     * Removes every saved value, which also signs the user out.
     */
    public static void deleteAll(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    /**
     * Same as deleteAll.
     */
    public static void clearPreferences(Context context) {
        deleteAll(context);
    }
}
