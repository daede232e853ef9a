/*
 * Both static methods forward straight to the object returned by g3.e(): initialize() to its j()
 * method and setRequestConfiguration() to its m(), holding no state here.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.g3;

/**
 * Provides generic methods for use with the Google Mobile Ads SDK.
 */
public class MobileAds {
    /**
     * Passes null for both remaining arguments.
     */
    public static void initialize(Context context) {
        g3.e().j(context, null, null);
    }

    /**
     * AdManager calls this once per instance, before that instance's first load.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        g3.e().m(requestConfiguration);
    }
}
