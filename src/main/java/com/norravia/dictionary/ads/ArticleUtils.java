/*
 * Maps a DiseaseArticle's section texts to fixed English section labels and back, and holds the
 * shared ad switch. getAvailableSections lists, in a fixed order, the labels of sections that have
 * text, and getSectionContent turns a label back into that section's text, so the label strings in
 * both methods must match exactly. loadBannerAd starts a request on an AdView supplied by the
 * caller and reveals its container once an ad arrives.
 */
package com.norravia.dictionary.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.norravia.dictionary.model.DiseaseArticle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ArticleUtils {

	/**
	 * Read by AdManager at construction, before each banner and interstitial, and again when a
	 * banner finishes loading; loadBannerAd does not check it.
	 */
	public static boolean enabled = true;
	
	public static String getSectionContent(DiseaseArticle mArticle, String current) {
		// Unknown labels return "", but a known section whose text was never set returns null, and
		// a null label throws NullPointerException.
		String content = "";

		if (current.equals("Definition")) {
			content = mArticle.getDefinition();
		} else if (current.equals("Symptoms")) {
			content = mArticle.getSymptoms();
		} else if (current.equals("Causes")) {
			content = mArticle.getCauses();
		} else if (current.equals("Risk factors")) {
			content = mArticle.getRiskFactors();
		} else if (current.equals("Complications")) {
			content = mArticle.getComplications();
		} else if (current.equals("Preparing for your appointment")) {
			content = mArticle.getPreparingForAppointment();
		} else if (current.equals("Tests and diagnosis")) {
			content = mArticle.getTestsAndDiagnosis();
		} else if (current.equals("Treatments and drugs")) {
			content = mArticle.getTreatmentsAndDrugs();
		} else if (current.equals("Lifestyle and home remedies")) {
			content = mArticle.getLifestyleAndHomeRemedies();
		} else if (current.equals("Alternative medicine")) {
			content = mArticle.getAlternativeMedicine();
		} else if (current.equals("Coping and support")) {
			content = mArticle.getCopingAndSupport();
		} else if (current.equals("Prevention")) {
			content = mArticle.getPrevention();
		} else if (current.equals("Overview")) {
			content = mArticle.getOverview();
		}

		return content;
	}

	/**
	 * For an article with only symptoms and overview set, this returns {"Symptoms", "Overview"}; a
	 * null article gives an empty array.
	 */
	public static String[] getAvailableSections(DiseaseArticle article) {
		ArrayList<String> l = new ArrayList<String>();

		if (article != null) {
			// Null and "" count as missing, but text made only of whitespace is still listed.
			if (article.getDefinition() != null && !article.getDefinition().equals("")) {
				l.add("Definition");
			}
			if (article.getSymptoms() != null && !article.getSymptoms().equals("")) {
				l.add("Symptoms");
			}
			if (article.getCauses() != null && !article.getCauses().equals("")) {
				l.add("Causes");
			}
			if (article.getRiskFactors() != null && !article.getRiskFactors().equals("")) {
				l.add("Risk factors");
			}
			if (article.getComplications() != null && !article.getComplications().equals("")) {
				l.add("Complications");
			}
			if (article.getPreparingForAppointment() != null && !article.getPreparingForAppointment().equals("")) {
				l.add("Preparing for your appointment");
			}
			if (article.getTestsAndDiagnosis() != null && !article.getTestsAndDiagnosis().equals("")) {
				l.add("Tests and diagnosis");
			}
			if (article.getTreatmentsAndDrugs() != null && !article.getTreatmentsAndDrugs().equals("")) {
				l.add("Treatments and drugs");
			}
			if (article.getLifestyleAndHomeRemedies() != null && !article.getLifestyleAndHomeRemedies().equals("")) {
				l.add("Lifestyle and home remedies");
			}
			if (article.getAlternativeMedicine() != null && !article.getAlternativeMedicine().equals("")) {
				l.add("Alternative medicine");
			}
			if (article.getCopingAndSupport() != null && !article.getCopingAndSupport().equals("")) {
				l.add("Coping and support");
			}
			if (article.getPrevention() != null && !article.getPrevention().equals("")) {
				l.add("Prevention");
			}
			// Overview is checked last, so when present it always ends the list.
			if (article.getOverview() != null && !article.getOverview().equals("")) {
				l.add("Overview");
			}
		}

		return l.toArray(new String[l.size()]);
	}

	/**
	 * The container becomes visible only from onAdLoaded(). Unlike showBannerAd, this sets no unit
	 * id or size on adView.
	 */
	public static void loadBannerAd(Context context , final AdView adView, final LinearLayout container) {
		// setAdListener replaces any listener already on adView; EmptyAdListener ignores the
		// context, and its onAdLoaded does nothing, so the super call adds no work.
		adView.setAdListener(new EmptyAdListener(context) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				container.setVisibility(View.VISIBLE);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		// If the load fails, the container keeps whatever visibility it already had.
		adView.loadAd(adRequest);
	}

}
