/*
 * Checks that callbacks set before any controller reach one when it arrives, that a controller
 * whose k1() throws is tolerated, and that later sets, including null, reach the current
 * controller.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.f4;
import com.google.android.gms.ads.internal.client.p2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {

    @Test
    public void callbacksSetBeforeAndAfterTheControllerReachItAndNullClearsThem() {
        VideoController video = new VideoController();
        video.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {});
        // This controller's k1() throws, so the replay inside setController() must swallow the
        // RemoteException, or the test fails here.
        video.setController(controller -> {
            throw new RemoteException();
        });

        List<f4> received = new ArrayList<>();
        // The lambda makes a recording controller: each argument passed to k1() is appended to
        // received.
        p2 controller = received::add;
        video.setController(controller);
        assertSame(controller, video.getController());
        // Exactly one call: the replay of the callbacks stored before any working controller was
        // set.
        assertEquals(1, received.size());
        assertNotNull(received.get(0));

        video.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {});
        video.setVideoLifecycleCallbacks(null);
        // Two more calls: a new f4 for the second callbacks, then null for the clear.
        assertEquals(3, received.size());
        assertNotNull(received.get(1));
        assertNull(received.get(2));
    }
}
