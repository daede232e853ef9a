package com.norravia.dictionary.ads;

import android.content.Context;

/**
 * p(), m() and e() do nothing, and the Context argument is ignored. Subclasses override only what
 * they need.
 */
public class EmptyAdListener extends com.google.android.gms.ads.c_2 {

	public EmptyAdListener(Context context) {
	}

	@Override
	public void p() {}

	@Override
	public void m() {}

	@Override
	public void e() {}
}
