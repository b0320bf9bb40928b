/*
 * Wraps a ContentValues that SQLCV's constructor creates empty.
 */
package s.lib.core.db;

import android.content.ContentValues;

public class Database {

	public static class SQLCV
	{
		ContentValues values = null;
		
		public SQLCV()
		{
			values = new ContentValues();
		}

	}
}
