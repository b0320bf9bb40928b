/*
 * Detaches a view from its parent, doing nothing when the view is null or has no parent.
 */
package s.lib.core.views;

import android.view.View;
import android.view.ViewManager;

public class viewmethods {
	
	public static void removeFromParent(View view) {
		if( view == null || view.getParent() == null ) return;
		((ViewManager) view.getParent()).removeView(view);
	}
}
