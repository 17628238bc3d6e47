/*
 * Reads and writes string values in a single private preferences file named "drsh". Every call
 * looks the file up again through the given context.
 */
package com.dorrivik.drsh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (uid, phone, location). Saving null removes the key.
 */
public class SharePrefUtil {
    private static final String NAME = "drsh";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the values in memory at once and writes them to disk in the background, so
        // a read right after the save already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
