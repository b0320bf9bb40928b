package s.lib.core.views;

import android.view.View;

class radiobox$2 implements View.OnLongClickListener {
	Runnable action;
	
	
	public boolean onLongClick(View v) {
        this.action.run();
        return true;
	}
}
