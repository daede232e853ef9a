/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads;

/** Banner sizes. */
public final class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
