package s.lib.core.RootTools.execution;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import s.lib.core.RootTools.RootTools;

/**
 * Runs commands in a non-root sh, each on its own thread. Every output line goes to
 * commandOutput, then commandCompleted gets the exit code; a command still running after
 * RootTools.timeout ms is stopped and gets commandTerminated.
 */
public class Shell {

	private static Shell shell = null;

	public static synchronized Shell getShell() {
		if (shell == null)
			shell = new Shell();
		return shell;
	}

	public Command add(final Command command) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(command);
			}
		}).start();
		return command;
	}

	void execute(final Command command) {
		try {
			final Process process = new ProcessBuilder("sh", "-c", command.getCommand()).redirectErrorStream(true).start();
			Thread reader = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String line;
						while ((line = in.readLine()) != null)
							command.commandOutput(command.id, line);
					} catch (Exception e) {
						// the stream closes when the process is stopped
					}
				}
			});
			reader.start();
			if (process.waitFor(RootTools.timeout, TimeUnit.MILLISECONDS)) {
				reader.join();
				command.completed(process.exitValue());
			} else {
				process.destroyForcibly();
				command.terminated("Timeout");
			}
		} catch (Exception e) {
			RootTools.log(null, "Command " + command.id + " failed", 2, e);
			command.terminated(String.valueOf(e.getMessage()));
		}
	}
}
