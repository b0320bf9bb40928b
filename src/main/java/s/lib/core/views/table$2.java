package s.lib.core.views;

import android.view.View;

class table$2 implements View.OnLongClickListener {
	Runnable action;
	
	
	public boolean onLongClick(View v) {
        if( action != null ) action.run();
        return true;
	}
}
