/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * short names the app calls, with only the members it calls. Every request is filled with a blank
 * ad, delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads;

import java.util.List;

/** Request configuration: the devices that get test ads. */
public class t {
    private final List<String> testDeviceIds;

    private t(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class a_2 {
        private List<String> testDeviceIds;

        /** Sets the test device ids. */
        public a_2 b(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        /** Builds the configuration. */
        public t a() {
            return new t(testDeviceIds);
        }
    }
}
