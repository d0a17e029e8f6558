// Stands in for the ad SDK's StartAppSDK: shows no ads and contacts no server. It keeps the last
// consent answer it was handed where a caller can read it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static Boolean lastConsent;

    /**
     * Empty, unlike the real init, which starts the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean consented) {
        lastConsent = consented;
    }
}
