/*
 * A TextView that defaults to text size 15 and WRAP_CONTENT params when it has none. Taps go
 * through one listener installed at init, which runs clickAction if set. The view is only
 * clickable while an action is present. Setters return this for chaining.
 */
package s.lib.core.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class text extends TextView {

	/**
	 * Read by the listener at tap time, so replacing it takes effect without reinstalling the
	 * listener.
	 */
	Runnable clickAction = null;
	
	public text(Context context) {
    	super(context);
    	init();
	}
    public text(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init();
    }
    public text(Context context, Object content) {
    	super(context);
    	init();
    	setContent(content);
    }
    
    /**
     * Passing null both clears the action and makes the view non-clickable.
     */
    public text setClickAction(Runnable r) {
    	clickAction = r;
    	return setClickableState(r != null);
    }
    
    public text setClickableState(boolean bClickable) {
    	this.setClickable(bClickable);
    	return this;
    }
    
    // Integer content is treated as a string resource id
    public text setContent(Object content) {
    	// Null leaves the current text unchanged; types other than CharSequence and Integer are
    	// ignored.
    	if( content == null ) return this;
    	if( content instanceof CharSequence ) setText((CharSequence) content);
    	else if( content instanceof Integer ) setText((Integer) content);
    	return this;
    }
    
    public text setBold() {
    	setTypeface(null, Typeface.BOLD);
    	return this;
    }
    
    /**
     * setTextSize(float) interprets the value in sp.
     */
    public text setFontSize(float f) {
    	setTextSize(f);
    	return this;
    }
    
    private void init() {
    	ViewGroup.LayoutParams lp = getLayoutParams();
    	// Existing params are kept; otherwise the view wraps its content both ways.
    	if( lp == null ) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	setTextSize(15.0F);
    	this.setLayoutParams(lp);
    	
    	this.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if( clickAction != null ) clickAction.run();
			}
		});
    	// This runs after setOnClickListener, which makes a view clickable, so the view ends up
    	// non-clickable until an action is set.
    	this.setClickableState(false);
    }
	
}
