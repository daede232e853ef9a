/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * short names the app calls, with only the members it calls. Every request is filled with a blank
 * ad, delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads;

/** Banner listener: m() is called when an ad has loaded. */
public abstract class c_2 {
    public void m() {
    }

    public void p() {
    }

    public void e() {
    }
}
