/*
 * Writes error-level messages to logcat, all under the single fixed tag AdLog.
 */
package org.cocos2dx.javascript.utils;

import android.util.Log;

public class AdLog {
    private static final String TAG = "AdLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
