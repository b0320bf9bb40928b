/*
 * Stand-in for the ad SDK (an ad service: not rebuilt). Only what s.lib.core.Ads calls.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * A banner that shows as a solid banner-sized shape; loading a request reports it received.
 */
public class AdView extends View implements Ad {
	public final String key;
	final AdSize size;
	public AdListener listener = null;
	public AdRequest request = null;

	public AdView(Activity activity, AdSize size, String key) {
		super(activity);
		this.size = size;
		this.key = key;
		setBackgroundColor(0xFF2E7D32);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void a(AdRequest request) {
		this.request = request;
		if (listener != null)
			listener.a(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec), resolveSize((int) (size.height * density), heightMeasureSpec));
	}
}
