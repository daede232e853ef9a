package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.f4;
import com.google.android.gms.ads.internal.client.p2;
import com.google.android.gms.internal.ads.im0;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a video controller and forwards the video lifecycle callbacks to it.
 */
public final class w {
    /**
     * The lock for b and c, although the annotations name it "lock".
     */
    private final Object a = new Object();
    @GuardedBy("lock")
    private a_2 c;
    @GuardedBy("lock")
    private p2 b;

    /**
     * Every method defaults to a no-op.
     */
    public static abstract class a_2 {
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
    public void a(a_2 callbacks) {
        synchronized(a) {
            this.c = callbacks;
            if(b != null) {
                try {
                    b.k1(callbacks == null ? null : new f4(callbacks));
                } catch(RemoteException e) {
                    im0.e("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final p2 b() {
        synchronized(a) {
            return b;
        }

    }
    /**
     * Replays stored callbacks, so a() and c() may be called in either order. Re-entering a()
     * under the same lock is fine because Java monitors are reentrant.
     */
    public final void c(p2 controller) {
        synchronized(a) {
            this.b = controller;
            if(c != null) {
                this.a(c);
            }
        }
    }
}
