/*
 * Runs a Runnable when the Enter key goes down and consumes that event; all other keys and
 * actions, including Enter's key-up, pass through unhandled.
 */
package s.lib.core.views;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener
{
	final EasyView owner;
	final Runnable action;
	
	EnterKeyListener(EasyView view, Runnable r)
	{
		owner = view;
		action = r;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean bRet = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
		{
			action.run();
			bRet = true;
		}
		return bRet;
	}
}
