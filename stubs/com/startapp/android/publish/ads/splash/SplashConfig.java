// Stands in for the ad SDK's SplashConfig: takes the theme, shows no splash.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { DEEP_BLUE }

    /**
     * Ignores the theme, which the real SplashConfig keeps for its splash.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
