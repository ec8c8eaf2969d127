package com.dalsalio.TrustDefender.charmap;

/**
 * Reports a throwable that a scan caught and could not act on.
 */
public final class ErrorReporter {
    private static final String logTag = LogUtil.getLogTag(ErrorReporter.class);

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        LogUtil.error(logTag, String.valueOf(throwable), throwable);
    }
}
