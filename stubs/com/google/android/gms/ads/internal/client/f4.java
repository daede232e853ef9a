/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.VideoController;

/** Wraps the app's video lifecycle callbacks for a video controller. */
public final class f4 {
    private final VideoController.VideoLifecycleCallbacks callbacks;

    public f4(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
