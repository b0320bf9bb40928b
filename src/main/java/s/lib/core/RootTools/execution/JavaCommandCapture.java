/*
 * Command subclass that appends every output line plus a newline to a buffer and logs it through
 * RootTools.log. toString returns everything collected so far.
 */
package s.lib.core.RootTools.execution;

import s.lib.core.RootTools.RootTools;

public class JavaCommandCapture extends Command {
	private StringBuilder output = new StringBuilder();

	protected JavaCommandCapture() {
		// Passes id 0, the handler disabled and a null command array; the cast makes null the
		// varargs array itself rather than a single null element.
		super(0, false, (String[])null);
	}

	@Override
	public void commandOutput(int id, String line) {
		output.append(line).append('\n');
		RootTools.log("Command", "ID: " + id + ", " + line);
	}

	@Override
	public void commandTerminated(int id, String reason) {
	}

	@Override
	public void commandCompleted(int id, int exitCode) {
	}

	@Override
	public String toString() { return output.toString(); }
}
