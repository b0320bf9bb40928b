package s.lib.core.views;

import android.view.View;

class table$1 implements View.OnClickListener {
	Runnable action;
	
	
	public void onClick(View v) {
		if( action == null ) return;
        action.run();
	}
}
