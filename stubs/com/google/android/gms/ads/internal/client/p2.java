/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

/** A video controller, which the SDK hands to the app. */
public interface p2 {
    /** Sets the video lifecycle callbacks; null clears them. */
    void k1(f4 callbacks) throws RemoteException;
}
