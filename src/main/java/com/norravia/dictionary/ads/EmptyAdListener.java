package com.norravia.dictionary.ads;

import android.content.Context;

/**
 * p(), onAdLoaded() and e() do nothing, and the Context argument is ignored. Subclasses override
 * only what they need.
 */
public class EmptyAdListener extends com.google.android.gms.ads.AdListener {

	public EmptyAdListener(Context context) {
	}

	@Override
	public void p() {}

	@Override
	public void onAdLoaded() {}

	@Override
	public void e() {}
}
