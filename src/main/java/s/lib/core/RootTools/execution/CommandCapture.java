package s.lib.core.RootTools.execution;

import s.lib.core.RootTools.RootTools;

/**
 * Command that collects all of its output lines.
 */
public class CommandCapture extends Command {
    private StringBuilder output = new StringBuilder();

    public CommandCapture(int id, boolean handlerEnabled, String... command) {
	super(id, handlerEnabled, command);
    }

    @Override
    public void commandOutput(int id, String line) {
	// Each line gets a trailing newline, so toString ends with one whenever any output arrived.
	// Every line also goes to RootTools.log, which prints only when enabled.
	output.append(line).append('\n');
	RootTools.log("Command", "ID: " + id + ", " + line);
    }

    @Override
    public void commandTerminated(int id, String reason) {
    }

    @Override
    public void commandCompleted(int id, int exitCode) {
    }

    /**
     * @return String - the entire output of the Command.
     */
    @Override
    public String toString() {
	return output.toString();
    }
}
