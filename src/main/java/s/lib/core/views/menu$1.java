package s.lib.core.views;

import android.view.View;

class menu$1 implements View.OnClickListener {
	Runnable action;
	
	
	public void onClick(View view) {
		if( this.action != null ) this.action.run();
	}
}
