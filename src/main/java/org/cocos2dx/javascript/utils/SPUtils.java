/*
 * Stores string and int settings in the app-private preferences file "config"; other code reads
 * and writes that same file directly by name.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveSP(Context context, String key, String value) {
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String readSP(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * This overload suits keys stored with putInt; a key stored as a string makes getInt throw
     * ClassCastException.
     */
    public static int readSP(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
