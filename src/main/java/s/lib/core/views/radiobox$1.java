package s.lib.core.views;

import android.view.View;

class radiobox$1 implements View.OnClickListener {
	int index;
	radiobox owner;
	
	
	public void onClick(View v) {
		owner.selectItem(this.index);
	}
}
