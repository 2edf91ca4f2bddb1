/*
 * Stand-in for the Nautilus (MA2) SDK's com.seldedex.ma2.tools.logging.Plank, which can't be had here: the
 * SDK's debug log.
 */
package com.seldedex.ma2.tools.logging;

import android.util.Log;

public final class Plank {

    private static final String TAG = "Nautilus";

    private Plank() {
    }

    /** Debug message. */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    /** Debug log of an error that the SDK handled. */
    public static void de(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable), throwable);
    }
}
