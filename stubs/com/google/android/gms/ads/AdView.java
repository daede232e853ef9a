/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * SDK's names, with only the members the app calls. Every request is filled with a blank ad,
 * delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.g3;

/**
 * Banner view. A load reports onAdLoaded() to its listener once the blank ad is in place.
 */
public class AdView extends FrameLayout {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When there is no fill, this stub tells the listener nothing, unlike the SDK,
                // which calls onAdFailedToLoad.
                if (!destroyed && listener != null && g3.e().fills()) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** A pending load is no longer reported. */
    public void destroy() {
        destroyed = true;
    }

    /** A blank ad has nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }
}
