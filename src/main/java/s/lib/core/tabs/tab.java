/*
 * Abstract Fragment base holding a public view field and a private weak reference.
 */
package s.lib.core.tabs;

import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class tab extends Fragment
{	
	public View view = null;
	private WeakReference hostRef = null;
}
