/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /** The SDK would show an interstitial on leaving; the stand-in shows none. */
    public static void onBackPressed(Context context) {
    }

    /** The SDK would show interstitials between screens; the stand-in shows none. */
    public static void enableAutoInterstitial() {
    }
}
