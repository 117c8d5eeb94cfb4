/*
 * Stand-in for Smaato's banner (com.smaato.soma), which no public Maven registry serves. It is
 * an empty view that keeps its ad and user settings; no ad network is reached, so no banner loads.
 */
package com.smaato.soma;

import android.content.Context;
import android.view.View;

import com.smaato.soma.internal.requests.settings.UserSettings;

public class BannerView extends View {
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();

    public BannerView(Context context) {
        super(context);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void asyncLoadNewBanner() {
    }
}
