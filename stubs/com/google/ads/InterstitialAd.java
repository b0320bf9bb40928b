/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads;

import android.app.Activity;

/**
 * A full-screen ad; loading a request reports it received, a() marks it shown.
 */
public class InterstitialAd implements Ad {
	public final String key;
	public AdListener listener = null;
	public AdRequest request = null;
	public boolean shown = false;

	public InterstitialAd(Activity activity, String key) {
		this.key = key;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void a(AdRequest request) {
		this.request = request;
		if (listener != null)
			listener.a(this);
	}

	public void a() {
		shown = true;
	}
}
