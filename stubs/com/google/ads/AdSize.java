/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads;

/**
 * A banner's size in density-independent pixels; b is the standard banner.
 */
public class AdSize {
	public static final AdSize b = new AdSize(320, 50);

	public final int width;
	public final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
