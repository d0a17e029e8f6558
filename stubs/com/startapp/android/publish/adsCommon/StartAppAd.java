// Stands in for the ad SDK's StartAppAd: shows no ads. It counts the splashes asked for and the back
// presses it sees, where a caller can read them.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static int splashesShown;
    public static int backPresses;

    public static void onBackPressed(Context context) {
        backPresses++;
    }

    /**
     * Empty here, while the real SDK turns off its default splash ad.
     */
    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashesShown++;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    public static void disableAutoInterstitial() {
    }
}
