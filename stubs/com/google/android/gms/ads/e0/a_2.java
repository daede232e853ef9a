/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * short names the app calls, with only the members it calls. Every request is filled with a blank
 * ad, delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads.e0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.internal.client.g3;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.l;

/** Interstitial ad. Showing the blank ad reports e() and then b() to its callback. */
public class a_2 {
    private static int shownCount;
    private k callback;

    /** For tests: how many interstitials have been shown. */
    public static int shownCount() {
        return shownCount;
    }

    /** Loads an interstitial and reports it to the load callback. */
    public static void b(Context context, String adUnitId, f request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (g3.e().fills()) {
                    loadCallback.b(new a_2());
                } else {
                    loadCallback.a(new l());
                }
            }
        });
    }

    /** Sets the full-screen callback. */
    public void c(k callback) {
        this.callback = callback;
    }

    /** Shows the ad. */
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shownCount++;
                if (callback != null) {
                    callback.e();
                    callback.b();
                }
            }
        });
    }
}
