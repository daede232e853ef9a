/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * short names the app calls, with only the members it calls. Every request is filled with a blank
 * ad, delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads.e0;

import com.google.android.gms.ads.l;

/** Interstitial load callback: a() when no ad came, b() with the loaded ad. */
public abstract class b_2 {
    public void a(l loadAdError) {
    }

    public void b(a_2 ad) {
    }
}
