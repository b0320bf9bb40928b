/*
 * Dark-styled push button: a RelativeLayout holding a centred TextView label with a two-colour
 * gradient, border and rounded corners. Content may be text or a string resource id. A touch
 * listener restyles the label's gradient on press and on release, and runs the optional click
 * action on release.
 */
package s.lib.core.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class button extends RelativeLayout {

	private final int gradientStart = 0xFF3C3C3C;
	private final int gradientEnd = 0xFF353535;
	private final int backgroundColor = 0xFF373737;
	private final int borderColor = 0xFF474747;
	private final int strokeColor = 0xFF2A2A2A;
	private final int textColor = 0xFF888888;

	/**
	 * Created in init, which every constructor calls before setContent, so setContent never sees
	 * it null.
	 */
	TextView label = null;

	public button(Context context) {
		super(context);
		this.init();
	}

	public button(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	/**
	 * Layout params are set before init so that init's null check finds them and the 170x25
	 * default is not applied.
	 */
	public button(Context context, ViewGroup.LayoutParams lp) {
		super(context);
		this.setLayoutParams(lp);
		this.init();
	};

	public button(Context context, ViewGroup.LayoutParams lp, Object content) {
		super(context);
		
		this.setLayoutParams(lp);

		this.init();
		this.setContent(content);
	}
	
	public button(Context context, Object content) {
		super(context);

		this.init();
		this.setContent(content);
	}
	
	/**
	 * Chooses by type. Any text sets the label directly, and an Integer is used as a string
	 * resource id. Other types and null leave the label unchanged.
	 */
	public button setContent(Object content) {
		if (content instanceof CharSequence)
			this.label.setText((CharSequence)content);
		else if (content instanceof Integer) {
			this.label.setText((Integer)content); // string resource id
		}
		return this;
	}

	private void init() {
		basic.setDarkBackground(this);

		// With no layout params the default size is 170x25; a WRAP_CONTENT width or height is also
		// replaced by 170 or 25.
		ViewGroup.LayoutParams lp = this.getLayoutParams(); 
		EasyView<button> evThis = new EasyView<button>(this);
		if (lp==null) evThis.width(170).height(25);
		if (evThis.width()==LayoutParams.WRAP_CONTENT) evThis.width(170);
		if (evThis.height()==LayoutParams.WRAP_CONTENT) evThis.height(25);
		evThis.padding(5, 4, 5, 4).border(backgroundColor, 5).borderradius(5);
		
		// The label is sized from the button's width and height as settled just above.
		LayoutParams lp_textbox = new LayoutParams(evThis.width(), evThis.height());

		this.label = new TextView(this.getContext());
		this.label.setTextSize(12f);
		this.label.setTextColor(textColor);
		this.label.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		new EasyView<TextView>(this.label, gradientStart, gradientEnd).border(strokeColor).borderradius(5).padding(20, 2, 20, 2);
		
		this.addView(this.label, lp_textbox);
		
		// pressed state flips the gradient; release runs the click action
		this.setOnTouchListener(new OnTouchListener() 
		{
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Stays null for other actions such as MOVE or CANCEL, which is why the styling
            	// block below runs only for UP and DOWN.
            	GradientDrawable _d = null;
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Press: BOTTOM_TOP places gradientStart at the bottom and gradientEnd at the
                    // top.
                    _d=new GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[] {gradientStart,gradientEnd}
                    );
                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Release: TOP_BOTTOM places gradientStart at the top.
                    _d=new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {gradientStart,gradientEnd}
                    );
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN)
                {
                	_d.setCornerRadius(5f);
                	_d.setStroke(1, strokeColor);
                	label.setBackgroundDrawable(_d);
                    // Fires on every ACTION_UP, with no check of where the touch ended, and only
                    // when an action has been set.
                    if (event.getAction() == MotionEvent.ACTION_UP && clickAction!=null)
                        clickAction.run();
                }
                // Returning true consumes every event, so the view gets the whole gesture and any
                // standard OnClickListener on it never fires.
                return true;
            }
        });
	}

	/**
	 * When null, a release only restyles the label.
	 */
	Runnable clickAction = null;

	public button setClickAction(Runnable r) {
		this.clickAction = r;
		return this;
	}
}
