/*
 * Keeps a VideoLifecycleCallbacks and a p2 controller in step under one lock: whichever of the two
 * is set second triggers the hand-off, where the callbacks are wrapped in an f4 and passed to the
 * controller's k1(). getController() reads under the same lock, so it waits while either setter is
 * running and never sees the controller mid-change.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.f4;
import com.google.android.gms.ads.internal.client.p2;
import com.google.android.gms.internal.ads.im0;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a video controller and forwards the video lifecycle callbacks to it.
 */
public final class VideoController {
    /**
     * Single monitor for both fields; every read and write of callbacks and controller in this
     * class happens inside synchronized(lock).
     */
    private final Object lock = new Object();
    @GuardedBy("lock")
    private VideoLifecycleCallbacks callbacks;
    /**
     * Null until setController() is called; while it is null, setVideoLifecycleCallbacks() only
     * stores the callbacks and calls nothing.
     */
    @GuardedBy("lock")
    private p2 controller;

    /**
     * Every method defaults to a no-op.
     */
    public static abstract class VideoLifecycleCallbacks {
        public void a() {
            // empty
        }
        public void b(boolean bool) {
            // empty
        }
        public void c() {
            // empty
        }
        public void d() {
            // empty
        }
        public void e() {
            // empty
        }
    }

    /**
     * Null clears the callbacks on the controller. A RemoteException is logged and swallowed, and
     * the callbacks stay stored.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // The store, the null check and the forward all run under the lock, so a concurrent
        // setController() cannot slip in between storing the callbacks and forwarding them.
        synchronized(lock) {
            this.callbacks = callbacks;
            if(controller != null) {
                try {
                    // A new f4 wrapper is made on every call, so repeated calls hand the
                    // controller distinct objects even for the same callbacks.
                    controller.k1(callbacks == null ? null : new f4(callbacks));
                } catch(RemoteException e) {
                    im0.e("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final p2 getController() {
        synchronized(lock) {
            return controller;
        }

    }
    /**
     * Replays stored callbacks, so setVideoLifecycleCallbacks() and setController() may be called
     * in either order. Re-entering setVideoLifecycleCallbacks() under the same lock is fine
     * because Java monitors are reentrant.
     */
    public final void setController(p2 controller) {
        synchronized(lock) {
            this.controller = controller;
            // A null field means nothing was stored, or null was stored last, so the new
            // controller then gets no k1() call at all, not even k1(null).
            if(callbacks != null) {
                this.setVideoLifecycleCallbacks(callbacks);
            }
        }
    }
}
