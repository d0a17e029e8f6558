// Stands in for the ad SDK's AutoInterstitialPreferences: holds the setting, shows no ads.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
