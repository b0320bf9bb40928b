/*
 * Wraps one Android view behind a weak reference and offers chainable setters for background,
 * border, padding, margins, size, RelativeLayout rules, images, listeners and animations; once the
 * view is gone or was never found, the setters touch no view and return this. Layout changes go
 * through getLP, which wraps the view's params in an LPMng converted to the type the parent
 * expects; callers edit those params and then call applyParams, because edits reach the view only
 * through setLayoutParams. Drawing state is kept in backgroundDrawable, a GradientDrawable that
 * background, border and borderradius build up step by step and set again each time. Sizes other
 * than the px variants pass through basic's scale methods first. A static map ties each Service to
 * its root ViewGroup, so views can be looked up from a Service.
 */
package s.lib.core.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public class EasyView<T extends View>
{
	/**
	 * Maps each Service to the ViewGroup registered for it by addRelation; the Service
	 * constructors look views up in that group.
	 */
	private static HashMap m_mapService = new HashMap();
	/**
	 * Only background, border, borderradius and Init change this field. Calls such as image,
	 * imagecolor or backgroundonly set the view's background directly and leave the field alone. A
	 * later background, border or borderradius call therefore puts the stored gradient back over
	 * whatever they set.
	 */
	GradientDrawable backgroundDrawable = null;
	/**
	 * The view is held weakly, so this wrapper does not keep it alive; after it is collected,
	 * every method behaves as if the view were null.
	 */
	WeakReference viewRef = null;
	
	@SuppressWarnings("unchecked")
	public EasyView(Context ctx, Class c)
	{
		try
		{
			// Builds the view through its public (Context) constructor, the one every standard
			// widget has.
			Constructor cons = c.getConstructor(Context.class);
			Init((View)cons.newInstance(ctx),0,0);
		} 
		catch (Exception e) 
		{
			// On failure the error is only printed; viewRef stays null and the wrapper does
			// nothing from then on.
			e.printStackTrace();
		}	
	}

	public EasyView(View v, int nColor1, int nColor2)
	{
		Init(v, nColor1, nColor2);
	}
	
	// Keeps an existing background unless colors are given; reuses it when it is a gradient.
	private void Init(View v, int nColor1, int nColor2)
	{
		viewRef = new WeakReference(v);
		if (v != null)
		{
			Drawable dTmp = v.getBackground();
			// When both colors are 0, an existing background is left untouched and
			// backgroundDrawable stays null until background, border or borderradius creates it.
			if (dTmp != null && nColor1 == 0 && nColor2 == 0)
				return;
			// A GradientDrawable that is already there is reused as is, and the given colors are
			// not applied to it, so EasyView(v, red) on such a view keeps its old colors.
			if ((dTmp != null) && (dTmp instanceof GradientDrawable))
			{
				backgroundDrawable = (GradientDrawable)dTmp;
			}
			else
			{
				// The gradient runs from nColor1 at the top to nColor2 at the bottom; with both
				// colors 0 and no prior background, this sets a transparent gradient.
				backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {nColor1,nColor2});
				UpdateDrawable();
			}
		}
	}
	
	/**
	 * Passing the same color for both ends makes the gradient a flat fill.
	 */
	public EasyView(View v, int nColor)
	{
		this(v, nColor, nColor);
	}
	
	public EasyView(View v)
	{
		this(v, 0, 0);
	}
	
	public EasyView(Activity a, int nId, int nColor1, int nColor2)
	{
		this(a.findViewById(nId), nColor1, nColor2);
	}
	
	public EasyView(Activity a, int nId, int nColor)
	{
		this(a.findViewById(nId), nColor, nColor);
	}

	public EasyView(Activity a, int nId)
	{
		this(a.findViewById(nId), 0, 0);
	}
	
	public EasyView(Context ctx, int nId)
	{
		// A Service context resolves through the view group registered by addRelation; any other
		// non-null context must be an Activity, or the cast throws. A null context wraps no view.
		this(ctx == null ? null :
			 ctx instanceof Service ? ((ViewGroup)m_mapService.get(ctx)).findViewById(nId) :
			 ((Activity)ctx).findViewById(nId), 0, 0);
	}
	
	public EasyView(Service s, int nId)
	{
		// addRelation must have been called for this Service first, or the lookup yields null and
		// findViewById throws.
		this(((ViewGroup)m_mapService.get(s)).findViewById(nId), 0, 0);
	}
	
	public static void addRelation(Service _s, ViewGroup vg)
	{
		// Only the first group registered for a Service is kept; later calls with the same Service
		// are ignored.
		if (!m_mapService.containsKey(_s))
			m_mapService.put(_s, vg);
	}
	
	public EasyView add(EasyView v)
	{
		return add(v.v());
	}
	
	public EasyView add(View v)
	{
		View _v = v();
		if (_v == null || v == null)
			return this;
		// Only these four container types take children here; for any other view, or a null on
		// either side, the call does nothing and still returns this.
		if ((_v instanceof RelativeLayout) || (_v instanceof LinearLayout) ||
				(_v instanceof ScrollView) || (_v instanceof HorizontalScrollView))
		{
			((ViewGroup)_v).addView(v);
		}
		return this;
	}
	
	@SuppressWarnings("unchecked")
	public T v()
	{
		return (T) view();
	}
	
	public View v(Class c)
	{
		return view();
	}
	
	public View view()
	{
		// Null both when no view was ever set and when the weak reference has been cleared.
		return viewRef == null ? null : (View)viewRef.get();
	}
	
	// Wraps the view's layout params, converted to the type matching its parent.
	public LPMng getLP()
	{
		LPMng ret;
		// The do/while(false) serves as a block that break can leave, so each branch ends by
		// assigning ret.
		do
		{
			View v = v();
			if (v == null)
			{
				// With no view, the holder has no view and 0×0 params, so applyParams on it does
				// nothing and width() and height() read 0.
				ret = new LPMng(this, null, new ViewGroup.LayoutParams(0,0));
				break;
			}
			ViewGroup.LayoutParams lpTmp = v.getLayoutParams();
			if (lpTmp == null)
				lpTmp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The parent type is checked before the params type, in the order RelativeLayout,
			// LinearLayout, AbsListView. Rebuilt params go through the constructor that takes
			// plain ViewGroup.LayoutParams, which carries only width and height. Example: a view
			// moved into a RelativeLayout that still holds LinearLayout.LayoutParams gets new
			// RelativeLayout params with the same width and height.
			if ((v.getParent() instanceof RelativeLayout) || (lpTmp instanceof RelativeLayout.LayoutParams))
			{
				ret = new LPMng(this, v, lpTmp instanceof RelativeLayout.LayoutParams ? lpTmp : new RelativeLayout.LayoutParams(lpTmp));
			}
			else if ((v.getParent() instanceof LinearLayout) || (lpTmp instanceof LinearLayout.LayoutParams))
			{
				ret = new LPMng(this, v, lpTmp instanceof LinearLayout.LayoutParams ? lpTmp : new LinearLayout.LayoutParams(lpTmp));
			}
			else if ((v.getParent() instanceof AbsListView) || (lpTmp instanceof AbsListView.LayoutParams))
			{
				ret = new LPMng(this, v, lpTmp instanceof AbsListView.LayoutParams ? lpTmp : new AbsListView.LayoutParams(lpTmp));
			}
			else
				ret = new LPMng(this, v, lpTmp);
		} while (false);
		return ret;
	}
	
	@SuppressLint("NewApi")
    private void UpdateDrawable()
	{
		View v = v();
		if (v == null)
			return;
		
		// setBackground exists only from API 16 (JELLY_BEAN), so older systems use
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			v.setBackgroundDrawable(backgroundDrawable);
		else
			v.setBackground(backgroundDrawable);
	}
	
	/**
	 * Sets the params as given, with no scaling or type conversion.
	 */
	public EasyView layoutparams(ViewGroup.LayoutParams lp)
	{
		View v = v();
		if (v != null)
		{
			v.setLayoutParams(lp);
		}
		return this;
	}
	
	public EasyView background(int nColor)
	{
		View v = v();
		if (v == null)
			return this;
		
		// An existing gradient is reused, so a stroke or corner radius set earlier stays; setColor
		// turns the fill into one solid color.
		if (backgroundDrawable == null)
			backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{});
		backgroundDrawable.setColor(nColor);
		
		UpdateDrawable();
		return this;
	}
	
	public EasyView background(int nColor1, int nColor2)
	{
		// Replaces the drawable outright, so a stroke or radius set before is lost; call it before
		// border or borderradius. It does not check for a missing view, since UpdateDrawable does.
		backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {nColor1, nColor2});
		
		UpdateDrawable();
		return this;
	}
	
	public EasyView activitybackground(int nColor)
	{
		View _v = v();
		if (_v != null)
		{
			// Delegates to basic.setBackground and leaves backgroundDrawable unchanged.
			basic.setBackground(_v, nColor);
		}
		return this;
	}
	
	public EasyView id(int nId)
	{
		View _v = v();
		if(_v != null)
		{
			_v.setId(nId);
		}
		return this;
	}
	
	public int id()
	{
		View _v = v();
		// Returns 0 when the view is gone.
		return _v == null ? 0 : _v.getId();	
	}
	
	public EasyView border(int nColor)
	{
		// A width of 1 is scaled like the other sizes, so the stroke can end up wider than one
		// pixel.
		return border(nColor, 1);
	}
	
	/**
	 * nWidth goes through basic.scaleHeight like the other non-px sizes; border(int) uses 1.
	 */
	public EasyView border(int nColor, int nWidth)
	{
		View _v = v();
		if (_v != null)
		{
			int nWidthPx = basic.scaleHeight(_v.getContext(), nWidth);
			if (backgroundDrawable == null)
				backgroundDrawable = new GradientDrawable();
			backgroundDrawable.setStroke(nWidthPx, nColor);
			UpdateDrawable();
		}
		return this;
	}
	
	public EasyView borderradius(float fR)
	{
		// Works even with no view: the drawable is still created and shaped, and UpdateDrawable
		// simply skips the view.
		if (backgroundDrawable == null)
			backgroundDrawable = new GradientDrawable();
		backgroundDrawable.setCornerRadius(fR);
		UpdateDrawable();
		return this;
	}
	
	public EasyView borderradius(float fRLeft, float fRRight)
	{
		// fRLeft goes to the top-left and bottom-left corners, fRRight to the top-right and
		// bottom-right.
		return borderradius(fRLeft, fRRight, fRRight, fRLeft);
	}
	
	public EasyView borderradius(float fRTopLeft, float fRTopRight, float fRBottomRight, float fRBottomLeft)
	{
		if (backgroundDrawable == null)
			backgroundDrawable = new GradientDrawable();
		// Corners are passed clockwise from the top left.
		basic.setCornerRadii(backgroundDrawable, fRTopLeft, fRTopRight, fRBottomRight, fRBottomLeft);
		UpdateDrawable();
		return this;
	}
	
	public View findView(int nId)
	{
		View v = v();
		return v == null ? null : v.findViewById(nId);
	}
	
	public EasyView find(int nId)
	{
		// When the id is not found, the result wraps null, so calls on it do nothing.
		return new EasyView(findView(nId));
	}
	
	public EasyView padding(int n)
	{
		return padding(n,n,n,n);
	}
	
	/**
	 * Horizontal values go through scaleWidth and vertical ones through scaleHeight. paddingpx takes
	 * pixels as given.
	 */
	public EasyView padding(int nLeft, int nTop, int nRight, int nBottom)
	{
		View _v = v();
		if (_v != null)
		{
			int nLeftPx = basic.scaleWidth(_v.getContext(), nLeft);
			int nRightPx = basic.scaleWidth(_v.getContext(), nRight);
			_v.setPadding(nLeftPx, basic.scaleHeight(_v.getContext(), nTop), nRightPx, basic.scaleHeight(_v.getContext(), nBottom));
		}
		return this;
	}
	
	public EasyView paddingpx(int n)
	{
		return paddingpx(n,n,n,n);
	}
	
	/**
	 * Takes pixels as given, with no scaling.
	 */
	public EasyView paddingpx(int nLeft, int nTop, int nRight, int nBottom)
	{
		View _v = v();
		if (_v != null)
		{
			_v.setPadding(nLeft, nTop, nRight, nBottom);
		}
		return this;
	}

	public EasyView marginpx(int n)
	{
		return marginpx(n,n,n,n);
	}
	
	public EasyView marginpx(int nLeft, int nTop, int nRight, int nBottom)
	{
		// Not forced, so the parent conditions of the five-argument marginpx apply.
		return marginpx(nLeft, nTop, nRight, nBottom, false);
	}
	
	/**
	 * Margins apply only when forced, when the view has no parent yet, or when the parent is a
	 * RelativeLayout; otherwise the call is ignored. Params that hold no margins are converted to
	 * RelativeLayout.LayoutParams; others keep the type that suits the parent.
	 */
	public EasyView marginpx(int nLeft, int nTop, int nRight, int nBottom, boolean bForce)
	{
		View _v = v();
		if (_v != null)
		{
			if (bForce || _v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
			{
				LPMng lp = getLP();
				// Params that cannot hold margins, such as plain ViewGroup.LayoutParams, become
				// RelativeLayout params; MarginLayoutParams subtypes keep their own type.
				if (!(lp.getParams() instanceof ViewGroup.MarginLayoutParams))
					lp = lp.withParamsType(RelativeLayout.LayoutParams.class);
				((ViewGroup.MarginLayoutParams)lp.getParams()).setMargins(nLeft, nTop, nRight, nBottom);
				lp.applyParams();
			}
		}
		return this;
	}

	public EasyView margin(int n)
	{
		return margin(n,n,n,n);
	}
	
	public EasyView margin(int nLeft, int nTop, int nRight, int nBottom)
	{
		return margin(nLeft, nTop, nRight, nBottom, false);
	}
	
	/**
	 * Follows the same parent and conversion rules as marginpx(…, bForce), but scales left and
	 * right through scaleWidth and top and bottom through scaleHeight.
	 */
	public EasyView margin(int nLeft, int nTop, int nRight, int nBottom, boolean bForce)
	{
		View _v = v();
		if (_v != null)
		{
			if (bForce || _v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
			{
				LPMng lp = getLP();
				if (!(lp.getParams() instanceof ViewGroup.MarginLayoutParams))
					lp = lp.withParamsType(RelativeLayout.LayoutParams.class);
				int nLeftPx = basic.scaleWidth(_v.getContext(), nLeft);
				int nRightPx = basic.scaleWidth(_v.getContext(), nRight);
				int nTopPx = basic.scaleHeight(_v.getContext(), nTop);
				int nBottomPx = basic.scaleHeight(_v.getContext(), nBottom);
				((ViewGroup.MarginLayoutParams)lp.getParams()).setMargins(nLeftPx, nTopPx, nRightPx, nBottomPx);
				lp.applyParams();
			}
		}
		return this;
	}

	/**
	 * Adds raw pixels to the current margins, with no scaling and no force flag. Example: a
	 * leftMargin of 10 and nLeft 5 give 15.
	 */
	public EasyView addmargin(int nLeft, int nTop, int nRight, int nBottom)
	{
		View _v = v();
		if (_v != null)
		{
			if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
			{
				// Always converted to RelativeLayout params, even when the params already hold
				// margins of another type.
				LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
				int nNewLeft = nLeft + ((RelativeLayout.LayoutParams)lp.params).leftMargin;
				int nNewRight = nRight + ((RelativeLayout.LayoutParams)lp.params).rightMargin;
				int nNewTop = nTop + ((RelativeLayout.LayoutParams)lp.params).topMargin;
				int nNewBottom = nBottom + ((RelativeLayout.LayoutParams)lp.params).bottomMargin;
				((RelativeLayout.LayoutParams)lp.getParams()).setMargins(nNewLeft, nNewTop, nNewRight, nNewBottom);
				lp.applyParams();
			}
		}
		return this;
	}
	
	/**
	 * Returns the stored pixel value. It returns 0 when the parent is neither absent nor a
	 * RelativeLayout, even if a margin is set.
	 */
	public int marginleft()
	{
		View _v = v();
		if (_v == null)
			return 0;
		
		int nRet = 0;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    nRet = ((RelativeLayout.LayoutParams)lp.params).leftMargin;
		}
		return nRet;
	}

	/**
	 * Same rules as marginleft, for the bottom margin.
	 */
	public int marginbottom()
	{
		View _v = v();
		if (_v == null)
			return 0;
		
		int nRet = 0;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    nRet = ((RelativeLayout.LayoutParams)lp.params).bottomMargin;
		}
		return nRet;
	}
	
	/**
	 * Same rules as marginleft, for the right margin.
	 */
	public int marginright()
	{
		View _v = v();
		if (_v == null)
			return 0;
		
		int nRet = 0;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    nRet = ((RelativeLayout.LayoutParams)lp.params).rightMargin;
		}
		return nRet;
	}
	
	/**
	 * Same rules as marginleft, for the top margin.
	 */
	public int margintop()
	{
		View _v = v();
		if (_v == null)
			return 0;
		
		int nRet = 0;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    nRet = ((RelativeLayout.LayoutParams)lp.params).topMargin;
		}
		return nRet;
	}
	
	public boolean visible()
	{
		View _v = v();
		// INVISIBLE and GONE both count as not visible, as does a missing view.
		return _v != null && _v.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * GONE also frees the view's space in the layout, unlike INVISIBLE.
	 */
	public EasyView hide()
	{
		View _v = v();
		if (_v != null)
			_v.setVisibility(View.GONE);
		return this;
	}
	
	public EasyView show()
	{
		View _v = v();
		if (_v != null)
			_v.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Both sides use scaleWidth, so width and height get the same pixel count. An ImageView is also
	 * capped at that size and adjusts its bounds to stay inside the square.
	 */
	public EasyView squaresize(int nSize)
	{
		View _v = v();
		if (_v != null)
		{
			LPMng lp = getLP();
			lp.getParams().width = basic.scaleWidth(_v.getContext(), nSize);
			lp.getParams().height = basic.scaleWidth(_v.getContext(), nSize);
			lp.applyParams();
			if (_v instanceof ImageView)
			{
				((ImageView)_v).setMaxHeight(basic.scaleWidth(_v.getContext(), nSize));
				((ImageView)_v).setMaxWidth(basic.scaleWidth(_v.getContext(), nSize));
				((ImageView)_v).setAdjustViewBounds(true);
			}
		}
		return this;
	}
	
	public EasyView width(int nWidth)
	{
		View _v = v();
		if (_v != null)
		{
			LPMng lp = getLP();
			int n = nWidth;
			// WRAP_CONTENT and MATCH_PARENT are negative constants and pass through unscaled; any
			// other value is scaled, so width(100) stores basic.scaleWidth(ctx, 100) pixels.
			if (nWidth != ViewGroup.LayoutParams.WRAP_CONTENT && nWidth != ViewGroup.LayoutParams.MATCH_PARENT)
				n = basic.scaleWidth(_v.getContext(), nWidth);
			lp.getParams().width = n;
			lp.applyParams();
		}
		return this;
	}
	
	public EasyView height(int nHeight)
	{
		View _v = v();
		if (_v != null)
		{
			LPMng lp = getLP();
			int n = nHeight;
			// Same rule as width, but scaled through scaleHeight.
			if (nHeight != ViewGroup.LayoutParams.WRAP_CONTENT && nHeight != ViewGroup.LayoutParams.MATCH_PARENT)
				n = basic.scaleHeight(_v.getContext(), nHeight);
			lp.getParams().height = n;
			lp.applyParams();
		}
		return this;
	}
	
	public int width()
	{
		// Returns the stored pixel width or a WRAP_CONTENT or MATCH_PARENT constant; 0 when the
		// view is gone.
		return getLP().getParams().width;
	}
	
	public int height()
	{
		return getLP().getParams().height;
	}
	
	/**
	 * Converts the stored pixel width back through basic.unscaleWidth; 0 when the view is gone.
	 */
	public int orgwidth()
	{
		View _v = v();
		return _v == null ? 0 : basic.unscaleWidth(_v.getContext(), getLP().getParams().width);
	}
	
	public int orgheight()
	{
		// Height counterpart of orgwidth, using basic.unscaleHeight.
		View _v = v();
		return _v == null ? 0 : basic.unscaleHeight(_v.getContext(), getLP().getParams().height);
	}
	
	public EasyView minwidth(int nWidth)
	{
		View _v = v();
		if (_v != null)
		{
			// Scaled through scaleWidth, like width(int).
			_v.setMinimumWidth(basic.scaleWidth(_v.getContext(), nWidth));
		}
		return this;
	}

	public EasyView minheight(int nHeight)
	{
		View _v = v();
		if (_v != null)
		{
			// Scaled through scaleHeight, like height(int).
			_v.setMinimumHeight(basic.scaleHeight(_v.getContext(), nHeight));
		}
		return this;
	}
	
	public EasyView parent()
	{
		View _v = v();
		// Returns this, not a new wrapper, when the view is gone.
		return _v == null ? this : new EasyView((View)_v.getParent());
	}
	
	public EasyView child(int nPos)
	{
		View _v = v();
		// The view must be a ViewGroup or the cast throws; an index out of range gives a wrapper
		// around null.
		return _v == null ? this : new EasyView(((ViewGroup)_v).getChildAt(nPos));
	}
	
	public EasyView find(Class c, int nId)
	{
		View _v = v();
		// Searches the view and its descendants by id; the view must be a ViewGroup.
		return _v == null ? this : new EasyView(((ViewGroup)_v).findViewById(nId));
	}
	
	public int childcount()
	{
		View _v = v();
		// Requires a ViewGroup; returns 0 only when the view is gone.
		return _v == null ? 0 : ((ViewGroup)_v).getChildCount();
	}
	
	public EasyView center()
	{
		return center(true, true);
	}
	
	public EasyView center(boolean bHorizontal, boolean bVertical)
	{
		View _v = v();
		if (_v == null)
			return this;
		// Centering rules take effect only under a RelativeLayout, or before the view has a
		// parent; otherwise nothing changes.
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    
		    if (bHorizontal)
		    	((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		    if (bVertical)
		    	((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		    lp.applyParams();
		}
		return this;
	}
	
	public EasyView removecenter()
	{
		return removecenter(true, true);
	}
	
	public EasyView removecenter(boolean bHorizontal, boolean bVertical)
	{
		View _v = v();
		if (_v == null)
			return this;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    // removeRule exists from API 17; below that, addRule with anchor 0 clears the rule's
		    // value. That is why both steps run on newer systems.
		    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
		    {
			    if (bHorizontal)
			    	((RelativeLayout.LayoutParams)lp.getParams()).removeRule(RelativeLayout.CENTER_HORIZONTAL);
			    if (bVertical)
			    	((RelativeLayout.LayoutParams)lp.getParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
		    }
		    if (bHorizontal)
		    	((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		    if (bVertical)
		    	((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
		    lp.applyParams();
		}
		return this;
	}

	public EasyView imageright()
	{
		View _v = v();
		if (_v == null)
			return this;
		// Aligns the image to the right or bottom edge inside the view; views that are not an
		// ImageView are left unchanged.
		if (_v instanceof ImageView)
		{
			((ImageView)_v).setScaleType(ImageView.ScaleType.FIT_END);
		}
		return this;
	}

	public EasyView imageleft()
	{
		View _v = v();
		if (_v == null)
			return this;
		// Aligns the image to the left or top edge; views that are not an ImageView are left
		// unchanged.
		if (_v instanceof ImageView)
		{
			((ImageView)_v).setScaleType(ImageView.ScaleType.FIT_START);
		}
		return this;
	}
	
	public EasyView right()
	{
		View _v = v();
		if (_v == null)
			return this;
		// Adds ALIGN_PARENT_RIGHT, under the same parent condition as center.
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    lp.applyParams();
		}
		return this;
	}

	public EasyView removeright()
	{
		View _v = v();
		if (_v == null)
			return this;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    // Same two-step removal as in removecenter.
		    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
		    {
		    	((RelativeLayout.LayoutParams)lp.getParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		    lp.applyParams();
		}
		return this;
	}

	public EasyView bottom()
	{
		View _v = v();
		if (_v == null)
			return this;
		// Adds ALIGN_PARENT_BOTTOM, under the same parent condition as center.
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    lp.applyParams();
		}
		return this;
	}

	public EasyView top()
	{
		View _v = v();
		if (_v == null)
			return this;
		// Adds ALIGN_PARENT_TOP, under the same parent condition as center.
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    lp.applyParams();
		}
		return this;
	}
	
	public EasyView backgroundattronly(int nAttr)
	{
		View _v = v();
		if (_v != null)
		{
			// Setting a background can replace the view's padding with the drawable's own padding,
			// so the four values are saved and restored afterwards.
			int nL = _v.getPaddingLeft(), nR = _v.getPaddingRight(), nT = _v.getPaddingTop(), nB = _v.getPaddingBottom();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				_v.setBackgroundDrawable(basic.getThemeDrawable(_v.getContext(), nAttr));
				_v.setPadding(nL, nT, nR, nB);
			}
			else
			{
				_v.setBackground(basic.getThemeDrawable(_v.getContext(), nAttr));
				_v.setPadding(nL, nT, nR, nB);
			}
		}
		return this;
	}

    public EasyView backgroundonly(Drawable d)
	{
		View _v = v();
		// A null drawable is ignored; backgroundDrawable is not updated, so the rule noted on that
		// field applies.
		if (_v != null && d != null)
		{
			int nL = _v.getPaddingLeft(), nR = _v.getPaddingRight(), nT = _v.getPaddingTop(), nB = _v.getPaddingBottom();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				_v.setBackgroundDrawable(d);
				_v.setPadding(nL, nT, nR, nB);
			}
			else
			{
				_v.setBackground(d);
				_v.setPadding(nL, nT, nR, nB);
			}
		}
		return this;
	}
	
	public EasyView imagecolor(int nColor)
	{
		View _v = v();
		if (_v != null)
		{
			ColorDrawable cd = new ColorDrawable(nColor);
			
			// An ImageView gets the color as its image content; other views get it as their
			// background.
			if (_v instanceof ImageView)
				((ImageView)_v).setImageDrawable(cd);
			else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				_v.setBackgroundDrawable(cd);
			else
				_v.setBackground(cd);
		}
		return this;
	}
	
	public EasyView recycleimages()
	{
		View _v = v();
		if (_v != null)
		{
			Drawable d = _v.getBackground();
			// For an ImageView only the image is cleared and the background stays; for other views
			// the background is cleared.
			if (_v instanceof ImageView)
			{
				d = ((ImageView)_v).getDrawable();
				((ImageView)_v).setImageDrawable(null);
			}
			else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				_v.setBackgroundDrawable(null);
			}
			else
			{
				_v.setBackground(null);
			}
			
			if (d != null)
			{
				// Detaching the callback stops the drawable from holding a reference back to the
				// view.
				d.setCallback(null);				
			}
		}
		return this;
	}
	
	public EasyView image(int nId)
	{
		View _v = v();
		if (_v != null)
		{
			// An ImageView shows the resource as its image; other views take it as background with
			// their padding kept.
			if (_v instanceof ImageView) {
				((ImageView)_v).setImageResource(nId);
			} else {
				int nL = _v.getPaddingLeft(), nR = _v.getPaddingRight(), nT = _v.getPaddingTop(), nB = _v.getPaddingBottom();
				_v.setBackgroundResource(nId);
				_v.setPadding(nL, nT, nR, nB);
			}
		}
		return this;
	}
	
    @SuppressLint("NewApi")
	public EasyView image(Bitmap bmp)
	{
		View _v = v();
		if (bmp == null || _v == null)
			return this;
		if (_v instanceof ImageView) {
			((ImageView)_v).setImageBitmap(bmp);
		} else {
			// The bitmap is wrapped with the context's resources, so it is scaled for the screen
			// density; the padding is not restored here.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				_v.setBackgroundDrawable(new BitmapDrawable(_v.getContext().getResources(), bmp));
			else
				_v.setBackground(new BitmapDrawable(_v.getContext().getResources(), bmp));
		}
		return this;
	}
    
	public EasyView image(Drawable d)
	{
		View _v = v();
		if (d == null || _v == null)
			return this;
		if (_v instanceof ImageView) {
			((ImageView)_v).setImageDrawable(d);
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				_v.setBackgroundDrawable(d);
			else
				_v.setBackground(d);
		}
		return this;
	}
    
    public Bitmap image()
	{
		View _v = v();
		if (_v == null)
			return null;
		Bitmap bmp = null;
		// Returns a bitmap only when the image (or, for other views, the background) is a
		// BitmapDrawable; otherwise null.
		if (_v instanceof ImageView) {
			Drawable d = ((ImageView)_v).getDrawable();
			if (d != null && (d instanceof BitmapDrawable))
				bmp = ((BitmapDrawable)d).getBitmap();
		} else {
			Drawable d = _v.getBackground();
			if (d != null && (d instanceof BitmapDrawable))
				bmp = ((BitmapDrawable)d).getBitmap();
		}
		return bmp;
	}
	
    public EasyView textchange(TCL textchangelistener)
	{
		View _v = v();
		// Only an EditText is affected. Each call adds one more watcher, so calling it twice
		// delivers each change twice.
		if (_v != null && (_v instanceof EditText))
		{
			((EditText)_v).addTextChangedListener(new TextChangeWatcher(this, textchangelistener));
		}
		return this;
	}
    
    public EasyView enter(Runnable r)
	{
		View _v = v();
		if (_v != null)
		{
			// Replaces any key listener; null removes it.
			if (r == null)
				_v.setOnKeyListener(null);
			else 
			{
				_v.setOnKeyListener(new EnterKeyListener(this, r));
			}
		}
		return this;
	}
    
    public EasyView click(View.OnClickListener listener)
    {
    	View _v = v();
		if (_v != null)
		{
			_v.setOnClickListener(listener);
		}
		return this;
    }
    
    public EasyView click(Runnable r)
    {
    	View _v = v();
		if (_v != null)
		{
			// Replaces any click listener; null removes it.
			if (r == null)
				_v.setOnClickListener(null);
			else 
			{
				_v.setOnClickListener(new ClickRunnableListener(this, r));
			}
		}
		return this;
    }
    
    public EasyView click()
    {
    	View _v = v();
		// performClick runs the current listener at once, on the calling thread.
		if (_v != null)
			_v.performClick();
		return this;
    }
    
    public EasyView longclick(View.OnLongClickListener lcl)
    {
    	View _v = v();
		if (_v != null)
			_v.setOnLongClickListener(lcl);
		return this;
    }
    
    public EasyView longclick()
    {
    	View _v = v();
		if (_v != null)
			_v.performLongClick();
		return this;
    }
    
    public EasyView clickable(boolean b)
    {
    	View _v = v();
		if (_v != null)
			_v.setClickable(b);
		return this;
    }
    
    public EasyView focusable(boolean b)
    {
    	View _v = v();
		if (_v != null)
			_v.setFocusable(b);
		return this;
    }
    
	public EasyView animate(int nAnimId)
	{
		return animate(nAnimId, null);
	}

	public EasyView animate(int nAnimId, Animation.AnimationListener al)
	{
		View _v = v();
		if (_v != null)
		{
			Animation a = AnimationUtils.loadAnimation(_v.getContext(), nAnimId);
			if (al != null)
				a.setAnimationListener(al);
			// fillAfter keeps the view in the animation's final state once it ends.
			a.setFillAfter(true);
			_v.startAnimation(a);
		}
		return this;
	}
	
	public EasyView animate(Animation a)
	{
		return animate(a, 0);
	}
	
	public EasyView animate(Animation a, long lDurMS)
	{
		return animate(a, lDurMS, 0);
	}
	
	public EasyView animate(Animation a, long lDurMS, float fStartRatio)
	{
		View _v = v();
		if (_v != null)
		{
			// A duration of 0 keeps the animation's own duration. A nonzero ratio sets the start
			// time to lDurMS × fStartRatio, so 1000 ms and 0.5 give 500.
			if (lDurMS != 0)
				a.setDuration(lDurMS);
			if (fStartRatio != 0)
				a.setStartTime((long)(lDurMS * fStartRatio));
			_v.startAnimation(a);
		}
		return this;
	}
	
	public EasyView rule(int nRule)
	{
		View _v = v();
		if (_v == null)
			return this;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    // Same parent condition as center. nRule is a RelativeLayout verb such as
		    // CENTER_IN_PARENT.
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(nRule);
		    lp.applyParams();
		}
		return this;
	}
	
	public EasyView rule(int nRule, int nSecArg)
	{
		View _v = v();
		if (_v == null)
			return this;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    // nSecArg is the anchor, for example a sibling id with RelativeLayout.BELOW.
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(nRule, nSecArg);
		    lp.applyParams();
		}
		return this;
	}

	public EasyView removerule(int nRule)
	{
		View _v = v();
		if (_v == null)
			return this;
		if (_v.getParent() == null || (_v.getParent() instanceof RelativeLayout))
		{
		    LPMng lp = getLP().withParamsType(RelativeLayout.LayoutParams.class);
		    ((RelativeLayout.LayoutParams)lp.getParams()).addRule(nRule, 0);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		    	((RelativeLayout.LayoutParams)lp.getParams()).removeRule(nRule);
		    lp.applyParams();
		}
		return this;
	}

	public EasyView alpha(float fAlpha)
	{
		View _v = v();
		if (_v != null)
		{
			// An ImageView takes alpha as 0 to 255, so 0.5 becomes (int)127.5 = 127. Other views
			// use View.setAlpha, which exists from API 11; below that nothing changes.
			if (_v instanceof ImageView)
				((ImageView)_v).setAlpha((int)(255 * fAlpha));
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				_v.setAlpha(fAlpha);
		}
		return this;
	}

	public void remove()
	{
		// Delegates to viewmethods.removeFromParent and, unlike the setters, returns nothing.
		View _v = v();
		if (_v != null)
			viewmethods.removeFromParent(_v);
	}
	
	public EasyView weight(float f)
	{
		View _v = v();
		// Weight applies only under a LinearLayout, or before the view has a parent; the params
		// become LinearLayout.LayoutParams.
		if (_v  != null && (_v.getParent() == null || (_v.getParent() instanceof LinearLayout)))
		{
			LPMng lp = getLP().withParamsType(LinearLayout.LayoutParams.class);
			((LinearLayout.LayoutParams)lp.getParams()).weight = f;
			lp.applyParams();
		}
		
		return this;
	}

	/**
	 * Holds a view weakly together with a params object. Changes to the params reach the view only
	 * through applyParams.
	 */
	public static class LPMng
	{
		final EasyView owner;
		WeakReference viewRef;
		ViewGroup.LayoutParams params;
		
		public LPMng(EasyView view, View v, ViewGroup.LayoutParams lp)
		{
			owner = view;
			viewRef = new WeakReference(v);
			params = lp;
		}
		
		public ViewGroup.LayoutParams getParams()
		{
			return params;
		}
		
		public void applyParams()
		{
			// Does nothing when the view has been collected or the params are null.
			View v = viewRef == null ? null : (View)viewRef.get();
			if (v != null && params != null)
				v.setLayoutParams(params);
		}
		
		// Returns a holder whose params are converted to the given LayoutParams class, or null on failure.
		@SuppressWarnings("unchecked")
		public LPMng withParamsType(Class type)
		{
			LPMng mng = this;
			// Classes are compared by exact name, so a subclass is converted too. When the type
			// already matches, this same holder is returned. A conversion copies only width and
			// height through the ViewGroup.LayoutParams constructor.
			if (!type.getName().equals(params.getClass().getName())) {
				try 
				{
					Constructor cons = type.getConstructor(ViewGroup.LayoutParams.class);
					mng = new LPMng(owner, viewRef == null ? null : (View)viewRef.get(), (ViewGroup.LayoutParams)cons.newInstance(params));
				} catch (Exception e) {e.printStackTrace();mng = null;}
			}
			
			return mng;
		}
	}

	/**
	 * Receives the edited EditText and its full text after each change.
	 */
	public static abstract class TCL
	{
		public abstract void onTextChange(EditText tTextBoxObject, String sText);
	}
}
