/*
 * Adapts a Runnable to a click listener, so click(Runnable) can run it on every click of the view.
 */
package s.lib.core.views;

import android.view.View;

class ClickRunnableListener implements View.OnClickListener
{
	final EasyView owner;
	final Runnable action;
	
	ClickRunnableListener(EasyView view, Runnable r)
	{
		owner = view;
		action = r;
	}
	
	@Override
	public void onClick(View v)
	{
		action.run();
	}
}
