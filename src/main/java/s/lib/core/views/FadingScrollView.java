/*
 * ScrollView that draws full-strength top and bottom fading edges whenever it has a child,
 * whatever the scroll position.
 */
package s.lib.core.views;

import android.content.Context;
import android.widget.ScrollView;

public class FadingScrollView extends ScrollView {

	public FadingScrollView(Context context) {
		super(context);
        this.setVerticalFadingEdgeEnabled(true);
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return this.getChildCount() == 0 ? 0.0f : 1.0f;
	}

	@Override
    protected float getBottomFadingEdgeStrength() {
	    return this.getChildCount() == 0 ? 0.0f : 1.0f;
    }
	
}
