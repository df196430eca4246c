/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it keeps the consent it is given in
 * its own preferences file, as the SDK keeps it, and shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private static final String PREFS = "startapp_consent";

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(consentType, enabled)
                .putLong(consentType + "_timestamp", timestamp)
                .apply();
    }
}
