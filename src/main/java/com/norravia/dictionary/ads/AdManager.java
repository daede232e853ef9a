/*
 * Shows AdMob banner and interstitial ads, gated by the shared ArticleUtils.enabled switch. One
 * shared AdManager is created lazily by getInstance. Its constructor registers the test device ids
 * with MobileAds and starts the first interstitial load. Load callbacks store a ready ad in
 * interstitialAd or record a failure in interstitialLoaded, and showInterstitialAd reads both. A
 * dismissed ad triggers the next load, while showBannerAd is static and builds a fresh AdView on
 * each call.
 */
package com.norravia.dictionary.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quatkhoi.diseases.dictionary.R;

import java.util.Arrays;
import java.util.List;

public class AdManager {

	private static AdManager instance;
	private Context context;
	
	/**
	 * Read only by the constructor, so edits made after an instance exists reach MobileAds only
	 * when a new instance is built.
	 */
	public static List<String> testDeviceIds = Arrays.asList(new String[]{"4EA172C88E77820E83AE0DB1F083A9E6","41723665709AE2B873F461AFA53FE56B"});
	
	/**
	 * Its parity decides which calls to showInterstitialAd may show an ad, and only that method
	 * changes it.
	 */
	private int interstitialCounter = 0;
	private InterstitialAd interstitialAd;
	
	// true after the last interstitial load failed
	private boolean interstitialLoaded = false;

	public AdManager(final Context context) {
		this.context = context;
		
		new Handler();

		RequestConfiguration.Builder builder = new RequestConfiguration.Builder();

		builder.setTestDeviceIds(testDeviceIds);
		MobileAds.setRequestConfiguration(builder.build());

		if (ArticleUtils.enabled) {
			initInterstitialAds();
		}
	}

	/**
	 * The next getInstance call then builds a new AdManager with its context, which reapplies the
	 * test ids and starts a fresh interstitial load.
	 */
	public static void resetInstance() {
		instance = null;
	}

	public static AdManager getInstance(Context ctxt) {
		if(instance == null) {
			instance = new AdManager(ctxt);
		}
		return instance;
	}

	private void initInterstitialAds() {
		loadInterstitialAd();
	}

	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();

		String adUnitId = context.getString(R.string.ad_interstitial_unit_id);

		// Cleared before the request so that, while the request is pending, showInterstitialAd
		// does not start a second load.
		interstitialLoaded = false;

		InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				interstitialAd = null;
				interstitialLoaded = true;
			}

			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				interstitialLoaded = false;
			}
		});
	}

	public static void showBannerAd(Context context, final View view) {
		if (ArticleUtils.enabled) {
			if (view == null) {
				return;
			}
			// The view passed in must be a ViewGroup, since onAdLoaded casts it to add this
			// AdView.
			final AdView adView = new AdView(context);
			adView.setAdUnitId(context.getString(R.string.ad_banner_unit_id));
			adView.setAdSize(AdSize.BANNER);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The container is emptied even if ads were disabled meanwhile; in that case
					// it stays empty and nothing is added.
					super.onAdLoaded();
					((ViewGroup) view).removeAllViews();

					if (ArticleUtils.enabled) {
						view.setVisibility(View.VISIBLE);

						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

						((ViewGroup) view).addView(adView, params);
					}
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();	
			adView.loadAd(adRequest);
		}
	}
	
	// Only every second call may show the interstitial; a failed load is retried without counting the call.
	public void showInterstitialAd(Activity activity) {
		if (ArticleUtils.enabled && interstitialCounter % 2 == 0) {
			InterstitialAd mInterstitialAd = interstitialAd;

			if (mInterstitialAd != null) {
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdShowedFullScreenContent() {
						// Cleared on show so a later call cannot present the same ad again before
						// the reload finishes.
						interstitialAd = null;
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Starts the next load once the ad is dismissed.
						loadInterstitialAd();
					}
				});
				interstitialAd.show(activity);
			} else if (mInterstitialAd == null && interstitialLoaded) {
				loadInterstitialAd();
				interstitialCounter--;
			}
		}
		interstitialCounter += 1;
	}
}
