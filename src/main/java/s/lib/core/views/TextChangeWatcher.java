/*
 * Forwards text changes of an EditText to an EasyView.TCL; the before and after callbacks do
 * nothing.
 */
package s.lib.core.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class TextChangeWatcher implements TextWatcher
{
	final EasyView owner;
	final EasyView.TCL listener; 
	
	TextChangeWatcher(EasyView view, EasyView.TCL tcl)
	{
		owner = view;
		listener = tcl;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// s holds the whole text after the change, not only the edited span; nothing is sent once
		// the view is collected.
		View _v = owner.v();
		if (_v != null)
			listener.onTextChange((EditText)_v, s.toString());
	}
}
