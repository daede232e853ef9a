/*
 * Tests the interstitial cadence of AdManager and where banners appear. The @After method turns ad
 * fill back on and ArticleUtils.enabled back to true, since both are static and would otherwise
 * carry into the next test.
 */
package com.norravia.dictionary.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.client.g3;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norravia.dictionary.DrugActivity;
import com.norravia.dictionary.MainActivity;
import com.quatkhoi.diseases.dictionary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void fillAgain() {
        g3.e().setNoFill(false);
        ArticleUtils.enabled = true;
    }

    @Test
    public void interstitialShowsOnEverySecondEntryAndRetriesAFailedLoadWithoutUsingATurn() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleUtils.enabled = true;
        // resetInstance() drops the shared AdManager, so getInstance() below makes a new one whose
        // first load meets no fill.
        AdManager.resetInstance();
        g3.e().setNoFill(true);
        AdManager ads = AdManager.getInstance(activity);
        // Idling delivers the failed load; fill is then turned back on so a later load can
        // succeed.
        shadowOf(getMainLooper()).idle();
        g3.e().setNoFill(false);
        int shown = InterstitialAd.shownCount();

        // The first entry shows nothing: the count must stay where it was.
        ads.showInterstitialAd(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, InterstitialAd.shownCount());
        // Running totals for calls two to four: one show, none, then the second, so every second
        // entry shows. The show on call two proves the failed load was retried and did not use up
        // a turn.
        int[] expected = {1, 1, 2};
        for (int turn : expected) {
            ads.showInterstitialAd(activity);
            shadowOf(getMainLooper()).idle();
            assertEquals(shown + turn, InterstitialAd.shownCount());
        }
    }

    @Test
    public void bannersArePlacedOnlyWhenAdsAreOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewGroup container = main.findViewById(R.id.view_ad);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The banner container holds an AdView as its first child.
        assertSame(AdView.class, container.getChildAt(0).getClass());
        // DrugActivity is built here with no id extra; only its banner container is checked.
        DrugActivity entry = Robolectric.buildActivity(DrugActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.view_ad).getVisibility());

        Context app = main.getApplicationContext();
        // show_qc false turns ads off, so an activity created afterwards has its container hidden
        // and empty.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("show_qc", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        container = main.findViewById(R.id.view_ad);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
