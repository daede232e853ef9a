/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

/** The SDK's shared state. */
public class g3 {
    private static final g3 instance = new g3();
    private RequestConfiguration requestConfiguration;
    private boolean noFill;

    public static g3 e() {
        return instance;
    }

    /** Initialises the SDK: the stand-in needs no set-up. */
    public void j(Context context, String applicationCode, Object listener) {
    }

    /** Keeps the request configuration for later requests. */
    public void m(RequestConfiguration requestConfiguration) {
        this.requestConfiguration = requestConfiguration;
    }

    /** For tests only: while set, every load answers with no ad. */
    public void setNoFill(boolean noFill) {
        this.noFill = noFill;
    }

    public boolean fills() {
        return !noFill;
    }
}
