/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads;

/**
 * a(Ad) reports an ad received, a(Ad, ErrorCode) a failed one; b, c and d report the other
 * moments of an ad's life, which this stand-in never reaches.
 */
public interface AdListener {
	void a(Ad ad);

	void a(Ad ad, AdRequest.ErrorCode error);

	void b(Ad ad);

	void c(Ad ad);

	void d(Ad ad);
}
