package s.lib.core.RootTools.execution;

/**
 * A shell command and the callbacks that receive its output and end. Shell runs it; whoever
 * waits on it is woken when it finishes.
 */
public abstract class Command {
	final int id;
	final String[] command;
	boolean finished = false;

	/**
	 * handlerEnabled is taken for the callers; the callbacks always run on the shell's thread.
	 */
	public Command(int id, boolean handlerEnabled, String... command) {
		this.id = id;
		this.command = command;
	}

	public abstract void commandOutput(int id, String line);

	public abstract void commandTerminated(int id, String reason);

	public abstract void commandCompleted(int id, int exitCode);

	public synchronized boolean isFinished() {
		return finished;
	}

	/**
	 * The command lines joined by newlines, as the shell reads them.
	 */
	String getCommand() {
		return command == null ? "" : String.join("\n", command);
	}

	void terminated(String reason) {
		commandTerminated(id, reason);
		finish();
	}

	void completed(int exitCode) {
		commandCompleted(id, exitCode);
		finish();
	}

	private synchronized void finish() {
		finished = true;
		notifyAll();
	}
}
