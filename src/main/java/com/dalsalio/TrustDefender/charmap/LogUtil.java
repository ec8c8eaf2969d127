package com.dalsalio.TrustDefender.charmap;

import android.util.Log;

/**
 * Writes the module's messages to the Android log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static String getLogTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static final class Logger {
        private Logger() {
        }

        public static void error(String tag, String msg, Throwable throwable) {
            LogUtil.error(tag, msg, throwable);
        }

        public static void debug(String tag, String... parts) {
            Log.d(tag, String.join("", parts));
        }
    }
}
