/*
 * Checks the splash screen's hand-off to MainActivity with and without an interstitial, counting
 * shows with InterstitialAd.shownCount() and stopping ad fill through g3.e().setNoFill(). Each
 * no-fill test turns fill back on in finally, so later tests in the same process get ads again.
 */
package com.norravia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.ads.internal.client.g3;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the splash screen and returns how many interstitials it showed before it finished. */
    private static int startAndFinish() {
        // The count is a running total, so the difference taken at the end is the number shown by
        // this start alone.
        int shown = InterstitialAd.shownCount();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(6000, splash.maxWaitMs);
        assertFalse(SplashActivity.readFlag(splash, "FIRST_TIME"));

        Await.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second poll is null, proving MainActivity was started exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        return InterstitialAd.shownCount() - shown;
    }

    @Test
    public void startShowsTheInterstitialThenOpensMainActivityOnceAndFinishes() {
        assertEquals(1, startAndFinish());
    }

    @Test
    public void startWithoutAnAdOpensMainActivityAfterTheWait() {
        // With no fill no ad loads, so the splash must still reach MainActivity on its own and
        // show nothing.
        g3.e().setNoFill(true);
        try {
            assertEquals(0, startAndFinish());
        } finally {
            g3.e().setNoFill(false);
        }
    }

    @Test
    public void waitEndingInTheBackgroundOpensMainActivityOnlyOnReturn() {
        g3.e().setNoFill(true);
        try {
            // pause() right after setup() puts the activity in the background before its wait can
            // end.
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause();
            SplashActivity splash = controller.get();
            // progressTask is cast to AsyncTask so its status tells when the wait has run out.
            Await.until(() -> ((AsyncTask<?, ?, ?>) splash.progressTask).getStatus() == AsyncTask.Status.FINISHED);
            // While paused, the finished wait must not start MainActivity.
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Resuming must start it at once, with no further waiting.
            controller.resume();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            g3.e().setNoFill(false);
        }
    }
}
