/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads.mediation.admob;

import java.util.HashMap;

/**
 * Extra values of an ad request, such as its colours.
 */
public class AdMobAdapterExtras {
	public final HashMap<String, Object> extras = new HashMap<String, Object>();

	public AdMobAdapterExtras b(String name, Object value) {
		extras.put(name, value);
		return this;
	}
}
