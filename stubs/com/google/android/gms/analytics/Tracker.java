/*
 * Stand-in for Google Analytics' tracker (see GoogleAnalytics): a hit is written to Logcat
 * under the tag GAv4 and sent nowhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final Logger logger;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(Logger logger) {
        this.logger = logger;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        Log.println(Math.max(logger.getLogLevel(), Log.INFO), "GAv4",
                "hit " + hit + " screen=" + screenName + " adId=" + advertisingIdCollection);
    }
}
