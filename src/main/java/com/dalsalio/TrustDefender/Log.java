package com.dalsalio.TrustDefender;

/**
 * Hands the module's error messages on to the Android log.
 */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg, Throwable throwable) {
        android.util.Log.e(tag, msg, throwable);
    }
}
