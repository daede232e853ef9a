/*
 * Splash screen that initializes mobile ads, optionally loads an interstitial, and then opens
 * MainActivity. A SplashProgressTask sleeps in 100 ms steps until at least 1200 ms have passed and
 * either the ad failed to load or maxWaitMs ran out. A loaded ad is shown no earlier than 900 ms
 * after start. Every exit route goes through proceedToMain, which uses the navigated flag so
 * MainActivity is started at most once. While the screen is paused it does nothing, and onResume
 * retries after the task has finished. A first-launch flag in a separate preferences file
 * lengthens the wait to 6000 ms.
 */
package com.norravia.dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quatkhoi.diseases.dictionary.R;
import com.norravia.dictionary.ads.AdManager;
import com.norravia.dictionary.ads.ArticleUtils;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private boolean adsDisabled = false;
    /**
     * Set by the load callback. The progress loop stops early only after this becomes true and the
     * 1200 ms minimum has passed.
     */
    private boolean adLoadFailed = false;
    /**
     * Becomes true on the first proceedToMain call that gets past the pause check. Every later
     * call returns at once.
     */
    private boolean navigated = false;

    SplashProgressTask progressTask;
    private int elapsedMs = 0;
    /**
     * Set once show() has been called. onPostExecute then leaves navigation to the ad callbacks.
     */
    private boolean showingAd = false;
    public int maxWaitMs = 5000;
    private boolean paused;
    /**
     * Set when the ad reports it is on screen. It is checked 1 second after show() to fall back to
     * navigation.
     */
    private boolean adShown = false;
    private boolean progressDone = false;
    private long startTime;

    private void openMainActivity() {
        Intent main = new Intent(getBaseContext(), MainActivity.class);
        startActivity(main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        MobileAds.initialize(this);
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(AdManager.testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        this.setContentView(R.layout.activity_splash);

        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        ArticleUtils.enabled = prefs.getBoolean("show_qc", true);

        AdManager.resetInstance();

        // readFlag returns true when the key has never been written. The flag is then written
        // false, so only the first launch gets the longer 6000 ms wait.
        if (readFlag(this, "FIRST_TIME")) {
            maxWaitMs = 6000;
        }
        writeFlag("FIRST_TIME", this, false);
        // The interstitial is requested only when the "show_qc" preference is enabled.
        if (ArticleUtils.enabled) {
            loadInterstitialAd();
        }

        progressTask = new SplashProgressTask();
        progressTask.execute();

    }


    /**
     * Returns true both when the key is missing and when no preferences object is returned.
     * MODE_MULTI_PROCESS reloads the file on each get call.
     */
    public static boolean readFlag(Context context, String key) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("jamie", MODE_MULTI_PROCESS);
        if (prefs != null) {
            return prefs.getBoolean(key, true);
        }
        return true;
    }

    private class SplashProgressTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... sUrl) {
            final int slept = 100;
            int min = 1200;
            // Waits until at least min has passed and either the ad failed or maxWaitMs ran out.
            // For example, a failure at 300 ms still waits until 1200 ms; with no failure the wait
            // lasts until 5000 ms. An interrupt from cancel(true) in onDestroy ends it at once.
            while ((!adLoadFailed && elapsedMs < maxWaitMs) || elapsedMs < min) {
                try {
                    Thread.sleep(slept);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
                elapsedMs += slept;

                publishProgress(elapsedMs);
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            elapsedMs = 0;
            progressDone = true;
            if (adNotReady() || !showingAd) {
                proceedToMain();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Clears the ad and the failure flag before requesting. A load that finishes while the screen
     * is paused is dropped and interstitialAd stays null. For example, an ad loaded 400 ms after
     * start is shown 500 ms later, at 900 ms; one loaded at 1500 ms is shown at once.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd = null;
        adLoadFailed = false;
        InterstitialAd.load(this,
                getResources().getString(R.string.ad_interstitial_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        adLoadFailed = true;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        if (paused) return;
                        interstitialAd = ad;
                        adLoadFailed = false;

                        long timeNow = System.currentTimeMillis();
                        long timePass = timeNow - startTime;

                        long awaitTime = 900;
                        if (timePass < awaitTime) {
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            showAdOrProceed();
                                        }
                                    },
                                    awaitTime - (timeNow - startTime));
                        } else {
                            showAdOrProceed();
                        }
                    }
                });
    }

    private boolean adNotReady() {
        return this.interstitialAd == null;
    }

    /**
     * commit writes synchronously, so the flag is stored before the next readFlag.
     */
    public static void writeFlag(String key, Context context, boolean value) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor prefs = appContext.getSharedPreferences("jamie", MODE_MULTI_PROCESS).edit();
        prefs.putBoolean(key, value);
        prefs.commit();
    }

    /**
     * cancel(true) interrupts the sleeping loop, which returns at once. onPostExecute does not run
     * for a cancelled task.
     */
    @Override
    protected void onDestroy() {
        progressTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (progressDone) {
                proceedToMain();
            }
        }
    }

    /**
     * Starts MainActivity and finishes this screen 1 second later. navigated is set even when the
     * activity is already finishing, so no later caller tries again.
     */
    public void proceedToMain() {
        if (navigated) {
            return;
        }
        if (paused) {
            return;
        }
        if (!isFinishing()) {
            openMainActivity();
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            finish();
                        }
                    },
                    1000);
        }
        navigated = true;
    }

    /**
     * Without an ad, or when ads are disabled, it navigates directly. Otherwise dismissal or a
     * failure to show navigates. If the ad has not reported being on screen after 1 second, it
     * navigates anyway.
     */
    public void showAdOrProceed() {
        if (navigated) {
            return;
        }
        if (adsDisabled || interstitialAd == null) {
            proceedToMain();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                if (!isFinishing()) {
                    proceedToMain();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                if (!isFinishing()) {
                    proceedToMain();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                adShown = true;
            }

        });
        interstitialAd.show(this);
        showingAd = true;
        adShown = false;
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (!adShown) {
                            proceedToMain();
                        }
                    }
                },
                1000);
    }

}
