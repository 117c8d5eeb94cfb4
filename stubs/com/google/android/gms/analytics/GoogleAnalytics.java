/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which no public Maven
 * registry serves. It keeps the calls the app makes; a hit goes to Logcat and nowhere else.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /** A tracker configured by the given XML resource (res/xml/analytics.xml). */
    public Tracker newTracker(int configResId) {
        return new Tracker(logger);
    }
}
