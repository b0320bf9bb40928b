/*
 * Static fields shared across the internal package: cached output lines, binary and shell paths,
 * root, BusyBox and shell flags, and a compiled pattern.
 */
package s.lib.core.RootTools.internal;

import java.util.regex.Pattern;

import s.lib.core.RootTools.containers.Permissions;

/**
 * Storage class for all global variables used in RootTools
 * 
 * 
 */
public class InternalVariables {

	protected static String[] outputLines;
	protected static String binaryPath;
	protected static String shellPath;

	protected static Permissions mountPermissions;

	protected static boolean rootAccess = false;
	protected static boolean busyBoxAvailable = false;
	protected static boolean shellOpen = false;
	protected static boolean checked = false;

	protected static String busyBoxPath = "";
	protected static String busyBoxVersion = "";

	/**
	 * Group 1 captures the all-digit second whitespace-separated column, so "abc 42 rest" yields
	 * "42".
	 */
	protected static Pattern lsPattern = Pattern
			.compile("^\\S+\\s+([0-9]+).*$");
}
