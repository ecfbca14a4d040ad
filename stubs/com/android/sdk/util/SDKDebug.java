/* Stand-in for the SDK core's logger (the host program is not part of this project). */
package com.android.sdk.util;

import android.util.Log;

public class SDKDebug {

    private static final String TAG = "SDKDebug";

    public static void rlog(String message) {
        Log.d(TAG, message);
    }

    public static void ilog(String message) {
        Log.i(TAG, message);
    }

    public static void relog(String message) {
        Log.e(TAG, message);
    }
}
