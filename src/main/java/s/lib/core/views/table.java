/*
 * A vertical list of fixed-height rows, each with a label and optional click and long-click
 * actions. After every addRow all backgrounds are reassigned. A single row is fully rounded;
 * otherwise the first row is rounded at the top, the last at the bottom, and the rest are plain.
 * setupViews builds the container, the row list and the four shared drawables before any row can
 * be added.
 */
package s.lib.core.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class table extends RelativeLayout{

    protected final int startColor = 0xff2c2c2c;
    protected final int endColor = 0xff252525;
    protected final int strokeColor = 0xff222222;
    /**
     * This value is static, so changing it affects labels created afterwards in every table and in
     * radiobox, which reads it too.
     */
    public static int defaultColor = 0xff888888;
    
    protected GradientDrawable roundedBackground = null;
    protected GradientDrawable topBackground = null;
    protected GradientDrawable plainBackground = null;
    protected GradientDrawable bottomBackground = null;
    
    public LinearLayout container = null;
    public ArrayList rows = null;
    /**
     * Passed through basic.scaleHeight for each row's height, so a change only affects rows added
     * after it.
     */
    public int tableHeight = 50;
	
	public table(Context context) {
        super(context);
        setupViews();
    }

    public table(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	setupViews();
    }
	
	// Adds a row with its content; the first and last rows get the rounded corners
	public table addRow(Object content, Runnable click, Runnable longClick) {
		RelativeLayout row = new RelativeLayout(getContext());
		text label = new text(getContext(), content);
		label.setTextColor(defaultColor);
		// Only left padding of 10 is applied; the label is centered on one axis.
		new EasyView<RelativeLayout>(row).padding(10, 0, 0, 0).add(new EasyView<text>(label).center(false, true));
		RowClickListener clickListener = new RowClickListener();
		clickListener.action = click;
		row.setOnClickListener(clickListener);
		RowLongClickListener longClickListener = new RowLongClickListener();
		longClickListener.action = longClick;
		row.setOnLongClickListener(longClickListener);
		container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, basic.scaleHeight(getContext(), tableHeight)));
		rows.add(row);
		// Reassigns every row's background on each add. The first add gives rounded. The second
		// gives top and bottom. A third gives top, plain and bottom.
		for (int i = 0; i < rows.size(); i++)
			((RelativeLayout) rows.get(i)).setBackgroundDrawable(rows.size() == 1 ? roundedBackground : i == 0 ? topBackground : i == rows.size() - 1 ? bottomBackground : plainBackground);
		return this;
	}
	
	private void setupViews() {
		basic.setDarkBackground(this);
		
		this.rows = new ArrayList();
		
		EasyView<table> evThis = new EasyView(this)
            				.padding(20);
            
		// The width is widened to MATCH_PARENT only when EasyView reports WRAP_CONTENT.
		if( evThis.width() == LayoutParams.WRAP_CONTENT ) evThis.width(LayoutParams.MATCH_PARENT);
		
		this.container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	
		roundedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
	            								 new int[] {startColor, endColor});
	        // Equal radii on all four arguments give the lone-row case rounding at both ends.
	        basic.setCornerRadii(roundedBackground, 20, 20, 20, 20);
	        roundedBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
	        
        topBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
				  							 new int[] {startColor, endColor});
        basic.setCornerRadii(topBackground, 20, 20, 0, 0);
        topBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
        
        plainBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
			 	 							   new int[] {startColor, endColor});
        plainBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
        
        bottomBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
			   									new int[] {startColor, endColor});
        basic.setCornerRadii(bottomBackground, 0, 0, 20, 20);
        bottomBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
	}

	static class RowClickListener implements View.OnClickListener {
		Runnable action;

		public void onClick(View v) {
			// A null click action makes the tap a no-op.
			if( action == null ) return;
			action.run();
		}
	}

	static class RowLongClickListener implements View.OnLongClickListener {
		Runnable action;

		public boolean onLongClick(View v) {
			if( action != null ) action.run();
			// Returns true even without an action, so a long press is always consumed and never
			// also delivers a click.
			return true;
		}
	}
}
