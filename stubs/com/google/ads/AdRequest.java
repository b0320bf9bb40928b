/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads;

import com.google.ads.mediation.admob.AdMobAdapterExtras;

import java.util.Set;

/**
 * Keeps the keywords and the extras it is given, for the ad it loads.
 */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}

	public Set keywords = null;
	public AdMobAdapterExtras extras = null;

	public AdRequest a(AdMobAdapterExtras extras) {
		this.extras = extras;
		return this;
	}

	public AdRequest b(Set keywords) {
		this.keywords = keywords;
		return this;
	}
}
