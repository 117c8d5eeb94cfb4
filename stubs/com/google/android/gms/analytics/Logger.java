/*
 * Stand-in for Google Analytics' logger (see GoogleAnalytics): holds the log level; hits are
 * written to Logcat at that level or above.
 */
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel = 2;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    int getLogLevel() {
        return logLevel;
    }
}
