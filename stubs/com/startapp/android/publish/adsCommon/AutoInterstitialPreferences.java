// Stands in for the ad SDK's AutoInterstitialPreferences: takes the setting, shows no ads.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    /**
     * Ignores the seconds, which the real class keeps as the least time between automatic ads.
     */
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}
