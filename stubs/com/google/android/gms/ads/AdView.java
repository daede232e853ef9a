/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain replacement under the
 * short names the app calls, with only the members it calls. Every request is filled with a blank
 * ad, delivered on the main looper; internal.client.g3 can be told to answer with no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.g3;

/**
 * Banner view. A load reports m() to its listener once the blank ad is in place.
 */
public class AdView extends FrameLayout {
    private c_2 listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void b(f request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null && g3.e().fills()) {
                    listener.m();
                }
            }
        });
    }

    /** Destroys: a pending load is no longer reported. */
    public void a() {
        destroyed = true;
    }

    /** Pauses: a blank ad has nothing to pause. */
    public void c() {
    }

    /** Resumes. */
    public void d() {
    }
}
