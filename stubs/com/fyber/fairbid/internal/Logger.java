// Stand-in for the mediation SDK's logger: writes to android.util.Log.
package com.fyber.fairbid.internal;

import android.util.Log;

public class Logger {
    public static final String TAG = "FairBid";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
