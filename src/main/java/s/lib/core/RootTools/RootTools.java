package s.lib.core.RootTools;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import s.lib.core.RootTools.internal.RootToolsInternalMethods;

/**
 * Logging helpers and global settings of RootTools.
 */
public final class RootTools {

	private static RootToolsInternalMethods internalMethods = null;

	/**
	 * Controls debug output via RootTools.log(...) calls
	 */
	public static boolean enabled = false;
	/**
	 * Raw list, so any object type can be stored here.
	 */
	public static List logBuffer = new ArrayList();
	public static boolean debugMode = true;

	public static int timeout = 20000;

	/**
	 * Logs a message if RootTools.enabled is true
	 * 
	 * @param msg
	 *            String: The message to log
	 */
	public static void log(String msg) {
		log(null, msg, Log.DEBUG, null);
	}

	
	public static void log(String TAG, String msg) {
		log(TAG, msg, Log.DEBUG, null);
	}

	/**
	 * Logs a message if RootTools.enabled is true.
	 * 
	 * @param msg
	 *            String: The message to log
	 * @param type
	 *            int: 1 verbose, 2 error, 3 debug
	 * @param e
	 *            Exception: Exception to print
	 */
	public static void log(String msg, int type, Exception e) {
		log(null, msg, type, e);
	}

	
	/**
	 * Drops null or empty messages, and logs nothing while enabled is false. A null TAG falls back
	 * to the fixed library tag.
	 */
	public static void log(String TAG, String msg, int type, Exception e) {
		if (msg != null && !msg.equals("")) {
			if (enabled) {
				
				
				if (TAG == null)
					TAG = "RootTools v3.3";
				
				// Type values other than 1, 2 and 3 print nothing; only type 2 passes the
				// exception on.
				switch (type) {
				case 2:
					Log.e(TAG, msg, e);
					break;
				case 3:
					Log.d(TAG, msg);
					break;
				case 1:
					Log.v(TAG, msg);
					break;
				}

			}
		}
	}
}
