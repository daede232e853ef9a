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
public class wTest {

    @Test
    public void callbacksSetBeforeAndAfterTheControllerReachItAndNullClearsThem() {
        w video = new w();
        video.a(new w.a_2() {});
        video.c(controller -> {
            throw new RemoteException();
        });

        List<f4> received = new ArrayList<>();
        p2 controller = received::add;
        video.c(controller);
        assertSame(controller, video.b());
        assertEquals(1, received.size());
        assertNotNull(received.get(0));

        video.a(new w.a_2() {});
        video.a(null);
        assertEquals(3, received.size());
        assertNotNull(received.get(1));
        assertNull(received.get(2));
    }
}
