/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's log. */
public final class im0 {
    public static void e(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
