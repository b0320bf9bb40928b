/*
 * Static view helpers. They colour the host activity's window, detach background drawables and
 * strip children from a view tree, and read a drawable theme attribute. They also convert sizes
 * between a 320x480 design baseline and the device screen: widths scale by the shorter screen
 * side, heights by the longer.
 */
package s.lib.core.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

public class basic {

	/**
	 * Colours the activity window's decor view, not v itself, and does nothing when v's context is
	 * not an Activity.
	 */
	static void setBackground(View v, int nColor) {
		if (v.getContext() instanceof Activity) {
			((Activity) v.getContext()).getWindow().getDecorView().setBackgroundColor(nColor);
		}
	}

	static public void setDarkBackground(View v) {
		if (v.getContext() instanceof Activity) {
			((Activity) v.getContext()).getWindow().getDecorView().setBackgroundColor(0xFF373737);
		}
	}
	
	/**
	 * Depth-first: each child is cleared before its parent removes it. setCallback(null) drops the
	 * drawable's link back to its view. AdapterView is skipped for removeAllViews because
	 * AdapterView throws UnsupportedOperationException there.
	 */
	static public void clearViewTree(final View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				clearViewTree( ((ViewGroup) view).getChildAt(i) );
			}

			if (!(view instanceof AdapterView<?>))
				((ViewGroup) view).removeAllViews();
		}
	}
	
	public static Drawable getThemeDrawable(Context ctx, int nAttr){
		// Resolves the attribute against ctx's theme and gives null when the attribute has no
		// drawable. recycle must follow getDrawable because the TypedArray cannot be read
		// afterwards.
		TypedArray ta = ctx.obtainStyledAttributes(new int[] {  nAttr });
		Drawable drawableFromTheme = ta.getDrawable(0);
		ta.recycle();
		return drawableFromTheme;
	}
	
	/**
	 * Values of 0 or below, such as MATCH_PARENT and WRAP_CONTENT, pass through unscaled. Example:
	 * a shorter side of 720 gives factor 2.25, so 170 becomes 382.5, truncated to 382.
	 */
	public static int scaleWidth(Context ctx, int nWidth) {
		if (nWidth > 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			nWidth = (int)(nWidth * ((float)(dm.widthPixels<dm.heightPixels?dm.widthPixels:dm.heightPixels)/320));
		}
		
		return nWidth;
	}
	
	/**
	 * Uses the longer side over 480; a longer side of 1280 gives about 2.667, so 25 becomes 66
	 * after truncation.
	 */
	public static int scaleHeight(Context ctx, int nHeight) {
		if (nHeight > 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			nHeight = (int)(nHeight * ((float)(dm.widthPixels<dm.heightPixels?dm.heightPixels:dm.widthPixels)/480));
		}
		
		return nHeight;
	}

	/**
	 * Inverse of scaleWidth. Both directions truncate, so a round trip can lose one: 382 with a
	 * shorter side of 720 gives 169.8, then 169.
	 */
	public static int unscaleWidth(Context ctx, int nWidth) {
		if (nWidth > 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			nWidth = (int)(nWidth / ((float)(dm.widthPixels<dm.heightPixels?dm.widthPixels:dm.heightPixels)/320));
		}
		
		return nWidth;
	}
	
	/**
	 * Inverse of scaleHeight, dividing by the longer side over 480 and truncating.
	 */
	public static int unscaleHeight(Context ctx, int nHeight) {
		if (nHeight > 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			nHeight = (int)(nHeight / ((float)(dm.widthPixels<dm.heightPixels?dm.heightPixels:dm.widthPixels)/480));
		}
		
		return nHeight;
	}

	/**
	 * Android expects four x/y radius pairs, clockwise from top-left; each corner here uses one
	 * value for both axes.
	 */
	public static void setCornerRadii(GradientDrawable drawable, float topleft, float topright, float bottomright, float bottomleft)
	{
		drawable.setCornerRadii(new float[] { topleft,topleft, topright,topright, bottomright,bottomright, bottomleft,bottomleft });
	}

}
