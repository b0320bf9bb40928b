/*
 * Bordered, rounded container whose add method places views into an inner padded panel rather than
 * directly into itself. The panel is created in init, which every constructor runs.
 */
package s.lib.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class dialog extends RelativeLayout {

	private final int headerColor = 0xFF353535;
	private final int accentColor = 0xFF474747;
	private final int panelColor = 0xFF2A2A2A;
	private final int textColor = 0xFF888888;

	/**
	 * Created in init; add depends on it being non-null.
	 */
	RelativeLayout content = null;

	public dialog(Context context) {
		super(context);
		this.init();
	}

	public dialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	/**
	 * Layout params are set before init so init keeps them instead of applying the 170x25 default.
	 */
	public dialog(Context context, ViewGroup.LayoutParams lp) {
		super(context);
		this.setLayoutParams(lp);
		this.init();
	};

	/**
	 * Puts v into the inner panel.
	 */
	public dialog add(View v) {
		this.content.addView(v);
		return this;
	}

	private void init()
	{
		ViewGroup.LayoutParams lp = this.getLayoutParams(); 
		EasyView<dialog> evThis = new EasyView<dialog>(this);
		// The 170x25 size is applied only when no params exist; unlike button, a WRAP_CONTENT size
		// is left as it is.
		if (lp==null) evThis.width(170).height(25);

		evThis.padding(5, 4, 5, 4).borderradius(5).border(accentColor, 5);

		this.content = new RelativeLayout(this.getContext());
		// The inner panel gets its own colour, border, radius and padding of 20 inside the outer
		// padding.
		evThis.add(new EasyView<RelativeLayout>(this.content, headerColor)
		.border(panelColor).borderradius(5).padding(20));
	}
}
