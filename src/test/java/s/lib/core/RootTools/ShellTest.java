/*
 * Runs real sh commands through Shell. run() adds a Recorder, then waits on its monitor;
 * Command.finish sets finished and calls notifyAll under that same lock. Recorder keeps the exit
 * code from commandCompleted or the reason from commandTerminated, and the assertions show its
 * toString returning the captured output lines.
 */
package s.lib.core.RootTools;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import s.lib.core.RootTools.execution.CommandCapture;
import s.lib.core.RootTools.execution.Shell;
import s.lib.core.RootTools.internal.Runner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	static class Recorder extends CommandCapture {
		Integer exitCode = null;
		String reason = null;

		Recorder(String command) {
			super(1, false, command);
		}

		@Override
		public void commandCompleted(int id, int exitCode) {
			this.exitCode = exitCode;
		}

		@Override
		public void commandTerminated(int id, String reason) {
			this.reason = reason;
		}
	}

	static Recorder run(String command) throws InterruptedException {
		Recorder recorder = new Recorder(command);
		Shell.getShell().add(recorder);
		synchronized (recorder) {
			// isFinished is checked again after each wait, which covers a command that finished
			// before waiting began. Each wait is capped at 5 s.
			while (!recorder.isFinished())
				recorder.wait(5000);
		}
		return recorder;
	}

	@Test
	public void outputAndExitCodeComeBack() throws Exception {
		// With RootTools.enabled set, each output line is also logged under tag "Command"; entry 1
		// is the second line.
		RootTools.enabled = true;
		Recorder recorder = run("echo one; echo two; exit 3");
		RootTools.enabled = false;
		assertEquals("one\ntwo\n", recorder.toString());
		assertEquals("ID: 1, two", ShadowLog.getLogsForTag("Command").get(1).msg);
		assertEquals(Integer.valueOf(3), recorder.exitCode);
		assertNull(recorder.reason);
	}

	@Test
	public void commandPastTimeoutIsTerminated() throws Exception {
		int nTimeout = RootTools.timeout;
		// A 200 ms limit against sleep 5 makes Shell destroy the process and call
		// commandTerminated, so no exit code is set. timeout is static, so it is restored in
		// finally.
		RootTools.timeout = 200;
		try {
			Recorder recorder = run("sleep 5");
			assertNotNull(recorder.reason);
			assertNull(recorder.exitCode);
		} finally {
			RootTools.timeout = nTimeout;
		}
	}

	@Test
	public void runnerRunsBinaryFromFilesFolder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File script = new File(context.getFilesDir(), "hello.sh");
		File out = new File(context.getFilesDir(), "out.txt");
		// The script writes its first argument to out.txt. Runner is given the script's name in
		// the files folder and "hi", and join waits for it to finish.
		Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > '" + out.getPath() + "'\n");
		script.setExecutable(true);
		Runner runner = new Runner(context, "hello.sh", "hi");
		runner.start();
		runner.join();
		assertEquals("hi\n", Files.readString(out.toPath()));
	}
}
