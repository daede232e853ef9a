/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * short names the app calls, with only the members it calls. Every request is filled with a blank
 * ad, delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.w;

/** Wraps the app's video lifecycle callbacks for a video controller. */
public final class f4 {
    private final w.a_2 callbacks;

    public f4(w.a_2 callbacks) {
        this.callbacks = callbacks;
    }
}
