/*
 * A bottom-aligned bar of text items with a two-tone gradient background. Every constructor
 * creates the item list and calls buildLayout. buildLayout stacks two gradient strips and lays a
 * horizontal LinearLayout over them. addItem adds a text view to that layout and re-splits the
 * width among all items. A tap on an item runs the Runnable that was attached to it.
 */
package s.lib.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class menu extends RelativeLayout{
	
	private int topStartColor = 0xff808080;
    private int topEndColor = 0xff888888;
    private int bottomStartColor = 0xff666666;
    private int bottomEndColor = 0xff414141;
    private int borderColor = 0xff888888;
    /**
     * Height is passed to EasyView unscaled. The strips split it by truncation: with 50, the top
     * strip gets (int)24.5 = 24 and the bottom strip gets (int)25.5 = 25.
     */
    private int menuHeight = 50;
    
	LinearLayout weightLayout = null;
	ArrayList items = null;
	
	public menu(Context context) {
        super(context);
        // addItem writes to items, so each constructor must create the list before any item is
        // added.
        this.items = new ArrayList();
        buildLayout();
    }
	
	/**
	 * Colors are assigned before buildLayout, because buildLayout reads them when it creates the
	 * gradient strips.
	 */
	public menu(Context ctx, int _topStartColor, int _topEndColor, int _bottomStartColor, int _bottomEndColor){
		super(ctx);
		this.topStartColor = _topStartColor;
		this.topEndColor = _topEndColor;
		this.bottomStartColor = _bottomStartColor;
		this.bottomEndColor = _bottomEndColor;
		this.items = new ArrayList();
		buildLayout();
	}

    public menu(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.items = new ArrayList();
    	buildLayout();
    }
    
    /**
     * The given params are applied before buildLayout, so the width, height and bottom rule set
     * there come after them.
     */
    public menu(Context context, ViewGroup.LayoutParams lp) {
    	super(context);
    	this.items = new ArrayList();
    	setLayoutParams(lp);
    	buildLayout();
    }
	
    // Adds an item; all items share the width equally
    public menu addItem(Object content, Runnable action) {
    	text item = new text(getContext(), content);
    	item.setTextColor(0xffffffff);
    	item.setGravity(Gravity.CENTER);
    	ItemClickListener click = new ItemClickListener();
    	click.action = action;
    	item.setOnClickListener(click);
    	this.items.add(item);
    	// Width 0 leaves each item's width to its weight alone.
    	this.weightLayout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
    	// Every item is reweighted to 1/n so the weights add up to the layout's weightSum of 1.
    	// Adding a third item sets all three weights to about 0.333.
    	for (int i = 0; i < this.items.size(); i++)
    		new EasyView((View) this.items.get(i)).weight(1f / this.items.size());
    	return this;
    }
	
    private void buildLayout() {
    	basic.setDarkBackground(this);
    	
    	EasyView<menu> evThis = new EasyView(this)
    								.width(RelativeLayout.LayoutParams.MATCH_PARENT)
    								.height(this.menuHeight)
    								.rule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	
    	LinearLayout LL_top = new LinearLayout(getContext());
    	
    	// The top strip gets its own gradient colors and takes 49% of the height.
    	evThis.add(new EasyView(LL_top, this.topStartColor, this.topEndColor)
			   	   .width(LinearLayout.LayoutParams.MATCH_PARENT)
			   	   .height((int)(this.menuHeight*0.49)));
    	LinearLayout LL_bottom = new LinearLayout(getContext());
    	evThis.add(new EasyView(LL_bottom, this.bottomStartColor, this.bottomEndColor)
    			   	   .width(LinearLayout.LayoutParams.MATCH_PARENT)
    			   	   .height((int)(this.menuHeight*0.51))
    			   	   .margin(0, (int)(this.menuHeight*0.49), 0, 0));
    	
    	// use this for setting the weight of linear layouts
    	this.weightLayout = new LinearLayout(getContext());
    	// weightSum 1 matches the 1/n weights set in addItem.
    	this.weightLayout.setWeightSum(1f);
    	// This layout is added after the two strips, so RelativeLayout draws the items on top of
    	// the gradients.
    	evThis.add(new EasyView(this.weightLayout)
    				   .width(RelativeLayout.LayoutParams.MATCH_PARENT)
    				   .height(RelativeLayout.LayoutParams.MATCH_PARENT)
    				   .rule(RelativeLayout.ALIGN_PARENT_TOP));
    }

	static class ItemClickListener implements View.OnClickListener {
		Runnable action;

		public void onClick(View view) {
			// Items added with a null action do nothing when tapped.
			if( this.action != null ) this.action.run();
		}
	}
}
