/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads;

import java.util.List;

/** Request configuration: the devices that get test ads. */
public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds;

        /** Sets the test device ids. */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        /** Builds the configuration. */
        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
