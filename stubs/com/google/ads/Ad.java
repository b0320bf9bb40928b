/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads;

/**
 * An ad that reports to an AdListener: a banner or an interstitial.
 */
public interface Ad {
}
